/*
 * Checks the Settings screen reached from the home menu. Each of the four rows must toggle only
 * its own stored value and switch image. The privacy row must open a page that loads a packaged
 * asset. settings() walks from Ui.home() through the menu item to MoreActivity, and stored() reads
 * the saved values back through Utils, so each assertion sees what the app actually kept.
 */
package com.belnebex.cricketbuzz;

import android.view.View;
import android.webkit.WebView;

import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.activity.MoreActivity;
import com.belnebex.cricketbuzz.activity.WebViewActivityPolicy;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Settings screen (menu -> MoreActivity), its four switches and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * KEYS, ROWS and SWITCHES are parallel arrays: index i gives one setting's stored key, the row
     * that is tapped and the switch image that shows it, so their orders must match.
     */
    private static final String[] KEYS = {Constant.DATA_REFRESH, Constant.ALLOW_NOTIFICATION, Constant.ALLOW_SOUND,
            Constant.ALLOW_VIBRATION};
    private static final int[] ROWS = {R.id.lout_refresh, R.id.lout_allow_notification, R.id.lout_sound, R.id.lout_vibration};
    private static final int[] SWITCHES = {R.id.ivrefresh, R.id.ivAllowNotification, R.id.ivSound, R.id.ivVibration};

    /**
     * home() waits for cards served by the local score server, so the server is started once
     * before any test here.
     */
    @BeforeClass
    public static void server() throws Exception {
        Ui.startServer();
    }

    @Test
    public void eachRowFlipsItsOwnValueAndSwitch() {
        MoreActivity more = settings();
        for (int i = 0; i < ROWS.length; i++) {
            View row = more.findViewById(ROWS[i]);
            View button = more.findViewById(SWITCHES[i]);
            assertEquals(R.drawable.iv_on_switch, Ui.drawn(button));
            // Expected values after one tap: only the tapped row's key holds "1" (off); e.g. i = 2
            // gives "||1|". Each row starts on because the previous row was tapped twice.
            String[] off = {"", "", "", ""};
            off[i] = "1";
            row.performClick();
            assertEquals(R.drawable.iv_off_switch, Ui.drawn(button));
            assertEquals(String.join("|", off), stored(more));
            // A second tap stores "" again, so all four read as on before the next row is tried.
            row.performClick();
            assertEquals(R.drawable.iv_on_switch, Ui.drawn(button));
            assertEquals("|||", stored(more));
        }
    }

    @Test
    public void privacyRowShowsThePolicyPage() throws Exception {
        MoreActivity more = settings();
        more.findViewById(R.id.lout_privacy_policy).performClick();
        WebViewActivityPolicy policy = Ui.follow(more, WebViewActivityPolicy.class);
        assertEquals("Privacy Policy", policy.getSupportActionBar().getTitle());
        String url = shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Opening the asset named by the URL's path throws if privacy_policy.html is not packaged,
        // so this also proves the page exists.
        policy.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    private static MoreActivity settings() {
        MainActivity main = Ui.home();
        // Robolectric delivers the menu item to the activity as a tap would; the intent it starts
        // is then followed by hand.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        MoreActivity more = Ui.follow(main, MoreActivity.class);
        assertEquals("Settings", more.getSupportActionBar().getTitle());
        return more;
    }

    /** The four stored values, joined by "|"; "" is on. */
    private static String stored(MoreActivity more) {
        String[] values = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = Utils.getFromUserDefaults(more, KEYS[i]);
        }
        return String.join("|", values);
    }
}
