/*
 * Drives MainActivity on a tall screen and checks the home cards, the LIVE and RECENT match lists
 * and the house ad areas. Each test builds the screen and waits for loaded views with
 * Ui.waitUntil. It reads their texts joined with " | " and inspects the intents that taps start
 * through the activity's Robolectric shadow. The server is started once for the class. Two tests
 * point api.base elsewhere and then call Ui.startServer again in a finally block. Ad data is JSON
 * written to default shared preferences before the activity is built; when nothing is stored, the
 * ad areas stay hidden.
 */
package com.belnebex.cricketbuzz;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnebex.cricketbuzz.activity.LiveMatchActivity;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.activity.MoreActivity;
import com.belnebex.cricketbuzz.activity.QuoteActivity;
import com.belnebex.cricketbuzz.activity.ScheduleActivity;
import com.belnebex.cricketbuzz.adapter.NativeAdViewHolder2;
import com.belnebex.cricketbuzz.fragment.HomeFragmentNew;
import com.belnebex.cricketbuzz.fragment.LiveMatchFragment;
import com.belnebex.cricketbuzz.fragment.NewsFragment;
import com.belnebex.cricketbuzz.fragment.RecentMatchFragment;
import com.sun.net.httpserver.HttpServer;
import com.veltenor.InteratitialAdActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home cards, the LIVE and RECENT lists and the house ads, from MainActivity on the
 * stand-in's data (home and live feeds: 1001 in progress, 1002 preview, 1003 complete; archive:
 * 1003, 1000). A tall screen lays out every list row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class HomeTest {

    /**
     * Prefix every ad tap's link must start with; storePage strips it so that only the package
     * name is left.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Two ads stored under each ad preference key; packageOf maps their two app names back to
     * these package names.
     */
    private static final String ADS = "[{\"packageName\":\"com.example.alpha\",\"appIcon\":\"http://127.0.0.1:1/a.png\",\"appName\":\"Alpha Run\"},"
            + "{\"packageName\":\"com.example.beta\",\"appIcon\":\"http://127.0.0.1:1/b.png\",\"appName\":\"Beta Quiz\"}]";

    // Start dates print in the device's zone.
    @Rule
    public final TestRule utc = Ui.utc();

    /**
     * Runs once for the class; tests that do not set api.base themselves read from the server this
     * starts.
     */
    @BeforeClass
    public static void server() throws Exception {
        Ui.startServer();
    }

    // ---- home cards

    @Test
    public void cardTextFollowsMatchState() {
        MainActivity main = Ui.home();
        ViewPager cards = cards(main);
        // Each card lookup needs its page built, so the pager is moved to the middle card and the
        // test waits until three pages exist.
        cards.setCurrentItem(1);
        Ui.waitUntil("third card", () -> cards.getChildCount() == 3);
        // The target line agrees with the scores: 289 + 1 - 143 = 147 runs, and 300 balls less
        // 27.4 overs (166 balls) leaves 134.
        assertEquals("IND vs AUS . Champions Cup 2026 | IND | 143/2 (27.4) | AUS | 289/4 (50)"
                + " | India need 147 runs in 134 balls | Schedule | Points table", Ui.text(Ui.card(main, "IND vs AUS")));
        // A preview card has no scores, and a start time takes the place of the status line.
        assertEquals("AUS vs ENG . Champions Cup 2026 | AUS | ENG | Match starts at | 15 Jan - 08:30:00 AM"
                + " | Schedule | Points table", Ui.text(Ui.card(main, "AUS vs ENG")));
        // NZ (team 2) is batting: its score goes to the second row.
        assertEquals("ENG vs NZ . England tour of New Zealand 2026 | ENG | 318/4d & 167/4d (61.2) | NZ"
                + " | 402/4d & 84/2 (20.3) | New Zealand won by 8 wkts | Schedule | Points table",
                Ui.text(Ui.card(main, "ENG vs NZ")));
    }

    @Test
    public void cardTapOpensMatchCentre() {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.lout_main).performClick();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so it
        // is still there for the Ui.follow call below.
        Intent sent = shadowOf(main).peekNextStartedActivity();
        assertEquals("1001 501 1001/", sent.getStringExtra("id") + " " + sent.getStringExtra("seriesid") + " "
                + sent.getStringExtra("datapath"));
        assertEquals("2 3 IND AUS", sent.getStringExtra("team1Id") + " " + sent.getStringExtra("team2Id") + " "
                + sent.getStringExtra("team1") + " " + sent.getStringExtra("team2"));
        assertEquals("inprogress 1796200200 19800", sent.getStringExtra("state") + " " + sent.getStringExtra("time")
                + " " + sent.getStringExtra("timeDiff"));
        assertEquals("143/2 (27.4) | 289/4 (50)", sent.getStringExtra("score1") + " | " + sent.getStringExtra("score2"));
        // teamName is a static list on LiveMatchActivity that the tap fills with full team names
        // before the match centre is built, so it can be checked here first.
        assertEquals(Arrays.asList("India", "Australia"), LiveMatchActivity.teamName);
        LiveMatchActivity centre = Ui.follow(main, LiveMatchActivity.class);
        assertEquals("IND vs AUS . Champions Cup 2026", ((TextView) centre.findViewById(R.id.tvappName)).getText().toString());
    }

    @Test
    public void cardLinksOpenScheduleAndPointsTable() {
        MainActivity main = Ui.home();
        View card = Ui.card(main, "AUS vs ENG");
        // Both links open ScheduleActivity; the type extra tells them apart: "1" for the schedule,
        // "0" with seriesId and matchType for the points table.
        card.findViewById(R.id.tvSchedual).performClick();
        ScheduleActivity schedule = Ui.follow(main, ScheduleActivity.class);
        assertEquals("1", schedule.getIntent().getStringExtra("type"));
        assertEquals("Schedule", schedule.getSupportActionBar().getTitle());
        // The card view found above is still attached, so its second link can be tapped without
        // looking the card up again.
        card.findViewById(R.id.tvPointTable).performClick();
        ScheduleActivity table = Ui.follow(main, ScheduleActivity.class);
        assertEquals("0 501 ODI", table.getIntent().getStringExtra("type") + " " + table.getIntent().getStringExtra("seriesId")
                + " " + table.getIntent().getStringExtra("matchType"));
        assertEquals("Champions Cup 2026", table.getSupportActionBar().getTitle());
    }

    @Test
    public void lastCardOpensInterstitialThatCloses() {
        MainActivity main = Ui.home();
        ViewPager cards = cards(main);
        cards.setCurrentItem(1);
        // Moving to the second card starts nothing; only reaching the third and last card starts
        // the interstitial.
        assertNull(shadowOf(main).peekNextStartedActivity());
        cards.setCurrentItem(2);
        InteratitialAdActivity ad = Ui.follow(main, InteratitialAdActivity.class);
        ad.findViewById(R.id.iv_close).performClick();
        // The close button finishes the interstitial rather than starting another screen.
        assertTrue(ad.isFinishing());
    }

    // ---- MATCHES -> LIVE and RECENT

    @Test
    public void liveListsFeedAndRowOpensMatch() {
        MainActivity main = Ui.home();
        RecyclerView live = list(main, LiveMatchFragment.class);
        assertEquals("2nd Match, Group A . Champions Cup 2026 | IND | 143/2 (27.4) | AUS | 289/4 (50)"
                + " | India need 147 runs in 134 balls", Ui.text(Ui.row(live, 0)));
        // Preview: start date, no score. Two innings: the first's runs & the last in full.
        assertEquals("1st Semi-Final . Champions Cup 2026 | AUS | ENG | 15 Jan - 08:30:00 AM", Ui.text(Ui.row(live, 2)));
        // Compared with the home card for the same match, the row shows 318 where the card shows
        // 318/4d.
        assertEquals("1st Test . England tour of New Zealand 2026 | ENG | 318 & 167/4 (61.2) | NZ | 402 & 84/2 (20.3)"
                + " | New Zealand won by 8 wkts", Ui.text(Ui.row(live, 3)));
        // Index 1 is the ad row, so index 0 is the only in-progress match that can be tapped here.
        Ui.row(live, 0).performClick();
        Intent sent = shadowOf(main).peekNextStartedActivity();
        assertEquals("1001 501 1001/ inprogress", sent.getStringExtra("id") + " " + sent.getStringExtra("seriesid") + " "
                + sent.getStringExtra("datapath") + " " + sent.getStringExtra("state"));
        assertEquals("IND AUS 1796200200 | India need 147 runs in 134 balls", sent.getStringExtra("team1") + " "
                + sent.getStringExtra("team2") + " " + sent.getStringExtra("time") + " | " + sent.getStringExtra("status"));
        assertEquals(Arrays.asList("India", "Australia"), LiveMatchActivity.teamName);
        LiveMatchActivity centre = Ui.follow(main, LiveMatchActivity.class);
        assertEquals("2nd Match, Group A . Champions Cup 2026", ((TextView) centre.findViewById(R.id.tvappName)).getText().toString());
    }

    @Test
    public void recentListsArchiveAndRowOpensMatch() {
        MainActivity main = Ui.home();
        RecyclerView recent = list(main, RecentMatchFragment.class);
        // The archive lists 1003 first and 1000 after the ad, so row 0 is the Test and row 2 the
        // ODI.
        assertEquals("ENG vs NZ . England tour of New Zealand 2026 | ENG | 318/4d & 167/4d (61.2) | NZ"
                + " | 402/4d & 84/2 (20.3) | New Zealand won by 8 wkts", Ui.text(Ui.row(recent, 0)));
        assertEquals("ENG vs NZ . Champions Cup 2026 | ENG | 264/4 (50) | NZ | 268/3 (47.2) | New Zealand won by 7 wkts",
                Ui.text(Ui.row(recent, 2)));
        Ui.row(recent, 2).performClick();
        assertEquals(Arrays.asList("England", "New Zealand"), LiveMatchActivity.teamName);
        LiveMatchActivity centre = Ui.follow(main, LiveMatchActivity.class);
        // Row 2 of RECENT is match 1000, which appears only in the archive.
        assertEquals("1000", centre.getIntent().getStringExtra("id"));
        assertEquals("ENG vs NZ . Champions Cup 2026", ((TextView) centre.findViewById(R.id.tvappName)).getText().toString());
    }

    /**
     * A 300dp high screen keeps only a few rows attached, so scrolling recycles row holders and a
     * holder that showed a score can be rebound to the preview.
     */
    @Test
    @Config(qualifiers = "w411dp-h300dp")
    public void rowReusedForAPreviewShowsAndSendsNoScore() {
        MainActivity main = Ui.home();
        RecyclerView live = Ui.page(main, LiveMatchFragment.class).findViewById(R.id.listLiveMatch);
        Ui.waitUntil("live rows", () -> live.getChildCount() > 0);
        // On a short screen: down to the last row, its bell on, then back up to the preview.
        scroll(live, 1200);
        // Index 4 is the last of five items (four matches plus the ad at index 1).
        Ui.row(live, 4).findViewById(R.id.iv_notification).performClick();
        scroll(live, -300);
        assertEquals("1st Semi-Final . Champions Cup 2026 | AUS | ENG | 15 Jan - 08:30:00 AM", Ui.text(Ui.row(live, 2)));
        Ui.row(live, 2).performClick();
        Intent sent = shadowOf(main).peekNextStartedActivity();
        // Both score extras must be empty strings, because a null extra would print as "null" in
        // this concatenation.
        assertEquals("|", sent.getStringExtra("score1") + "|" + sent.getStringExtra("score2"));
    }

    @Test
    public void adRowSitsAtIndexOneOfBothLists() {
        MainActivity main = Ui.home();
        RecyclerView live = list(main, LiveMatchFragment.class);
        RecyclerView recent = list(main, RecentMatchFragment.class);
        // LIVE holds four matches plus the ad; RECENT holds the two archive matches plus the ad.
        assertEquals(5, live.getAdapter().getItemCount());
        assertEquals(3, recent.getAdapter().getItemCount());
        assertTrue(live.findViewHolderForAdapterPosition(1) instanceof NativeAdViewHolder2);
        assertTrue(recent.findViewHolderForAdapterPosition(1) instanceof NativeAdViewHolder2);
        // The feed's second match, the preview, is pushed down to index 2 by the ad.
        assertTrue(Ui.text(Ui.row(live, 2)).startsWith("1st Semi-Final"));
    }

    @Test
    public void emptyFeedsShowNoMatch() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to set
        // api.base.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The live feed with no match and an empty archive; anything else is not found.
        empty.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is built for every path but only sent for the two known feeds; /livematches
            // needs an object with an empty matches array, the archive an empty array.
            byte[] body = (path.endsWith("/livematches") ? "{\"matches\":[]}" : "[]").getBytes(StandardCharsets.UTF_8);
            if (path.endsWith("/livematches") || path.endsWith("/archivematches.json")) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 tells HttpServer that no response body follows.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        empty.start();
        // Activities built after this line load their feeds from this server.
        System.setProperty("api.base", "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (Class<? extends Fragment> page : Arrays.asList(LiveMatchFragment.class, RecentMatchFragment.class)) {
                View view = Ui.page(main, page);
                // Each list shows its empty layout and hides the main layout, and the only text
                // left is the empty message.
                Ui.waitUntil("no match", () -> view.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, view.findViewById(R.id.lout_main).getVisibility());
                assertEquals("No match", Ui.text(view));
            }
        } finally {
            // Ui.startServer runs before this server stops, the same call server() makes, so the
            // remaining tests get the class's usual server back.
            Ui.startServer();
            empty.stop(0);
        }
    }

    @Test
    public void homeAndMatchListsLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        // No intent is passed because MainActivity is the launch screen.
        MainActivity main = Ui.leaveAndReturnWhileLoading(MainActivity.class, null);
        Ui.waitUntil("home cards", () -> Ui.text(cards(main)).contains("IND vs AUS"));
        // The list helper waits for rows, so these calls fail the test if either match list never
        // loads after the return.
        list(main, LiveMatchFragment.class);
        list(main, RecentMatchFragment.class);
    }

    @Test
    public void feedsThatCannotBeReachedShowNoData() throws Exception {
        // A base on port 1 of the loopback address is one this test treats as unreachable, so
        // every feed load fails.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The home and news pages report failure with "No data available", while the match
            // lists show "No match" for empty feeds.
            for (Class<? extends Fragment> page : Arrays.asList(HomeFragmentNew.class, NewsFragment.class)) {
                View view = Ui.page(main, page);
                Ui.waitUntil("no data", () -> view.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, view.findViewById(R.id.lout_main).getVisibility());
                assertEquals("No data available", Ui.text(view));
            }
        } finally {
            Ui.startServer();
        }
    }

    // ---- house ads

    @Test
    public void noStoredAdsKeepAdAreasHidden() {
        MainActivity main = Ui.home();
        // Index 1 of the LIVE list is the ad row; with no stored ads its content root stays GONE.
        assertEquals(View.GONE, adRoot(list(main, LiveMatchFragment.class).findViewHolderForAdapterPosition(1).itemView));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(View.GONE, adRoot(Ui.follow(main, MoreActivity.class).findViewById(R.id.frm_bannerad)));
        shadowOf(main).clickMenuItem(R.id.action_quotes);
        assertEquals(View.GONE, adRoot(Ui.follow(main, QuoteActivity.class).findViewById(R.id.frm_bannerad)));
        cards(main).setCurrentItem(2);
        InteratitialAdActivity ad = Ui.follow(main, InteratitialAdActivity.class);
        // With no interstitial data the app name stays empty, and tapping the download area starts
        // nothing.
        assertEquals("", ((TextView) ad.findViewById(R.id.tv_appname)).getText().toString());
        ad.findViewById(R.id.frm_download).performClick();
        assertNull(shadowOf(ad).peekNextStartedActivity());
    }

    @Test
    public void storedAdShowsAndOpensItsStorePage() {
        // commit writes before returning, so the three ad lists are stored before MainActivity is
        // built and reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("NativeAdAppData", ADS).putString("GridAdAppData", ADS).putString("InterstitialData", ADS).commit();
        MainActivity main = Ui.home();

        View row = list(main, LiveMatchFragment.class).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, adRoot(row));
        row.findViewById(R.id.rel_ad_root).performClick();
        // Either package is accepted because which of the two ads a row shows is not fixed;
        // getNextStartedActivity also removes the intent, so the next check sees only its own tap.
        assertTrue(storePage(shadowOf(main).getNextStartedActivity()).startsWith("com.example."));

        shadowOf(main).clickMenuItem(R.id.action_settings);
        MoreActivity more = Ui.follow(main, MoreActivity.class);
        assertEquals(View.VISIBLE, adRoot(more.findViewById(R.id.frm_bannerad)));
        more.findViewById(R.id.rel_ad_root).performClick();
        assertTrue(storePage(shadowOf(more).getNextStartedActivity()).startsWith("com.example."));

        shadowOf(main).clickMenuItem(R.id.action_quotes);
        QuoteActivity quotes = Ui.follow(main, QuoteActivity.class);
        assertEquals(View.VISIBLE, adRoot(quotes.findViewById(R.id.frm_bannerad)));
        // The shown app name is read before the tap, so the store page can be matched to the ad
        // actually on screen.
        String name = ((TextView) quotes.findViewById(R.id.tvAppName)).getText().toString();
        quotes.findViewById(R.id.rel_ad_root).performClick();
        assertEquals(packageOf(name), storePage(shadowOf(quotes).getNextStartedActivity()));

        cards(main).setCurrentItem(2);
        InteratitialAdActivity ad = Ui.follow(main, InteratitialAdActivity.class);
        name = ((TextView) ad.findViewById(R.id.tv_appname)).getText().toString();
        ad.findViewById(R.id.frm_download).performClick();
        assertEquals(packageOf(name), storePage(shadowOf(ad).getNextStartedActivity()));
    }

    @Test
    public void eachAdRowOpensTheAdItPicked() {
        // Only the native ad list is stored, so just the list ad rows have something to show.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("NativeAdAppData", ADS).commit();
        MainActivity main = Ui.home();
        RecyclerView live = list(main, LiveMatchFragment.class);
        View recentAd = list(main, RecentMatchFragment.class).findViewHolderForAdapterPosition(1).itemView;
        // The RECENT row's pick is recorded first; the loop below changes only the LIVE row.
        String recent = openAd(main, recentAd);
        // Each bell tap rebinds the LIVE list, whose ad row picks again, until it picks the other ad.
        while (openAd(main, live.findViewHolderForAdapterPosition(1).itemView).equals(recent)) {
            Ui.row(live, 0).findViewById(R.id.iv_notification).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Once the LIVE row has picked the other ad, the RECENT row still opens its own earlier
        // pick, so rows do not share one choice.
        assertEquals(recent, openAd(main, recentAd));
    }

    // ---- helpers

    private static ViewPager cards(MainActivity main) {
        return main.findViewById(R.id.pager);
    }

    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type) {
        RecyclerView list = Ui.page(main, type).findViewById(R.id.listLiveMatch);
        // Position 2 is the first match row after the ad, so a holder there means the adapter is
        // set and the list is laid out past the ad.
        Ui.waitUntil(type.getSimpleName() + " rows", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        return list;
    }

    private static String openAd(MainActivity main, View row) {
        row.findViewById(R.id.rel_ad_root).performClick();
        // The intent is consumed from MainActivity's queue, so repeated calls each read only the
        // intent their own tap started.
        return storePage(shadowOf(main).getNextStartedActivity());
    }

    /** Scrolls the list by dy in steps, as a finger does. */
    private static void scroll(RecyclerView list, int dy) {
        // The step is dy / 20 by integer division: 1200 gives 20 steps of 60 and -300 gives 20
        // steps of -15. done moves with the sign of dy until its size reaches dy's, and the looper
        // runs after every step so the list can bind the rows that come into view.
        for (int done = 0; Math.abs(done) < Math.abs(dy); done += dy / 20) {
            list.scrollBy(0, dy / 20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int adRoot(View area) {
        // The ad root is looked up inside the given area, so the same helper serves a list row and
        // a screen's banner frame.
        return area.findViewById(R.id.rel_ad_root).getVisibility();
    }


    private static String storePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data string is the failure message, so a wrong link is printed in full.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith(STORE));
        return intent.getDataString().substring(STORE.length());
    }

    private static String packageOf(String appName) {
        // Any name other than the two in ADS fails here, so an ad with no name cannot pass as a
        // match.
        assertTrue(appName, appName.equals("Alpha Run") || appName.equals("Beta Quiz"));
        return appName.equals("Alpha Run") ? "com.example.alpha" : "com.example.beta";
    }
}
