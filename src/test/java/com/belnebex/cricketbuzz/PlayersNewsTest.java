/*
 * Robolectric tests for the player screens, the news tab and story, and the quotes screen, each
 * reached from the main activity and checked by the text on screen. The server is started once for
 * the whole class, and every test builds its own activities through the helpers at the bottom.
 * browsePlayer, profile and newsList open a screen and return only once its first content is
 * there. type and pick drive the search field, and asked and pagesAsked rebuild the requests from
 * log output. The tests whose names mention leaving and returning check that content still arrives
 * after the screen is interrupted mid-load.
 */
package com.belnebex.cricketbuzz;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TableLayout;

import com.belnebex.cricketbuzz.activity.BrowsePlayerActivity;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.activity.NewsDetailActivity;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.activity.QuoteActivity;
import com.belnebex.cricketbuzz.adapter.NativeAdViewHolder2;
import com.belnebex.cricketbuzz.fragment.NewsFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browse Player, the player profile, the news list and story, and Quotes, each reached
 * from MainActivity on the stand-in's data (player 125 is in the search only and has no stats).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersNewsTest {

    // News dates print in the device's zone.
    @Rule
    public final TestRule utc = Ui.utc();

    @BeforeClass
    public static void server() throws Exception {
        Ui.startServer();
    }

    // ---- Browse Player

    @Test
    @Config(qualifiers = "h1000dp")
    public void browsePlayerListsThePopularAndTrendingPlayers() {
        // The h1000dp qualifier gives a screen tall enough for all seven rows to be laid out.
        // RecyclerView only creates views for rows that fit, and the joined text below needs every
        // row.
        BrowsePlayerActivity browse = browsePlayer();
        assertEquals("Browse Player", browse.getSupportActionBar().getTitle());
        // Name and country alternate, seven pairs in list order.
        assertEquals("Arjun Mehra | India | Liam Carrick | Australia | Oliver Ashcombe | England | Ben Kereama | New Zealand"
                + " | Cooper Whitfield | Australia | Corey Maddison | New Zealand | Rohan Kapadia | India",
                Ui.text(browse.findViewById(R.id.listLiveMatch)));
    }

    /**
     * Checks the suggestions for "ar", their narrowing to one at "arn", and that picking it opens
     * the profile with the expected extras.
     */
    @Test
    public void twoLettersOfferTheMatchingPlayersAndAPickOpensHisProfile() {
        BrowsePlayerActivity browse = browsePlayer();
        AutoCompleteTextView search = browse.findViewById(R.id.etBrowseSearch);
        // "ar" reaches two letters, so type waits for the first answer, which offers six names.
        type(search, "ar");
        assertEquals("[Arjun Mehra, Kunal Bhardwaj, Siddharth Rao, Liam Carrick, Mitchell Darnley, Harry Fenwick]",
                offered(search));
        // "arn" sends no new request, since requests go only at two letters. The existing
        // suggestions are filtered down locally, so the next line waits for the count to reach
        // one.
        type(search, "n");
        Ui.waitUntil("the narrowed suggestions", () -> search.getAdapter().getCount() == 1);
        assertEquals("[Mitchell Darnley]", offered(search));
        pick(search);
        // Completing a suggestion leaves the field empty rather than filled with the name.
        assertEquals("", search.getText().toString());
        Intent sent = Ui.follow(browse, PlayerDetailActivity.class).getIntent();
        // The three extras are joined by spaces: player id 108, series id 3, and a series-name
        // extra that here carries the player's name.
        assertEquals("108 3 Mitchell Darnley", sent.getStringExtra("playerId") + " " + sent.getStringExtra("seriesId")
                + " " + sent.getStringExtra("seriesName"));
    }

    /**
     * Reads the "player" log to count how many requests each text length sends.
     */
    @Test
    public void searchIsAskedOnlyWhenTheTextBecomesTwoLetters() {
        AutoCompleteTextView search = browsePlayer().findViewById(R.id.etBrowseSearch);
        type(search, "a");
        // One letter sends nothing, so the log is still empty.
        assertEquals("[]", asked().toString());
        // Appended letter by letter, "ar" sends one request and "arn" none.
        type(search, "rn");
        assertEquals("[ar]", asked().toString());
        // Holds the first answer's adapter so that a later answer can be spotted by identity.
        ListAdapter first = search.getAdapter();
        // Deleting back to two letters asks again.
        search.getText().delete(2, 3);
        // Removing the second letter leaves "a", one letter, so no third request is logged and the
        // count stays at two.
        search.getText().delete(1, 2);
        assertEquals("[ar, ar]", asked().toString());
        // A second answer installs a new adapter object, so comparing against the first one tells
        // when it has landed.
        Ui.waitUntil("the second answer", () -> search.getAdapter() != first);
    }

    /**
     * A pick made from the list still on screen must open that player, even while a newer search
     * is unanswered.
     */
    @Test
    public void aSuggestionShownWhileANewSearchIsOutOpensItsPlayer() {
        BrowsePlayerActivity browse = browsePlayer();
        AutoCompleteTextView search = browse.findViewById(R.id.etBrowseSearch);
        type(search, "ar");
        // "al" asks again; until the answer comes, the shown suggestions narrow to Kunal Bhardwaj.
        Ui.holdingLoads(() -> {
            // Deleting at index 1 turns "ar" into "a", and appending "l" makes "al", two letters
            // again, so a new request goes out.
            search.getText().delete(1, 2);
            search.append("l");
            // The count of one comes from filtering the first answer's names, since the new answer
            // is still held.
            Ui.waitUntil("the narrowed suggestions", () -> search.getAdapter().getCount() == 1);
            // Opened by hand for the reason given on pick.
            search.showDropDown();
            ShadowLooper.idleMainLooper();
        });
        // The selection happens after the block ends, and it must still open 104, the narrowed
        // entry that was shown.
        search.setListSelection(0);
        search.performCompletion();
        assertEquals("104", Ui.follow(browse, PlayerDetailActivity.class).getIntent().getStringExtra("playerId"));
    }

    @Test
    public void browsePlayerAndANewsStoryLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        MainActivity main = Ui.home();
        shadowOf(main).clickMenuItem(R.id.action_browse_player);
        // getNextStartedActivity hands over the intent that the menu click started.
        BrowsePlayerActivity browse = Ui.leaveAndReturnWhileLoading(BrowsePlayerActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView players = browse.findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the popular players", () -> players.getChildCount() > 0);
        // Goes back to the same main activity to start a news story the same way.
        Ui.row(newsList(main), 0).performClick();
        NewsDetailActivity story = Ui.leaveAndReturnWhileLoading(NewsDetailActivity.class, shadowOf(main).getNextStartedActivity());
        TableLayout paragraphs = story.findViewById(R.id.tabInfo);
        // The story is complete when its table holds three paragraphs.
        Ui.waitUntil("the story", () -> paragraphs.getChildCount() == 3);
        // The loading dialog must have been dismissed once the story arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- the player profile

    @Test
    public void listRowOpensTheProfileWithInfoCareerAndNews() {
        PlayerDetailActivity player = profile("Arjun Mehra");
        // Tab labels in page order, so page indexes 0 to 4 map to INFO, BATTING, BOWLING, CAREER
        // and NEWS.
        assertEquals("INFO | BATTING | BOWLING | CAREER | NEWS", Ui.text(player.findViewById(R.id.tabs)));
        ViewPager pages = player.findViewById(R.id.viewpager);
        View info = Ui.page(pages, 0);
        // The Bowl row is last in the info table, so a text ending with it means the page is full.
        Ui.waitUntil("the info", () -> Ui.text(info).endsWith("Bowl | -- | -- | --"));
        assertEquals("Arjun Mehra", player.getSupportActionBar().getTitle());
        assertEquals("Arjun Mehra | India | India , Maharashtra | Born | Apr 11, 1993 | Birth Place | Pune | Role | Batsman"
                + " | Batting Style | Right-hand bat | Bowling Style | Right-arm offbreak | TEST | ODI | T20"
                + " | Bat | 3 | 3 | 3 | Bowl | -- | -- | --", Ui.text(info));
        // Index 3 is CAREER, following the tab order above.
        View career = Ui.page(pages, 3);
        Ui.waitUntil("the career", () -> Ui.text(career).contains("T20"));
        assertEquals("TEST | Debut | vsNew Zealand,  Oct 12 2015,  Kanpur | Last Played | vsAustralia,  Aug 14 2026,  Adelaide"
                + " | ODI | Debut | vsAustralia,  Oct 07 2016,  Nagpur | Last Played | vsAustralia,  Dec 02 2026,  Mumbai"
                + " | T20 | Debut | vsAustralia,  Aug 23 2014,  Chennai | Last Played | vsEngland,  Sep 19 2026,  Birmingham",
                Ui.text(career));
        // Index 4 is the NEWS page, whose list uses the same id as the other lists.
        RecyclerView news = Ui.page(pages, 4).findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the player's news", () -> news.getChildCount() > 0);
        assertTrue(Ui.text(news).startsWith("Carrick hundred lifts Australia to 289 in Mumbai"));
    }

    @Test
    public void battingAndBowlingTabsEachShowTheirOwnTable() {
        ViewPager pages = profile("Arjun Mehra").findViewById(R.id.viewpager);
        TableLayout batting = Ui.page(pages, 1).findViewById(R.id.tabInfo);
        TableLayout bowling = Ui.page(pages, 2).findViewById(R.id.tabInfo);
        // Nine rows per table: one heading row plus eight stat rows. For batting these are
        // Matches, Innings, Runs, Highest, Average, Strike Rate, 100s and 50s, and for bowling
        // Matches, Innings, Balls, Runs, Wickets, Best, Economy and Average.
        Ui.waitUntil("both tables", () -> batting.getChildCount() == 9 && bowling.getChildCount() == 9);
        assertEquals("Batting | Test | ODI | T20 | Matches | 56 | 119 | 47 | Innings | 98 | 109 | 40 | Runs | 4142 | 3731 | 1084"
                + " | Highest | 152 | 146 | 95 | Average | 47.07 | 38.46 | 30.11 | Strike Rate | 60.59 | 86.71 | 126.95"
                + " | 100s | 4 | 3 | 0 | 50s | 5 | 5 | 2", Ui.text(batting));
        assertEquals("Bowling | Test | ODI | T20 | Matches | 56 | 119 | 47 | Innings | 30 | 35 | 14 | Balls | 1178 | 988 | 144"
                + " | Runs | 623 | 829 | 194 | Wickets | 16 | 16 | 5 | Best | 4/51 | 3/34 | 4/18 | Economy | 3.17 | 5.03 | 8.08"
                + " | Average | 38.94 | 51.81 | 38.80", Ui.text(bowling));
    }

    @Test
    public void profileLoadsWhenTheUserLeavesAndReturnsWhileItLoads() {
        BrowsePlayerActivity browse = browsePlayer();
        Ui.row(browse.findViewById(R.id.listLiveMatch), "Arjun Mehra").performClick();
        ViewPager pages = Ui.leaveAndReturnWhileLoading(PlayerDetailActivity.class,
                shadowOf(browse).getNextStartedActivity()).findViewById(R.id.viewpager);
        // Each expected text is the last row of its page, so a match means that page filled in
        // completely.
        Ui.textWhen(Ui.page(pages, 0), "Bowl | -- | -- | --");
        Ui.textWhen(Ui.page(pages, 1), "50s | 5 | 5 | 2");
        Ui.textWhen(Ui.page(pages, 2), "Average | 38.94 | 51.81 | 38.80");
        Ui.textWhen(Ui.page(pages, 3), "Last Played | vsEngland,  Sep 19 2026,  Birmingham");
    }

    @Test
    public void playerWithNoStatsShowsHeadingsOnlyAndTheNoDataView() {
        BrowsePlayerActivity browse = browsePlayer();
        AutoCompleteTextView search = browse.findViewById(R.id.etBrowseSearch);
        // Only "wi" sends a request. The third letter narrows that answer to a single name.
        type(search, "wir");
        Ui.waitUntil("one suggestion", () -> search.getAdapter().getCount() == 1);
        pick(search);
        PlayerDetailActivity player = Ui.follow(browse, PlayerDetailActivity.class);
        ViewPager pages = player.findViewById(R.id.viewpager);
        View career = Ui.page(pages, 3);
        // The career page signals having nothing by making its no-data view visible.
        Ui.waitUntil("the no-data view", () -> career.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
        assertEquals("No data", Ui.text(career));
        assertEquals("Wiremu Penhale | New Zealand | Northern Districts | Born | Mar 03, 2005 | Birth Place | Rotorua"
                + " | Role | Bowler | Batting Style | Right-hand bat | Bowling Style | Left-arm fast-medium", Ui.text(Ui.page(pages, 0)));
        // With no stats, each table keeps only its heading row.
        assertEquals("Batting | Test | ODI | T20", Ui.text(Ui.page(pages, 1)));
        assertEquals("Bowling | Test | ODI | T20", Ui.text(Ui.page(pages, 2)));
    }

    // ---- news

    @Test
    public void newsTabListsStoriesAroundAnAdAndAStoryOpensInFull() {
        MainActivity main = Ui.home();
        RecyclerView list = newsList(main);
        assertEquals("Carrick hundred lifts Australia to 289 in Mumbai | Liam Carrick made 112 as Australia posted 289 for 4"
                + " against India in the Champions Cup. | 2 Dec 2026, 01:10 PM", Ui.text(Ui.row(list, 0)));
        // Position 1 holds the native ad, so stories sit at positions 0 and 2.
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof NativeAdViewHolder2);
        assertTrue(Ui.text(Ui.row(list, 2)).startsWith("England name unchanged squad for second Test"));
        Ui.row(list, 0).performClick();
        NewsDetailActivity story = Ui.follow(main, NewsDetailActivity.class);
        TableLayout paragraphs = story.findViewById(R.id.tabInfo);
        Ui.waitUntil("the story", () -> paragraphs.getChildCount() == 3);
        assertEquals("Carrick hundred lifts Australia to 289 in Mumbai | Mumbai, Dec 02",
                Ui.text(story.findViewById(R.id.tvTitle)) + " | " + Ui.text(story.findViewById(R.id.tvPublishDate)));
        // The banner view's tag holds an object whose private "model" field keeps the image
        // address it was given, read here by reflection.
        assertEquals("http://img.cricketcb.com/i/news/fth/9001.jpg",
                ReflectionHelpers.getField(story.findViewById(R.id.ivBannerImage).getTag(), "model"));
        assertTrue(Ui.text(paragraphs.getChildAt(0)).startsWith("Liam Carrick made 112 off 118 balls as Australia"));
        assertTrue(Ui.text(paragraphs.getChildAt(1)).startsWith("Josh Penrose (78 off 81 balls) added 133"));
        // Only the last paragraph is compared whole, and it is trimmed because its text carries
        // surrounding whitespace.
        assertEquals("India need 290 to win.", Ui.text(paragraphs.getChildAt(2)).trim());
    }

    @Test
    public void scrollingLoadsPagesUnderALoadingFooterAndStopsAfterTheEmptyPage() {
        RecyclerView list = newsList(Ui.home());
        // Four items before any scroll, the ad included.
        assertEquals(4, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        // Scrolling on brings the footer into view while page 2 comes.
        list.scrollBy(0, 500);
        // The loading footer adds a fifth item while page 2 is requested.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Ui.row(list, 4).findViewById(R.id.progressBar1).getVisibility());
        // Page 2 replaces the footer and adds one story: 4, then 5 with the footer, then 6.
        Ui.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 6 && Ui.text(list).contains("Kereama century"));
        list.scrollBy(0, 5000);
        // Reaching the end again adds a footer (7) while page 3 is asked for.
        assertEquals(7, list.getAdapter().getItemCount());
        // Page 3 comes back empty, so the footer is removed and the count falls back to 6.
        Ui.waitUntil("the empty page 3", () -> list.getAdapter().getItemCount() == 6);
        // Scrolling back up and down crosses the end again, and no footer or request follows.
        list.scrollBy(0, -300);
        list.scrollBy(0, 5000);
        assertEquals(6, list.getAdapter().getItemCount());
        // Exactly pages 1 to 3 were requested, none after the empty one.
        assertEquals("[1, 2, 3]", pagesAsked().toString());
        assertTrue(Ui.text(Ui.row(list, 5)).startsWith("New Zealand open Champions Cup with seven-wicket win"));
    }

    @Test
    public void newsPagesLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        // Built by hand rather than through home so that the controller can be driven through the
        // lifecycle again below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        Ui.holdingLoads(() -> Ui.leaveAndReturn(main.setup()));
        RecyclerView list = newsList(main.get());
        Ui.holdingLoads(() -> {
            list.scrollBy(0, 5000);
            list.scrollBy(0, 500);
            Ui.leaveAndReturn(main);
        });
        // Same end state as the scrolling test: page 2's story arrives and the count reaches 6.
        Ui.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 6 && Ui.text(list).contains("Kereama century"));
    }

    @Test
    public void newsLoadsAgainWhenTheAppComesBackAfterItsProcessWasEnded() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Confirms that news shows before the static fields are cleared.
        newsList(main.get());
        // A new process starts with the page's static fields unset.
        ReflectionHelpers.setStaticField(NewsFragment.class, "type", null);
        ReflectionHelpers.setStaticField(NewsFragment.class, "seriesNum", null);
        // recreate replaces the activity with a new instance. The test has no assert of its own
        // and relies on newsList finding the news again with both fields null.
        newsList(main.recreate().get());
    }

    // ---- quotes

    @Test
    public void quotesListEachQuoteWithItsContext() {
        MainActivity main = Ui.home();
        shadowOf(main).clickMenuItem(R.id.action_quotes);
        QuoteActivity quotes = Ui.follow(main, QuoteActivity.class);
        RecyclerView list = quotes.findViewById(R.id.listLiveMatch);
        // Three quotes, one row each.
        Ui.waitUntil("the quotes", () -> list.getChildCount() == 3);
        assertEquals("Quotes", quotes.getSupportActionBar().getTitle());
        // Each quote is followed by its attribution, so the joined text alternates quote and
        // context.
        assertEquals("We knew 290 would need one of us to bat through. Josh made it easy at the other end."
                + " | Liam Carrick, Australia captain, after his 112 in Mumbai"
                + " | Declaring with 84 on the board was a risk we were happy to give them."
                + " | Oliver Ashcombe, England captain, after the first Test in Wellington"
                + " | You do not get many chances to finish a Test at home. I wanted to be there at the end."
                + " | Tane Whitmore, New Zealand allrounder", Ui.text(list));
    }

    @Test
    public void quotesLoadWhenTheUserLeavesAndReturnsWhileTheyLoad() {
        MainActivity main = Ui.home();
        shadowOf(main).clickMenuItem(R.id.action_quotes);
        QuoteActivity quotes = Ui.leaveAndReturnWhileLoading(QuoteActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = quotes.findViewById(R.id.listLiveMatch);
        Ui.waitUntil("the quotes", () -> list.getChildCount() == 3);
    }

    // ---- helpers

    /** Browse Player from the menu, its window focused (the search drop-down needs that). */
    private static BrowsePlayerActivity browsePlayer() {
        MainActivity main = Ui.home();
        shadowOf(main).clickMenuItem(R.id.action_browse_player);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks that the menu started Browse Player before building the activity from that same
        // intent, so its extras carry over.
        assertEquals(BrowsePlayerActivity.class.getName(), intent.getComponent().getClassName());
        BrowsePlayerActivity browse = Robolectric.buildActivity(BrowsePlayerActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        RecyclerView list = browse.findViewById(R.id.listLiveMatch);
        // Returns only once the popular-players list shows a row, so callers may search or click
        // at once.
        Ui.waitUntil("the popular players", () -> list.getChildCount() > 0);
        return browse;
    }

    private static PlayerDetailActivity profile(String name) {
        BrowsePlayerActivity browse = browsePlayer();
        // Opens the profile from a row of the popular list, not from the search.
        Ui.row(browse.findViewById(R.id.listLiveMatch), name).performClick();
        return Ui.follow(browse, PlayerDetailActivity.class);
    }

    /** Types letter by letter; at two letters waits for the search's answer. */
    private static void type(AutoCompleteTextView search, String letters) {
        for (char letter : letters.toCharArray()) {
            search.append(String.valueOf(letter));
            // The wait happens only at exactly two letters, the one length that sends a request. A
            // field that already holds two or more letters gets no wait.
            if (search.length() == 2) {
                Ui.waitUntil("the suggestions", () -> search.getAdapter() != null);
            }
        }
    }

    /**
     * Picks the first suggestion. Under Robolectric the window reads as gone, so the field never
     * opens its drop-down itself; it is opened here, as a phone does once the filter has run.
     */
    private static void pick(AutoCompleteTextView search) {
        search.showDropDown();
        ShadowLooper.idleMainLooper();
        // Selecting index 0 and then completing applies that row as the user's choice.
        search.setListSelection(0);
        search.performCompletion();
    }

    private static String offered(AutoCompleteTextView search) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            // Each row view is built with no recycled view and no parent, so its text is read in
            // adapter order. List.toString gives the "[a, b]" form the tests compare.
            names.add(Ui.text(search.getAdapter().getView(i, null, null)));
        }
        return names.toString();
    }

    /** The search texts sent, from BrowsePlayerActivity's log of each search URL. */
    private static List<String> asked() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("player")) {
            // Keeps everything after the "ipstrng=" marker; 8 is the marker's length.
            texts.add(item.msg.substring(item.msg.indexOf("ipstrng=") + 8));
        }
        return texts;
    }

    /** The news pages requested, from NewsFragment's log of each URL. */
    private static List<String> pagesAsked() {
        List<String> pages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            // Only getData lines for the news index path count. The text after the last slash is
            // the page number, so a path ending in "/page/2" gives "2".
            if (item.msg.startsWith("getData: ") && item.msg.contains("/news/index/page/")) {
                pages.add(item.msg.substring(item.msg.lastIndexOf('/') + 1));
            }
        }
        return pages;
    }

    private static RecyclerView newsList(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView list = Ui.page(main.findViewById(R.id.mainViewpager), 2).findViewById(R.id.listLiveMatch);
        // Waits for a holder at position 2, so story, ad and second story are all laid out before
        // returning.
        Ui.waitUntil("the news", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        return list;
    }
}
