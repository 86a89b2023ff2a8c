/*
 * Manages one toothbrush-replacement reminder: a switch turns it on or off and a button opens a
 * date picker. The chosen date is saved in the private "prefs" file under TOOTHBRUSH_DATE in
 * BrushDJApplication.standardDateFormat and shown on the button in the locale's medium date
 * format, while the switch state goes under TOOTHBRUSH_ON. The picker callback (only while the
 * switch is on) and the switch handler (only when a date is stored) both call setBrushReminder,
 * which schedules the reminder three months after the date, keyed by the switch's view id. Turning
 * the switch off cancels under that same id.
 */
package com.welrivex.brushdj.reminders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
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
import java.util.Calendar;
import java.util.Date;

public class ToothbrushReminderActivity extends FullscreenColourActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toothbrush_reminder_toggle)
    SwitchCompat toggle;
    @BindView(R.id.toothbrush_reminder_date)
    Button date;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;

    /**
     * Assigned in onCreate before the switch is restored, since restoring it calls
     * onCheckedChanged, which writes here.
     */
    private SharedPreferences prefs;
    public static final String TOOTHBRUSH_ON = "toothbrushOn";
    public static final String TOOTHBRUSH_DATE = "toothbrushDate";
    /**
     * Passed to setReminder alongside the switch's view id, which serves as the alarm id;
     * cancelling uses only the view id.
     */
    public static final int TOOTHBRUSH_REMINDER_ID = 2;

    @OnClick(R.id.toothbrush_reminder_date)
    public void click(View view){
        Calendar cal = Calendar.getInstance();

        // Presets the picker from the button's medium-format text; empty text or a parse failure
        // leaves today's date.
        if(date.getText() != null && !date.getText().toString().isEmpty()){
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(this));
            try {
                cal.setTime(df.parse(date.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(BrushDJApplication.getSamsungContextErrorFix(this), (datePicker, year1, month1, day1) -> {
            // set(year, month, day) keeps the current time of day, so the reminder fires at the
            // hour the date was picked. month1 is zero-based, the same as Calendar.MONTH.
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(year1, month1, day1);
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(this));
            String localisedDate = df.format(alarmTime.getTime());
            date.setText(localisedDate);

            // Built from the localised date before localisedDate is overwritten with the standard
            // form below.
            String alarmTitle = getString(R.string.toothbrush_reminder_notification_text) + ": " + localisedDate;
            // Round-trips through the medium format to save the date in standardDateFormat; if
            // that parse fails, the localised text is saved instead.
            try {
                Date parsedDate = df.parse(localisedDate);
                localisedDate = BrushDJApplication.standardDateFormat.format(parsedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            prefs.edit().putString(TOOTHBRUSH_DATE, localisedDate).apply();
            // With the switch off the date is only saved, and turning the switch on later
            // schedules from it.
            if(toggle.isChecked()){
                setBrushReminder(this, alarmTime, alarmTitle, R.id.toothbrush_reminder_toggle);
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    @OnCheckedChanged(R.id.toothbrush_reminder_toggle)
    void onCheckedChanged(CompoundButton view, boolean isChecked){
        prefs.edit().putBoolean(TOOTHBRUSH_ON, isChecked).apply();
        if(isChecked){
            // With no stored date, turning on only enables the boot receiver.
            String alarmTimeStr = prefs.getString(TOOTHBRUSH_DATE, null);
            if (alarmTimeStr != null && !alarmTimeStr.isEmpty()) {
                try {
                    // The stored date is used as is and setBrushReminder moves it three months on.
                    // The notification text here carries the stored standard-format string, while
                    // the picker path uses the localised date.
                    Date alarmTime = BrushDJApplication.standardDateFormat.parse(alarmTimeStr);
                    Calendar parsedCal = Calendar.getInstance();
                    parsedCal.setTime(alarmTime);
                    String alarmTitle = getString(R.string.toothbrush_reminder_notification_text) + ": " + alarmTimeStr;
                    setBrushReminder(this, parsedCal, alarmTitle, R.id.toothbrush_reminder_toggle);
                } catch (ParseException ex) {
                    ErrorHandler.handleErrors(this, 10);
                    ex.printStackTrace();
                }
            }
            AlarmBootReciever.startBootReciever(this, true);
        }else{
            BrushDJApplication.cancelAlarm(this, R.id.toothbrush_reminder_toggle);
            // The boot receiver is disabled only once isAlarms reports no alarm left.
            if (!BrushDJApplication.isAlarms(this)) {
                AlarmBootReciever.startBootReciever(this, false);
            }
        }
    }

    @OnClick(R.id.toolbar_back)
    public void back(){
        onBackPressed();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toothbrush_reminder);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        setTitle(this.getTitle());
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

        // Restoring the switch fires onCheckedChanged, which reschedules from the stored date.
        if(prefs.getBoolean(TOOTHBRUSH_ON, false)){
            toggle.setChecked(true);
        }

        toggle.setTrackResource(R.drawable.switch_track);
        toggle.setThumbResource(R.drawable.switch_thumb);

        // If the stored date cannot be parsed, the raw stored string is shown on the button.
        String savedDateStr = prefs.getString(TOOTHBRUSH_DATE, null);
        if(savedDateStr != null){
            try {
                Date savedDate = BrushDJApplication.standardDateFormat.parse(savedDateStr);
                DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(this));
                savedDateStr = df.format(savedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date.setText(savedDateStr);
        }

        // labelRes is 0 when the activity has no label resource, which keeps the title set above;
        // the early return skips only this last step.
        final int title;
        try {
            final ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
            title = activityInfo.labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (title > 0) {
            setTitle(title);
        }
    }

    /**
     * Writes only to the toolbar TextView and does not call super.
     */
    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    /**
     * Returns without scheduling when message is null. dueDate is the same object as lastReminder,
     * so the caller's Calendar moves forward too. Calendar.add clamps the day: 10 January gives 10
     * April, and 30 November gives the last day of February.
     */
    public static void setBrushReminder(Context context, Calendar lastReminder, String message, int id) {
        if (message == null) {
            return;
        }
        Calendar dueDate = lastReminder;
        dueDate.add(Calendar.MONTH, 3);
        BrushDJApplication.setReminder(context, dueDate, message, id, TOOTHBRUSH_REMINDER_ID);
    }
}
