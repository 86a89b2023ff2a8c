/*
 * Drives reminder alarms the way the system would, by handing a scheduled alarm's saved intent
 * straight to AlarmReciever and a boot broadcast straight to AlarmBootReciever. It then checks the
 * posted notifications and the alarms left in Robolectric's shadow AlarmManager. Alarms are set up
 * either through the reminder screens, using the UI helpers shared from RemindersTest, or by
 * calling BrushDJApplication's static scheduling methods directly. The "prefs" SharedPreferences
 * file holds the install date, the toothbrush date and each reminder's switch, and several steps
 * write it first because the code under test computes trigger times from it. Most alarms are
 * looked up by notification title, so those titles must stay unique.
 */
package com.welrivex.brushdj.reminders;

import static com.welrivex.brushdj.AppHost.mainScreen;
import static com.welrivex.brushdj.AppHost.row;
import static com.welrivex.brushdj.reminders.RemindersTest.APPOINTMENTS;
import static com.welrivex.brushdj.reminders.RemindersTest.APPOINTMENT_TITLES;
import static com.welrivex.brushdj.reminders.RemindersTest.alarm;
import static com.welrivex.brushdj.reminders.RemindersTest.alarms;
import static com.welrivex.brushdj.reminders.RemindersTest.assertAppointment;
import static com.welrivex.brushdj.reminders.RemindersTest.assertDaily;
import static com.welrivex.brushdj.reminders.RemindersTest.at;
import static com.welrivex.brushdj.reminders.RemindersTest.bootReceiverState;
import static com.welrivex.brushdj.reminders.RemindersTest.dateOf;
import static com.welrivex.brushdj.reminders.RemindersTest.day;
import static com.welrivex.brushdj.reminders.RemindersTest.intentOf;
import static com.welrivex.brushdj.reminders.RemindersTest.notificationId;
import static com.welrivex.brushdj.reminders.RemindersTest.pickDate;
import static com.welrivex.brushdj.reminders.RemindersTest.pickTime;
import static com.welrivex.brushdj.reminders.RemindersTest.setAppointment;
import static com.welrivex.brushdj.reminders.RemindersTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.welrivex.brushdj.AppHost;
import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Alarms as the system delivers them to AlarmReciever, and the boot broadcast to AlarmBootReciever. */
@RunWith(RobolectricTestRunner.class)
public class ReminderDeliveryTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    /**
     * The vote reminder's notification title, which is also the key that alarm(vote) searches for.
     */
    private final String vote = app.getString(R.string.vote_text_short);

    @Test
    public void deliveredAlarmsPostTheirNotificationAndTheVoteAndToothbrushOnesReArm() {
        // The first run sets the vote reminder a week on.
        prefs.edit().putBoolean("introColour", false).apply();
        // The 2100 ms advance lets the launch finish on the main activity before the vote alarm is
        // looked up.
        new AppHost().launch().advance(2100).current(MainActivity.class);
        ScheduledAlarm voteAlarm = alarm(vote);
        // Rounding to whole days absorbs the milliseconds between scheduling and this check. A
        // trigger 6.9999 days ahead still counts as 7.
        assertEquals(7, Math.round((voteAlarm.triggerAtTime - System.currentTimeMillis()) / (double) AlarmManager.INTERVAL_DAY));
        // Notification ids seen in these tests are 0 for appointments, 1 for daily reminders, 2
        // for the toothbrush and 3 for the vote reminder.
        assertEquals(3, notificationId(voteAlarm));

        // A week later it fires, and is set again for the week after.
        prefs.edit().putString("installDate", BrushDJApplication.standardDateFormat.format(day(-7, 0, 0).getTime())).apply();
        deliver(voteAlarm);
        assertEquals(vote, posted(3));
        // The re-armed alarm replaces the delivered one rather than adding to it, so alarm(vote)
        // still finds exactly one.
        assertEquals(day(7, 0, 0).getTimeInMillis(), alarm(vote).triggerAtTime);

        // The toothbrush, last changed three months ago, is due today.
        prefs.edit().putBoolean("firstRun", false).apply();
        // The third drawer row opens the toothbrush screen.
        AppHost host = row(mainScreen(), R.id.menu_list, 2);
        Calendar changed = day(0, 0, 0);
        // Three months before today's midnight, so the three-month reminder falls due today.
        changed.add(Calendar.MONTH, -3);
        pickDate(host, host.find(R.id.toothbrush_reminder_date), changed);
        host.tap(R.id.toothbrush_reminder_toggle);
        // The title is built from the date as picked. It is fixed here, before changed is moved
        // forward again below.
        String title = "Time for a new toothbrush: " + dateOf(changed);
        ScheduledAlarm brush = alarm(title);
        // changed is moved back to today, so the next line checks that the due date is today.
        changed.add(Calendar.MONTH, 3);
        assertEquals(dateOf(changed), dateOf(at(brush)));

        deliver(brush);
        assertEquals(title, posted(2));
        // Delivery records today as the new change date in "toothbrushDate".
        assertEquals(dateOf(day(0, 0, 0)), prefs.getString("toothbrushDate", null));
        Calendar next = day(0, 0, 0);
        next.add(Calendar.MONTH, 3);
        // The re-armed alarm is still found under the old title, and it now falls three months
        // after today.
        assertEquals(dateOf(next), dateOf(at(alarm(title))));
        // Only the vote and toothbrush alarms remain, so delivery re-set the toothbrush alarm
        // instead of adding a second one.
        assertEquals(2, alarms().size());
    }

    @Test
    public void bootReArmsEveryReminderThatIsOn() {
        // An install date three days back makes the vote reminder that the boot sets fall at
        // install + 7, which is day(4).
        prefs.edit().putString("installDate", BrushDJApplication.standardDateFormat.format(day(-3, 0, 0).getTime())).apply();
        AppHost host = row(mainScreen(), R.id.menu_list, 0);
        host.tap(R.id.reminder_toggle_evening);
        pickTime(host, host.find(R.id.reminder_time_evening), 20, 15);
        host.back();
        // Row 1 of the drawer is the appointment screen.
        row(host, R.id.menu_list, 1);
        for (int i = 0; i < APPOINTMENTS.length; i++) {
            setAppointment(host, APPOINTMENTS[i], day(5 + i, 9, 45));
        }
        host.back();
        row(host, R.id.menu_list, 2);
        // Ten days before today, so the toothbrush reminder falls due in the future after the
        // three-month step.
        pickDate(host, host.find(R.id.toothbrush_reminder_date), day(-10, 0, 0));
        host.tap(R.id.toothbrush_reminder_toggle);
        List<String> titles = titles();
        // Six alarms: the evening reminder, four appointments and the toothbrush. The vote
        // reminder is not among them yet.
        assertEquals(6, titles.size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        // The device restarts: its alarms are gone.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancelling every scheduled alarm stands in for a restart clearing them before the boot
        // broadcast arrives.
        for (ScheduledAlarm alarm : alarms()) alarmManager.cancel(alarm.operation);
        new AlarmBootReciever().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        titles.add(vote);
        // Both lists are sorted so the comparison ignores the order in which the receiver
        // re-schedules them.
        titles.sort(null);
        assertEquals(titles, titles());
        assertDaily(alarm("Evening brushing: 8:15 PM"), 20, 15);
        for (int i = 0; i < APPOINTMENTS.length; i++) {
            assertAppointment(APPOINTMENT_TITLES[i], day(5 + i, 9, 45), APPOINTMENTS[i]);
        }
        Calendar due = day(-10, 0, 0);
        due.add(Calendar.MONTH, 3);
        assertEquals(due.getTimeInMillis(), alarm("Time for a new toothbrush: " + dateOf(day(-10, 0, 0))).triggerAtTime);
        assertEquals(day(4, 0, 0).getTimeInMillis(), alarm(vote).triggerAtTime);
    }

    /** Seven days from the install date, a second week if that is past, then no more. */
    @Test
    public void theVoteReminderStepsAWeekAtATimeAndStopsAfterTwo() {
        // Install three days ago gives install + 7 = day(4).
        BrushDJApplication.setVoteReminder(app, day(-3, 0, 0), vote, R.id.toolbar_extra);
        assertEquals(day(4, 0, 0).getTimeInMillis(), alarm(vote).triggerAtTime);
        // Install ten days ago makes install + 7 = day(-3), which has passed, so the second week
        // gives install + 14 = day(4). This is the same trigger as before.
        BrushDJApplication.setVoteReminder(app, day(-10, 0, 0), vote, R.id.toolbar_extra);
        assertEquals(day(4, 0, 0).getTimeInMillis(), alarm(vote).triggerAtTime);
        // The second call replaced the first alarm instead of adding another.
        assertEquals(1, alarms().size());

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarm(vote).operation);
        // Install fifteen days ago makes both install + 7 and install + 14 fall in the past, so
        // nothing is scheduled.
        BrushDJApplication.setVoteReminder(app, day(-15, 0, 0), vote, R.id.toolbar_extra);
        assertTrue(alarms().isEmpty());
    }

    /** isAlarms reads each screen's switch; cancelAlarm removes only the alarm set with its id. */
    @Test
    public void anyReminderSwitchCountsAndCancelMatchesTheId() {
        assertFalse(BrushDJApplication.isAlarms(app));
        String[] switches = {DailyReminderActivity.BRUSH_MORNING_ON, DailyReminderActivity.BRUSH_EVENING_ON,
                DailyReminderActivity.MOUTHWASH_ON, AppointmentReminderActivity.DENTIST_ON,
                AppointmentReminderActivity.HYGENIST_ON, AppointmentReminderActivity.THERAPIST_ON,
                AppointmentReminderActivity.ORTHODONTIST_ON, ToothbrushReminderActivity.TOOTHBRUSH_ON};
        for (String on : switches) {
            // The file is cleared before each key so that each switch is shown to count on its
            // own.
            prefs.edit().clear().putBoolean(on, true).apply();
            assertTrue(on, BrushDJApplication.isAlarms(app));
        }
        // A switch key stored as false does not count as on.
        prefs.edit().clear().putBoolean(DailyReminderActivity.BRUSH_MORNING_ON, false).apply();
        assertFalse(BrushDJApplication.isAlarms(app));

        // The section's view id serves as the alarm's request code. The final argument is the
        // notification id, 0 here.
        BrushDJApplication.setReminder(app, day(30, 10, 0), "appointment", R.id.appointment_content_dentist, 0);
        BrushDJApplication.setAlarm(app, day(1, 8, 0), "daily", R.id.reminder_toggle_morning);
        // No alarm was set with the hygienist id, so cancelling with it leaves both alarms in
        // place.
        BrushDJApplication.cancelAlarm(app, R.id.appointment_content_hygenist);
        assertEquals(2, alarms().size());
        BrushDJApplication.cancelAlarm(app, R.id.appointment_content_dentist);
        assertEquals("daily", title(alarms().get(0)));
        assertEquals(1, alarms().size());
        BrushDJApplication.cancelAlarm(app, R.id.reminder_toggle_morning);
        assertTrue(alarms().isEmpty());
    }

    /** Sends the alarm's intent to the receiver, as the system does when it goes off. */
    private void deliver(ScheduledAlarm alarm) {
        new AlarmReciever().onReceive(app, intentOf(alarm));
    }

    private String posted(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title is read from the Notification that the NotificationManager shadow recorded
        // under this id.
        return shadowOf(manager).getNotification(id).extras.getString(Notification.EXTRA_TITLE);
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) titles.add(title(alarm));
        // Sorted so that two calls can be compared regardless of the order in which alarms were
        // scheduled.
        titles.sort(null);
        return titles;
    }
}
