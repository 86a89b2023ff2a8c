/*
 * Lets the user turn on reminders for four kinds of dental appointment and pick a date and time
 * for each, then schedules a reminder one day before. onCreate binds the views and finds each
 * section's toggle, panel and two buttons. It then restores the saved on/off flags and date-times
 * from the "prefs" SharedPreferences and attaches listeners. Picking a date or time combines it
 * with the other button's text and, if the section's toggle is on, passes both to
 * createAppointmentAlarm. That method saves the combined value under the date key and calls
 * setAppointmentAlarm. Toggling a section saves its flag and schedules or cancels the reminder
 * keyed by the section's layout id.
 */
package com.welrivex.brushdj.reminders;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.ErrorHandler;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.common.FullscreenColourActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AppointmentReminderActivity extends FullscreenColourActivity {

    /**
     * SharedPreferences keys for whether each section is on. The *_DATE and *_TIME keys are also
     * used as the date and time buttons' tags, so the lookup switches below can map a clicked
     * button back to its section.
     */
    public static final String DENTIST_ON = "dentistOn";
    public static final String HYGENIST_ON = "hygenistOn";
    public static final String THERAPIST_ON = "therapistOn";
    public static final String ORTHODONTIST_ON = "orthodontistOn";
    /**
     * Each *_DATE key holds the full date and time, written with standardDateTimeFormat. In this
     * class the *_TIME keys are only button tags and are never written to preferences.
     */
    public static final String DENTIST_DATE = "dentistDate";
    public static final String HYGENIST_DATE = "hygenistDate";
    public static final String THERAPIST_DATE = "therapistDate";
    public static final String ORTHODONTIST_DATE = "orthodontistDate";
    public static final String DENTIST_TIME = "dentistTime";
    public static final String HYGENIST_TIME = "hygenistTime";
    public static final String THERAPIST_TIME = "therapistTime";
    public static final String ORTHODONTIST_TIME = "orthodontistTime";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appointment_content_dentist)
    LinearLayout contentDentist;
    @BindView(R.id.appointment_content_hygenist)
    LinearLayout contentHygenist;
    @BindView(R.id.appointment_contente_therapist)
    LinearLayout contentTherapist;
    @BindView(R.id.appointment_content_orthodontist)
    LinearLayout contentOrthodontist;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Opened in onCreate, so it is null before that and the init methods must run after it.
     */
    private SharedPreferences prefs;
    /**
     * Filled by initChildViews. Each section layout reuses the same child ids, so these are found
     * within the section's bound LinearLayout rather than by a global id.
     */
    private SwitchCompat dentistToggle;
    private SwitchCompat hygenistToggle;
    private SwitchCompat therapistToggle;
    private SwitchCompat orthodontistToggle;
    private LinearLayout dentistSubContent;
    private LinearLayout hygenistSubContent;
    private LinearLayout therapistSubContent;
    private LinearLayout orthodontistSubContent;

    private Button dentistDate;
    private Button dentistTime;
    private Button hygenistDate;
    private Button hygenistTime;
    private Button therapistDate;
    private Button therapistTime;
    private Button orthodontistDate;
    private Button orthodontistTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_reminder);
        // Must follow setContentView so the bound ids can be found in the inflated layout.
        // toolbarTitle is needed by the setTitle override below.
        ButterKnife.bind(AppointmentReminderActivity.this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Copies the activity title into the custom toolbarTitle, because the action bar's own
        // title display is turned off just above.
        setTitle(getTitle());

        // Posted to run on a later turn of the message loop, so the toolbar and title have been
        // laid out and getWidth returns measured sizes.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int toolbarWidth = toolbar.getWidth();
                int titleWidth = toolbarTitle.getWidth();
                int backDiff = toolbarWidth - titleWidth;
                // Example: toolbar 1000 and title 800 give backDiff 200, padding 400 and minWidth
                // 600. If the title is half the toolbar width or less, padding is at least
                // toolbarWidth and nothing changes.
                int padding = backDiff * 2;

                if (backDiff > 0 && toolbarWidth > padding) {
                    int minWidth = toolbarWidth - padding;
                    toolbarTitle.setMinimumWidth(minWidth);
                    toolbarTitle.getLayoutParams().width = minWidth;
                }
            }
        }, 0);

        prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        // initChildViews must run first, because the two calls after it read the toggle, panel and
        // button fields that it fills.
        initChildViews();
        initToggleButtons();
        initDates();

        int titleRes = 0;
        try {
            // labelRes is the label resource declared for this activity, or 0 if none. A failed
            // lookup leaves titleRes at 0, so the earlier title is kept.
            titleRes = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // setTitle(int) on Activity resolves the string and goes through the
        // setTitle(CharSequence) override, so the result still ends up in toolbarTitle.
        if (titleRes > 0) setTitle(titleRes);
    }


    @OnClick(R.id.toolbar_back)
    public void back() {
        onBackPressed();
    }


    /**
     * Sends every title to the custom toolbar TextView instead of the action bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    /**
     * Switches are checked from the saved flags before the listener is attached. Restoring state
     * therefore does not run toggleAppointment, and no reminder is rescheduled just by opening the
     * screen.
     */
    private void initToggleButtons() {
        if (prefs.getBoolean(DENTIST_ON, false)) {
            dentistToggle.setChecked(true);
            dentistSubContent.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean(HYGENIST_ON, false)) {
            hygenistToggle.setChecked(true);
            hygenistSubContent.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean(THERAPIST_ON, false)) {
            therapistToggle.setChecked(true);
            therapistSubContent.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean(ORTHODONTIST_ON, false)) {
            orthodontistToggle.setChecked(true);
            orthodontistSubContent.setVisibility(View.VISIBLE);
        }

        initSwitch(dentistToggle);
        initSwitch(hygenistToggle);
        initSwitch(therapistToggle);
        initSwitch(orthodontistToggle);
    }

    /**
     * Every section shares this one listener, which tells the sections apart by view hierarchy
     * rather than by switch id.
     */
    private void initSwitch(SwitchCompat switchCompat) {
        switchCompat.setOnCheckedChangeListener(toggleListener);
        switchCompat.setThumbResource(R.drawable.switch_thumb);
        switchCompat.setTrackResource(R.drawable.switch_track);
    }

    private final CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Relies on each toggle's parent's parent being one of the four section layouts. A
            // toggle anywhere else matches no case and does nothing.
            switch (((View)compoundButton.getParent().getParent()).getId()) {
                case R.id.appointment_content_dentist:
                    toggleAppointment(DENTIST_ON, dentistSubContent, DENTIST_DATE, DENTIST_TIME, isChecked, R.id.appointment_content_dentist, R.string.appointment_reminder_dentist);
                    break;
                case R.id.appointment_content_hygenist:
                    toggleAppointment(HYGENIST_ON, hygenistSubContent, HYGENIST_DATE, HYGENIST_TIME, isChecked, R.id.appointment_content_hygenist, R.string.appointment_reminder_hygienist);
                    break;
                case R.id.appointment_contente_therapist:
                    toggleAppointment(THERAPIST_ON, therapistSubContent, THERAPIST_DATE, THERAPIST_TIME, isChecked, R.id.appointment_contente_therapist, R.string.appointment_reminder_therapist);
                    break;
                case R.id.appointment_content_orthodontist:
                    toggleAppointment(ORTHODONTIST_ON, orthodontistSubContent, ORTHODONTIST_DATE, ORTHODONTIST_TIME, isChecked, R.id.appointment_content_orthodontist, R.string.appointment_reminder_orthodontist);
                    break;
            }
        }
    };

    /**
     * Only the *_DATE keys are read, because each one holds both the date and the time that fill
     * the section's two buttons.
     */
    private void initDates() {

        String dentistDateText = prefs.getString(DENTIST_DATE, "");
        String hyginestDateText = prefs.getString(HYGENIST_DATE, "");
        String therapistDateText = prefs.getString(THERAPIST_DATE, "");
        String orthodontistDateText = prefs.getString(ORTHODONTIST_DATE, "");

        setFromPrefs(dentistDateText, dentistDate, dentistTime);
        setFromPrefs(hyginestDateText, hygenistDate, hygenistTime);
        setFromPrefs(therapistDateText, therapistDate, therapistTime);
        setFromPrefs(orthodontistDateText, orthodontistDate, orthodontistTime);
    }

    private void setFromPrefs(String dateText, Button dateButton, Button timeButton) {
        // An empty string means nothing was saved, and the buttons keep their layout text.
        if (!dateText.isEmpty()) {
            try {
                DateFormat prefsDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(this));
                DateFormat prefsTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(this));
                // The stored value is parsed with the app-wide standardDateTimeFormat, then shown
                // using the user's locale: medium style for the date and short style for the time.
                Date prefsDate = BrushDJApplication.standardDateTimeFormat.parse(dateText);
                String prefsDateString = prefsDateFormat.format(prefsDate);
                String prefsTimeString = prefsTimeFormat.format(prefsDate);

                dateButton.setText(prefsDateString);
                timeButton.setText(prefsTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private SwitchCompat getToggle(ViewGroup contentLayout) {
        return contentLayout.findViewById(R.id.appointment_toggle);
    }

    private LinearLayout getContent(ViewGroup contentLayout) {
        return contentLayout.findViewById(R.id.appointment_content);
    }

    /**
     * isDate picks between the shared appointment_date and appointment_time child ids inside the
     * given section.
     */
    private Button getDateOrTime(ViewGroup contentLayout, boolean isDate) {
        if (isDate) {
            return contentLayout.findViewById(R.id.appointment_date);
        } else {
            return contentLayout.findViewById(R.id.appointment_time);
        }
    }

    private void initChildViews() {
        //Init Toggles
        dentistToggle = getToggle(contentDentist);
        hygenistToggle = getToggle(contentHygenist);
        therapistToggle = getToggle(contentTherapist);
        orthodontistToggle = getToggle(contentOrthodontist);

        dentistSubContent = getContent(contentDentist);
        hygenistSubContent = getContent(contentHygenist);
        therapistSubContent = getContent(contentTherapist);
        orthodontistSubContent = getContent(contentOrthodontist);

        //Init Date Fields
        dentistDate = getDateOrTime(contentDentist, true);
        dentistDate.setOnClickListener(dateClickListener);
        // The tag is what the lookup methods and the click listeners switch on to find this
        // button's section and keys.
        dentistDate.setTag(DENTIST_DATE);

        hygenistDate = getDateOrTime(contentHygenist, true);
        hygenistDate.setOnClickListener(dateClickListener);
        hygenistDate.setTag(HYGENIST_DATE);

        therapistDate = getDateOrTime(contentTherapist, true);
        therapistDate.setOnClickListener(dateClickListener);
        therapistDate.setTag(THERAPIST_DATE);

        orthodontistDate = getDateOrTime(contentOrthodontist, true);
        orthodontistDate.setOnClickListener(dateClickListener);
        orthodontistDate.setTag(ORTHODONTIST_DATE);

        //Init Time Fields
        dentistTime = getDateOrTime(contentDentist, false);
        dentistTime.setOnClickListener(timeClickListener);
        dentistTime.setTag(DENTIST_TIME);

        hygenistTime = getDateOrTime(contentHygenist, false);
        hygenistTime.setOnClickListener(timeClickListener);
        hygenistTime.setTag(HYGENIST_TIME);

        therapistTime = getDateOrTime(contentTherapist, false);
        therapistTime.setOnClickListener(timeClickListener);
        therapistTime.setTag(THERAPIST_TIME);

        orthodontistTime = getDateOrTime(contentOrthodontist, false);
        orthodontistTime.setOnClickListener(timeClickListener);
        orthodontistTime.setTag(ORTHODONTIST_TIME);
    }

    /**
     * Only *_TIME tags map to a key, and it is the matching *_DATE key, since the time picker
     * saves the combined value there. Any other tag returns null.
     */
    @Nullable
    private String getPrefPath(Button button) {
        String tag = (String)button.getTag();
        switch (tag) {
            case DENTIST_TIME:
                return DENTIST_DATE;
            case HYGENIST_TIME:
                return HYGENIST_DATE;
            case THERAPIST_TIME:
                return THERAPIST_DATE;
            case ORTHODONTIST_TIME:
                return ORTHODONTIST_DATE;
        }
        return null;
    }

    /**
     * Gives the section's display name, used as the prefix of the reminder text.
     */
    @Nullable
    private String getPrefText(Button button) {
        String tag = (String)button.getTag();
        switch (tag) {
            case DENTIST_TIME:
            case DENTIST_DATE:
                return getString(R.string.appointment_reminder_dentist);
            case HYGENIST_TIME:
            case HYGENIST_DATE:
                return getString(R.string.appointment_reminder_hygienist);
            case THERAPIST_TIME:
            case THERAPIST_DATE:
                return getString(R.string.appointment_reminder_therapist);
            case ORTHODONTIST_TIME:
            case ORTHODONTIST_DATE:
                return getString(R.string.appointment_reminder_orthodontist);
        }
        return null;
    }

    /**
     * The section's layout id doubles as the reminder id. -1 marks an unknown tag, and both click
     * listeners check for it before scheduling.
     */
    private int getId(Button button) {
        String tag = (String)button.getTag();
        switch (tag) {
            case DENTIST_TIME:
            case DENTIST_DATE:
                return R.id.appointment_content_dentist;
            case HYGENIST_TIME:
            case HYGENIST_DATE:
                return R.id.appointment_content_hygenist;
            case THERAPIST_TIME:
            case THERAPIST_DATE:
                return R.id.appointment_contente_therapist;
            case ORTHODONTIST_TIME:
            case ORTHODONTIST_DATE:
                return R.id.appointment_content_orthodontist;
        }
        return -1;
    }

    /**
     * Gives the section's switch, so a picker only schedules when that section is turned on.
     */
    @Nullable
    private SwitchCompat getToggleButton(Button button) {
        String tag = (String)button.getTag();
        switch (tag) {
            case DENTIST_DATE:
            case DENTIST_TIME:
                return dentistToggle;
            case HYGENIST_DATE:
            case HYGENIST_TIME:
                return hygenistToggle;
            case THERAPIST_TIME:
            case THERAPIST_DATE:
                return therapistToggle;
            case ORTHODONTIST_TIME:
            case ORTHODONTIST_DATE:
                return orthodontistToggle;
        }
        return null;
    }

    /**
     * Pairs each date button with its section's time button and each time button with its date
     * button, so one picker can read the value it does not set.
     */
    @Nullable
    private Button getOtherButton(Button button) {
        String tag = (String)button.getTag();
        switch (tag) {
            case DENTIST_TIME:
                return dentistDate;
            case DENTIST_DATE:
                return dentistTime;
            case HYGENIST_TIME:
                return hygenistDate;
            case HYGENIST_DATE:
                return hygenistTime;
            case THERAPIST_TIME:
                return therapistDate;
            case THERAPIST_DATE:
                return therapistTime;
            case ORTHODONTIST_TIME:
                return orthodontistDate;
            case ORTHODONTIST_DATE:
                return orthodontistTime;
        }
        return null;
    }

    private final View.OnClickListener dateClickListener = v -> {
        Calendar calendar = Calendar.getInstance();
        final Button dateButton = (Button) v;
        // Pre-selects the date currently shown on the button. If it is empty or fails to parse,
        // the dialog opens on today.
        if (dateButton.getText() != null && !dateButton.getText().toString().isEmpty()) {
            DateFormat prefsDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(AppointmentReminderActivity.this));
            try {
                calendar.setTime(prefsDateFormat.parse(dateButton.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog uses, so it is passed
        // through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(BrushDJApplication.getSamsungContextErrorFix(AppointmentReminderActivity.this), (view, year1, monthOfYear, dayOfMonth1) -> {
            Calendar newCalendar = Calendar.getInstance();
            // Only the date fields are replaced. The time of day stays at now, but only the date
            // part is formatted below.
            newCalendar.set(year1, monthOfYear, dayOfMonth1);
            dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(AppointmentReminderActivity.this)).format(newCalendar.getTime()));

            // The date is converted to the app-wide standard format, which createAppointmentAlarm
            // parses back.
            String selectedDate = BrushDJApplication.standardDateFormat.format(newCalendar.getTime());
            SwitchCompat toggle = getToggleButton(dateButton);
            Button otherButton = getOtherButton(dateButton);

            // If the time button is empty or unparsable, the parse fails and selectedTime is left
            // empty. Then no alarm is set, but the date stays on the button.
            String selectedTime = "";
            if (otherButton != null) {
                selectedTime = otherButton.getText().toString();
            }
            try {
                Date date = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(AppointmentReminderActivity.this)).parse(selectedTime);
                selectedTime = BrushDJApplication.standardTimeFormat.format(date);
            } catch (ParseException e) {
                selectedTime = "";
                e.printStackTrace();
            }

            // The button already shows the new date. A reminder is scheduled only if the section
            // is on, a time was parsed, and the tag maps to a section.
            if (toggle != null && toggle.isChecked() && !selectedTime.isEmpty() && getId(dateButton) != -1) {
                // The button's own tag, a *_DATE key, is passed as the preferences key, so the
                // combined date-time is saved there.
                createAppointmentAlarm(selectedDate, selectedTime, getPrefText(dateButton),
                        getId(dateButton), (String)dateButton.getTag());
            }
        }, year, month, dayOfMonth).show();
    };

    /**
     * Mirrors dateClickListener. Here the picked value is the time, and the date is read from the
     * sibling button.
     */
    private final View.OnClickListener timeClickListener = v -> {
        final Button timeButton = (Button) v;
        Calendar calendar = Calendar.getInstance();
        if (timeButton.getText() != null && !timeButton.getText().toString().isEmpty()) {
            DateFormat prefsTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(AppointmentReminderActivity.this));
            try {
                calendar.setTime(prefsTimeFormat.parse(timeButton.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // HOUR_OF_DAY gives 0 to 23 whatever the display format. TimePickerDialog takes that range
        // and only uses the 24-hour flag for how it displays.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        new TimePickerDialog(BrushDJApplication.getSamsungContextErrorFix(AppointmentReminderActivity.this), (timePicker, hourOfDay, minute1) -> {
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            // Only the hour and minute are replaced. The rest of newCalendar stays at now, and
            // only the time is formatted.
            newCalendar.set(Calendar.MINUTE, minute1);

            timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT, BrushDJApplication.getLocale(AppointmentReminderActivity.this)).format(newCalendar.getTime()));

            String selectedTime = BrushDJApplication.standardTimeFormat.format(newCalendar.getTime());
            SwitchCompat toggle = getToggleButton(timeButton);
            Button otherButton = getOtherButton(timeButton);

            String selectedDate = "";
            if (otherButton != null) {
                selectedDate = otherButton.getText().toString();
            }
            try {
                Date date = DateFormat.getDateInstance(DateFormat.MEDIUM, BrushDJApplication.getLocale(AppointmentReminderActivity.this)).parse(selectedDate);
                selectedDate = BrushDJApplication.standardDateFormat.format(date);
            } catch (ParseException e) {
                // If the date button is empty or unparsable, the date is cleared, so no reminder
                // is set but the new time stays on the button.
                selectedDate = "";
                e.printStackTrace();
            }

            if (toggle != null && toggle.isChecked() && !selectedDate.isEmpty() && getId(timeButton) != -1) {
                // getPrefPath turns the *_TIME tag into the section's *_DATE key, so the time
                // picker saves under the same key as the date picker.
                createAppointmentAlarm(selectedDate, selectedTime, getPrefText(timeButton),
                        getId(timeButton), getPrefPath(timeButton));
            }
        }, hour, minute, android.text.format.DateFormat.is24HourFormat(AppointmentReminderActivity.this)).show();
    };

    private void toggleAppointment(String appointmentOn, View subContent, String appointmentDatePref,
                                   String appointmentTimePref, boolean isChecked, int id, int appointmentText) {
        // The on/off flag is saved first, whatever happens with scheduling below.
        prefs.edit().putBoolean(appointmentOn, isChecked).apply();
        if (isChecked) {
            subContent.setVisibility(View.VISIBLE);

            // The pickers store the date and time together under the date key.
            String date = prefs.getString(appointmentDatePref, null);
            // With no saved date-time, nothing is scheduled, but the boot receiver is still
            // started.
            if (date != null && !date.isEmpty()) {
                try {
                    Date dateTime = BrushDJApplication.standardDateTimeFormat.parse(date);
                    // A null preferences key makes createAppointmentAlarm leave the saved value as
                    // it is. It only re-creates the reminder from it.
                    createAppointmentAlarm(BrushDJApplication.standardDateFormat.format(dateTime),
                            BrushDJApplication.standardTimeFormat.format(dateTime), getString(appointmentText), id, null);
                } catch (ParseException e) {
                    // Reports error code 10 through ErrorHandler when the saved value cannot be
                    // parsed.
                    ErrorHandler.handleErrors(AppointmentReminderActivity.this, 10);
                    e.printStackTrace();
                }
            }

            AlarmBootReciever.startBootReciever(AppointmentReminderActivity.this, true);
        } else {
            subContent.setVisibility(View.GONE);
            // Cancels by the section's layout id, the same id the reminder was created with.
            BrushDJApplication.cancelAlarm(AppointmentReminderActivity.this, id);

            // The boot receiver is only turned off once BrushDJApplication reports no alarms left.
            if (!BrushDJApplication.isAlarms(AppointmentReminderActivity.this)) {
                AlarmBootReciever.startBootReciever(AppointmentReminderActivity.this, false);
            }
        }
    }

    /**
     * Builds one Calendar from separate standard-format date and time strings. It saves the result
     * under prefPath when one is given, then schedules a reminder whose text is the title plus the
     * localised date and time.
     */
    private void createAppointmentAlarm(String date, String time, String prefTitle, int id,
                                        String prefPath) {
        try {
            Date timePref = BrushDJApplication.standardTimeFormat.parse(time);
            Date datePref = BrushDJApplication.standardDateFormat.parse(date);
            // dateTimeCalendar starts at now. The hour and minute come from the time string, for
            // example 14 and 30 from a parsed 14:30, and the seconds and milliseconds stay at the
            // current instant.
            Calendar timeCalendar = Calendar.getInstance();
            timeCalendar.setTime(timePref);
            Calendar dateTimeCalendar = Calendar.getInstance();
            dateTimeCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
            dateTimeCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));

            // timeCalendar is reused to break the parsed date into year, month and day.
            timeCalendar.setTime(datePref);
            dateTimeCalendar.set(Calendar.YEAR, timeCalendar.get(Calendar.YEAR));
            dateTimeCalendar.set(Calendar.MONTH, timeCalendar.get(Calendar.MONTH));
            dateTimeCalendar.set(Calendar.DAY_OF_MONTH, timeCalendar.get(Calendar.DAY_OF_MONTH));

            DateFormat localisedDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, BrushDJApplication.getLocale(AppointmentReminderActivity.this));
            // The standard-format string goes to preferences, and the locale-formatted string goes
            // into the user-visible reminder text.
            String prefsDateTimeString = BrushDJApplication.standardDateTimeFormat.format(dateTimeCalendar.getTime());
            String localisedDateTimeString = localisedDateTimeFormat.format(dateTimeCalendar.getTime());

            if (prefPath != null) {
                prefs.edit().putString(prefPath, prefsDateTimeString).apply();
            }

            setAppointmentAlarm(AppointmentReminderActivity.this, dateTimeCalendar, prefTitle +
                    ": " +localisedDateTimeString, id);

        } catch (ParseException e) {
            // Either string failing to parse reports error code 10, and nothing is saved or
            // scheduled.
            ErrorHandler.handleErrors(AppointmentReminderActivity.this, 10);
            e.printStackTrace();
        }
    }

    /**
     * Public and static, so it can schedule from any Context. It moves the caller's Calendar back
     * one day in place, so the caller sees the changed value afterwards. A null title schedules
     * nothing.
     */
    public static void setAppointmentAlarm(Context context, Calendar dateTimeCalendar, String prefTitle, int id) {
        if (prefTitle != null) {
            // The reminder fires one day before the appointment
            dateTimeCalendar.add(Calendar.DAY_OF_YEAR, -1);

            // Example: an appointment at 09:00 tomorrow gives a reminder at 09:00 today. If that
            // has already passed, error 11 is reported and no reminder is set.
            if (dateTimeCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                ErrorHandler.handleErrors(context, 11);
                return;
            }

            // The id selects which reminder slot is set, so a new reminder for a section uses the
            // same slot that toggleAppointment cancels.
            BrushDJApplication.setReminder(context, dateTimeCalendar, prefTitle, id, 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the slide animation for the closing transition, applied after the superclass
        // handles the back press.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
