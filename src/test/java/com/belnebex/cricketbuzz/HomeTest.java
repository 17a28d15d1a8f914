package com.belnebex.cricketbuzz;

import android.support.v4.view.ViewPager;

import com.belnebex.cricketbuzz.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        Ui.startServer();
    }

    @Test
    public void homeShowsMatchCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = main.findViewById(R.id.pager);
        Ui.waitUntil("home cards", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        Ui.waitUntil("card text", () -> Ui.text(pager).contains("IND"));
        System.out.println(Ui.text(main.getWindow().getDecorView()));
        assertTrue(Ui.text(pager).contains("AUS"));
    }
}
