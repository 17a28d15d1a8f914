/*
 * Shared helpers for the Robolectric tests. startServer() runs a local score server once per JVM
 * and sets api.base, after which home() starts MainActivity and polls with waitUntil until the
 * cards arrive. Each further screen is built by follow() from the intent the previous activity
 * last started. The finders and text readers walk the live view tree, so assertions see only what
 * is visible. holdingLoads swaps the AsyncTask executor for a paused one around a block, which
 * lets leaveAndReturnWhileLoading take a screen through pause and resume before its loads finish.
 */
package com.belnebex.cricketbuzz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnebex.cricketbuzz.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import scoreapi.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in score API, waiting for background loads, following started screens,
 * finding the home cards, pages and rows, and reading what a screen shows.
 */
public final class Ui {

    /**
     * Static, so the server outlives each test class and is created only once.
     */
    private static HttpServer server;

    /** Starts the stand-in once per JVM and points the app at it through api.base. */
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // The port is read back from the running server, and the property is set on every call,
        // not only the first.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds; background loads finish on real threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Polls for up to 20 seconds, idling the main looper each round so results posted from
        // background threads are delivered before the check.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms sleep gives the real worker threads time to run between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the screen the given one last asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second follow() from the same
        // screen sees the next start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        // The screen is built from that same intent so its extras reach onCreate; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the steps with background loads held: a load that they start is still out when they
     * end. Then lets the held loads run; later ones run on the usual executor again.
     */
    public static void holdingLoads(Runnable steps) {
        PausedExecutorService held = new PausedExecutorService();
        // From here on, every AsyncTask the steps start is queued in held instead of running.
        ShadowPausedAsyncTask.overrideExecutor(held);
        try {
            steps.run();
        } finally {
            // The override is removed in finally, before the queued loads run, so even a failing
            // step leaves the usual executor in place.
            ShadowPausedAsyncTask.overrideExecutor(null);
            held.runAll();
        }
    }

    /** The user leaves the screen (home button) and comes back to it. */
    public static void leaveAndReturn(ActivityController<?> screen) {
        // The order matches the lifecycle Android runs when a stopped activity comes back to the
        // front.
        screen.pause().stop().restart().start().resume();
    }

    /** Shows the screen (intent null for MainActivity); the user leaves and returns while it loads. */
    public static <T extends Activity> T leaveAndReturnWhileLoading(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        // setup() runs inside the hold, so the loads the screen starts on creation stay queued
        // until it has been stopped and resumed.
        holdingLoads(() -> leaveAndReturn(screen.setup()));
        return screen.get();
    }

    /** Sets the device's zone to UTC for each test and restores it after. */
    public static TestRule utc() {
        return new ExternalResource() {
            // Saved in before() so that after() can restore whatever zone the JVM had.
            private TimeZone zone;

            @Override
            protected void before() {
                zone = TimeZone.getDefault();
                TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    /** Starts MainActivity and waits until its home pager shows the first two cards. */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager cards = main.findViewById(R.id.pager);
        // The adapter stays null until the first load is shown, and both texts are required, so
        // the wait ends only once both cards are bound.
        waitUntil("home cards", () -> cards.getAdapter() != null && text(cards).contains("IND vs AUS")
                && text(cards).contains("AUS vs ENG"));
        return main;
    }

    /** The home card that shows the text, paging from the first card on until one does. */
    public static View card(Activity main, String text) {
        ViewPager cards = main.findViewById(R.id.pager);
        // Searches the laid-out children first, then makes page 0, 1 and so on current in turn,
        // bringing further cards into view.
        for (int page = 0; ; page++) {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (text(cards.getChildAt(i)).contains(text)) {
                    return cards.getChildAt(i);
                }
            }
            // page equals the count only after every item has been made current once and searched;
            // e.g. with 3 cards the error comes on the fourth pass.
            if (page == cards.getAdapter().getCount()) {
                throw new AssertionError("no card " + text + " in " + text(cards));
            }
            cards.setCurrentItem(page);
            // Advances the main looper by 10 ms so the page change and the new children's layout
            // take effect before the next search.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** The view of the screen's page shown by a fragment of the given class. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        // Returns the first fragment of that type the manager holds; a fragment whose view is not
        // yet created gives null.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The view of the pager's page at the position. */
    public static View page(ViewPager pages, int position) {
        // The pager's adapter must yield Fragments here, or the cast fails.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, position)).getView();
    }

    public static View row(RecyclerView list, int position) {
        // Only bound rows have a holder; a position with none gives null, and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first laid-out row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        // Only children currently laid out are searched, so a row scrolled off screen is reported
        // as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + text(list));
    }

    public static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // String.valueOf turns a null item into "null" instead of failing.
            out.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return out;
    }

    /** The drawable resource the view's background was made from. */
    public static int drawn(View view) {
        // Reads the resource Robolectric created the background from, so the tests can tell the
        // two switch images apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Waits until the view shows the text, then returns all it shows. */
    public static String textWhen(View view, String shown) {
        waitUntil(shown, () -> text(view).contains(shown));
        return text(view);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static String text(View view) {
        // Joins the texts with " | " so fields stay apart; e.g. ["a", "b"] gives "a | b".
        return String.join(" | ", texts(view));
    }

    private static void collect(View view, List<String> out) {
        // Invisible and gone views are skipped along with all their children, so hidden text never
        // reaches an assertion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so the joined text has no blank entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private Ui() {
    }
}
