/*
 * Checks the colour choices: a gradient picked from the second page of the first-run grid, and the
 * background and light strips of the player's colour panel. Both read the stored index back from
 * the shared prefs and compare it with what the main screen's window or lights show. The panel
 * case reuses SessionTest's main screen and light counter, so it depends on their setup.
 */
package com.welrivex.brushdj.colour;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrivex.brushdj.AppHost;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.musicplayer.SessionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The background and light colours: the first-run grid and the player's colour panel. */
@RunWith(RobolectricTestRunner.class)
public class ColourTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    @Test
    public void gridIndexRunsPastTheColoursIntoTheGradients() {
        // A fresh install reaches the colour grid after the splash delay.
        AppHost host = new AppHost().launch().advance(2100);
        ViewPager pages = host.current(ColourActivity.class).findViewById(R.id.colour_pager);
        pages.setCurrentItem(1, false);
        host.pump();
        GridView second = null;
        // The ViewPager may hold its pages as children in any order, so the grid with fewer than
        // 15 items is taken as page two.
        for (int i = 0; i < pages.getChildCount(); i++) {
            GridView grid = (GridView) pages.getChildAt(i);
            if (grid.getCount() < 15) second = grid;
        }
        // Page two holds the colours past the first 15, then the gradients
        int colours = app.getResources().obtainTypedArray(R.array.colours).length();
        // The colours after the first 15 plus 4 gradient items; with, say, 17 colours page two
        // would hold 17 + 4 - 15 = 6.
        assertEquals(colours + 4 - 15, second.getCount());
        second.performItemClick(second.getChildAt(1), 1, 1);
        host.pump();

        MainActivity main = host.current(MainActivity.class);
        // Position 1 of page two is stored as 15 + 1 = 16, because the index runs on past page
        // one; the window then shows gradient_3, compared by its colour stops since the two
        // drawables are separate instances.
        assertEquals(16, prefs.getInt("colourBG", -1));
        GradientDrawable expected = (GradientDrawable) ContextCompat.getDrawable(app, R.drawable.gradient_3);
        GradientDrawable shown = (GradientDrawable) main.getWindow().getDecorView().getBackground();
        assertArrayEquals(expected.getColors(), shown.getColors());
    }

    /**
     * Scrolls, then measures and lays out by hand so the RecyclerView binds a holder for the
     * position; without layout findViewHolderForAdapterPosition returns null and the click would
     * fail.
     */
    private static void choose(RecyclerView strip, int position) {
        strip.scrollToPosition(position);
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void colourPanelRecoloursTheBackgroundAndTheLitLights() {
        AppHost host = SessionTest.mainScreen(prefs, new ArrayList<>());
        MainActivity main = host.current(MainActivity.class);
        // Ten seconds of play light some of the lights, so their recolouring can be checked.
        host.tap(R.id.ripple).advance(10_000);
        host.tap(R.id.play_colour);

        choose(host.find(R.id.colour_background), 3);
        host.pump();
        assertEquals(3, prefs.getInt("colourBG", -1));
        // The background becomes a flat ColorDrawable of colour 3 from MainActivity.colours.
        assertEquals(MainActivity.colours.getColor(3, 0), ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());

        choose(host.find(R.id.colour_neon), 5);
        host.pump();
        assertEquals(5, prefs.getInt("colourNeon", -1));
        assertEquals(5, MainActivity.colourNeon);
        // The 3 lights lit after ten seconds now match light colour 5, since lit compares against
        // MainActivity.colourNeon.
        assertEquals(3, SessionTest.lit(host));
    }
}
