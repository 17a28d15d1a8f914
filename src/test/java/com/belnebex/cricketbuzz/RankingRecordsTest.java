/*
 * Robolectric tests that open the ICC player rankings, the team rankings and the batting and
 * bowling records from the main screen, tap through them, and compare the text and intents the
 * screens produce. A server is started once for the class, and every test builds fresh screens
 * through Ui.home or a menu item. Loads are asynchronous, so every check first waits with
 * Ui.waitUntil or Ui.textWhen, and Ui.holdingLoads keeps answers back so that quick taps or a
 * closed screen can be tested. The helpers at the end find pages by fragment class and "type"
 * argument and read record tables as a header plus the first row.
 */
package com.belnebex.cricketbuzz;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.belnebex.cricketbuzz.activity.IccRankingActivity;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.activity.RecordDetaillActivity;
import com.belnebex.cricketbuzz.fragment.RankingFragment;
import com.belnebex.cricketbuzz.fragment.RankingTeamFragment;
import com.belnebex.cricketbuzz.fragment.RecordsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ICC player rankings, team rankings and the batting and bowling records, each reached
 * from MainActivity on the stand-in's data. A tall screen lays out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankingRecordsTest {

    @BeforeClass
    public static void server() throws Exception {
        // @BeforeClass runs this once before any test, so all tests in the class share one server
        // and send every load to it.
        Ui.startServer();
    }

    // 1. ICC Ranking

    @Test
    public void iccRankingOpensOnTestBatsmenAndARowOpensThePlayer() {
        IccRankingActivity icc = icc();
        // The toolbar text and the tab labels are joined with " | ", so one assertion checks the
        // title and the order of the three format tabs.
        assertEquals("ICC Ranking | TEST | ODI | T20I",
                Ui.text(icc.findViewById(R.id.toolbar)) + " | " + Ui.text(icc.findViewById(R.id.tabs)));
        // rankingPage waits until all three format pages exist before it picks the one whose
        // "type" argument is "TEST".
        View test = rankingPage(icc, "TEST");
        // The role buttons are reached through the parent of tvTest, so the text covers the whole
        // button row, in order.
        assertEquals("BATSMEN | BOWLERS | ALL-ROUNDERS", Ui.text((View) test.findViewById(R.id.tvTest).getParent()));
        RecyclerView list = test.findViewById(R.id.listLiveMatch);
        // Waiting for the fourth row's name makes sure every row is bound before the joined text
        // is compared.
        assertEquals("1 | Vikram Sethi | India | 879 | 2 | Liam Carrick | Australia | 845 | 3 | Arjun Mehra | India | 807"
                + " | 4 | Oliver Ashcombe | England | 772", Ui.textWhen(list, "Oliver Ashcombe"));
        // Trend "Up", "Flat", anything else (here "Down").
        assertEquals(Arrays.asList(R.drawable.iv_up_rank, R.drawable.iv_flat_rank, R.drawable.v_down_rank),
                Arrays.asList(trend(list, 0), trend(list, 1), trend(list, 2)));
        // A row click starts PlayerDetailActivity, and Ui.follow returns that started screen; its
        // intent must carry the tapped row's id as the string extra "playerId".
        Ui.row(list, "Liam Carrick").performClick();
        assertEquals("107", Ui.follow(icc, PlayerDetailActivity.class).getIntent().getStringExtra("playerId"));
    }

    @Test
    public void eachIccButtonLoadsItsListInTheTabsFormat() {
        // On this page tvTest, tvODI and tvT20 are the batsmen, bowlers and all-rounders buttons,
        // in the order of the labels checked in the first test.
        View odi = rankingPage(icc(), "ODI");
        RecyclerView list = odi.findViewById(R.id.listLiveMatch);
        // Each firstRow call waits for the new first row, so a click counts only once its list has
        // replaced the previous one.
        firstRow(list, "1 | Finn Halloran | New Zealand | 883");
        odi.findViewById(R.id.tvODI).performClick();
        firstRow(list, "1 | Siddharth Rao | India | 884");
        odi.findViewById(R.id.tvT20).performClick();
        firstRow(list, "1 | Kunal Bhardwaj | India | 878");
        odi.findViewById(R.id.tvTest).performClick();
        // Going back to batsmen must show the first list again, not whichever role was loaded
        // last.
        firstRow(list, "1 | Finn Halloran | New Zealand | 883");
    }

    @Test
    public void t20AllRoundersShowTheNoDataViewUntilAnotherRoleBringsRows() {
        View t20 = rankingPage(icc(), "T20");
        RecyclerView list = t20.findViewById(R.id.listLiveMatch);
        // The initial batsmen list has to land first, so that the no-data state checked next comes
        // from the all-rounders click and not from the page's first load.
        Ui.textWhen(list, "Rohan Kapadia");
        t20.findViewById(R.id.tvT20).performClick();
        View noData = t20.findViewById(R.id.loutNoData);
        Ui.waitUntil("the no-data view", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No data available", Ui.text(noData));
        // The no-data view and lout_main swap: while one is VISIBLE the other is GONE.
        assertEquals(View.GONE, t20.findViewById(R.id.lout_main).getVisibility());
        // The buttons stay, and the next role's rows replace the no-data view.
        assertTrue(t20.findViewById(R.id.tvTest).isShown());
        t20.findViewById(R.id.tvTest).performClick();
        // isShown is true only when the list and every ancestor are visible, so this waits for the
        // list to come back into view, not just for its rows to change.
        Ui.waitUntil("the batsmen", () -> list.isShown() && Ui.text(list).contains("Rohan Kapadia"));
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void quickTapsShowOnlyTheLastTappedListAndLeavingDropsTheirLoads() {
        // The screen is built through an ActivityController instead of Ui.follow, so the test can
        // later pause, stop and destroy it on purpose.
        MainActivity main = Ui.home();
        shadowOf(main).clickMenuItem(R.id.action_icc_ranking);
        ActivityController<IccRankingActivity> screen =
                Robolectric.buildActivity(IccRankingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View odi = rankingPage(screen.get(), "ODI");
        RecyclerView list = odi.findViewById(R.id.listLiveMatch);
        Ui.textWhen(list, "Finn Halloran");
        // Both taps go out while answers are held back. After release, the list must show the
        // second tap's all-rounders, so the first answer must not overwrite them.
        Ui.holdingLoads(() -> {
            odi.findViewById(R.id.tvODI).performClick();
            odi.findViewById(R.id.tvT20).performClick();
        });
        assertEquals("1 | Kunal Bhardwaj | India | 878 | 2 | Cooper Whitfield | Australia | 842"
                + " | 3 | Sam Hollingworth | England | 806 | 4 | Tane Whitmore | New Zealand | 770", Ui.textWhen(list, "Kunal Bhardwaj"));
        // The empty all-rounders, then the batsmen; the user closes the screen before either lands.
        View t20 = rankingPage(screen.get(), "T20");
        // The T20 batsmen have to be showing before the next taps, so both held loads start from a
        // settled page.
        Ui.textWhen(t20.findViewById(R.id.listLiveMatch), "Rohan Kapadia");
        Ui.holdingLoads(() -> {
            t20.findViewById(R.id.tvT20).performClick();
            t20.findViewById(R.id.tvTest).performClick();
            // The screen is destroyed while the empty all-rounders load and the batsmen load are
            // both still held.
            screen.pause().stop().destroy();
        });
        // Idling delivers the held answers to the destroyed screen; the test passes as long as
        // nothing throws.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rankingsAndRecordsLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        // The main screen is left and brought back while its loads are out; every page checked
        // below must still fill afterwards.
        MainActivity main = Ui.leaveAndReturnWhileLoading(MainActivity.class, null);
        Ui.textWhen(Ui.page(main, RankingTeamFragment.class).findViewById(R.id.listLiveMatch), "England");
        // For RecordsFragment, the "type" argument "0" is the batting categories page and "1" the
        // bowling one, as the later records tests show.
        Ui.textWhen(page(main, RecordsFragment.class, "0").findViewById(R.id.listLiveMatch), "HIGHEST AVERAGE");
        Ui.textWhen(page(main, RecordsFragment.class, "1").findViewById(R.id.listLiveMatch), "BEST ECONOMY");
        shadowOf(main).clickMenuItem(R.id.action_icc_ranking);
        IccRankingActivity icc = Ui.leaveAndReturnWhileLoading(IccRankingActivity.class, shadowOf(main).getNextStartedActivity());
        // "1 | " matches the start of any first row, so this only checks that each format page
        // filled after the leave and return.
        for (String format : Arrays.asList("TEST", "ODI", "T20")) {
            Ui.textWhen(rankingPage(icc, format).findViewById(R.id.listLiveMatch), "1 | ");
        }
    }

    // 2. Team ranking

    @Test
    public void teamRankingButtonsLoadEachFormatsTableAndARowOpensTheTeam() {
        // The joined text of the whole page covers the three format buttons, the "Rating" header
        // and each row's rank, team, match count and two figures.
        MainActivity main = Ui.home();
        View teams = Ui.page(main, RankingTeamFragment.class);
        RecyclerView list = teams.findViewById(R.id.listLiveMatch);
        Ui.textWhen(list, "England");
        assertEquals("TEST | ODI | T20 | Rating | 1 | New Zealand | Matches: 30 | 3630 | 121"
                        + " | 2 | India | Matches: 31 | 3627 | 117 | 3 | Australia | Matches: 26 | 2938 | 113"
                        + " | 4 | England | Matches: 30 | 3270 | 109", Ui.text(teams));
        teams.findViewById(R.id.tvODI).performClick();
        firstRow(list, "1 | India | Matches: 30 | 3630 | 121");
        teams.findViewById(R.id.tvT20).performClick();
        firstRow(list, "1 | India | Matches: 30 | 3600 | 120");
        // The fourth row is read before it is tapped, so the intent checked below can be tied to
        // the New Zealand row.
        assertEquals("4 | New Zealand | Matches: 24 | 2592 | 108", Ui.text(list.getChildAt(3)));
        list.getChildAt(3).performClick();
        Intent sent = Ui.follow(main, PlayerDetailActivity.class).getIntent();
        // A team row opens PlayerDetailActivity with the three string extras seriesId, playerId
        // and seriesName, and the team name goes in seriesName.
        assertEquals("3 5 New Zealand", sent.getStringExtra("seriesId") + " " + sent.getStringExtra("playerId") + " "
                + sent.getStringExtra("seriesName"));
    }

    @Test
    public void quickTeamTabTapsShowOnlyTheLastFormat() {
        View teams = Ui.page(Ui.home(), RankingTeamFragment.class);
        RecyclerView list = teams.findViewById(R.id.listLiveMatch);
        Ui.textWhen(list, "England");
        // Both taps are made while their answers are held, so after release only the T20 table,
        // the last tapped, may be shown.
        Ui.holdingLoads(() -> {
            teams.findViewById(R.id.tvODI).performClick();
            teams.findViewById(R.id.tvT20).performClick();
        });
        assertEquals("1 | India | Matches: 30 | 3600 | 120 | 2 | England | Matches: 28 | 3248 | 116"
                + " | 3 | Australia | Matches: 26 | 2912 | 112 | 4 | New Zealand | Matches: 24 | 2592 | 108", Ui.textWhen(list, "2592"));
    }

    // 3. Records

    @Test
    public void battingRecordOpensItsTablesAndAPlayerRowOpensTheProfile() {
        MainActivity main = Ui.home();
        // Type "0" is the batting records page; its rows are the categories that open a records
        // screen.
        RecyclerView categories = page(main, RecordsFragment.class, "0").findViewById(R.id.listLiveMatch);
        assertEquals("MOST RUNS | HIGHEST AVERAGE", Ui.textWhen(categories, "HIGHEST AVERAGE"));
        Ui.row(categories, "MOST RUNS").performClick();
        RecordDetaillActivity records = Ui.follow(main, RecordDetaillActivity.class);
        ViewPager pager = records.findViewById(R.id.viewpager);
        // The pager holds one page per format tab, so three children mean every format's table has
        // been built.
        Ui.waitUntil("the record tables", () -> pager.getChildCount() == 3);
        assertEquals("Most Runs | TEST | ODI | T20I",
                Ui.text(records.findViewById(R.id.toolbar)) + " | " + Ui.text(records.findViewById(R.id.tabs)));
        // The season spinner offers "All Seasons" first, followed by the series the answer names.
        assertEquals(Arrays.asList("All Seasons", "Champions Cup 2026", "England tour of New Zealand 2026"),
                Ui.items(records.findViewById(R.id.ivSpinner)));
        // table gives the header and first row of one page: position 0 is TEST, 1 ODI and 2 T20I,
        // in the tab order checked above.
        assertEquals("Batsmen | M | I | R | Avg | SR | Liam Carrick | 63 | 110 | 4438 | 45.29 | 58.05",
                table(pager, 0));
        assertEquals("Batsmen | M | I | R | Avg | SR | Finn Halloran | 107 | 98 | 4056 | 46.09 | 89.15",
                table(pager, 1));
        assertEquals("Batsmen | M | I | R | Avg | SR | Rohan Kapadia | 69 | 59 | 1681 | 31.72 | 128.93",
                table(pager, 2));
        // tableRow skips the header and matches on the start of the row text, so the player's name
        // alone is enough to find the ODI row.
        tableRow(pager, 1, "Ben Kereama").performClick();
        assertEquals("119", Ui.follow(records, PlayerDetailActivity.class).getIntent().getStringExtra("playerId"));
    }

    @Test
    public void bowlingRecordShowsBowlingTablesASeriesUnderItsFormatsTabAndAllSeasonsAgain() {
        MainActivity main = Ui.home();
        // Type "1" is the bowling records page.
        RecyclerView categories = page(main, RecordsFragment.class, "1").findViewById(R.id.listLiveMatch);
        assertEquals("MOST WICKETS | BEST ECONOMY", Ui.textWhen(categories, "BEST ECONOMY"));
        Ui.row(categories, "MOST WICKETS").performClick();
        RecordDetaillActivity records = Ui.follow(main, RecordDetaillActivity.class);
        ViewPager pager = records.findViewById(R.id.viewpager);
        Ui.waitUntil("the record tables", () -> pager.getChildCount() == 3);
        assertEquals("Bowler | M | O | W | Eco | BBw | Logan Strachan | 43 | 1533.5 | 175 | 3.04 | 7/61",
                table(pager, 0));
        // Series 501 holds ODI records only: one ODI tab with the series' ODI table.
        Spinner series = records.findViewById(R.id.ivSpinner);
        // Picking the second item reloads the tables for that series. The pager shrinks to the
        // formats the answer has, here one ODI page.
        series.setSelection(1);
        Ui.waitUntil("the series' tables", () -> pager.getChildCount() == 1);
        assertEquals("ODI", Ui.text(records.findViewById(R.id.tabs)));
        assertEquals("Bowler | M | O | W | Eco | BBw | Nathan Brierley | 1 | 6 | 1 | 5.50 | 1/33",
                table(pager, 0));
        // Its answer names the same related series again; the spinner still offers each once.
        assertEquals(3, series.getAdapter().getCount());
        // Going back to position 0 must rebuild all three format pages, not keep the single series
        // page.
        series.setSelection(0);
        Ui.waitUntil("all seasons' tables again", () -> pager.getChildCount() == 3);
    }

    @Test
    public void recordTablesLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        MainActivity main = Ui.home();
        RecyclerView categories = page(main, RecordsFragment.class, "0").findViewById(R.id.listLiveMatch);
        Ui.textWhen(categories, "MOST RUNS");
        Ui.row(categories, "MOST RUNS").performClick();
        // The records screen is built from the intent the tap started, then left and brought back
        // while its tables load; all three pages must still appear.
        RecordDetaillActivity records = Ui.leaveAndReturnWhileLoading(RecordDetaillActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pager = records.findViewById(R.id.viewpager);
        Ui.waitUntil("the record tables", () -> pager.getChildCount() == 3);
    }

    // Helpers

    private static IccRankingActivity icc() {
        // Opens the main screen, taps the ICC Ranking menu item and returns the screen that tap
        // started.
        MainActivity main = Ui.home();
        shadowOf(main).clickMenuItem(R.id.action_icc_ranking);
        return Ui.follow(main, IccRankingActivity.class);
    }

    /** The ICC ranking page of the given format. */
    private static View rankingPage(IccRankingActivity icc, String format) {
        // getFragments holds all three format pages only after the pager has created them, so
        // looking sooner could miss the requested format.
        Ui.waitUntil("the ranking pages", () -> icc.getSupportFragmentManager().getFragments().size() == 3);
        return page(icc, RankingFragment.class, format);
    }

    /** The view of the screen's page shown by the given fragment class with the "type" argument. */
    private static View page(FragmentActivity screen, Class<? extends Fragment> type, String arg) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // A page matches when it has the given class and its "type" string argument equals
            // arg; the first match wins.
            if (type.isInstance(f) && arg.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        // Failing with the class and argument named shows which page was missing from the screen.
        throw new AssertionError("no page " + type.getSimpleName() + " " + arg);
    }

    /** Waits until the list's first row shows the given text. */
    private static void firstRow(RecyclerView list, String shown) {
        // The child-count check comes first because getChildAt(0) returns null on an empty list.
        Ui.waitUntil(shown, () -> list.getChildCount() > 0 && Ui.text(list.getChildAt(0)).equals(shown));
    }

    private static int trend(RecyclerView list, int row) {
        // Returns the drawable resource shown in the row's ivRank view, which the first test
        // compares with the up, flat and down icons.
        return Ui.drawn(list.getChildAt(row).findViewById(R.id.ivRank));
    }

    /** The header and first row of the record table on the pager's page at the given position. */
    private static String table(ViewPager pager, int page) {
        ViewGroup table = pager.getChildAt(page).findViewById(R.id.tabInfo);
        List<String> rows = new ArrayList<>();
        // Math.min keeps this to the header and first row. A table with only a header gives just
        // the header, and an empty table gives an empty string.
        for (int i = 0; i < Math.min(2, table.getChildCount()); i++) {
            rows.add(Ui.text(table.getChildAt(i)));
        }
        return String.join(" | ", rows);
    }

    private static View tableRow(ViewPager pager, int page, String text) {
        ViewGroup table = pager.getChildAt(page).findViewById(R.id.tabInfo);
        // Starting at 1 skips the header row, so a name is matched only against player rows.
        for (int i = 1; i < table.getChildCount(); i++) {
            if (Ui.text(table.getChildAt(i)).startsWith(text)) {
                return table.getChildAt(i);
            }
        }
        // No row starting with the text fails the test with that text named.
        throw new AssertionError("no row " + text);
    }
}
