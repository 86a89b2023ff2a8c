/*
 * Connects the reminder screen's views to a ToothbrushReminderActivity. The constructor finds the
 * toolbar, toolbar title, date button, toggle switch and back view in a source view and stores
 * them in the activity's fields. Date clicks go to the activity's click method, toggle changes to
 * onCheckedChanged, and back clicks to back. unbind may run only once: it clears the activity
 * fields, removes the listeners, and throws IllegalStateException if called again.
 */
package com.welrivex.brushdj.reminders;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrivex.brushdj.R;

public class ToothbrushReminderActivity_ViewBinding implements Unbinder {
  private ToothbrushReminderActivity target;

  /**
   * The date, toggle and back views are kept here so that unbind can still remove their listeners
   * after the activity's fields are set to null.
   */
  private View toothbrushReminderDateView;

  private View toothbrushReminderToggleView;

  private View toolbarBackView;

  @UiThread
  public ToothbrushReminderActivity_ViewBinding(ToothbrushReminderActivity target) {
    // The decor view is used as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToothbrushReminderActivity_ViewBinding(final ToothbrushReminderActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.toothbrush_reminder_date, "field 'date' and method 'click'");
    target.date = Utils.castView(view, R.id.toothbrush_reminder_date, "field 'date'", Button.class);
    toothbrushReminderDateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toothbrush_reminder_toggle, "field 'toggle' and method 'onCheckedChanged'");
    target.toggle = Utils.castView(view, R.id.toothbrush_reminder_toggle, "field 'toggle'", SwitchCompat.class);
    toothbrushReminderToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The back view has no activity field, so toolbarBackView is the only reference that lets
    // unbind clear its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToothbrushReminderActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.date = null;
    target.toggle = null;
    target.toolbarTitle = null;

    // Listener removal uses the saved view references, because the activity's fields were cleared
    // just above.
    toothbrushReminderDateView.setOnClickListener(null);
    toothbrushReminderDateView = null;
    ((CompoundButton) toothbrushReminderToggleView).setOnCheckedChangeListener(null);
    toothbrushReminderToggleView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
