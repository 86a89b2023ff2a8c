/*
 * Rebuilds the reminder alarms from the values saved in the private "prefs" store; onReceive never
 * reads the intent, so any broadcast that reaches it does the same work. It runs nine blocks in
 * turn: the vote prompt from the install date, three daily times, the toothbrush date and four
 * appointments, and each block after the first runs only when its on-flag is set and its saved
 * value is present. Daily times go through getDailyReminder, which uses getSavedTime to place the
 * time on today's date and moves it a day ahead once it has passed. Appointments are parsed whole,
 * kept only if still in the future, then formatted and handed to appointmentReminderReset.
 * startBootReciever switches this receiver component itself on or off.
 */
package com.welrivex.brushdj.reminders;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AlarmBootReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        Log.i("BOOT RECEIVED","re-set notifications");
        SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // 1 VOTE MESSAGE
        String voteDate = sp.getString("installDate",null);
        // An absent or empty install date skips the vote prompt. A value that the standard date
        // format cannot parse is only logged, and the blocks after it still run.
        if(voteDate != null && !voteDate.isEmpty()){
            Date inDatevote;
            try {
                inDatevote = BrushDJApplication.standardDateFormat.parse(voteDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(inDatevote);
                String reminderVoteTitle = context.getString(R.string.vote_text_short);
                // The calendar holds the install date itself, with no fire time worked out here,
                // and toolbar_extra is passed as the id argument.
                BrushDJApplication.setVoteReminder(context, cal, reminderVoteTitle, R.id.toolbar_extra);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 2 MORNING REMINDER
        boolean morningReminderOn = sp.getBoolean("brushMorningOn", false);
        if(morningReminderOn){
            Calendar cal = Calendar.getInstance();
            // getDailyReminder fills cal in place and returns the short time text, so cal holds a
            // fire time only when the returned title is non-null. For example, 07:30 saved and
            // read at 09:00 gives tomorrow at 07:30 and the title "<reminder_morning text>:
            // 07:30".
            String reminderTitle = getDailyReminder(context, sp, "brushMorningTime", cal);
            if (reminderTitle != null) {
                reminderTitle = context.getString(R.string.reminder_morning) + ": " + reminderTitle;

                // Each daily block passes its own toggle view id as the id argument to setAlarm.
                BrushDJApplication.setAlarm(context, cal, reminderTitle, R.id.reminder_toggle_morning);
            }
        }

        // 3 EVENING REMINDER
        boolean eveningReminderOn = sp.getBoolean("brushEveningOn", false);
        if(eveningReminderOn){
            Calendar cal = Calendar.getInstance();
            String eveningReminderTitle = getDailyReminder(context, sp, "brushEveningTime", cal);
            if (eveningReminderTitle != null) {
                // build the title
                eveningReminderTitle = context.getString(R.string.reminder_evening) + ": " + eveningReminderTitle;

                BrushDJApplication.setAlarm(context, cal, eveningReminderTitle, R.id.reminder_toggle_evening);
            }
        }

        // 4 MOUTHWASH REMINDER
        boolean mouthwashOn = sp.getBoolean("mouthwashOn", false);
        if(mouthwashOn){
            Calendar cal = Calendar.getInstance();
            // Same pattern as the morning block, using the mouthwash time key, title and toggle
            // id.
            String mouthWashReminderText = getDailyReminder(context, sp, "mouthwashTime", cal);
            if (mouthWashReminderText != null) {
                // build message
                mouthWashReminderText = context.getString(R.string.reminder_mouthwash_title) + ": " + mouthWashReminderText;

                BrushDJApplication.setAlarm(context, cal, mouthWashReminderText, R.id.reminder_toggle_mouthwash);
            }
        }

        // 5 TOOTHBRUSH REMINDER
        boolean toothbrushOn = sp.getBoolean("toothbrushOn", false);
        if(toothbrushOn){
            String brushDate = sp.getString("toothbrushDate",null);
            // The toothbrush reminder needs both the on-flag and a non-empty saved date. A date
            // that fails to parse is only logged.
            if(brushDate != null && !brushDate.isEmpty()) {
                Date inDatebrush = null;
                try {
                    inDatebrush = BrushDJApplication.standardDateFormat.parse(brushDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(inDatebrush);
                    Date date = cal.getTime();
                    // The saved date is shown in medium style for the app locale rather than in
                    // the stored standard format. The calendar given to setBrushReminder is the
                    // parsed date, with no offset added here.
                    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(context));
                    String dateString = dateFormat.format(date);
                    String brushTimeText = context.getString(R.string.toothbrush_reminder_notification_text) + ": " + dateString;

                    ToothbrushReminderActivity.setBrushReminder(context, cal, brushTimeText, R.id.toothbrush_reminder_toggle);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // 6 DENTIST APPOINTMENT
        boolean dentistAppointmentOn = sp.getBoolean("dentistOn", false);
        if(dentistAppointmentOn){
            String dentistDate = sp.getString("dentistDate",null);
            if(dentistDate != null && !dentistDate.isEmpty()) {
                // Passing null makes getSavedTime use standardDateTimeFormat and return the full
                // stored date and time.
                Calendar cal = getSavedTime(dentistDate, null);
                // Appointments that have passed, or whose text failed to parse, are left
                // unscheduled.
                if (cal != null && cal.getTimeInMillis() > System.currentTimeMillis()) {
                    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, BrushDJApplication.getLocale(context));
                    // The appointment is written with the same medium date, short time style and
                    // locale that appointmentReminderReset parses back, so the text shown and the
                    // alarm agree. Short time style drops seconds, so the alarm lands on the whole
                    // minute.
                    appointmentReminderReset(format.format(cal.getTime())
                            , R.string.appointment_reminder_dentist, R.id.appointment_content_dentist, context);
                }
            }
        }

        // 7 HYGENIST APPOINTMENT
        boolean hygenistAppointmentOn = sp.getBoolean("hygenistOn", false);
        if(hygenistAppointmentOn){
            String hygenistDate = sp.getString("hygenistDate",null);
            if(hygenistDate != null && !hygenistDate.isEmpty()) {
                Calendar cal = getSavedTime(hygenistDate, null);
                if (cal != null && cal.getTimeInMillis() > System.currentTimeMillis()) {
                    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, BrushDJApplication.getLocale(context));
                    appointmentReminderReset(format.format(cal.getTime())
                            , R.string.appointment_reminder_hygienist, R.id.appointment_content_hygenist, context);
                }
            }
        }

        // 8 THERAPIST APPOINTMENT
        boolean therapistAppointmentOn = sp.getBoolean("therapistOn", false);
        if(therapistAppointmentOn){
            String therapistDate = sp.getString("therapistDate",null);
            if(therapistDate != null && !therapistDate.isEmpty()) {
                Calendar cal = getSavedTime(therapistDate, null);
                if (cal != null && cal.getTimeInMillis() > System.currentTimeMillis()) {
                    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, BrushDJApplication.getLocale(context));
                    // Same round trip as the dentist block, using the therapist title and content
                    // id.
                    appointmentReminderReset(format.format(cal.getTime())
                            , R.string.appointment_reminder_therapist, R.id.appointment_contente_therapist, context);
                }
            }
        }

        // 9 ORTHODONTS APPOINTMENT
        boolean orthodonistAppointmentOn = sp.getBoolean("orthodontistOn", false);
        if(orthodonistAppointmentOn){
            String orthodonistDate = sp.getString("orthodontistDate",null);
            if(orthodonistDate != null && !orthodonistDate.isEmpty()) {
                Calendar cal = getSavedTime(orthodonistDate, null);
                if (cal != null && cal.getTimeInMillis() > System.currentTimeMillis()) {
                    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, BrushDJApplication.getLocale(context));
                    appointmentReminderReset(format.format(cal.getTime())
                            , R.string.appointment_reminder_orthodontist, R.id.appointment_content_orthodontist, context);
                }
            }
        }
    }

    /**
     * Reads a daily time stored under key, fills cal with its next occurrence, and
     * returns that time in short style for the app locale. Returns null, leaving cal untouched,
     * when the key is missing, empty or unparsable.
     */
    private String getDailyReminder(Context context, SharedPreferences sp, String key, Calendar cal) {
        String date = sp.getString(key, null);
        if(date != null && !date.isEmpty()){
            Calendar savedTime = getSavedTime(date, BrushDJApplication.standardTimeFormat);
            if (savedTime != null) {
                cal.setTime(savedTime.getTime());
                // if the date is before now its tomorrow
                if (cal.getTimeInMillis() < System.currentTimeMillis()) {
                    // This adds a fixed 24 hours. Saved 07:30 read at 09:00 becomes 07:30 the next
                    // day, while a time later today is kept as it is.
                    cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
                }

                Date d = cal.getTime();
                DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(context));
                String reminderTitle = timeFormat.format(d);
                return reminderTitle;
            }
        }
        return null;
    }

    /**
     * Parses date with dateformat, or with standardDateTimeFormat when that is null: a stored
     * appointment, returned whole. For a daily time only the hour and minute are kept, set on
     * today's date; seconds and milliseconds stay those of now. Returns null if parsing fails.
     */
    private Calendar getSavedTime(String date, DateFormat dateformat){
        Calendar cal = null;
        // A null format marks an appointment. The flag is read before the fallback below replaces
        // the null.
        boolean appointment = dateformat == null;

        if (dateformat == null) {
            dateformat = BrushDJApplication.standardDateTimeFormat;
        }

        try {
            // get date
            Date d1=dateformat.parse(date);
            cal = Calendar.getInstance();
            cal.setTime(d1);
            if (appointment) {
                return cal;
            }

            // add the time
            Calendar calTime = Calendar.getInstance();

            // Only the hour and minute of the parsed value are used. Its date part is dropped and
            // replaced by today's date.
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            calTime.set(Calendar.HOUR_OF_DAY, hour);
            calTime.set(Calendar.MINUTE, minute);

            cal = calTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // After a parse failure cal is still null, and every caller treats null as nothing to
        // schedule.
        return cal;
    }

    /**
     * Parses the formatted text back with the same medium-date, short-time style and locale to get
     * the fire calendar. The same text follows the title string and a colon in the message. The id
     * is passed to setAppointmentAlarm. If parsing fails, nothing is scheduled and the exception
     * is only logged.
     */
    private void appointmentReminderReset(String date, int reminderTitle, int id, Context context){
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT, BrushDJApplication.getLocale(context));
        Date d1;
        try {
            d1=formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            String reminderMessageTitle = context.getString(reminderTitle) + ": " +date;

            AppointmentReminderActivity.setAppointmentAlarm(context, cal, reminderMessageTitle, id);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables this receiver through PackageManager according to start. DONT_KILL_APP
     * keeps the app process running while the component state changes.
     */
    public static void startBootReciever(Context context, boolean start){
        ComponentName receiver = new ComponentName(context, AlarmBootReciever.class);
        PackageManager pm = context.getPackageManager();

        if(start){
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }else{
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
