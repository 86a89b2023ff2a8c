/*
 * Gives typed access to the activity_toothbrush_reminder layout: the toolbar with its back and
 * title views, a Button and a SwitchCompat toggle. Both inflate overloads funnel into bind, which
 * checks five ids in alphabetical order. It either throws for the first absent id or wraps the
 * LinearLayout root and those children in a new binding. All references are final, so a
 * re-inflated tree needs a new binding.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ActivityToothbrushReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Button toothbrushReminderDate;

  @NonNull
  public final SwitchCompat toothbrushReminderToggle;

  /**
   * Private: only bind, after its null checks, creates instances.
   */
  private ActivityToothbrushReminderBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle,
      @NonNull Button toothbrushReminderDate, @NonNull SwitchCompat toothbrushReminderToggle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toothbrushReminderDate = toothbrushReminderDate;
    this.toothbrushReminderToggle = toothbrushReminderToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToothbrushReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached with no parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToothbrushReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent only sets its layout
    // params.
    View root = inflater.inflate(R.layout.activity_toothbrush_reminder, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToothbrushReminderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toothbrush_reminder_date;
      // Typed as Button, so a view with this id of another type throws ClassCastException instead
      // of the missing-id error.
      Button toothbrushReminderDate = ViewBindings.findChildViewById(rootView, id);
      if (toothbrushReminderDate == null) {
        break missingId;
      }

      id = R.id.toothbrush_reminder_toggle;
      SwitchCompat toothbrushReminderToggle = ViewBindings.findChildViewById(rootView, id);
      if (toothbrushReminderToggle == null) {
        break missingId;
      }

      return new ActivityToothbrushReminderBinding((LinearLayout) rootView, toolbar, toolbarBack,
          toolbarTitle, toothbrushReminderDate, toothbrushReminderToggle);
    }
    // Example: all toolbar views present but toothbrush_reminder_toggle absent; id is
    // R.id.toothbrush_reminder_toggle, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
