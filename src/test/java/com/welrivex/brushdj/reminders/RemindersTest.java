/*
 * Exercises the daily, appointment and toothbrush reminder screens through their UI, tapping
 * switches and confirming date and time picker dialogs as a user would. It then inspects the prefs
 * file, toasts, the boot receiver's enabled state and the alarms in Robolectric's shadow
 * AlarmManager. The static helpers below are shared with ReminderDeliveryTest. They open pickers
 * and confirm them, build exact Calendars relative to today, and decode a scheduled alarm's saved
 * intent into its notification title and ids. The three APPOINTMENT arrays are parallel: index i
 * names the same appointment kind in each. An alarm's notification title is how tests pick it out
 * among all scheduled alarms.
 */
package com.welrivex.brushdj.reminders;

import static com.welrivex.brushdj.AppHost.mainScreen;
import static com.welrivex.brushdj.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.welrivex.brushdj.AppHost;
import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The three reminder screens, each opened from its row of the main screen's left drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemindersTest {
    /**
     * The section view ids of the four appointment kinds, in dentist, hygienist, therapist and
     * orthodontist order. Each id is also the request code of that kind's alarm.
     */
    static final int[] APPOINTMENTS = {R.id.appointment_content_dentist, R.id.appointment_content_hygenist,
            R.id.appointment_contente_therapist, R.id.appointment_content_orthodontist};
    /**
     * Prefix of each kind's stored keys, giving for example "dentistDate" and "dentistOn".
     */
    static final String[] APPOINTMENT_KEYS = {"dentist", "hygenist", "therapist", "orthodontist"};
    /**
     * String resources that begin each kind's notification title.
     */
    static final int[] APPOINTMENT_TITLES = {R.string.appointment_reminder_dentist, R.string.appointment_reminder_hygienist,
            R.string.appointment_reminder_therapist, R.string.appointment_reminder_orthodontist};

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    @Test
    public void dailyRemindersAreSetAndCancelledFromTheirSwitches() throws Exception {
        // The first drawer row opens the daily reminder screen.
        AppHost host = row(mainScreen(), R.id.menu_list, 0);
        DailyReminderActivity screen = host.current(DailyReminderActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.reminder_content_morning).getVisibility());

        host.tap(R.id.reminder_toggle_morning);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reminder_content_morning).getVisibility());
        assertTrue(prefs.getBoolean("brushMorningOn", false));
        // Switching a reminder on stores the flag and enables the boot receiver, but schedules
        // nothing until a time is picked.
        assertTrue(alarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        pickTime(host, host.find(R.id.reminder_time_morning), 7, 30);
        host.tap(R.id.reminder_toggle_mouthwash);
        pickTime(host, host.find(R.id.reminder_time_mouthwash), 21, 5);
        // Times are stored in 12-hour form, so 21:05 becomes "9:05 PM".
        assertEquals("7:30 AM", prefs.getString("brushMorningTime", null));
        assertEquals("9:05 PM", prefs.getString("mouthwashTime", null));
        assertEquals("9:05 PM", ((Button) host.find(R.id.reminder_time_mouthwash)).getText().toString());
        ScheduledAlarm morning = alarm("Morning brushing: 7:30 AM");
        assertDaily(morning, 7, 30);
        assertDaily(alarm("Mouthwash: 9:05 PM"), 21, 5);
        // The mouthwash alarm's id is not checked. Daily reminders use notification id 1.
        assertEquals(1, notificationId(morning));

        host.tap(R.id.reminder_toggle_morning);
        assertEquals(1, alarms().size());
        // The boot receiver stays enabled while any reminder is still on, and is disabled only
        // once the last one is switched off.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
        host.tap(R.id.reminder_toggle_mouthwash);
        assertTrue(alarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

        // Back on, the stored time is set again; reopened, the screen shows it.
        host.tap(R.id.reminder_toggle_morning).back();
        assertDaily(alarm("Morning brushing: 7:30 AM"), 7, 30);
        row(host, R.id.menu_list, 0);
        assertEquals("7:30 AM", ((Button) host.find(R.id.reminder_time_morning)).getText().toString());
        // Reopening the screen shows the stored time and does not schedule a duplicate.
        assertEquals(1, alarms().size());
    }

    @Test
    public void appointmentsAreRemindedADayBeforeAndReArmedWhenSwitchedBackOn() throws Exception {
        AppHost host = row(mainScreen(), R.id.menu_list, 1);
        host.current(AppointmentReminderActivity.class);
        for (int i = 0; i < APPOINTMENTS.length; i++) {
            // Each kind gets its own day and minute, so titles and triggers differ. For example, i
            // = 2 gives twelve days ahead at 14:32.
            Calendar appointment = day(10 + i, 14, 30 + i);
            setAppointment(host, APPOINTMENTS[i], appointment);
            // The appointment is stored in standardDateTimeFormat under the kind's "Date" key.
            assertEquals(BrushDJApplication.standardDateTimeFormat.format(appointment.getTime()),
                    prefs.getString(APPOINTMENT_KEYS[i] + "Date", null));
            assertTrue(prefs.getBoolean(APPOINTMENT_KEYS[i] + "On", false));
            assertAppointment(APPOINTMENT_TITLES[i], appointment, APPOINTMENTS[i]);
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        View dentistSwitch = host.find(APPOINTMENTS[0]).findViewById(R.id.appointment_toggle);
        dentistSwitch.performClick();
        host.pump();
        assertFalse(prefs.getBoolean("dentistOn", true));
        // Only the dentist alarm is removed; the other three remain.
        assertEquals(3, alarms().size());
        assertEquals(View.GONE, host.find(APPOINTMENTS[0]).findViewById(R.id.appointment_content).getVisibility());

        dentistSwitch.performClick();
        host.pump();
        // Switching back on re-schedules from the stored date and time.
        assertAppointment(APPOINTMENT_TITLES[0], day(10, 14, 30), APPOINTMENTS[0]);
        assertEquals(4, alarms().size());
    }

    @Test
    public void toothbrushIsRemindedThreeMonthsAfterThePickedDate() throws Exception {
        AppHost host = row(mainScreen(), R.id.menu_list, 2);
        host.current(ToothbrushReminderActivity.class);
        Calendar changed = day(-20, 12, 0);
        pickDate(host, host.find(R.id.toothbrush_reminder_date), changed);
        String shown = dateOf(changed);
        assertEquals(shown, prefs.getString("toothbrushDate", null));
        assertEquals(shown, ((Button) host.find(R.id.toothbrush_reminder_date)).getText().toString());
        // Picking a date while the switch is off stores and shows it but schedules nothing.
        assertTrue(alarms().isEmpty());

        host.tap(R.id.toothbrush_reminder_toggle);
        ScheduledAlarm alarm = alarm("Time for a new toothbrush: " + shown);
        changed.add(Calendar.MONTH, 3);
        // Only the dates are compared, so the time of day of the trigger is not checked here.
        assertEquals(dateOf(changed), dateOf(at(alarm)));
        assertEquals(2, notificationId(alarm));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        Calendar later = day(-5, 12, 0);
        pickDate(host, host.find(R.id.toothbrush_reminder_date), later);
        alarm = alarm("Time for a new toothbrush: " + dateOf(later));
        later.add(Calendar.MONTH, 3);
        assertEquals(dateOf(later), dateOf(at(alarm)));
        // A new date picked while the switch is on replaces the alarm, with a new title and
        // trigger, instead of adding one.
        assertEquals(1, alarms().size());

        host.tap(R.id.toothbrush_reminder_toggle);
        assertTrue(alarms().isEmpty());
        assertFalse(prefs.getBoolean("toothbrushOn", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }

    @Test
    public void anAppointmentWhoseReminderIsPastIsRefused() {
        AppHost host = row(mainScreen(), R.id.menu_list, 1);
        // An appointment yesterday at 9:00 puts its day-before reminder two days in the past, so
        // it is refused with a toast.
        setAppointment(host, APPOINTMENTS[1], day(-1, 9, 0));
        assertEquals(app.getString(R.string.error_appointment_past), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().isEmpty());

        // A later date, with the time already shown, is taken.
        pickDate(host, host.find(APPOINTMENTS[1]).findViewById(R.id.appointment_date), day(3, 9, 0));
        assertAppointment(APPOINTMENT_TITLES[1], day(3, 9, 0), APPOINTMENTS[1]);
    }

    @Test
    public void aStoredTimeThatDoesNotParseIsReported() {
        // A time and a date that cannot be parsed, stored as if an earlier session had saved them.
        prefs.edit().putBoolean("brushMorningOn", true).putString("brushMorningTime", "7h30")
                .putString("dentistDate", "next Tuesday").apply();
        AppHost host = row(mainScreen(), R.id.menu_list, 0);
        // Opening the daily screen with the morning switch on tries to schedule from "7h30",
        // reports the error, and sets nothing.
        assertEquals(app.getString(R.string.error_reminder_date), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().isEmpty());

        // Resetting the toast means the next check can only pass on a toast raised after this
        // point.
        ShadowToast.reset();
        host.back();
        row(host, R.id.menu_list, 1);
        // Switching the dentist on reads the stored "next Tuesday" and reports the same error.
        host.find(APPOINTMENTS[0]).findViewById(R.id.appointment_toggle).performClick();
        host.pump();
        assertEquals(app.getString(R.string.error_reminder_date), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().isEmpty());
    }

    /** Switches an appointment on, then picks its date and time as a user does. */
    static void setAppointment(AppHost host, int section, Calendar when) {
        View content = host.find(section);
        // The switch is clicked first, so that the date and time pickers then act on an
        // appointment that is on.
        content.findViewById(R.id.appointment_toggle).performClick();
        host.pump();
        // The date is confirmed before the time. Each confirm is a separate step, and the last one
        // leaves both values set.
        pickDate(host, content.findViewById(R.id.appointment_date), when);
        pickTime(host, content.findViewById(R.id.appointment_time), when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
    }

    /**
     * The hour is on the 24-hour clock, for example 21 for 9 PM.
     */
    static void pickTime(AppHost host, View button, int hour, int minute) {
        button.performClick();
        // Pumping runs the pending main-looper work, so the dialog opened by the click is showing
        // before it is fetched.
        host.pump();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // Confirming with the positive button runs the screen's own picker callback, as a user's
        // tap would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
    }

    static void pickDate(AppHost host, View button, Calendar date) {
        button.performClick();
        host.pump();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog.updateDate takes, so it is
        // passed unchanged.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
    }

    /** Today plus days, at the given time of day. */
    static Calendar day(int days, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    static String dateOf(Calendar cal) {
        // A medium date with no time, formatted in Locale.US, matching the toothbrush titles and
        // the stored "toothbrushDate".
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(cal.getTime());
    }

    static Calendar at(ScheduledAlarm alarm) {
        Calendar cal = Calendar.getInstance();
        // The trigger time as a Calendar in the default time zone, so its date and hour can be
        // read.
        cal.setTimeInMillis(alarm.triggerAtTime);
        return cal;
    }

    static List<ScheduledAlarm> alarms() {
        Context app = RuntimeEnvironment.getApplication();
        // Static and reading the application context itself, so ReminderDeliveryTest can call it
        // without an instance.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static Intent intentOf(ScheduledAlarm alarm) {
        // The intent saved in the alarm's PendingIntent, which is what the receiver gets when the
        // alarm goes off.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    static String title(ScheduledAlarm alarm) {
        // The notification is carried inside the alarm's intent as a Parcelable extra named
        // "notification".
        Notification notification = intentOf(alarm).getParcelableExtra("notification");
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    static int notificationId(ScheduledAlarm alarm) {
        // Returns -1 when the intent carries no "notification_id" extra.
        return intentOf(alarm).getIntExtra("notification_id", -1);
    }

    /** The one scheduled alarm whose notification has this title. */
    static ScheduledAlarm alarm(String title) {
        ScheduledAlarm found = null;
        for (ScheduledAlarm alarm : alarms()) {
            if (title.equals(title(alarm))) {
                // A second alarm with the same title fails the test here instead of one of the two
                // being picked silently.
                assertNull("two alarms titled " + title, found);
                found = alarm;
            }
        }
        if (found == null) {
            StringBuilder titles = new StringBuilder();
            for (ScheduledAlarm alarm : alarms()) titles.append(" [").append(title(alarm)).append(']');
            // When no alarm matches, every title present is listed in the failure message.
            throw new AssertionError("no alarm titled " + title + ", only" + titles);
        }
        return found;
    }

    /** A daily repeating alarm at the next hour:minute to come. */
    static void assertDaily(ScheduledAlarm alarm, int hour, int minute) {
        long now = System.currentTimeMillis();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The trigger must be more than a minute behind now and no more than a day ahead. The
        // minute of slack lets an alarm set for the current minute pass. For example, at 7:30:20
        // an alarm at 7:30:00 is 20 s past and still accepted.
        assertTrue(alarm.triggerAtTime > now - 60_000 && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(hour, at(alarm).get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at(alarm).get(Calendar.MINUTE));
    }

    /** A one-shot alarm, a day before the appointment, titled with the appointment's date and time. */
    static void assertAppointment(int kind, Calendar appointment, int requestCode) {
        Context app = RuntimeEnvironment.getApplication();
        // The title's date and time use a medium date and a short time in Locale.US.
        String when = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.US).format(appointment.getTime());
        ScheduledAlarm alarm = alarm(app.getString(kind) + ": " + when);
        Calendar dayBefore = (Calendar) appointment.clone();
        dayBefore.add(Calendar.DATE, -1);
        // Both sides are divided down to whole minutes, so any seconds or milliseconds on the
        // trigger do not matter.
        assertEquals(dayBefore.getTimeInMillis() / 60_000, alarm.triggerAtTime / 60_000);
        // An interval of 0 marks a one-shot alarm, unlike the INTERVAL_DAY repeat of daily
        // reminders.
        assertEquals(0, alarm.interval);
        assertEquals(0, notificationId(alarm));
        // The request code is the section's view id, which is what cancelAlarm matches on.
        assertEquals(requestCode, shadowOf(alarm.operation).getRequestCode());
    }

    static int bootReceiverState() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the state as set at run time through PackageManager; the screens switch it between
        // ENABLED and DISABLED.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AlarmBootReciever.class));
    }
}
