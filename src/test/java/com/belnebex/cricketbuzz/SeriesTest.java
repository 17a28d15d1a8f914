/*
 * Robolectric tests that open the match calendar, a series screen with points table, stats, squads
 * and news, and Browse Series from the main screen, then check the rows and intents each one
 * produces. A server is started once for the class, and each test taps a home card link or menu
 * item, follows the started screen and waits on asynchronous loads before asserting. Some tests
 * hold loads with Ui.holdingLoads, or leave and return with Ui.leaveAndReturn, to cover quick
 * picks and screens that go away mid-load. Two tests change JVM-wide system properties and put
 * them back in a finally block, so later tests see the usual settings.
 */
package com.belnebex.cricketbuzz;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.belnebex.cricketbuzz.activity.BrowseSeriesActivity;
import com.belnebex.cricketbuzz.activity.LiveMatchActivity;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.activity.MatchTeamActivity;
import com.belnebex.cricketbuzz.activity.NewsDetailActivity;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.activity.ScheduleActivity;
import com.belnebex.cricketbuzz.activity.StatsDetailActivity;
import com.belnebex.cricketbuzz.fragment.NewsFragment;
import com.belnebex.cricketbuzz.fragment.PointsTableFragment;
import com.belnebex.cricketbuzz.fragment.ScheduleDetailFragment;
import com.belnebex.cricketbuzz.fragment.SquadsFragment;
import com.belnebex.cricketbuzz.fragment.StatsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match calendar, the series screen (points table, stats, squads, news) and Browse
 * Series, each reached from MainActivity on the stand-in's data. A tall screen lays out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SeriesTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before the first test; every test in the class sends its loads to this server.
        Ui.startServer();
    }

    // 1. Match calendar

    @Test
    public void scheduleLinkOpensCalendarWhoseMonthTabListsThisMonthsFixtures() throws Exception {
        // The card's schedule link opens the calendar, a ScheduleActivity with month, series and
        // country tabs.
        ScheduleActivity calendar = fromCard("ENG vs NZ", R.id.tvSchedual);
        assertEquals("Schedule | Month | Series/Tournaments | Country",
                Ui.text(calendar.findViewById(R.id.toolbar)) + " | " + Ui.text(calendar.findViewById(R.id.tabs)));
        // The months offered run from the clock's month to December; the first one is picked, and
        // its fixtures are those of the stand-in's calendar with that month (none: no data).
        String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // The expected months depend on the real clock. A clock in October (month index 9) gives
        // "Oct", "Nov" and "Dec", each followed by two spaces and the current year.
        Calendar now = Calendar.getInstance();
        List<String> months = new ArrayList<>();
        for (int m = now.get(Calendar.MONTH); m < 12; m++) {
            months.add(names[m] + "  " + now.get(Calendar.YEAR));
        }
        // The spinner item's two spaces become a comma, so "Oct  <year>" becomes "Oct,<year>", the
        // form compared with each match's mnth_yr without regard to case.
        String key = months.get(0).replace("  ", ",");
        // The expected fixtures are read from the calendar file in the server's data folder, so
        // the check follows whatever that file holds for the current month.
        JSONArray all = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/cbzandroid/2.0/sch_calendar.json")), "UTF-8")).getJSONArray("matches");
        List<String> fixtures = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("mnth_yr").equalsIgnoreCase(key)) {
                fixtures.add(all.getJSONObject(i).getString("desc"));
            }
        }
        View month = calendarTab(calendar, 0);
        RecyclerView list = month.findViewById(R.id.FeaturedMatchList);
        // A month with no fixtures must show the no-data view. Otherwise the list must show
        // exactly one row per fixture, and every description must appear in it.
        if (fixtures.isEmpty()) {
            Ui.waitUntil("no data", () -> month.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
        } else {
            Ui.waitUntil(key, () -> list.getAdapter() != null && list.getChildCount() == fixtures.size());
            for (String fixture : fixtures) {
                assertTrue(fixture, Ui.text(list).contains(fixture));
            }
        }
        // The spinner must offer exactly the months computed above, in the same order.
        assertEquals(months, Ui.items(month.findViewById(R.id.ivSpinner)));
    }

    @Test
    public void seriesAndCountryFiltersListTheirFixtures() {
        ScheduleActivity calendar = fromCard("ENG vs NZ", R.id.tvSchedual);
        // Tab position 1 is the series filter. Its list opens on the first series, whose rows
        // include a semi-final.
        View series = calendarTab(calendar, 1);
        Spinner seriesSpinner = series.findViewById(R.id.ivSpinner);
        rowsOf(series, "Semi-Final");
        assertEquals(Arrays.asList("Champions Cup 2026", "England tour of New Zealand 2026"), Ui.items(seriesSpinner));
        // Picking the second series must replace the list with that series' Tests only; the assert
        // below checks that no first-series rows remain.
        seriesSpinner.setSelection(1);
        String rows = rowsOf(series, "3rd Test");
        assertTrue(rows, rows.contains("1st Test | Harbourside Oval, Wellington | New Zealand won by 8 wkts"));
        assertTrue(rows, rows.contains("2nd Test"));
        assertFalse(rows, rows.contains("India vs Australia") || rows.contains("Semi-Final"));

        // Tab position 2 is the country filter. It opens on India, whose fixtures include India vs
        // Australia.
        View country = calendarTab(calendar, 2);
        Spinner countrySpinner = country.findViewById(R.id.ivSpinner);
        rowsOf(country, "India vs Australia");
        assertEquals(Arrays.asList("India", "Australia", "England", "New Zealand"), Ui.items(countrySpinner));
        // Picking Australia must list every Australia fixture, the semi-final and the group match,
        // and no match without Australia.
        countrySpinner.setSelection(1);
        rows = rowsOf(country, "Australia vs England, 1st Semi-Final");
        assertTrue(rows, rows.contains("India vs Australia, 2nd Match, Group A"));
        assertFalse(rows, rows.contains("England vs New Zealand"));
    }

    @Test
    public void calendarLoadsWhenTheUserLeavesAndReturnsAndPicksStillOutEndWithTheScreen() throws Exception {
        MainActivity main = Ui.home();
        Ui.card(main, "ENG vs NZ").findViewById(R.id.tvSchedual).performClick();
        // A controller is used so the test can leave, return and later destroy the calendar
        // itself.
        ActivityController<ScheduleActivity> calendar = Robolectric.buildActivity(ScheduleActivity.class,
                shadowOf(main).getNextStartedActivity());
        // The first loads are held while the calendar is set up, left and brought back, so they
        // arrive only after the return.
        Ui.holdingLoads(() -> Ui.leaveAndReturn(calendar.setup()));
        View series = calendarTab(calendar.get(), 1);
        rowsOf(series, "Semi-Final");
        // Two quick picks, then back while both are out, and the connection drops.
        Spinner spinner = series.findViewById(R.id.ivSpinner);
        try {
            Ui.holdingLoads(() -> {
                spinner.setSelection(1);
                // Idling after each pick lets the spinner report it, so each pick starts its own
                // load before the next.
                ShadowLooper.idleMainLooper();
                spinner.setSelection(0);
                ShadowLooper.idleMainLooper();
                // The calendar is destroyed while both pick loads are still held.
                calendar.pause().stop().destroy();
                // api.base is a JVM-wide system property, so this change outlives the test; the
                // finally block runs Ui.startServer again even when the block above throws.
                System.setProperty("api.base", "http://127.0.0.1:1");
            });
            // Releasing and idling delivers the held answers after the screen is gone and the base
            // address has changed; the test passes if nothing throws.
            ShadowLooper.idleMainLooper();
        } finally {
            Ui.startServer();
        }
    }

    // 2. Series screen

    @Test
    public void pointsTableLinkOpensTheSeriesPointsTableWithAHeadingPerGroup() {
        // The points table link opens ScheduleActivity as the series screen, titled with the
        // series name and with four tabs.
        ScheduleActivity series = fromCard("IND vs AUS", R.id.tvPointTable);
        assertEquals("Champions Cup 2026 | POINTS TABLE | STATS | SQUADS | NEWS",
                Ui.text(series.findViewById(R.id.toolbar)) + " | " + Ui.text(series.findViewById(R.id.tabs)));
        TableLayout table = Ui.page(series, PointsTableFragment.class).findViewById(R.id.tabInfo);
        Ui.waitUntil("the points table", () -> Ui.text(table).contains("England"));
        // Each group gets its own heading row with the column header row after it, followed by one
        // row per team.
        assertEquals("Group A | P | W | L | NR | Pts | NRR | India | 0 | 0 | 0 | 0 | 0 | 0.000 | Australia | 0 | 0 | 0 | 0 | 0 | 0.000"
                + " | Group B | P | W | L | NR | Pts | NRR | New Zealand | 1 | 1 | 0 | 0 | 2 | +0.382"
                + " | England | 1 | 0 | 1 | 0 | 0 | -0.382", Ui.text(table));
    }

    @Test
    public void statsCategoryOpensATableThatFollowsItsSpinner() {
        ScheduleActivity series = fromCard("IND vs AUS", R.id.tvPointTable);
        View stats = Ui.page(series, StatsFragment.class);
        assertEquals("MOST RUNS | MOST WICKETS | HIGHEST SCORES", listText(stats, "HIGHEST SCORES"));
        Ui.row(stats.findViewById(R.id.listLiveMatch), "MOST WICKETS").performClick();
        StatsDetailActivity detail = Ui.follow(series, StatsDetailActivity.class);
        TableLayout table = detail.findViewById(R.id.tabInfo);
        // Each category has a different header, so waiting on its start tells the wickets table
        // apart from other tables.
        Ui.waitUntil("the wickets table", () -> Ui.text(table).startsWith("Player | Mat | Overs | Wkts | Econ"));
        assertEquals("Most Wickets", Ui.text(detail.findViewById(R.id.ivSpinner)));
        ((Spinner) detail.findViewById(R.id.ivSpinner)).setSelection(2);
        Ui.waitUntil("the highest scores table", () -> Ui.text(table).startsWith("Player | Runs | Balls | Vs"));
        assertEquals("Liam Carrick | 112 | 118 | India", Ui.text(table.getChildAt(1)));
        // Five children: the header plus four score rows.
        assertEquals(5, table.getChildCount());
    }

    @Test
    public void seriesScreensLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS").findViewById(R.id.tvPointTable).performClick();
        ScheduleActivity series = Ui.leaveAndReturnWhileLoading(ScheduleActivity.class, shadowOf(main).getNextStartedActivity());
        TableLayout points = Ui.page(series, PointsTableFragment.class).findViewById(R.id.tabInfo);
        Ui.waitUntil("the points table", () -> Ui.text(points).contains("England"));
        View stats = Ui.page(series, StatsFragment.class);
        assertEquals("MOST RUNS | MOST WICKETS | HIGHEST SCORES", listText(stats, "HIGHEST SCORES"));
        // The spinner tells its listener once for each pick, as on a phone.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            Ui.row(stats.findViewById(R.id.listLiveMatch), "MOST WICKETS").performClick();
            ActivityController<StatsDetailActivity> detail = Robolectric.buildActivity(StatsDetailActivity.class,
                    shadowOf(series).getNextStartedActivity()).setup();
            TableLayout table = detail.get().findViewById(R.id.tabInfo);
            Ui.waitUntil("the wickets table", () -> Ui.text(table).startsWith("Player | Mat | Overs | Wkts | Econ"));
            // The user picks Highest Scores, then leaves and returns while it loads.
            Ui.holdingLoads(() -> {
                ((Spinner) detail.get().findViewById(R.id.ivSpinner)).setSelection(2);
                // Idling 100 ms lets the pick reach the listener and send its load before the user
                // leaves.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Ui.leaveAndReturn(detail);
            });
            Ui.waitUntil("the highest scores table", () -> Ui.text(table).startsWith("Player | Runs | Balls | Vs"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        View squads = Ui.page(series, SquadsFragment.class);
        listText(squads, "India Squad");
        Ui.row(squads.findViewById(R.id.listLiveMatch), "India Squad").performClick();
        // The squad screen is built from the started intent, then left and brought back while its
        // players load.
        MatchTeamActivity team = Ui.leaveAndReturnWhileLoading(MatchTeamActivity.class, shadowOf(series).getNextStartedActivity());
        RecyclerView players = team.findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the players", () -> Ui.text(players).contains("Aditya Naik"));
    }

    @Test
    public void squadOpensItsPlayersAndAPlayerOpensHisProfile() {
        ScheduleActivity series = fromCard("IND vs AUS", R.id.tvPointTable);
        View squads = Ui.page(series, SquadsFragment.class);
        assertEquals("India Squad | Australia Squad | England Squad | New Zealand Squad", listText(squads, "New Zealand Squad"));
        Ui.row(squads.findViewById(R.id.listLiveMatch), "India Squad").performClick();
        MatchTeamActivity team = Ui.follow(series, MatchTeamActivity.class);
        assertEquals("India Squad", Ui.text(team.findViewById(R.id.toolbar)));
        RecyclerView players = team.findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the players", () -> Ui.text(players).contains("Aditya Naik"));
        // Players are grouped under role heading rows, and the (c) and (wk) marks are part of the
        // shown names.
        assertEquals("BATSMEN | Arjun Mehra (c) | Rohan Kapadia (wk) | Vikram Sethi | ALL ROUNDERS | Kunal Bhardwaj"
                + " | BOWLERS | Siddharth Rao | Aditya Naik", Ui.text(players));
        Ui.row(players, "BATSMEN").performClick();
        // A heading row starts no screen when tapped.
        assertNull(shadowOf(team).peekNextStartedActivity());
        Ui.row(players, "Rohan Kapadia").performClick();
        PlayerDetailActivity player = Ui.follow(team, PlayerDetailActivity.class);
        // The player row's id reaches PlayerDetailActivity as the string extra "playerId".
        assertEquals("102", player.getIntent().getStringExtra("playerId"));
    }

    @Test
    public void squadWithNoPlayersShowsTheNoDataView() {
        // The ENG vs NZ card's series has a squad with no players, which is the case checked here.
        ScheduleActivity series = fromCard("ENG vs NZ", R.id.tvPointTable);
        View squads = Ui.page(series, SquadsFragment.class);
        listText(squads, "England Lions Squad");
        Ui.row(squads.findViewById(R.id.listLiveMatch), "England Lions Squad").performClick();
        MatchTeamActivity team = Ui.follow(series, MatchTeamActivity.class);
        View noData = team.findViewById(R.id.loutNoData);
        Ui.waitUntil("the no-data view", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No data available", Ui.text(noData));
        // As on the ranking page, the no-data view is shown and lout_main is GONE.
        assertEquals(View.GONE, team.findViewById(R.id.lout_main).getVisibility());
    }

    @Test
    public void newsStoryOpensTheStoryScreen() {
        ScheduleActivity series = fromCard("IND vs AUS", R.id.tvPointTable);
        View news = Ui.page(series, NewsFragment.class);
        listText(news, "England name unchanged squad for second Test");
        Ui.row(news.findViewById(R.id.listLiveMatch), "England name unchanged squad").performClick();
        NewsDetailActivity story = Ui.follow(series, NewsDetailActivity.class);
        // The story screen gets the story's id and its image file name as the string extras
        // "Imageid" and "ImageUrl".
        assertEquals("9002", story.getIntent().getStringExtra("Imageid"));
        assertEquals("9002.jpg", story.getIntent().getStringExtra("ImageUrl"));
    }

    // 3. Browse Series

    @Test
    public void browseSeriesLoadsTheFirstSeriesAndAMatchOpensTheMatchCentre() {
        BrowseSeriesActivity browse = browseSeries();
        assertEquals(Arrays.asList("Champions Cup 2026", "England tour of New Zealand 2026"),
                Ui.items(browse.findViewById(R.id.ivSpinner)));
        RecyclerView matches = browse.findViewById(R.id.listLiveMatch);
        // The first series is loaded without any pick, so waiting for its semi-final is enough.
        Ui.waitUntil("the first series' matches", () -> Ui.text(matches).contains("1st Semi-Final"));
        assertEquals(4, matches.getChildCount());
        assertTrue(Ui.text(matches.getChildAt(0)).startsWith("1st Match, Group B . Champions Cup 2026"));
        // The second row has no tvMatchNum view, so not every row in the list uses the same
        // layout.
        assertNull(matches.getChildAt(1).findViewById(R.id.tvMatchNum));
        assertTrue(Ui.text(matches.getChildAt(2)).startsWith("2nd Match, Group A . Champions Cup 2026"));
        matches.getChildAt(0).performClick();
        LiveMatchActivity centre = Ui.follow(browse, LiveMatchActivity.class);
        // The match centre gets the match id as "id" and that id followed by a slash as
        // "datapath".
        assertEquals("1000", centre.getIntent().getStringExtra("id"));
        assertEquals("1000/", centre.getIntent().getStringExtra("datapath"));
    }

    @Test
    public void pickingASecondSeriesLoadsItsMatches() {
        BrowseSeriesActivity browse = browseSeries();
        RecyclerView matches = browse.findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the first series' matches", () -> Ui.text(matches).contains("1st Semi-Final"));
        ((Spinner) browse.findViewById(R.id.ivSpinner)).setSelection(1);
        Ui.waitUntil("the second series' matches", () -> Ui.text(matches).contains("1st Test"));
        assertEquals("1st Test . England tour of New Zealand 2026 | ENG | 318 & 167/4 (61.2) | NZ"
                + " | 402 & 84/2 (20.3) | New Zealand won by 8 wkts", Ui.text(matches.getChildAt(0)));
        // None of the first series' rows may remain after the switch.
        assertFalse(Ui.text(matches).contains("Champions Cup"));
    }

    @Test
    public void pickingTheSecondSeriesAndQuicklyTheFirstAgainShowsTheFirstsMatchesOnly() {
        BrowseSeriesActivity browse = browseSeries();
        RecyclerView matches = browse.findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the first series' matches", () -> Ui.text(matches).contains("1st Semi-Final"));
        Spinner spinner = browse.findViewById(R.id.ivSpinner);
        // Each pick is given 100 ms to send its load while the answers are held; both answers
        // arrive only after the second pick.
        Ui.holdingLoads(() -> {
            spinner.setSelection(1);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            spinner.setSelection(0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        });
        Ui.waitUntil("the first series' matches again", () -> Ui.text(matches).contains("1st Semi-Final"));
        // The adapter must hold exactly the first series' four rows, with none from the second
        // series' answer added.
        assertEquals(4, matches.getAdapter().getItemCount());
    }

    // Helpers

    /** Opens MainActivity, finds the home card of the given teams and taps its link. */
    private static ScheduleActivity fromCard(String teams, int link) {
        // The card is found by its teams text, and the given link id decides whether the calendar
        // or the series screen opens.
        MainActivity main = Ui.home();
        Ui.card(main, teams).findViewById(link).performClick();
        return Ui.follow(main, ScheduleActivity.class);
    }

    private static BrowseSeriesActivity browseSeries() {
        MainActivity main = Ui.home();
        shadowOf(main).clickMenuItem(R.id.action_browse_series);
        BrowseSeriesActivity browse = Ui.follow(main, BrowseSeriesActivity.class);
        Spinner spinner = browse.findViewById(R.id.ivSpinner);
        // The spinner fills only after the series list loads; both series must be there before a
        // test picks one.
        Ui.waitUntil("the series list", () -> spinner.getCount() == 2);
        return browse;
    }

    /** The view of the calendar tab at the given position. */
    private static View calendarTab(ScheduleActivity screen, int tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Calendar tabs are told apart by the int argument "pos": 0 month, 1 series, 2
            // country.
            if (f instanceof ScheduleDetailFragment && f.getArguments().getInt("pos") == tab) {
                return f.getView();
            }
        }
        // A missing tab fails the test with its position named.
        throw new AssertionError("no calendar tab " + tab);
    }

    /** Waits until the calendar tab's fixture list shows the given text, then returns its rows. */
    private static String rowsOf(View tab, String shown) {
        // Returns the fixture list's text once it contains the given text.
        return Ui.textWhen(tab.findViewById(R.id.FeaturedMatchList), shown);
    }

    private static String listText(View page, String shown) {
        // Used for the series pages' lists; it returns the whole list text once the given text
        // appears.
        return Ui.textWhen(page.findViewById(R.id.listLiveMatch), shown);
    }
}
