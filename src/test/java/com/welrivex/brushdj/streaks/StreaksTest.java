package com.welrivex.brushdj.streaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welrivex.brushdj.AppHost;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.streaks.StreakManager.EventType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The streak chip, the progress screen (streaks and milestones tabs) and the streak dialog
 * after a session, then StreakManager's rules. Days are set through the time StreakManager reads
 * from its stored override (streaks_override_now_ms), near the real date, since the calendar and
 * the dialog's week row read the device's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StreaksTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    @After
    public void noMoreListener() {
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** Sets StreakManager's "now" to a day relative to today, at the given hour. */
    private Calendar at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, hour == 0 ? 1 : 0);
        prefs.edit().putLong("streaks_override_now_ms", c.getTimeInMillis()).apply();
        return c;
    }

    private AppHost launch() {
        prefs.edit().putBoolean("introColour", false).putBoolean("firstRun", false).apply();
        AppHost host = new AppHost().launch().advance(2100);
        host.current(MainActivity.class);
        return host;
    }

    /** A whole brushing session from the play button, past the 120 s mark. */
    private static AppHost session(AppHost host) {
        return host.tap(R.id.ripple).advance(121_000);
    }

    private static String text(AppHost host, int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean dialogShown(AppHost host) {
        Fragment dialog = ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("streak_dialog");
        return dialog != null && ((DialogFragment) dialog).getDialog().isShowing();
    }

    /** Monday 0 .. Sunday 6, as the week row and the calendar grid order the days. */
    private static int weekIndex(Calendar c) {
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Test
    public void sessionsOnConsecutiveDaysShowInTheChipAndTheDialog() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // Yesterday morning: the first brush of the day, no streak yet
        at(-1, 8);
        AppHost host = launch();
        assertEquals("0", text(host, R.id.streak_count));
        session(host);
        assertEquals("Great Work!", text(host, R.id.dialog_title));
        assertEquals(View.VISIBLE, host.find(R.id.streak_first_icon).getVisibility());
        assertEquals(View.GONE, host.find(R.id.group_daily_goal).getVisibility());
        host.tap(R.id.btn_primary);
        assertFalse(dialogShown(host));
        assertEquals("0", text(host, R.id.streak_count));

        // Yesterday evening: the daily goal, a streak of 1, which is the first milestone
        at(-1, 20);
        session(host);
        assertEquals(View.VISIBLE, host.find(R.id.group_daily_goal).getVisibility());
        assertEquals("1", text(host, R.id.streak_value));
        assertEquals("1", text(host, R.id.streak_count));
        players.clear();
        host.tap(R.id.btn_primary);
        assertEquals("1 Day Wonder", text(host, R.id.dialog_title));
        assertEquals("First full day of brushing", text(host, R.id.milestone_description));
        assertEquals(R.drawable.milestone_1_blue, drawable(host.find(R.id.streak_first_icon)));
        boolean sound = false;
        for (ShadowMediaPlayer player : players) {
            sound |= player.getSourceResId() == R.raw.milestone_unlock
                    && player.getState() == ShadowMediaPlayer.State.STARTED;
        }
        assertTrue("milestone sound", sound);
        host.tap(R.id.btn_primary);
        assertFalse(dialogShown(host));

        // Today, the app started again: the streak goes on from yesterday
        Calendar today = at(0, 8);
        host = launch();
        assertFalse(dialogShown(host));
        assertEquals("1", text(host, R.id.streak_count));
        session(host);
        assertEquals("Great Work!", text(host, R.id.dialog_title));
        host.tap(R.id.btn_primary);
        at(0, 19);
        session(host);
        assertEquals("2", text(host, R.id.streak_value));
        ViewGroup week = host.find(R.id.week_row);
        int todayIndex = weekIndex(today);
        for (int i = 0; i < 7; i++) {
            ImageView circle = (ImageView) ((ViewGroup) week.getChildAt(i)).getChildAt(0);
            boolean brushed = i == todayIndex || i == todayIndex - 1;
            assertEquals("day " + i, brushed ? R.drawable.circle_checked : R.drawable.circle_unchecked, drawable(circle));
        }
        // 2 is no milestone: the button closes the dialog at once
        host.tap(R.id.btn_primary);
        assertFalse(dialogShown(host));
        assertEquals("2", text(host, R.id.streak_count));
    }

    private static Set<Integer> markedDays(RecyclerView grid) {
        Set<Integer> days = new TreeSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.findViewById(R.id.highlight_bg).getVisibility() == View.VISIBLE) {
                days.add(Integer.valueOf(((TextView) cell.findViewById(R.id.tv_day)).getText().toString()));
            }
        }
        return days;
    }

    /** The days of the given month among the last three before today. */
    private static Set<Integer> seededDays(Calendar month) {
        Set<Integer> days = new TreeSet<>();
        for (int i = 1; i <= 3; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -i);
            if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH) && day.get(Calendar.YEAR) == month.get(Calendar.YEAR)) {
                days.add(day.get(Calendar.DAY_OF_MONTH));
            }
        }
        return days;
    }

    private static String monthName(Calendar month) {
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
    }

    private static void swipe(View view, float fromX, float toX) {
        long t = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void theChipOpensTheStreaksAndMilestonesTabs() throws Exception {
        // The last three days brushed twice, today not yet
        at(0, 9);
        StreakManager.seedCompletedDays(app, 3);
        AppHost host = launch();
        assertEquals("3", text(host, R.id.streak_count));
        host.tap(R.id.streak_chip).advance(500);
        host.current(ProgressActivity.class);
        assertEquals("My Progress", text(host, R.id.toolbar_title));

        assertEquals("3", text(host, R.id.tv_streak_value));
        assertEquals("3 days", text(host, R.id.tv_longest_value));
        Calendar month = Calendar.getInstance();
        RecyclerView grid = host.find(R.id.calendar_grid);
        assertEquals(monthName(month), text(host, R.id.tv_calendar_header));
        assertEquals(seededDays(month), markedDays(grid));

        host.tap(R.id.btn_prev_month).advance(500);
        month.add(Calendar.MONTH, -1);
        assertEquals(monthName(month), text(host, R.id.tv_calendar_header));
        assertEquals(seededDays(month), markedDays(grid));
        // A swipe to the left shows the next month, one to the right the month before
        swipe(grid, 600, 100);
        host.advance(500);
        month.add(Calendar.MONTH, 1);
        assertEquals(monthName(month), text(host, R.id.tv_calendar_header));
        host.tap(R.id.btn_next_month).advance(500);
        month.add(Calendar.MONTH, 1);
        assertEquals(monthName(month), text(host, R.id.tv_calendar_header));
        assertTrue(markedDays(grid).isEmpty());
        swipe(grid, 100, 600);
        host.advance(500);
        month.add(Calendar.MONTH, -1);
        assertEquals(monthName(month), text(host, R.id.tv_calendar_header));

        TabLayout tabs = host.find(R.id.tabs);
        assertEquals("Streaks", tabs.getTabAt(0).getText());
        tabs.getTabAt(1).view.performClick();
        host.advance(1000);
        // The first tap on a tab is counted
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("tap_milestones_tab ")));
        assertEquals("Milestones (2)", text(host, R.id.milestones_header));
        ViewGroup list = host.find(R.id.milestones_container);
        assertEquals(7, list.getChildCount());
        int[] badges = {R.drawable.milestone_1_blue, R.drawable.milestone_3_purple, R.drawable.milestone_7_locked,
                R.drawable.milestone_14_locked, R.drawable.milestone_28_locked, R.drawable.milestone_42_locked,
                R.drawable.milestone_60_locked};
        for (int i = 0; i < 7; i++) {
            assertEquals("badge " + i, badges[i], drawable(list.getChildAt(i).findViewById(R.id.milestone_badge)));
        }
        assertEquals("60 Day Superstar", ((TextView) list.getChildAt(6).findViewById(R.id.milestone_title)).getText());

        // Leaving while the month slides out
        tabs.getTabAt(0).view.performClick();
        host.advance(1000);
        // Frames run only as the clock is moved, so the slide-out is still running at Back
        ShadowChoreographer.setPaused(true);
        host.tap(R.id.btn_next_month).tap(R.id.toolbar_back).advance(500);
        host.current(MainActivity.class);
    }

    @Test
    public void aMissedDayShowsTheLostStreakOnResume() throws Exception {
        // Brushed twice the two days before yesterday; the app was opened yesterday, no brushing
        at(-1, 9);
        StreakManager.seedCompletedDays(app, 2);
        AppHost host = launch();
        assertFalse(dialogShown(host));
        assertEquals("2", text(host, R.id.streak_count));

        at(0, 9);
        host = launch();
        assertEquals(View.VISIBLE, host.find(R.id.lost_header_row).getVisibility());
        assertEquals("2", text(host, R.id.lost_value));
        assertEquals("Day Streak Lost", text(host, R.id.lost_label));
        assertEquals(R.drawable.sad_cloud, drawable(host.find(R.id.streak_sad_cloud)));
        assertEquals(View.GONE, host.find(R.id.group_daily_goal).getVisibility());
        assertEquals("0", text(host, R.id.streak_count));
        host.tap(R.id.btn_primary);
        assertFalse(dialogShown(host));

        // Told once per missed day
        host = launch();
        assertFalse(dialogShown(host));
        assertEquals(2, StreakManager.getLongestStreak(app));
    }

    private StreakManager.Result brush(int days, int hour) {
        at(days, hour);
        return StreakManager.onBrushCompleted(app);
    }

    @Test
    public void streaksContinueAcrossMidnightBreakAfterAMissedDayAndKeepTheLongest() {
        assertEquals(EventType.FIRST_BRUSH_TODAY, brush(0, 8).eventType);
        // A second brush in the same half of the day does not reach the goal
        StreakManager.Result extra = brush(0, 11);
        assertEquals(EventType.EXTRA_BRUSH_SAME_DAY, extra.eventType);
        assertEquals(1, extra.brushesToday);
        StreakManager.Result first = brush(0, 23);
        assertEquals(EventType.DAILY_GOAL_REACHED, first.eventType);
        assertEquals(1, first.streak);

        // Just after midnight: a new day's first brush, the streak still counts yesterday
        StreakManager.Result morning = brush(1, 0);
        assertEquals(EventType.FIRST_BRUSH_TODAY, morning.eventType);
        assertEquals(1, morning.streak);
        assertEquals(2, brush(1, 12).streak);
        assertEquals(2, StreakManager.getStreak(app));

        // Day 2 missed: day 3 starts again from nothing, the longest streak stays
        assertEquals(0, brush(3, 7).streak);
        assertEquals(0, StreakManager.getStreak(app));
        StreakManager.Result again = brush(3, 21);
        assertEquals(EventType.DAILY_GOAL_REACHED, again.eventType);
        assertEquals(1, again.streak);
        assertEquals(2, StreakManager.getLongestStreak(app));
        assertEquals(3, StreakManager.getCompletedDays(app).size());
    }

    @Test
    public void milestonesUnlockAtTheirThresholds() {
        at(0, 9);
        AppHost host = launch();
        FragmentActivity main = host.current(MainActivity.class);
        Set<Integer> thresholds = new TreeSet<>(java.util.Arrays.asList(1, 3, 7, 14, 28, 42, 60));
        // Each threshold, and the day after it, as the streak of a day that reached the goal
        for (int streak : new int[] {1, 2, 3, 4, 7, 8, 14, 15, 28, 29, 42, 43, 60, 61}) {
            StreakDialogFragment.newInstance(new StreakManager.Result(EventType.DAILY_GOAL_REACHED, 2, streak,
                    "", "", 0)).show(main.getSupportFragmentManager(), "streak_dialog");
            host.pump().tap(R.id.btn_primary);
            assertEquals("streak " + streak, thresholds.contains(streak), dialogShown(host));
            if (dialogShown(host)) {
                assertTrue(text(host, R.id.dialog_title).startsWith(streak + " Day "));
                host.tap(R.id.btn_primary);
            }
        }

        // The tab unlocks by the longest streak: one day short of each threshold, then on it
        int[] longest = {0, 1, 2, 3, 6, 7, 13, 14, 27, 28, 41, 42, 59, 60};
        for (int i = 0; i < longest.length; i++) {
            prefs.edit().putInt("longestStreak", longest[i]).apply();
            host.tap(R.id.streak_chip).advance(500);
            ((TabLayout) host.find(R.id.tabs)).getTabAt(1).view.performClick();
            host.advance(1000);
            assertEquals("longest " + longest[i], "Milestones (" + (i + 1) / 2 + ")", text(host, R.id.milestones_header));
            host.back();
        }
    }
}
