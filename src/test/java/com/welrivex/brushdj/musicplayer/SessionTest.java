/*
 * Runs whole brushing sessions on the main screen, checking the lights, the prompts, the advice
 * text, the applause, the streak and the share offer. mainScreen and the static helpers are shared
 * with the music and colour tests: mainScreen marks the user as returning and records each
 * ShadowMediaPlayer created, while playing, lit and made read that record or the light views. Time
 * is moved with host.advance, so each check lands at a chosen point of the 120-second session.
 */
package com.welrivex.brushdj.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivex.brushdj.AppHost;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.libs.MarqueeTextView;
import com.welrivex.brushdj.libs.PlayPauseView;
import com.welrivex.brushdj.streaks.StreakManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The brushing session, from a tap on the play button of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    /** Every MediaPlayer the app makes, in order. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** A returning user on the main screen, with the session's sounds watched. */
    public static AppHost mainScreen(SharedPreferences prefs, List<ShadowMediaPlayer> players) {
        // Clearing the first-run flags sends the splash straight to the main screen after its
        // delay.
        prefs.edit().putBoolean("introColour", false).putBoolean("firstRun", false).apply();
        AppHost host = new AppHost();
        // The create listener is a static setting of ShadowMediaPlayer, so it is set before launch
        // to catch the first players, and each call replaces the previous listener.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        host.launch().advance(2100).current(MainActivity.class);
        return host;
    }

    /** Whether the last player made for this raw resource is playing. */
    public static boolean playing(List<ShadowMediaPlayer> players, int rawId) {
        // Only the newest player for the resource counts, so an older stopped player cannot make a
        // replayed sound read as stopped.
        for (int i = players.size() - 1; i >= 0; i--) {
            if (players.get(i).getSourceResId() == rawId) {
                return players.get(i).getState() == ShadowMediaPlayer.State.STARTED;
            }
        }
        return false;
    }

    /** How many of the 32 lights (added after the play background and button) show the light colour. */
    public static int lit(AppHost host) {
        ViewGroup lights = host.find(R.id.play_container);
        // The light colour as an SRC_IN filter; equals works because PorterDuffColorFilter
        // compares colour and mode.
        ColorFilter neon = new PorterDuffColorFilter(MainActivity.colours.getColor(MainActivity.colourNeon, 0), PorterDuff.Mode.SRC_IN);
        int count = 0;
        for (int i = 0; i < 32; i++) {
            // Children 0 and 1 are the play background and button, so light i is child 2 + i.
            if (neon.equals(((ImageView) lights.getChildAt(2 + i)).getDrawable().getColorFilter())) count++;
        }
        return count;
    }

    /**
     * Counts every player made for the resource, so repeats of a sound add up.
     */
    private int made(int rawId) {
        int count = 0;
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == rawId) count++;
        }
        return count;
    }

    @Test
    public void sessionLightsAdvisesAndEndsWithApplauseStreakAndShare() {
        // Settings: the third prompt and the second applause; this morning's or evening's brush done
        boolean am = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // promptSound 2 and applauseSound 1 select prompt_3 and applause_2, as the checks below
        // show.
        prefs.edit().putInt("promptSound", 2).putInt("applauseSound", 1).putInt("streaks_schema_version", 1)
                .putString("completions", "{\"" + today + "\":{\"am\":" + !am + ",\"pm\":" + am + "}}").apply();
        AppHost host = mainScreen(prefs, players);
        MainActivity main = host.current(MainActivity.class);
        MarqueeTextView advice = host.find(R.id.info_text);
        PlayPauseView sign = host.find(R.id.play);

        host.tap(R.id.ripple);
        // The first tap starts track_1, and the sign shows pause.
        assertTrue(playing(players, R.raw.track_1));
        assertFalse(sign.isPlay());
        assertEquals("BrushDJ Band", ((TextView) host.find(R.id.player_title)).getText().toString());
        assertEquals("Morning Sparkle", ((TextView) host.find(R.id.player_subtitle)).getText().toString());
        assertEquals(app.getString(R.string.brushing_advice_q1), advice.getText().toString());

        host.advance(10_000);
        // Ten seconds in, 3 of the 32 lights are lit and no prompt has played yet.
        assertEquals(3, lit(host));
        assertEquals(0, made(R.raw.prompt_3));

        int[] advices = {R.string.brushing_advice_q2, R.string.brushing_advice_q3, R.string.brushing_advice_q4};
        long elapsed = 10_000;
        // Each 30-second quarter changes the advice and plays the prompt once more; each step
        // stops 500 ms past the mark, and elapsed keeps the advance relative, so the first step is
        // 30500 - 10000 = 20500 ms.
        for (int quarter = 1; quarter <= 3; quarter++) {
            host.advance(quarter * 30_000L + 500 - elapsed);
            elapsed = quarter * 30_000L + 500;
            assertEquals(app.getString(advices[quarter - 1]), advice.getText().toString());
            assertEquals(quarter, made(R.raw.prompt_3));
            assertTrue(playing(players, R.raw.prompt_3));
        }
        // By 90.5 s, 24 lights are lit and no applause has played yet.
        assertEquals(24, lit(host));
        assertEquals(0, made(R.raw.applause_2));

        // Reaching 120.5 s ends the session: applause_2 plays, the music stops, and the streak
        // count and streak dialog appear.
        host.advance(120_500 - elapsed);
        assertTrue(playing(players, R.raw.applause_2));
        assertFalse(playing(players, R.raw.track_1));
        assertTrue(sign.isPlay());
        assertEquals(1, StreakManager.getStreak(app));
        assertEquals("1", ((TextView) host.find(R.id.streak_count)).getText().toString());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("streak_dialog"));
        // The finished line is followed by two spaces and the streak text.
        assertEquals(app.getString(R.string.brushing_advice_finished) + "  " + app.getString(R.string.streak_today, 1),
                advice.getText().toString());

        // The share offer follows the end of the finished line's pass; Robolectric's legacy
        // graphics measure no text, so the pass is ended as the marquee's own runnable ends it.
        advice.stopMarquee();
        // Pumping runs what the end of the pass triggers: the share chooser and the share line.
        host.pump();
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text names the track and the artist that played.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Morning Sparkle by BrushDJ Band"));
        assertEquals(app.getString(R.string.brushing_advice_share), advice.getText().toString());
    }

    @Test
    public void pauseKeepsTheElapsedTimeAndTheSessionEndsAfter120PlayedSeconds() {
        // Applause and sharing are off, so the end should play no applause and offer no share.
        prefs.edit().putBoolean("applauseOn", false).putBoolean("socialMediaOn", false).apply();
        AppHost host = mainScreen(prefs, players);
        PlayPauseView sign = host.find(R.id.play);
        host.tap(R.id.ripple).advance(40_000);

        host.tap(R.id.ripple);
        assertTrue(sign.isPlay());
        assertFalse(playing(players, R.raw.track_1));
        // Pausing at 40 s freezes the lights at 11, and thirty paused seconds add none.
        assertEquals(11, lit(host));
        host.advance(30_000);
        assertEquals(11, lit(host));

        host.tap(R.id.ripple);
        assertFalse(sign.isPlay());
        assertTrue(playing(players, R.raw.track_1));
        host.advance(10_000);
        // Ten more played seconds reach 13 lit lights, counting only play time.
        assertEquals(13, lit(host));

        // The pause loses at most the second that the timer's tick had not yet counted
        host.advance(68_000);
        assertFalse(sign.isPlay());
        host.advance(3_500);
        assertTrue(sign.isPlay());
        assertFalse(playing(players, R.raw.track_1));
        assertEquals(0, made(R.raw.applause_1));
        MarqueeTextView advice = host.find(R.id.info_text);
        advice.stopMarquee();
        host.pump();
        // With sharing off, the end line is the no-share text and no chooser is sent.
        assertEquals(app.getString(R.string.brushing_advice_no_share), advice.getText().toString());
        assertFalse(host.outside.stream().anyMatch(i -> Intent.ACTION_CHOOSER.equals(i.getAction())));
    }

    @Test
    public void shuffleSkipsToTheNextTrackAndWrapsAfterTheLast() {
        AppHost host = mainScreen(prefs, players);
        TextView track = host.find(R.id.player_subtitle);
        // Before playing, shuffle changes only the track name, and three taps wrap from the third
        // bundled track back to the first.
        host.tap(R.id.shuffle);
        assertEquals("Bubble Beat", track.getText().toString());
        host.tap(R.id.shuffle);
        assertEquals("Shiny Smile", track.getText().toString());
        host.tap(R.id.shuffle);
        assertEquals("Morning Sparkle", track.getText().toString());

        // While playing, shuffle swaps the player as well: track_2 starts and track_1 stops.
        host.tap(R.id.ripple).advance(5_000).tap(R.id.shuffle);
        assertEquals("Bubble Beat", track.getText().toString());
        assertTrue(playing(players, R.raw.track_2));
        assertFalse(playing(players, R.raw.track_1));
        // Each player before the one playing now was released
        for (ShadowMediaPlayer player : players.subList(0, players.size() - 1)) {
            // END is the state a ShadowMediaPlayer reaches after release.
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
