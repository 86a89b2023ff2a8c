/*
 * Lets the user switch three daily reminders (morning brushing, evening brushing, mouthwash) on
 * and off and pick a time for each. State lives in the private "prefs" SharedPreferences as a
 * boolean flag and a time string in BrushDJApplication.standardTimeFormat per reminder, while the
 * buttons show the same time in the app locale's short format. Switch changes go through
 * onCheckedChanged to toggleReminder, which saves the flag and schedules or cancels the alarm
 * keyed by the switch's view id. Button clicks open a time picker whose callback saves the time
 * and schedules the alarm under that same id.
 */
package com.welrivex.brushdj.reminders;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.ErrorHandler;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.common.FullscreenColourActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DailyReminderActivity extends FullscreenColourActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.reminder_toggle_morning)
    SwitchCompat toggleMorning;
    @BindView(R.id.reminder_toggle_evening)
    SwitchCompat toggleEvening;
    @BindView(R.id.reminder_toggle_mouthwash)
    SwitchCompat toggleMouthwash;
    @BindView(R.id.reminder_content_morning)
    LinearLayout contentMorning;
    @BindView(R.id.reminder_content_evening)
    LinearLayout contentEvening;
    @BindView(R.id.reminder_content_mouthwash)
    LinearLayout contentMouthwash;
    @BindView(R.id.reminder_time_morning)
    Button timeMorning;
    @BindView(R.id.reminder_time_evening)
    Button timeEvening;
    @BindView(R.id.reminder_time_mouthwash)
    Button timeMouthwash;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;

    /**
     * Assigned in onCreate before the switches are restored, because restoring a switch fires
     * onCheckedChanged, which writes to it.
     */
    private SharedPreferences prefs;
    /**
     * The *_ON keys hold booleans and the *_TIME keys hold times written with
     * BrushDJApplication.standardTimeFormat, not the localised text shown on the buttons.
     */
    public static final String BRUSH_MORNING_ON = "brushMorningOn";
    public static final String BRUSH_EVENING_ON = "brushEveningOn";
    public static final String MOUTHWASH_ON = "mouthwashOn";
    public static final String BRUSH_MORNING_TIME = "brushMorningTime";
    public static final String BRUSH_EVENING_TIME = "brushEveningTime";
    public static final String MOUTHWASH_TIME = "mouthwashTime";

    /**
     * Each switch maps to its own flag key, content panel, time key, name string and alarm id. The
     * switch's view id doubles as the alarm id, so the time-button callback in onClick must pass
     * the same id for both paths to reach the same alarm.
     */
    @OnCheckedChanged({ R.id.reminder_toggle_morning, R.id.reminder_toggle_evening, R.id.reminder_toggle_mouthwash })
    void onCheckedChanged(CompoundButton view, boolean isChecked){
        switch(view.getId()){
            case R.id.reminder_toggle_morning:
                toggleReminder(BRUSH_MORNING_ON, contentMorning, BRUSH_MORNING_TIME, isChecked, R.string.reminder_morning, R.id.reminder_toggle_morning);
                break;
            case R.id.reminder_toggle_evening:
                toggleReminder(BRUSH_EVENING_ON, contentEvening, BRUSH_EVENING_TIME, isChecked, R.string.reminder_evening, R.id.reminder_toggle_evening);
                break;
            case R.id.reminder_toggle_mouthwash:
                toggleReminder(MOUTHWASH_ON, contentMouthwash, MOUTHWASH_TIME, isChecked, R.string.reminder_mouthwash_title, R.id.reminder_toggle_mouthwash);
                break;
        }
    }

    /**
     * Shared by the three time buttons; which reminder is being set is decided from the button's
     * id only inside the picker callback.
     */
    @OnClick({ R.id.reminder_time_morning, R.id.reminder_time_evening, R.id.reminder_time_mouthwash })
    void onClick(final Button view){
        Calendar cal = Calendar.getInstance();

        // Presets the picker from the time the button already shows, parsed with the same short
        // locale format used to write it. With empty text or a parse failure, cal stays at the
        // current time.
        if(view.getText() != null && !view.getText().toString().isEmpty()){
            DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(this));
            try {
                cal.setTime(df.parse(view.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only hour and minute of cal are read, so the date part that parse produces does not
        // matter.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(BrushDJApplication.getSamsungContextErrorFix(this), (timePicker, hourOfDay, minuteOfHour) -> {
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            alarmTime.set(Calendar.MINUTE, minuteOfHour);
            // A picked time already past today moves to tomorrow. At 14:30, choosing 09:00 gives
            // today 09:00, which is earlier than now, so one INTERVAL_DAY is added and the alarm
            // falls on tomorrow at 09:00.
            if (alarmTime.getTimeInMillis() < System.currentTimeMillis()) {
                alarmTime.setTimeInMillis(alarmTime.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
            }
            String localisedTime = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(this)).format(alarmTime.getTime());
            view.setText(localisedTime);
            String alarmTimeStr = localisedTime;
            String type;
            String analyticsTime = "";
            int id = 0;
            // The localised text is parsed back to get a Date, which is saved in
            // standardTimeFormat and logged as 24-hour HH:mm (9:05 PM becomes "21:05"). If parsing
            // fails, the localised text itself is saved and the analytics time stays empty.
            try {
                DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(this));
                Date localisedDate = df.parse(localisedTime);
                alarmTimeStr = BrushDJApplication.standardTimeFormat.format(localisedDate);
                SimpleDateFormat analyticsTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                analyticsTime = analyticsTimeFormat.format(localisedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Saves under the button's time key and turns localisedTime into the notification text
            // "<reminder name>: <time>". id becomes the matching switch's id, the one
            // toggleReminder schedules and cancels under; the default branch saves nothing and
            // keeps id 0.
            switch(view.getId()){
                case R.id.reminder_time_morning:
                    prefs.edit().putString(BRUSH_MORNING_TIME, alarmTimeStr).apply();
                    type = getString(R.string.reminder_morning);
                    localisedTime = type + ": " + localisedTime;
                    id = R.id.reminder_toggle_morning;
                    break;
                case R.id.reminder_time_evening:
                    prefs.edit().putString(BRUSH_EVENING_TIME, alarmTimeStr).apply();
                    type = getString(R.string.reminder_evening);
                    localisedTime = type + ": " + localisedTime;
                    id = R.id.reminder_toggle_evening;
                    break;
                case R.id.reminder_time_mouthwash:
                    prefs.edit().putString(MOUTHWASH_TIME, alarmTimeStr).apply();
                    type = getString(R.string.reminder_mouthwash_title);
                    localisedTime = type + ": " + localisedTime;
                    id = R.id.reminder_toggle_mouthwash;
                    break;
                default:
                    type = "Unknown";
                    break;
            }

            BrushDJApplication.setAlarm(this, alarmTime, localisedTime, id);

            // Logs the same reminder_set event that toggleReminder sends when a switch is turned
            // on with a stored time.
            Bundle bundle = new Bundle();
            bundle.putString("reminder_set_type", type);
            bundle.putString("reminder_set_time", analyticsTime);
            BrushDJApplication.mFirebaseAnalytics.logEvent("reminder_set", bundle);
        }, hour, minute, android.text.format.DateFormat.is24HourFormat(this));

        timePickerDialog.show();
    }

    @OnClick(R.id.toolbar_back)
    public void back(){
        onBackPressed();
    }

    /**
     * Plays the slide transition after finishing; the toolbar back button reaches here through
     * back().
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reminder);
        // Binding happens before the switches are restored below, so the setChecked calls there
        // already reach onCheckedChanged.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Shows the current title in the toolbar TextView at once; the label resource read at the
        // end of onCreate may replace it.
        setTitle(this.getTitle());
        // Posted rather than run inline, so the widths are read after this method returns. A
        // narrower title gets the toolbar width minus twice the gap: toolbar 400 and title 300
        // give diff 100 and width 200, while toolbar 400 and title 100 give diff 300, and since
        // 400 is not above 600 nothing changes. Zero widths give diff 0 and also change nothing.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int toolbarWidth = toolbar.getWidth();
                int titleWidth = toolbarTitle.getWidth();
                int diff = toolbarWidth - titleWidth;
                if (diff > 0 && toolbarWidth > diff * 2) {
                    int requiredWidth = toolbarWidth - (diff * 2);
                    toolbarTitle.setMinimumWidth(requiredWidth);
                    toolbarTitle.getLayoutParams().width = requiredWidth;
                }
            }
        }, 0);

        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // Turning a switch on here fires onCheckedChanged, so opening the screen shows the content
        // panel, reschedules the saved alarm and logs another reminder_set event for each enabled
        // reminder. A flag stored as false leaves its switch as the layout created it.
        if(prefs.getBoolean(BRUSH_MORNING_ON, false)){
            toggleMorning.setChecked(true);
        }

        if(prefs.getBoolean(BRUSH_EVENING_ON, false)){
            toggleEvening.setChecked(true);
        }

        if(prefs.getBoolean(MOUTHWASH_ON, false)){
            toggleMouthwash.setChecked(true);
        }

        // All three conversions share one try, so a stored time that fails to parse leaves its
        // button, and every button after it, without text.
        try {
            String morningTime = prefs.getString(BRUSH_MORNING_TIME, null);
            if (morningTime != null) {
                timeMorning.setText(getLocalizedTime(morningTime));
            }

            String eveningTime = prefs.getString(BRUSH_EVENING_TIME, null);
            if (eveningTime != null) {
                timeEvening.setText(getLocalizedTime(eveningTime));
            }

            String mouthwashTime = prefs.getString(MOUTHWASH_TIME, null);
            if (mouthwashTime != null) {
                timeMouthwash.setText(getLocalizedTime(mouthwashTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        initSwitch(toggleMorning);
        initSwitch(toggleEvening);
        initSwitch(toggleMouthwash);

        // labelRes is the activity's label string resource, 0 when there is none, in which case
        // the title set above stays. The return on NameNotFoundException skips only this title
        // step, as nothing follows it.
        final int title;
        try {
            final ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
            title = activityInfo.labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (title > 0) {
            // The int overload resolves the string and calls the setTitle(CharSequence) override
            // below, so the text lands in toolbarTitle.
            setTitle(title);
        }
    }

    /**
     * Converts a stored standardTimeFormat string to the app locale's short time format for
     * display; a parse failure is thrown to the caller.
     */
    private String getLocalizedTime(String time) throws ParseException {
        Date date = BrushDJApplication.standardTimeFormat.parse(time);
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(this));
        return df.format(date);
    }

    private void initSwitch(SwitchCompat switchCompat) {
        switchCompat.setThumbResource(R.drawable.switch_thumb);
        switchCompat.setTrackResource(R.drawable.switch_track);
    }

    /**
     * Writes only to the toolbar TextView and does not call super.
     */
    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    /**
     * onKey and timeKey are pref keys, nameRes is the reminder-name resource, and id is the alarm id
     * (the toggle's view id). The flag is saved before anything else, even when no time is stored.
     */
    private void toggleReminder(String onKey, View content, String timeKey, boolean isChecked, int nameRes, int id) {
        // The flag is written first, then the stored time is read. Only the picker callback in
        // onClick writes that time, so a reminder switched on before any time was chosen only
        // enables the boot receiver.
        prefs.edit().putBoolean(onKey, isChecked).apply();
        String alarmTimeStr = prefs.getString(timeKey, null);
        if (isChecked) {
            content.setVisibility(View.VISIBLE);
            if (alarmTimeStr != null && !alarmTimeStr.isEmpty()) {
                try {
                    // Only hour and minute of the stored time are used, set on today's date and
                    // rolled to tomorrow if already past, the same rule as the picker callback.
                    Date alarmTime = BrushDJApplication.standardTimeFormat.parse(alarmTimeStr);
                    Calendar parsedCal = Calendar.getInstance();
                    parsedCal.setTime(alarmTime);
                    Calendar alarmTimeCal = Calendar.getInstance();
                    alarmTimeCal.set(Calendar.HOUR_OF_DAY, parsedCal.get(Calendar.HOUR_OF_DAY));
                    alarmTimeCal.set(Calendar.MINUTE, parsedCal.get(Calendar.MINUTE));
                    if (alarmTimeCal.getTimeInMillis() < System.currentTimeMillis()) {
                        alarmTimeCal.setTimeInMillis(alarmTimeCal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
                    }
                    String alarmType = getString(nameRes);
                    // The notification text carries the stored standard-format string, not the
                    // localised button text.
                    alarmTimeStr = alarmType + ": " + alarmTimeStr;
                    BrushDJApplication.setAlarm(this, alarmTimeCal, alarmTimeStr, id);

                    SimpleDateFormat analyticsTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String analyticsAlarmTime = analyticsTimeFormat.format(alarmTime);
                    Bundle bundle = new Bundle();
                    bundle.putString("reminder_set_type", alarmType);
                    bundle.putString("reminder_set_time", analyticsAlarmTime);
                    BrushDJApplication.mFirebaseAnalytics.logEvent("reminder_set", bundle);
                } catch (ParseException ex) {
                    ErrorHandler.handleErrors(this, 10);
                    ex.printStackTrace();
                }
            }
            // Enabled whenever a switch goes on, even with no stored time.
            AlarmBootReciever.startBootReciever(this, true);
        } else {
            content.setVisibility(View.GONE);
            // Cancelled by the switch id, the same id both scheduling paths use.
            BrushDJApplication.cancelAlarm(this, id);
            // The boot receiver is disabled only once isAlarms reports no alarm left, so turning
            // off one of several reminders keeps it running.
            if (!BrushDJApplication.isAlarms(this)) {
                AlarmBootReciever.startBootReciever(this, false);
            }
            // The removal event is logged only for a reminder that had a time stored.
            if(alarmTimeStr != null){
                Bundle bundle = new Bundle();
                bundle.putString("reminder_removed_type", getString(nameRes));
                BrushDJApplication.mFirebaseAnalytics.logEvent("reminder_removed", bundle);
            }
        }
    }
}
