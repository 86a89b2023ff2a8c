/*
 * Drives the app's start through AppHost and checks what each step stores in the shared "prefs"
 * file. The first-run path goes splash, colour grid, main screen; the other cases cover back
 * during the splash, the one-time partners screen and the saved language. Flags a case needs are
 * written before launch, because the screen reached after the splash depends on them.
 */
package com.welrivex.brushdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;

import com.welrivex.brushdj.colour.ColourActivity;
import com.welrivex.brushdj.musicplayer.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: SplashActivity, the first-run colour choice, the partners screen, the language. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Same file name and mode the app writes, so values put here before launch are the ones it
     * reads, and its own writes can be read back.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);

    @Test
    public void firstRunChoosesAColourThenShowsThePlayer() {
        AppHost host = new AppHost().launch();
        host.current(SplashActivity.class);
        // The splash is still up at 1900 ms and gone by 2100 ms, so its delay lies between the
        // two.
        host.advance(1900);
        host.current(SplashActivity.class);
        host.advance(200);
        ColourActivity colour = host.current(ColourActivity.class);
        // The partners flag is already set when the colour screen opens, so the partners screen is
        // due once a colour is chosen.
        assertTrue(prefs.getBoolean("introPartners", false));

        GridView grid = colour.findViewById(R.id.colour_grid);
        // Position 2 is the third colour, and that position is what gets stored as colourBG.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        host.pump();

        MainActivity main = host.current(MainActivity.class);
        assertEquals(2, prefs.getInt("colourBG", -1));
        assertFalse(prefs.getBoolean("introColour", true));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PlayerFragment);
        // The colour screen finishes itself instead of staying under the player.
        assertTrue(colour.isDestroyed());
    }

    @Test
    public void backDuringTheSplashOpensNoScreen() {
        AppHost host = new AppHost().launch().advance(1000).back();
        // Two idle seconds would have run the splash's delayed start if back had left it pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertFalse(prefs.getBoolean("introPartners", false));
    }

    @Test
    public void partnersShowOnceAfterTheColourChoice() {
        // A user who has chosen a colour but has not yet seen the partners screen.
        prefs.edit().putBoolean("introColour", false).putBoolean("introPartners", true).apply();
        AppHost host = new AppHost().launch().advance(2100);
        host.current(PartnersActivity.class);
        // Opening the partners screen clears its flag, so the next launch goes straight to the
        // main screen.
        assertFalse(prefs.getBoolean("introPartners", true));
        host.advance(2100);
        host.current(MainActivity.class);

        AppHost again = new AppHost().launch().advance(2100);
        again.current(MainActivity.class);
    }

    @Test
    public void splashAppliesTheSavedLanguage() {
        prefs.edit().putInt("language", 1).putBoolean("introColour", false).apply();
        AppHost host = new AppHost().launch();
        // Index 1 is mapped through LanguageActivity.getLanguageString, so the check holds
        // whatever language that index names.
        assertEquals(LanguageActivity.getLanguageString(1),
                host.current().getResources().getConfiguration().locale.getLanguage());
    }
}
