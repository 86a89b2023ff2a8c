/*
 * Robolectric tests of the settings screen, opened from position 3 of the left drawer list. The
 * class also provides prefs() and assertTitleOnce, which InfoTest and LanguageTest import. The
 * first test checks the defaults, has Robolectric report a sample loaded, and taps sound choices.
 * Each tap must play its sample and store a zero-based index. Toggles are stored, and re-entering
 * the screen shows the stored values. The second test stores choices before launch and checks that
 * a brushing session plays the chosen prompt and applause and no music track.
 */
package com.welrivex.brushdj;

import static com.welrivex.brushdj.AppHost.mainScreen;
import static com.welrivex.brushdj.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrivex.brushdj.musicplayer.MusicManager;
import com.welrivex.brushdj.musicplayer.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Settings (left drawer row 3): the choices are stored, a sound choice plays, the session uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    private final SharedPreferences prefs = prefs();

    /**
     * Reads the SharedPreferences file named "prefs", against which the tests check the app's
     * stored choices.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** The screen's title shows once: in its own centred view, not also as the toolbar's title. */
    static void assertTitleOnce(AppHost host, String title) {
        ViewGroup toolbar = host.find(R.id.toolbar);
        int shown = 0;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && child.isShown() && child.getWidth() > 0
                    && title.contentEquals(((TextView) child).getText())) {
                shown++;
            }
        }
        assertEquals(title, 1, shown);
    }

    /** The settings screen's sound pool, whose samples the device reports loaded. */
    private static ShadowSoundPool loadSounds(AppHost host) throws Exception {
        // 150 ms lets the screen create its sound pool and start loading before the pool is read.
        host.advance(150);
        Field field = SettingsActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(host.current(SettingsActivity.class)));
        // Robolectric loads no samples on its own. Reporting applause_1 as loaded fires the pool's
        // load listener, after which the sound choices show.
        pool.notifyResourceLoaded(R.raw.applause_1, true);
        host.pump();
        return pool;
    }

    private static boolean checked(AppHost host, int id) {
        return ((CompoundButton) host.find(id)).isChecked();
    }

    @Test
    public void choicesAreStoredAndASoundChoicePlaysItsSample() throws Exception {
        AppHost host = row(mainScreen(), R.id.menu_list, 3);
        host.current(SettingsActivity.class);
        assertTitleOnce(host, "Settings");
        // Applause is on by default and shows its sounds, once they have loaded.
        assertTrue(checked(host, R.id.settings_applause_toggle));
        assertEquals(View.VISIBLE, host.find(R.id.settings_applause_content).getVisibility());
        assertEquals(View.GONE, host.find(R.id.settings_prompt_sound).getVisibility());
        ShadowSoundPool pool = loadSounds(host);
        assertEquals(View.VISIBLE, host.find(R.id.settings_applause_sound).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.settings_prompt_sound).getVisibility());
        assertEquals(View.GONE, host.find(R.id.prompt_progress).getVisibility());
        // The first applause and the first prompt are selected by default.
        assertTrue(checked(host, R.id.applause1) && checked(host, R.id.prompt1));

        host.tap(R.id.applause4);
        assertTrue(pool.wasResourcePlayed(R.raw.applause_4));
        // Indexes are zero-based: applause4 is stored as 3, and prompt3 below as 2.
        assertEquals(3, prefs.getInt(SettingsActivity.APPLAUSE_SOUND, -1));
        host.tap(R.id.prompt3);
        assertTrue(pool.wasResourcePlayed(R.raw.prompt_3));
        // Only the tapped sample plays, not its neighbour.
        assertFalse(pool.wasResourcePlayed(R.raw.prompt_4));
        assertEquals(2, prefs.getInt(SettingsActivity.PROMPT_SOUND, -1));

        host.tap(R.id.settings_social_media).tap(R.id.settings_no_music);
        assertFalse(prefs.getBoolean(SettingsActivity.SOCIAL_MEDIA_ON, true));
        assertTrue(prefs.getBoolean(SettingsActivity.NO_MUSIC_ON, false));
        // MusicManager reads the no-music choice as well as the stored preference.
        assertTrue(MusicManager.getNoMusic());
        host.tap(R.id.settings_applause_toggle);
        assertFalse(prefs.getBoolean(SettingsActivity.APPLAUSE_ON, true));
        assertEquals(View.GONE, host.find(R.id.settings_applause_content).getVisibility());

        // Back on the main screen and in again: the screen shows what was stored.
        host.tap(R.id.toolbar_back).current(MainActivity.class);
        row(host, R.id.menu_list, 3);
        // Sounds are reported loaded again so the sound choices show before they are checked.
        loadSounds(host);
        assertFalse(checked(host, R.id.settings_applause_toggle));
        assertEquals(View.GONE, host.find(R.id.settings_applause_content).getVisibility());
        assertTrue(checked(host, R.id.applause4) && checked(host, R.id.prompt3));
        assertFalse(checked(host, R.id.settings_social_media));
        assertTrue(checked(host, R.id.settings_no_music));
        assertEquals(3, prefs.getInt(SettingsActivity.APPLAUSE_SOUND, -1));
    }

    /**
     * Names each player in creation order: the raw resource's entry name when it was created from
     * one, otherwise its data source.
     */
    private static List<String> sounds(AppHost host, List<ShadowMediaPlayer> players) {
        List<String> names = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            int id = player.getSourceResId();
            names.add(id == 0 ? String.valueOf(player.getDataSource()) : host.app.getResources().getResourceEntryName(id));
        }
        return names;
    }

    @Test
    public void theSessionUsesTheStoredChoices() throws Exception {
        // commit writes synchronously before launch, so the session reads these values.
        prefs.edit().putInt(SettingsActivity.APPLAUSE_SOUND, 3).putInt(SettingsActivity.PROMPT_SOUND, 2)
                .putBoolean(SettingsActivity.NO_MUSIC_ON, true).putBoolean(SettingsActivity.SOCIAL_MEDIA_ON, false).commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppHost host = mainScreen();
        // 31 s into the session, the first prompt has played.
        host.tap(R.id.ripple).advance(31_000);
        // A positive static timer shows the session is still running.
        assertTrue(MusicService.timer > 0);
        // Only the stored prompt sound has played: no music track, as noMusicOn is on.
        assertEquals(List.of("prompt_3"), sounds(host, players));
        host.advance(90_000);
        // At 121 s, three prompts and the applause have played, still with no music track.
        assertEquals(List.of("prompt_3", "prompt_3", "prompt_3", "applause_4"), sounds(host, players));
    }
}
