/*
 * Posts the notification carried in each alarm intent under the id it carries, and for two ids
 * also arranges the next reminder. For the toothbrush id it stores today as the new toothbrush
 * date and schedules the same notification three months ahead through setReminder. For the vote id
 * it re-reads the install date and hands it to setVoteReminder. Any other id is only posted.
 */
package com.welrivex.brushdj.reminders;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AlarmReciever extends BroadcastReceiver{
    /**
     * These are the extra keys. The toothbrush branch reuses them so that the rescheduled intent
     * has the same shape as the one received.
     */
    private static final String NOTIFICATION_ID = "notification_id";
    private static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent){
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // A missing id reads as 0.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);

        if(id == ToothbrushReminderActivity.TOOTHBRUSH_REMINDER_ID){
            Calendar cal = Calendar.getInstance();

            // reset the date
            String date = BrushDJApplication.standardDateFormat.format(cal.getTime());

            SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // AlarmBootReciever later reads this stored date when it rebuilds the toothbrush
            // reminder.
            sp.edit().putString("toothbrushDate", date).apply();

            int months = 3;
            // Calendar.add clamps to the end of the month: a reminder that fires on 30 November
            // next falls on 28 or 29 February.
            cal.add(Calendar.MONTH, months);

            Intent broadcastIntent = new Intent(context, AlarmReciever.class);
            broadcastIntent.putExtra(NOTIFICATION_ID, id);
            broadcastIntent.putExtra(NOTIFICATION, notification);

            BrushDJApplication.setReminder(context, cal, R.id.toothbrush_reminder_toggle, broadcastIntent);
        }else if(id == MainActivity.NOTIFICATION_VOTE_ID){
            SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            String installDate = sp.getString("installDate",null);
            // Only null is checked here. An empty install date fails to parse, and the exception
            // is only logged.
            if(installDate != null){
                try {
                    Date inDate = BrushDJApplication.standardDateFormat.parse(installDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(inDate);

                    String text = context.getString(R.string.vote_text_short);
                    BrushDJApplication.setVoteReminder(context, cal, text, R.id.toolbar_extra);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
