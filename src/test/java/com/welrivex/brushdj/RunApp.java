package com.welrivex.brushdj;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.welrivex.brushdj.colour.ColourActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as from its launcher icon, with Robolectric as the host, and writes a screenshot
 * of each screen it reaches to target/screenshots/. On the first run the app asks for a colour:
 * the runner taps the first one, as a user would, and so reaches the main screen; then it follows
 * the first-run tour, starts a brushing session, and opens each screen of the drawers.
 * Not part of `mvn test`: run it with `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().launch();
        shot(host, 1);
        host.advance(2500);
        shot(host, 2);
        if (host.current() instanceof ColourActivity) {
            GridView grid = host.current().findViewById(R.id.colour_grid);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            host.advance(1000);
            shot(host, 3);
        }
        // The first-run tour, as a user follows it: the two welcome messages, then the music
        // button that the tutorial points at, whose panel starts the marquee when it closes.
        host.tap(R.id.dialog_btn).tap(R.id.dialog_btn);
        host.tap(R.id.music_settings).tap(R.id.music_settings_close).settle(4000);
        shot(host, 4);
        // A brushing session, 35 s in
        host.tap(R.id.ripple).advance(35_000).settle(4000);
        shot(host, 5);
        host.tap(R.id.ripple);
        // Each screen of the two drawers, as a tap on its row opens it (the last row shares)
        int step = 6;
        for (int list : new int[] {R.id.menu_list, R.id.info_menu_list}) {
            ListView rows = host.find(list);
            for (int i = 0; i < rows.getCount() - 1; i++) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                host.advance(1000);
                shot(host, step++);
                host.back();
            }
        }
    }

    private static void shot(AppHost host, int step) throws Exception {
        Activity activity = host.current();
        System.out.println("Reached " + activity.getClass().getSimpleName() + ", screenshot: "
                + host.screenshot(step + "-" + activity.getClass().getSimpleName()).getAbsolutePath());
    }
}
