/*
 * Walks from MainActivity's cards or match lists into LiveMatchActivity and checks its five tabs
 * (info, live, scorecard, overs and highlights) and the screens they open. The screens load and
 * redraw after Handler delays, so the helpers advance the main looper's clock with idle and await,
 * while pass waits on the real clock. Every match screen a test opens is added to opened and is
 * destroyed after the test. Several tests build LiveMatchActivity themselves with an
 * ActivityController from a captured card-tap intent. This lets them leave, return to or destroy
 * the screen while Ui.holdingLoads is in effect.
 */
package com.belnebex.cricketbuzz;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.belnebex.cricketbuzz.activity.LiveMatchActivity;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.activity.OverDetailActivity;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.activity.PlayingGxiActivity;
import com.belnebex.cricketbuzz.fragment.HighLightsFragment;
import com.belnebex.cricketbuzz.fragment.LiveCommentryFragment;
import com.belnebex.cricketbuzz.fragment.LiveMatchFragment;
import com.belnebex.cricketbuzz.fragment.LiveMatchInfoFragment;
import com.belnebex.cricketbuzz.fragment.OverFragment;
import com.belnebex.cricketbuzz.fragment.RecentMatchFragment;
import com.belnebex.cricketbuzz.fragment.ScoreCardFragment;
import com.belnebex.cricketbuzz.objects.Player;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match centre, reached as a user does: MainActivity, a home card, then its five tabs and the
 * screens they open. 1001 is in progress, 1003 a completed Test, 1002 a preview; 1004, from the LIVE
 * list, a Test in its second innings.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest {

    /** Match screens opened by a test; destroyed after it, which stops their timers. */
    private final List<Activity> opened = new ArrayList<>();

    /**
     * Started once for the class; every match here is read from this server.
     */
    @BeforeClass
    public static void server() throws Exception {
        Ui.startServer();
    }

    @After
    public void destroy() {
        for (Activity activity : opened) {
            // These screens are not driven by a controller held here, so Instrumentation calls
            // onDestroy on each directly.
            new Instrumentation().callActivityOnDestroy(activity);
        }
    }

    @Test
    public void infoTabShowsTheMatchDetails() {
        LiveMatchActivity live = open("IND vs AUS");
        View info = tab(live, 0, LiveMatchInfoFragment.class);
        await("the info", () -> Ui.text(info).contains("Referee"));
        String shown = Ui.text(info);
        for (String row : new String[]{"India | Australia", "Series | Champions Cup 2026", "Date | Dec 02 2026",
                "Time | 14:00", "Venue | Mumbai, India", "Umpires | Marcus Ellery, Graham Lowther",
                "3rd Umpires | Rajesh Iyengar", "Referee | Colin Ashdown", "City | Mumbai", "Capacity | 33,000",
                "Ends | Sea End, Pavilion End", "Hosts to | Mumbai"}) {
            // Only containment is checked, so the order of the rows and any rows not listed do not
            // matter.
            assertTrue(row + " in " + shown, shown.contains(row));
        }
        // The toolbar title uses the short names joined by "v", unlike the "vs" on the home card.
        assertEquals("IND v AUS", Ui.text(live.findViewById(R.id.tvappName)));
    }

    @Test
    public void teamTileOpensPlayingXiWithBothSides() {
        LiveMatchActivity live = open("IND vs AUS");
        View info = tab(live, 0, LiveMatchInfoFragment.class);
        await("the info", () -> Ui.text(info).contains("Referee"));
        // The tile for the second team is tapped, so the XI screen should open on that side's
        // page.
        info.findViewById(R.id.lout_second_team).performClick();
        PlayingGxiActivity xi = Ui.follow(live, PlayingGxiActivity.class);
        // The short idle lets the pager build its pages before they are read.
        idle(100);
        // The players handed on carry their roles.
        Player keeper = ((ArrayList<Player>) xi.getIntent().getBundleExtra("array").getSerializable("player")).get(1);
        assertEquals("WK-Batsman", keeper.getRole());
        assertEquals("India | Australia", Ui.text(xi.findViewById(R.id.tabs)));
        ViewPager pages = xi.findViewById(R.id.viewpager);
        // Page 1 is the second team, which matches the tile that was tapped.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("Carrick | Darnley | Penrose | Whitfield | Brierley | Tolhurst", Ui.text(Ui.page(pages, 1)));
        ((TabLayout) xi.findViewById(R.id.tabs)).getTabAt(0).select();
        idle(100);
        // Page 0 is read only after its tab is selected and the looper has run.
        RecyclerView india = Ui.page(pages, 0).findViewById(R.id.listLiveMatch);
        assertEquals("Mehra | Kapadia | Sethi | Bhardwaj | Rao | Naik", Ui.text(india));
        // The third row of the first team's list is tapped; its player id is checked next.
        india.getChildAt(2).findViewById(R.id.lout_main).performClick();
        assertOpensPlayer(xi, "103");
    }

    @Test
    public void liveTabShowsScoreBatsmenAndBowlers() {
        LiveMatchActivity live = open("IND vs AUS");
        View comm = tab(live, 1, LiveCommentryFragment.class);
        // The wait is on a bowler's name, so it ends only once the bowler rows are drawn.
        await("the live score", () -> Ui.text(comm).contains("Whitfield"));
        String shown = Ui.text(comm);
        // CRR is runs over overs: 27.4 overs are 27 + 4/6 = 27.667, and 143 / 27.667 = 5.17.
        assertTrue(shown, shown.startsWith("IND | 143/2 | AUS | 289/4 | CRR | 5.17 | India need 147 runs in 134 balls"));
        // Batsman columns are R, B, 4s, 6s, SR: 15 / 21 × 100 = 71.43 and 63 / 74 × 100 = 85.14.
        assertTrue(shown, shown.contains("Bhardwaj | 15 | 21 | 1 | 0 | 71.43 | Mehra | 63 | 74 | 6 | 1 | 85.14"));
        // Bowler columns put runs before overs: 37 runs in 5.4 overs (5.667) give 6.53, and 33 in
        // 6 give 5.5.
        assertTrue(shown, shown.contains("Whitfield | 37 | 5.4 | 0 | 1 | 6.53 | Brierley | 33 | 6 | 0 | 1 | 5.5"));
    }

    @Test
    public void liveCommentaryShowsLinesAndPagesOlderOnesUntilAnEmptyPage() {
        LiveMatchActivity live = open("ENG vs NZ");
        RecyclerView list = tab(live, 1, LiveCommentryFragment.class).findViewById(R.id.listLiveComm);
        await("the commentary", () -> list.getAdapter() != null);
        // Number of commentary items from the first page, the base for the page counts below.
        int first = list.getAdapter().getItemCount();
        list.scrollBy(0, 450);
        // These scroll offsets bring a ball line and then an over summary to the top of the list.
        assertTrue(Ui.text(list), Ui.text(list).startsWith("20.3 | 4 | Hollingworth to Whitmore, FOUR, cut away past point"));
        list.scrollBy(0, 300);
        assertTrue(Ui.text(list), Ui.text(list).startsWith(
                "over no. 20 |  RUNS - 4 | 78/2 | (1 0 0 1 0 2) | Kereama | 33(43) | Whitmore | 17(24) | Wexley | 7-1-25-1"));
        list.scrollBy(0, 5000);
        // The count rises by one at once, before the older page has arrived.
        assertEquals(first + 1, list.getAdapter().getItemCount());
        // Once the older page arrives the count settles at first + 7.
        await("the older page", () -> list.getAdapter().getItemCount() == first + 7);
        list.scrollBy(0, 5000);
        assertTrue(Ui.text(list), Ui.text(list).endsWith("18.1 | Hollingworth to Kereama, no run, beaten outside off"));
        // A second end-scroll again adds one item while the next page is asked for.
        assertEquals(first + 8, list.getAdapter().getItemCount());
        // The next page is empty, and the count drops back to first + 7.
        await("the empty last page", () -> list.getAdapter().getItemCount() == first + 7);
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        // A further scroll to the end leaves the count unchanged, so no page is asked for after
        // the empty one.
        assertEquals(first + 7, list.getAdapter().getItemCount());
    }

    @Test
    public void liveRefreshesEverySixSecondsOnlyWhileInProgressAndReloadsOvers() {
        // The completed match is opened first, so both screens are alive while the in-progress one
        // refreshes.
        LiveMatchActivity done = open("ENG vs NZ");
        LiveMatchActivity inPlay = open("IND vs AUS");
        RecyclerView doneList = tab(done, 1, LiveCommentryFragment.class).findViewById(R.id.listLiveComm);
        RecyclerView playList = tab(inPlay, 1, LiveCommentryFragment.class).findViewById(R.id.listLiveComm);
        TableLayout overs = tab(inPlay, 3, OverFragment.class).findViewById(R.id.tabInfo);
        await("both loaded", () -> doneList.getAdapter() != null && playList.getAdapter() != null
                && overs.getChildCount() > 1);
        RecyclerView.Adapter<?> doneFirst = doneList.getAdapter();
        RecyclerView.Adapter<?> playFirst = playList.getAdapter();
        View oversFirst = overs.getChildAt(1);
        // A reload installs a new adapter and new over rows, so object identity shows that a
        // refresh ran.
        await("the 6 s refresh", () -> playList.getAdapter() != playFirst && overs.getChildAt(1) != oversFirst);
        // The completed match's commentary keeps its first adapter through the same period.
        assertSame(doneFirst, doneList.getAdapter());
    }

    @Test
    public void toolbarRefreshOnlyOnTheLiveTab() {
        LiveMatchActivity live = open("ENG vs NZ");
        RecyclerView list = tab(live, 1, LiveCommentryFragment.class).findViewById(R.id.listLiveComm);
        await("the commentary", () -> list.getAdapter() != null);
        View refresh = live.findViewById(R.id.lout_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Counts OverData local broadcasts, which the toolbar refresh is checked to send exactly
        // once.
        AtomicInteger overData = new AtomicInteger();
        LocalBroadcastManager.getInstance(live).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                overData.incrementAndGet();
            }
        }, new IntentFilter("OverData"));
        RecyclerView.Adapter<?> first = list.getAdapter();
        live.findViewById(R.id.toolbar_refresh).performClick();
        await("the reload", () -> list.getAdapter() != first);
        assertEquals(1, overData.get());
        // A finished match starts no countdown, which would load again a second later.
        RecyclerView.Adapter<?> reloaded = list.getAdapter();
        int rows = reloaded.getItemCount();
        // 2.5 seconds of real time pass with the looper running, enough for a one-second reload to
        // show if one had started.
        pass(2500);
        assertSame(reloaded, list.getAdapter());
        assertEquals(rows, reloaded.getItemCount());
        tab(live, 2, ScoreCardFragment.class);
        // On any tab other than live the toolbar refresh is hidden.
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void previewCountsDownToTheStart() {
        LiveMatchActivity live = open("AUS vs ENG");
        View comm = tab(live, 1, LiveCommentryFragment.class);
        // The wait is on the hours marker, which appears only once the countdown has started.
        await("the countdown", () -> Ui.text(comm).contains("h: "));
        String shown = Ui.text(comm);
        // The day and the clock are left open because this class sets no time zone rule, unlike
        // HomeTest.
        assertTrue(shown, shown.matches("Starts on 1[45] Jan - \\d\\d:\\d\\d:00 [AP]M \\| \\d+h: \\d\\dmin: \\d\\ds"));
        // The text must change again, which shows the countdown keeps ticking.
        await("the next tick", () -> !Ui.text(comm).equals(shown));
        View overs = tab(live, 3, OverFragment.class);
        // A preview has no overs yet, so the overs tab shows the empty message.
        assertEquals("No match", Ui.text(overs));
    }

    @Test
    public void previewLoadsTheMatchAgainWhenItsStartTimeComes() {
        // The card's time extra is in seconds (1796200200 for match 1001), so the current millis
        // divided by 1000 makes this preview due at once.
        Intent startsNow = cardTap("AUS vs ENG").putExtra("time", "" + System.currentTimeMillis() / 1000);
        // The edited intent is used to build the screen directly, since a tap would carry the
        // original start time.
        LiveMatchActivity live = Robolectric.buildActivity(LiveMatchActivity.class, startsNow).setup().get();
        opened.add(live);
        AtomicInteger loads = new AtomicInteger();
        LocalBroadcastManager.getInstance(live).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loads.incrementAndGet();
            }
        }, new IntentFilter("OverData"));
        View comm = tab(live, 1, LiveCommentryFragment.class);
        // A second OverData broadcast shows the match was loaded again once its start time came.
        await("the load at the start time", () -> loads.get() == 2);
        // The server still reports a preview, so the live tab keeps its start heading after the
        // reload.
        assertTrue(Ui.text(comm), Ui.text(comm).startsWith("Starts on "));
    }

    @Test
    public void liveTabShowsRatesInAnyLocaleOfThoseYetToFaceOrBowlAndLinesWithoutABall() {
        Locale locale = Locale.getDefault();
        // German uses a decimal comma, so the dotted rates below show the figures do not follow
        // the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            View comm = tab(openFrom(LiveMatchFragment.class, "2nd Test ."), 1, LiveCommentryFragment.class);
            await("the live score", () -> Ui.text(comm).contains("Wexley"));
            String shown = Ui.text(comm);
            // A batsman yet to face shows 0.0 for strike rate; Whitmore's is 27 / 51 × 100 =
            // 52.94.
            assertTrue(shown, shown.contains("Strachan | 0 | 0 | 0 | 0 | 0.0 | Whitmore | 27 | 51 | 3 | 0 | 52.94"));
            // A bowler yet to bowl shows 0.0; Wexley's 38 runs in 14 overs give 2.71.
            assertTrue(shown, shown.contains("Pendlebury | 0 | 0 | 0 | 0 | 0.0 | Wexley | 38 | 14 | 3 | 1 | 2.71"));
            RecyclerView list = comm.findViewById(R.id.listLiveComm);
            list.scrollBy(0, 300);
            // This line has no ball number and is still drawn among the others.
            assertTrue(Ui.text(list), Ui.text(list).contains("Pendlebury, right-arm medium, comes into the attack | over no. 41"));
        } finally {
            // The default locale is put back even when an assertion fails, so later tests format
            // as before.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void olderCommentaryPageWithALineWithoutABallStillPagesOn() {
        // This RECENT row is match 1000; one of its older commentary lines carries no ball.
        RecyclerView list = tab(openFrom(RecentMatchFragment.class, "ENG vs NZ . Champions Cup"), 1, LiveCommentryFragment.class)
                .findViewById(R.id.listLiveComm);
        await("the commentary", () -> list.getAdapter() != null);
        int first = list.getAdapter().getItemCount();
        list.scrollBy(0, 5000);
        // The older page adds eight items here, and the line without a ball does not stop it
        // loading.
        await("the older page", () -> list.getAdapter().getItemCount() == first + 8);
        list.scrollBy(0, 5000);
        assertTrue(Ui.text(list), Ui.text(list).endsWith("Hollingworth, right-arm medium, returns to the attack"));
        // As above, the count goes up by one while the next page is asked for, then returns to
        // first + 8 when it comes back empty.
        assertEquals(first + 9, list.getAdapter().getItemCount());
        await("the empty last page", () -> list.getAdapter().getItemCount() == first + 8);
    }

    @Test
    public void liveTabLoadsWhenTheUserLeavesAndReturnsWhileItLoads() {
        ActivityController<LiveMatchActivity> screen = Robolectric.buildActivity(LiveMatchActivity.class, cardTap("IND vs AUS"));
        Ui.holdingLoads(() -> {
            // While loads are held, the screen is set up and its delayed work runs for two seconds
            // before the user leaves and returns.
            opened.add(screen.setup().get());
            idle(2000);
            Ui.leaveAndReturn(screen);
        });
        // The page is read from screen.get(), since that is the activity that was resumed.
        View comm = Ui.page(screen.get(), LiveCommentryFragment.class);
        await("the live score", () -> Ui.text(comm).contains("Whitfield"));
    }

    @Test
    public void leavingTheMatchWhileItLoadsRunsNothingOnTheGoneScreen() {
        ActivityController<LiveMatchActivity> screen = Robolectric.buildActivity(LiveMatchActivity.class, cardTap("IND vs AUS"));
        // The screen is set up and then paused, stopped and destroyed while its loads are still
        // held.
        Ui.holdingLoads(() -> screen.setup().pause().stop().destroy());
        // The test passes if nothing the destroyed screen posted throws while the clock runs on
        // for two seconds.
        idle(2000);
    }

    @Test
    public void scorecardShowsEachInningsAndOpensPlayers() {
        LiveMatchActivity live = open("IND vs AUS");
        RecyclerView list = tab(live, 2, ScoreCardFragment.class).findViewById(R.id.listLiveMatch);
        // One child per innings; the second innings, India's, is drawn in full.
        await("the scorecard", () -> list.getChildCount() == 2);
        assertEquals("Australia | 289-4 (50)", Ui.text(list.getChildAt(0)));
        String india = Ui.text(list.getChildAt(1));
        // The extras total adds up: 0 + 2 + 2 + 0 + 0 = 4; strike rate here has two decimals, as
        // in 27 / 30 × 100 = 90.00.
        for (String row : new String[]{"India | 143-2 (27.4) | Batsman | R | B | 4s | 6s | SR | Rohan Kapadia | 27 | 30 | 3 | 0 | 90.00 | c Darnley b Brierley",
                "Extras | 4 b 0, lb 2, w 2, nb 0, p 0 | Total | 143-2 (27.4)", "Cooper Whitfield | 5.4 | 0 | 37 | 1 | 6.53",
                "Fall of Wickets | Score | Over | Rohan Kapadia | 41-1 | 7.3", "Powerplay | Over | Runs | Mandatory | 0.1-10 | 52"}) {
            assertTrue(row + " in " + india, india.contains(row));
        }
        TableLayout batting = list.getChildAt(1).findViewById(R.id.tabbatsman);
        // Row 0 of the batting table is its header, so row 1 is the first batsman.
        batting.getChildAt(1).performClick();
        assertOpensPlayer(live, "102");
    }

    @Test
    public void oversTabListsOversPagesOlderOnesAndOpensPlayers() {
        LiveMatchActivity live = open("IND vs AUS");
        View overs = tab(live, 3, OverFragment.class);
        TableLayout rows = overs.findViewById(R.id.tabOvers);
        await("the overs", () -> rows.getChildCount() == 2);
        String shown = Ui.text(overs);
        assertTrue(shown, shown.contains("P'SHIP 33(38) | Batsman | R | B | 4s | 6s | SR | Bhardwaj | 15 | 21 | 1 | 0 | 71.43"));
        assertTrue(shown, shown.contains("Bowler | O | M | R | W | ER | Whitfield | 5.4 | 0 | 37 | 1 | 6.53"));
        // The first over row is the newest, over 28.
        assertTrue(Ui.text(rows.getChildAt(0)), Ui.text(rows.getChildAt(0)).matches("Ov 28 \\|.* 2 runs \\| 0 \\| 1 \\| 0 \\| 1"));
        // Older overs name their players from the list the LIVE tab loads.
        await("the LIVE tab's players", () -> !LiveCommentryFragment.playerArrayList.isEmpty());
        // The first page of older overs brings the table to four rows, the second to six, and a
        // third scroll finds nothing more.
        scrollToEnd(overs, rows, 4);
        assertTrue(Ui.text(rows), Ui.text(rows).contains("Ov 26 | Whitfield to Bhardwaj & Mehra | 10 runs | 1 | 6 | 0 | 1 | Wd | 0 | 1"));
        scrollToEnd(overs, rows, 6);
        assertEquals("Ov 23 | Penrose to Mehra & Bhardwaj | 6 runs | 1 | 0 | 0 | 4 | 1 | 0", Ui.text(rows.getChildAt(5)));
        scrollToEnd(overs, rows, 6);
        ((TableLayout) overs.findViewById(R.id.tabInfo)).getChildAt(1).performClick();
        assertOpensPlayer(live, "104");
    }

    @Test
    public void oversRateEveryBowlerInAnyLocaleAndPageBackIntoTheFirstInnings() {
        MainActivity main = Ui.home();
        RecyclerView matches = Ui.page(main, LiveMatchFragment.class).findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the LIVE list", () -> matches.getAdapter() != null && matches.getAdapter().getItemCount() == 5);
        // The LIVE list has five items and the last, index 4, is match 1004; its holder is awaited
        // after the scroll so it can be tapped.
        matches.scrollToPosition(4);
        Ui.waitUntil("the 2nd Test", () -> matches.findViewHolderForAdapterPosition(4) != null);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The tap comes after the locale change, so the whole match screen is built under the
            // German locale.
            Ui.row(matches, 4).performClick();
            LiveMatchActivity live = Ui.follow(main, LiveMatchActivity.class);
            opened.add(live);
            View overs = tab(live, 3, OverFragment.class);
            TableLayout rows = overs.findViewById(R.id.tabOvers);
            await("the overs", () -> rows.getChildCount() == 2);
            String shown = Ui.text(overs);
            // Wexley's 30 runs in 12 overs give 2.5, and Pendlebury, yet to bowl, shows 0.0.
            assertTrue(shown, shown.contains("ER | Pendlebury | 0 | 0 | 0 | 0 | 0.0 | Wexley | 12 | 3 | 30 | 1 | 2.5"));
            // Over 40 pages /40, over 111 of the first innings /120, and that innings' over 41 shows too.
            for (int expected : new int[]{4, 7, 9, 11, 13, 15}) {
                // Each scroll must load one more page; the counts rise 4, 7, 9, 11, 13 and 15 as
                // the overs cross into the first innings.
                scrollToEnd(overs, rows, expected);
            }
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < rows.getChildCount(); i++) {
                labels.add(Ui.text(rows.getChildAt(i).findViewById(R.id.tvOver)));
            }
            // Overs are listed newest first: second innings from Ov 41 down, then the first
            // innings from Ov 111.
            assertEquals("[Ov 41, Ov 40, Ov 22, Ov 21, Ov 2, Ov 1, Ov 111, Ov 102, Ov 101, Ov 82, Ov 81, Ov 62, Ov 61, Ov 42, Ov 41]",
                    labels.toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void olderOversOutWhenLeavingShowTheirEndAndClosingBeforeTheyDrawIsSafe() {
        MainActivity main = Ui.home();
        Ui.card(main, "ENG vs NZ .").findViewById(R.id.lout_main).performClick();
        ActivityController<LiveMatchActivity> screen = Robolectric.buildActivity(LiveMatchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView comm = tab(screen.get(), 1, LiveCommentryFragment.class).findViewById(R.id.listLiveComm);
        View overs = tab(screen.get(), 3, OverFragment.class);
        TableLayout rows = overs.findViewById(R.id.tabOvers);
        await("the commentary and the overs", () -> comm.getAdapter() != null && rows.getChildCount() == 2);
        // One second lets the first draw finish before older overs are asked for.
        idle(1000);
        Ui.holdingLoads(() -> {
            ((ScrollView) overs.findViewById(R.id.scrollOver)).scrollTo(0, rows.getBottom() * 2);
            Ui.leaveAndReturn(screen);
        });
        View loading = overs.findViewById(R.id.lout_bottom_progress);
        // The hidden progress row marks the older overs' arrival after the return.
        Ui.waitUntil("the older overs", () -> loading.getVisibility() == View.GONE);
        // The user closes the screen within the second before they are drawn.
        screen.pause().stop().destroy();
        idle(1000);
        // The table still holds only its first two rows, so the destroyed screen did not draw the
        // older page.
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void overOpensBallByBallWithBadges() {
        LiveMatchActivity live = open("IND vs AUS");
        View overs = tab(live, 3, OverFragment.class);
        TableLayout rows = overs.findViewById(R.id.tabOvers);
        await("the overs", () -> rows.getChildCount() == 2);
        // Tapping an over row opens that over's balls.
        rows.getChildAt(1).performClick();
        OverDetailActivity detail = Ui.follow(live, OverDetailActivity.class);
        TableLayout balls = detail.findViewById(R.id.tabOvers);
        await("the balls", () -> balls.getChildCount() == 6);
        // Balls are listed last first, so index 0 is 26.6 and index 3 is 26.3.
        assertEquals("Ov 26.6 | Brierley to Mehra, no run, beaten outside off", Ui.text(balls.getChildAt(0)));
        // A boundary ball carries its runs as a badge after the text.
        assertEquals("Ov 26.3 | Brierley to Mehra, FOUR, driven on the up through extra cover | 4", Ui.text(balls.getChildAt(3)));
    }

    @Test
    public void overBallsLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        LiveMatchActivity live = open("IND vs AUS");
        TableLayout rows = tab(live, 3, OverFragment.class).findViewById(R.id.tabOvers);
        await("the overs", () -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        // The intent from the over tap is consumed here and used to build the detail screen that
        // leaves and returns.
        OverDetailActivity detail = Ui.leaveAndReturnWhileLoading(OverDetailActivity.class, shadowOf(live).getNextStartedActivity());
        TableLayout balls = detail.findViewById(R.id.tabOvers);
        await("the balls", () -> balls.getChildCount() == 6);
    }

    @Test
    public void highlightsFilterByInningsAndKind() {
        LiveMatchActivity live = open("IND vs AUS");
        View highlights = tab(live, 4, HighLightsFragment.class);
        TableLayout rows = highlights.findViewById(R.id.tabInfo);
        await("the highlights", () -> rows.getChildCount() == 4);
        assertTrue(Ui.text(rows), Ui.text(rows).startsWith("14.2 | Mitchell Darnley c Kapadia b Rao 45(52) | Fall of wicket: 68-1."));
        Spinner innings = highlights.findViewById(R.id.spinner1);
        Spinner kind = highlights.findViewById(R.id.spinner2);
        select(kind, 2);
        // The second spinner picks the kind shown; position 2 keeps only the sixes of the innings
        // already selected.
        assertEquals("32.3 | Naik to Carrick, SIX, lofted over long-on | 31.2 | Sethi to Penrose, SIX, lofted over long-on", Ui.text(rows));
        select(innings, 1);
        // The first spinner switches innings, and the kind filter stays applied.
        assertEquals("25.2 | Whitfield to Mehra, SIX, swept high over deep square leg", Ui.text(rows));
        select(kind, 3);
        // Position 3 of the kind spinner lists milestones such as fifties.
        assertEquals("23.3 | FIFTY | Fifty for Arjun Mehra", Ui.text(rows));
    }

    @Test
    public void infoScorecardAndHighlightsLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        MainActivity main = Ui.home();
        Ui.card(main, "IND vs AUS .").findViewById(R.id.lout_main).performClick();
        // The three pages are read only after the leave and return, to show that their loads still
        // land.
        LiveMatchActivity live = Ui.leaveAndReturnWhileLoading(LiveMatchActivity.class, shadowOf(main).getNextStartedActivity());
        opened.add(live);
        View info = Ui.page(live, LiveMatchInfoFragment.class);
        RecyclerView scorecard = Ui.page(live, ScoreCardFragment.class).findViewById(R.id.listLiveMatch);
        TableLayout highlights = Ui.page(live, HighLightsFragment.class).findViewById(R.id.tabInfo);
        await("the info", () -> Ui.text(info).contains("Referee"));
        await("the scorecard", () -> scorecard.getChildCount() == 2);
        await("the highlights", () -> highlights.getChildCount() == 4);
    }

    private LiveMatchActivity open(String match) {
        MainActivity main = Ui.home();
        // The " ." suffix matches the start of the card title before the series, so "ENG vs NZ"
        // cannot match a longer title.
        Ui.card(main, match + " .").findViewById(R.id.lout_main).performClick();
        LiveMatchActivity live = Ui.follow(main, LiveMatchActivity.class);
        opened.add(live);
        return live;
    }

    /** The intent that a tap on the match's home card starts. */
    private static Intent cardTap(String match) {
        MainActivity main = Ui.home();
        Ui.card(main, match + " .").findViewById(R.id.lout_main).performClick();
        // The intent is taken off the queue, so the test can build LiveMatchActivity from it with
        // its own controller.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the match from the row that shows the text in the home screen's LIVE or RECENT list. */
    private LiveMatchActivity openFrom(Class<? extends Fragment> list, String row) {
        MainActivity main = Ui.home();
        RecyclerView rows = Ui.page(main, list).findViewById(R.id.listLiveMatch);
        await(row, () -> {
            // Each poll scrolls the list 100 px before looking, so rows further down get bound
            // until the text appears.
            rows.scrollBy(0, 100);
            return Ui.text(rows).contains(row);
        });
        // Ui.row is given the row text here rather than an index.
        Ui.row(rows, row).performClick();
        LiveMatchActivity live = Ui.follow(main, LiveMatchActivity.class);
        opened.add(live);
        return live;
    }

    /** Lets the given real time pass, running what the screens post meanwhile. */
    private static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The end time is taken once, so the wait covers at least millis of real time whatever
        // each poll costs.
        Ui.waitUntil(millis + " ms", () -> System.currentTimeMillis() > end);
    }

    /** Selects the tab as a user does and returns its page. */
    private static View tab(LiveMatchActivity live, int position, Class<? extends Fragment> type) {
        ((TabLayout) live.findViewById(R.id.tabs)).getTabAt(position).select();
        // Ten ms of looper time let the selected page attach before it is looked up.
        idle(10);
        return Ui.page(live, type);
    }

    /** Scrolls the overs to the bottom, waits for the older page and checks how many overs there are. */
    private static void scrollToEnd(View overs, TableLayout rows, int expected) {
        ScrollView scroll = overs.findViewById(R.id.scrollOver);
        // Scrolling to the top first makes the jump to the bottom a real change even when the view
        // is already there.
        scroll.scrollTo(0, 0);
        // Twice the table's bottom overshoots, and ScrollView clamps it to its end.
        scroll.scrollTo(0, rows.getBottom() * 2);
        View loading = overs.findViewById(R.id.lout_bottom_progress);
        await("the older overs", () -> loading.getVisibility() == View.GONE);
        // The older overs are drawn within a second after the progress row hides, so the count is
        // checked after that second.
        idle(1000);
        assertEquals(expected, rows.getChildCount());
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The idle gives the selection time to reach the spinner's listener before the rows are
        // read.
        idle(100);
    }

    private static void assertOpensPlayer(Activity from, String playerId) {
        // getNextStartedActivity consumes the intent, so each check sees the intent from its own
        // tap.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(playerId, intent.getStringExtra("playerId"));
    }

    /** Lets the clock run (the screens start loads and redraw after Handler delays) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) {
        Ui.waitUntil(what, () -> {
            // Every poll moves the looper clock on 100 ms, so delayed loads and redraws can come
            // due between checks.
            idle(100);
            return condition.getAsBoolean();
        });
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs the tasks that come due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
