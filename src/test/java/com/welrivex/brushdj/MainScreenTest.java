/*
 * Robolectric tests of the main screen. The first test opens and closes both drawers through their
 * toggles, drawing frames so the slide advances. It checks each row starts its expected screen and
 * the last row of each list opens a share chooser, then that the streak chip starts
 * ProgressActivity. The second follows a fresh launch through the two first-run dialogs and the
 * three tour steps, ending with track 1 playing. The third checks that back must be pressed twice
 * to leave and stop the music, and the fourth runs a marquee with native graphics.
 */
package com.welrivex.brushdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.welrivex.brushdj.libs.MarqueeTextView;
import com.welrivex.brushdj.musicplayer.MusicService;
import com.welrivex.brushdj.musicplayer.SessionTest;
import com.welrivex.brushdj.reminders.AppointmentReminderActivity;
import com.welrivex.brushdj.reminders.DailyReminderActivity;
import com.welrivex.brushdj.reminders.ToothbrushReminderActivity;
import com.welrivex.brushdj.streaks.ProgressActivity;
import com.welrivex.brushdj.videos.VideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The main screen: drawers, streak chip, first-run dialogs and tour, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same "prefs" file that SettingsTest.prefs() reads.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    /**
     * Collects the shadow of each MediaPlayer created, in creation order, so SessionTest.playing
     * can tell which track plays.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Taps each row and reads the screen it starts; the last row shares. */
    private void rowsStart(AppHost host, int list, Class<?>... screens) {
        ListView rows = host.find(list);
        // One row more than the screens, because the last row shares.
        assertEquals(screens.length + 1, rows.getCount());
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by this row.
            rows.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        }
        rows.performItemClick(null, screens.length, screens.length);
        host.pump();
        // The share leaves the app, so it is read from host.outside, whose last entry is the
        // newest.
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The display draws the screen's frames while a drawer slides; each frame moves it on. */
    private static void slide(AppHost host, View drawers) {
        // A 1×1 bitmap is enough: drawing only drives the drawer's slide, and nothing is read
        // back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms give 640 ms of simulated time for the slide to finish.
        for (int frame = 0; frame < 40; frame++) {
            drawers.getRootView().draw(canvas);
            host.advance(16);
        }
    }

    @Test
    public void drawersOpenFromTheirTogglesEachRowStartsItsScreenAndTheChipShowsProgress() {
        AppHost host = SessionTest.mainScreen(prefs, players);
        DrawerLayout drawers = host.find(R.id.drawer_layout);
        host.tap(R.id.left_drawer_toggle);
        slide(host, drawers);
        assertTrue(drawers.isDrawerOpen(GravityCompat.START));
        // Seven screens plus the share row means the left list has 8 rows; the right list below
        // has 9.
        rowsStart(host, R.id.menu_list, DailyReminderActivity.class, AppointmentReminderActivity.class,
                ToothbrushReminderActivity.class, SettingsActivity.class, VoteActivity.class, RateActivity.class,
                LanguageActivity.class);
        host.tap(R.id.left_drawer_toggle);
        slide(host, drawers);
        assertFalse(drawers.isDrawerOpen(GravityCompat.START));

        host.tap(R.id.info_menu);
        slide(host, drawers);
        assertTrue(drawers.isDrawerOpen(GravityCompat.END));
        rowsStart(host, R.id.info_menu_list, VideosActivity.class, InfoActivity.class, FaqActivity.class,
                SponsorActivity.class, ContactActivity.class, VoteActivity.class, RateActivity.class,
                LegalActivity.class);

        host.find(R.id.streak_chip).performClick();
        assertEquals(ProgressActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tour's highlight that shows now, wherever the tour put it. */
    private static ShowcaseView tour(View view) {
        // Unlike InfoTest's search, this matches only a showing view and walks children last to
        // first, so the most recently added overlay wins when several stay attached.
        if (view instanceof ShowcaseView && ((ShowcaseView) view).isShowing()) return (ShowcaseView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            ShowcaseView found = tour(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void firstRunDialogsThenTheTourOfMusicAdviceAndPlayButton() throws Exception {
        // With introColour false and no firstRun stored, the launch reaches MainActivity's
        // first-run dialogs after the 2100 ms splash.
        prefs.edit().putBoolean("introColour", false).apply();
        AppHost host = new AppHost();
        // Registered before launch so players created at startup are captured too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        host.launch().advance(2100);
        MainActivity main = host.current(MainActivity.class);
        assertEquals(app.getString(R.string.firstrun_text), ((TextView) host.find(R.id.dialog_text)).getText().toString());
        host.tap(R.id.dialog_btn);
        assertEquals(app.getString(R.string.info_firstrun), ((TextView) host.find(R.id.dialog_text)).getText().toString());
        host.tap(R.id.dialog_btn);

        ShowcaseView music = tour(main.getWindow().getDecorView());
        // Opening and closing the music settings panel ends the tour's music step.
        host.tap(R.id.music_settings).tap(R.id.music_settings_close);
        assertFalse(music.isShowing());
        MarqueeTextView advice = host.find(R.id.info_text);
        assertEquals(app.getString(R.string.brushing_advice_initial), advice.getText().toString());
        ShowcaseView marquee = tour(main.getWindow().getDecorView());
        assertFalse(prefs.getBoolean("firstRun", true));

        // The marquee calls this when "play button" scrolls to its centre; Robolectric's legacy
        // graphics measure no text, so it is called as the marquee calls it.
        Field centre = MarqueeTextView.class.getDeclaredField("specificScrollListener");
        centre.setAccessible(true);
        ((MarqueeTextView.SpecificScrollListener) centre.get(advice)).specificTextInCentre();
        host.pump();
        assertFalse(marquee.isShowing());
        ShowcaseView play = tour(main.getWindow().getDecorView());
        host.tap(R.id.ripple);
        assertFalse(play.isShowing());
        // Tapping the play button ends the last tour step and starts track 1.
        assertTrue(SessionTest.playing(players, R.raw.track_1));

        AppHost again = new AppHost().launch().advance(2100);
        // The second launch shares the stored preferences, so no info first-run fragment is added.
        assertNull(again.current(MainActivity.class).getSupportFragmentManager().findFragmentByTag("infoFirstrun"));
    }

    @Test
    public void backTwiceLeavesAndStopsTheMusic() {
        AppHost host = SessionTest.mainScreen(prefs, players);
        MainActivity main = host.current(MainActivity.class);
        // Starts a session and lets 5 s of it run.
        host.tap(R.id.ripple).advance(5_000);

        // The first back only shows a toast; the screen stays and the music keeps playing.
        host.back();
        assertEquals(app.getString(R.string.back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(SessionTest.playing(players, R.raw.track_1));

        host.back();
        assertTrue(main.isDestroyed());
        assertFalse(SessionTest.playing(players, R.raw.track_1));
        // After the second back the music service has also left the foreground.
        assertTrue(shadowOf(host.service(MusicService.class)).isForegroundStopped());
    }

    /** A marquee started before its first layout, then given a text longer than its width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void marqueeStartedBeforeLayoutLeavesTheMainThreadAndScrollsNewText() throws Exception {
        // Native graphics measure text, which the scroll check below needs.
        AppHost host = AppHost.mainScreen();
        MarqueeTextView marquee = new MarqueeTextView(host.current());
        marquee.setMarqueeSpeed(60);
        ((ViewGroup) host.find(R.id.content_frame)).addView(marquee, new ViewGroup.LayoutParams(300, 100));
        marquee.startMarquee();
        // Its thread finds no layout yet and waits for one
        Thread.sleep(300);
        // Watchdog: if countDown has not come within 3 s, it stops the marquee, so a pump held up
        // by the marquee ends and the 2 s assertion fails instead of the test hanging.
        CountDownLatch laidOut = new CountDownLatch(1);
        new Thread(() -> {
            try {
                if (!laidOut.await(3, TimeUnit.SECONDS)) marquee.stopMarquee();
            } catch (InterruptedException ignored) {
            }
        }).start();
        long start = System.nanoTime();
        host.pump();
        laidOut.countDown();
        // 2,000,000,000 ns is 2 s.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);

        // This advice text is longer than the 300 px width, so it has to scroll.
        marquee.setText(app.getString(R.string.brushing_advice_initial), 0);
        host.settle(200);
        // Child 0 is the scrolling view; its scrollX must grow between 200 ms and a further 300
        // ms.
        int scrolled = marquee.getChildAt(0).getScrollX();
        host.settle(300);
        assertTrue(marquee.getChildAt(0).getScrollX() > scrolled);
        marquee.stopMarquee();
    }
}
