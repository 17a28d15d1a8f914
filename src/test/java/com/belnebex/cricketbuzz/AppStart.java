/*
 * Boots the app on the JVM against the local score server and reports what its first screen shows.
 * MainActivity is built and brought to the resumed state. The run then blocks until the card pager
 * has an adapter and more than two texts. It prints the toolbar title, the tab labels and each
 * built card, and finally paints the window's decor view into an ARGB bitmap that is saved as a
 * PNG file.
 */
package com.belnebex.cricketbuzz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belnebex.cricketbuzz.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program (not a test; run it with `mvn -q test -Dtest=AppStart`): the stand-in score
 * API, then MainActivity under Robolectric in a phone's place. It waits for the home feed, prints
 * what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Ui.startServer();
        System.out.println("Score API stand-in at " + System.getProperty("api.base"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager cards = main.findViewById(R.id.pager);
        Ui.waitUntil("the home feed", () -> cards.getAdapter() != null && Ui.texts(cards).size() > 2);
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Tabs: " + Ui.text(main.findViewById(R.id.tabs)));
        // getChildCount counts only the card pages the ViewPager has built so far, so cards it has
        // not created yet are not printed.
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("Card: " + Ui.text(cards.getChildAt(i)));
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
