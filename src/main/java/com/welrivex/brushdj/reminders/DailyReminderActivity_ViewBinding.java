/*
 * Connects DailyReminderActivity to its layout. The constructor looks up each bound view in
 * source, stores it into the activity's field, and attaches listeners that forward switch changes
 * to onCheckedChanged, time-button clicks to onClick and back-button clicks to back(). The
 * one-argument constructor uses the window's decor view as the root. Views carrying a listener are
 * also kept here so unbind can detach them; unbind clears the activity's fields and works only
 * once.
 */
package com.welrivex.brushdj.reminders;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrivex.brushdj.R;

public class DailyReminderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to refuse a second call.
   */
  private DailyReminderActivity target;

  /**
   * Kept only so unbind can remove the listeners; the back view has no field in the activity at
   * all.
   */
  private View morningToggleView;
  private View eveningToggleView;
  private View mouthwashToggleView;
  private View morningTimeView;
  private View eveningTimeView;
  private View mouthwashTimeView;
  private View backView;

  public DailyReminderActivity_ViewBinding(DailyReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyReminderActivity_ViewBinding(final DailyReminderActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from source, so a layout lacking any of these
    // views fails at bind time instead of leaving a null field. The description string is used in
    // that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reminder_toggle_morning, "field 'toggleMorning' and method 'onCheckedChanged'");
    target.toggleMorning = Utils.castView(view, R.id.reminder_toggle_morning, "field 'toggleMorning'", SwitchCompat.class);
    morningToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_toggle_evening, "field 'toggleEvening' and method 'onCheckedChanged'");
    target.toggleEvening = Utils.castView(view, R.id.reminder_toggle_evening, "field 'toggleEvening'", SwitchCompat.class);
    eveningToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_toggle_mouthwash, "field 'toggleMouthwash' and method 'onCheckedChanged'");
    target.toggleMouthwash = Utils.castView(view, R.id.reminder_toggle_mouthwash, "field 'toggleMouthwash'", SwitchCompat.class);
    mouthwashToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.contentMorning = Utils.findRequiredViewAsType(source, R.id.reminder_content_morning, "field 'contentMorning'", LinearLayout.class);
    target.contentEvening = Utils.findRequiredViewAsType(source, R.id.reminder_content_evening, "field 'contentEvening'", LinearLayout.class);
    target.contentMouthwash = Utils.findRequiredViewAsType(source, R.id.reminder_content_mouthwash, "field 'contentMouthwash'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reminder_time_morning, "field 'timeMorning' and method 'onClick'");
    target.timeMorning = Utils.castView(view, R.id.reminder_time_morning, "field 'timeMorning'", Button.class);
    morningTimeView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // opens one time picker. castParam checks that the clicked view is a Button before passing it
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_time_evening, "field 'timeEvening' and method 'onClick'");
    target.timeEvening = Utils.castView(view, R.id.reminder_time_evening, "field 'timeEvening'", Button.class);
    eveningTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_time_mouthwash, "field 'timeMouthwash' and method 'onClick'");
    target.timeMouthwash = Utils.castView(view, R.id.reminder_time_mouthwash, "field 'timeMouthwash'", Button.class);
    mouthwashTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
    // The title view carries no listener, so it is not kept for unbind.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DailyReminderActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then each listener is detached. The listeners capture target, so
    // detaching them removes the references these views hold to the activity.
    target.toolbar = null;
    target.toggleMorning = null;
    target.toggleEvening = null;
    target.toggleMouthwash = null;
    target.contentMorning = null;
    target.contentEvening = null;
    target.contentMouthwash = null;
    target.timeMorning = null;
    target.timeEvening = null;
    target.timeMouthwash = null;
    target.toolbarTitle = null;

    ((CompoundButton) morningToggleView).setOnCheckedChangeListener(null);
    morningToggleView = null;
    ((CompoundButton) eveningToggleView).setOnCheckedChangeListener(null);
    eveningToggleView = null;
    ((CompoundButton) mouthwashToggleView).setOnCheckedChangeListener(null);
    mouthwashToggleView = null;
    morningTimeView.setOnClickListener(null);
    morningTimeView = null;
    eveningTimeView.setOnClickListener(null);
    eveningTimeView = null;
    mouthwashTimeView.setOnClickListener(null);
    mouthwashTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
