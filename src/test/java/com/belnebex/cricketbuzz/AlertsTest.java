/*
 * Robolectric tests that start the app through the Ui helpers, tap the bell icons and read the
 * results from the platform's shadows: the stored alert list in PrefUtils, alarms in
 * ShadowAlarmManager, notifications in ShadowNotificationManager and BootReceiver's enabled state.
 * A bell tap stores an alert and arms a repeating alarm aimed at AlarmReceiver whose request code
 * is the match id. fire looks that alarm up by request code, sends it and runs the main looper,
 * and Ui.waitUntil then polls for the asynchronous outcome. Every test reads the feed of the
 * server started once in server.
 */
package com.belnebex.cricketbuzz;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.activity.MoreActivity;
import com.belnebex.cricketbuzz.adapter.FeaturedMatchListAdapter;
import com.belnebex.cricketbuzz.adapter.LiveMatchListAdapter;
import com.belnebex.cricketbuzz.fragment.LiveMatchFragment;
import com.belnebex.cricketbuzz.objects.NotificationData;
import com.belnebex.cricketbuzz.service.AlarmReceiver;
import com.belnebex.cricketbuzz.service.BootReceiver;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Match alerts from the bell to the posted notification, and the reboot, on the
 * stand-in's live feed (1001 in progress, 1002 preview, 1003 complete).
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * The application of the current test; every system service and preference below comes from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before the class's tests, so all of them read the same feed from one server.
        Ui.startServer();
    }

    // ---- the bell

    @Test
    public void bellOnCardAndLiveRowArmsAndCancelsTheAlert() {
        MainActivity main = Ui.home();
        // Both bells belong to match 1001; the second pass starts from the empty list and no
        // alarms that the first pass leaves behind.
        for (View bell : new View[]{Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification),
                liveRow(main, 0).findViewById(R.id.iv_notification)}) {
            assertEquals(R.drawable.iv_notification_off, Ui.drawn(bell));
            bell.performClick();
            assertEquals(R.drawable.iv_notification, Ui.drawn(bell));
            String stored = PrefUtils.getNotificationListInfo(app);
            // The stored JSON is searched as text, so the check holds whatever other fields or
            // order it has; stored doubles as the failure message.
            assertTrue(stored, stored.contains("\"MatchId\":\"1001\"") && stored.contains("\"seriesName\":\"Champions Cup 2026\""));
            // 2700000 ms is 45 minutes between repeats.
            assertArmed("1001 501 1796200200", 2700000L);
            // BootReceiver is enabled once an alert is stored, so a reboot can rearm it.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiver());
            bell.performClick();
            assertEquals(R.drawable.iv_notification_off, Ui.drawn(bell));
            // The second tap removes the alert, leaving an empty JSON array rather than no value,
            // and cancels its alarm.
            assertEquals("[]", PrefUtils.getNotificationListInfo(app));
            assertEquals(0, alarms().getScheduledAlarms().size());
        }
    }

    @Test
    public void cardAndLiveRowAlertsKeepTwoNotifications() throws Exception {
        // Both bells' counters start afresh, as in a new process.
        LiveMatchListAdapter.NotificationID.c.set(0);
        FeaturedMatchListAdapter.NotificationID.c.set(0);
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification).performClick();
        // Row 4 of the live list is match 1004, the alarm fired below.
        liveRow(main, 4).findViewById(R.id.iv_notification).performClick();
        fire(1001);
        fire(1004);
        // Two notifications posted with the same id would replace each other, so waiting for two
        // shows the card's and the row's alerts stay apart even with both counters at zero.
        Ui.waitUntil("two notifications", () -> notifications().getAllNotifications().size() == 2);
        List<String> shown = new ArrayList<>();
        for (Notification note : notifications().getAllNotifications()) {
            shown.add(note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Sorted so the check does not depend on the order in which the manager returns them.
        Collections.sort(shown);
        // Each text is the batting side's name, then runs/wickets and, in brackets, the overs.
        assertEquals("[India- 143/2 (27.4), New Zealand- 120/3 (41)]", shown.toString());
    }

    // ---- the alarm fires; the reboot

    @Test
    public void firedAlarmPostsTheScoreAndItsTapOpensTheApp() throws Exception {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification).performClick();
        fire(1001);
        // Accepts any notification, but only once exactly one has been posted.
        Notification note = posted(n -> true);
        assertEquals("Champions Cup 2026", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("India- 143/2 (27.4)", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With the settings untouched, both the sound and the vibration defaults are set.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, alerts(note));
        // In progress: the alert stays, to fire again.
        assertArmed("1001 501 1796200200", 2700000L);
        // Sending the content intent is what a tap does; the started activity is then read from
        // the application's queue.
        note.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rebootArmsStoredAlertsWhoseStartIsAhead() {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification).performClick();
        // A second alert, starting at 1894696200, later than 1001's 1796200200, is stored without
        // an alarm of its own.
        store("1002", "501", "1894696200");
        // A reboot clears the alarms; the enabled BootReceiver then gets BOOT_COMPLETED.
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            manager.cancel(alarm.operation);
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiver());
        // Sent through the application, so the enabled BootReceiver handles it on the main looper,
        // which the next line runs.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // 1001 started in the past: only the semi-final is armed, once, with its stored start.
        assertArmed("1002 501 1894696200", 0L);
    }

    @Test
    public void cancellingOneAlertKeepsTheRebootForTheOthers() {
        MainActivity main = Ui.home();
        View card = Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification);
        card.performClick();
        liveRow(main, 4).findViewById(R.id.iv_notification).performClick();
        // The third tap turns 1001's alert off again while 1004's stays stored, so the receiver
        // must stay enabled.
        card.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiver());
    }

    // ---- the rules they rest on

    @Test
    public void completeMatchCancelsItsAlarmAndLeavesTheList() throws Exception {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification).performClick();
        // An alert for the completed Test, stored and armed as the bell would.
        store("1003", "502", "1795644000");
        // Arms 1003 directly with the same 45 minute repeat; fire below finds it only if
        // setRepeatAlarm uses 1003 as the request code.
        new AlarmReceiver().setRepeatAlarm(app, Calendar.getInstance(), 1003, 2700000L, 502, 1795644000L, 1);
        fire(1003);
        // Removal follows the fetch, so the test polls rather than checking once.
        Ui.waitUntil("1003 leaves the list", () -> !PrefUtils.getNotificationListInfo(app).contains("1003"));
        assertTrue(PrefUtils.getNotificationListInfo(app).contains("\"MatchId\":\"1001\""));
        // Exactly one alarm remains, so 1003's was cancelled and 1001's left alone.
        assertArmed("1001 501 1796200200", 2700000L);
        // A complete match posts nothing.
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void alertSetWhileACompleteMatchIsFetchedStaysStored() throws Exception {
        MainActivity main = Ui.home();
        View bell = liveRow(main, 4).findViewById(R.id.iv_notification);
        Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification).performClick();
        store("1003", "502", "1795644000");
        new AlarmReceiver().setRepeatAlarm(app, Calendar.getInstance(), 1003, 2700000L, 502, 1795644000L, 1);
        // The fired alarm and the bell tap share one holdingLoads call; the lambda wraps fire's
        // checked exception in an AssertionError, since the block cannot throw it.
        Ui.holdingLoads(() -> {
            try {
                fire(1003);
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            // Tapped inside the block, so 1004 is stored while 1003's removal is still pending;
            // the final check asks that the removal keep it.
            bell.performClick();
        });
        Ui.waitUntil("1003 leaves the list", () -> !PrefUtils.getNotificationListInfo(app).contains("1003"));
        assertTrue(PrefUtils.getNotificationListInfo(app).contains("\"MatchId\":\"1004\""));
    }

    @Test
    public void notificationsSwitchedOffPostNothingAndDropTheAlert() throws Exception {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification).performClick();
        // One click on this row in settings switches alerts off, as the assertions below show.
        settings(main).findViewById(R.id.lout_allow_notification).performClick();
        fire(1001);
        // The fired alarm finds alerts off and clears the whole list instead of posting.
        assertEquals("[]", PrefUtils.getNotificationListInfo(app));
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void soundAndVibrationSwitchesShapeTheNotification() throws Exception {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.iv_notification).performClick();
        MoreActivity more = settings(main);
        more.findViewById(R.id.lout_sound).performClick();
        fire(1001);
        Notification silent = posted(n -> true);
        // With sound off only vibration is left, and no sound Uri is set.
        assertEquals(Notification.DEFAULT_VIBRATE, alerts(silent));
        assertNull(silent.sound);
        // Sound goes back on, then vibration goes off.
        more.findViewById(R.id.lout_sound).performClick();
        more.findViewById(R.id.lout_vibration).performClick();
        fire(1001);
        // posted needs exactly one notification, so the second post must replace the first; it
        // waits until that one carries only the sound default.
        posted(n -> alerts(n) == Notification.DEFAULT_SOUND);
    }

    // ---- helpers

    /** One alarm is armed, for AlarmReceiver, with "match series start" and the repeat. */
    private void assertArmed(String extras, long interval) {
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms().getScheduledAlarms();
        // Exactly one, so a leftover alarm from any other alert fails the check.
        assertEquals(1, armed.size());
        assertEquals(interval, armed.get(0).getIntervalMs());
        ShadowPendingIntent pending = shadowOf(armed.get(0).operation);
        Intent sent = pending.getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
        // The extras are joined into one string, with 0 for a missing one, for example "1001 501
        // 1796200200".
        assertEquals(extras, sent.getIntExtra("match_id", 0) + " " + sent.getIntExtra("series_id", 0) + " " + sent.getLongExtra("timestamp", 0));
        // The request code equals the match id, which fire relies on to pick the alarm.
        assertEquals(sent.getIntExtra("match_id", 0), pending.getRequestCode());
    }

    /** Sends the alarm armed for the match, as the system does when it is due. */
    private void fire(int matchId) throws PendingIntent.CanceledException {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == matchId) {
                alarm.operation.send();
                // Runs the receiver's posted work on the main looper before returning.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // If no alarm has that request code, the test fails at once.
        throw new AssertionError("no alarm for " + matchId);
    }

    private Notification posted(Predicate<Notification> which) {
        Ui.waitUntil("notification", () -> notifications().getAllNotifications().size() == 1
                && which.test(notifications().getAllNotifications().get(0)));
        return notifications().getAllNotifications().get(0);
    }

    private static int alerts(Notification note) {
        // Keeps only the sound and vibrate bits: both set gives their OR, and vibration alone
        // gives DEFAULT_VIBRATE.
        return note.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
    }

    /** Adds an alert to the stored list as the bell writes it. */
    private void store(String matchId, String seriesId, String start) {
        Type type = new TypeToken<List<NotificationData>>() {
        }.getType();
        // Read and parsed each time, so alerts added earlier in the test are kept; it is called
        // only after a bell tap has stored a list.
        List<NotificationData> list = new Gson().fromJson(PrefUtils.getNotificationListInfo(app), type);
        NotificationData alert = new NotificationData();
        alert.setMatchId(matchId);
        alert.setSeriesId(seriesId);
        alert.setStarttm_stamp(start);
        // Both start stamps get the same value.
        alert.setOriginal_Stamp(start);
        alert.setUrl(Constant.LIVE_MATCH);
        list.add(alert);
        PrefUtils.setNotificationListInfo(app, new Gson().toJson(list));
    }

    private int bootReceiver() {
        // Returns a PackageManager COMPONENT_ENABLED_STATE value, which the tests compare with
        // ENABLED.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static MoreActivity settings(MainActivity main) {
        // Clicks the menu item through the shadow, then follows the started MoreActivity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return Ui.follow(main, MoreActivity.class);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static View liveRow(MainActivity main, int position) {
        RecyclerView list = Ui.page(main, LiveMatchFragment.class).findViewById(R.id.listLiveMatch);
        Ui.waitUntil("live rows", () -> list.getAdapter() != null);
        // RecyclerView binds only rows in view, so the row is scrolled into view and its holder
        // awaited before it is read.
        list.scrollToPosition(position);
        Ui.waitUntil("the live row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return Ui.row(list, position);
    }
}
