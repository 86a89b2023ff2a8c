/*
 * Wraps the daily reminder layout. It has three reminder sections (morning, evening, mouthwash),
 * each with a container, a time Button and an on/off SwitchCompat, plus a toolbar with back icon
 * and title. inflate builds the tree, and bind resolves all twelve children by id. bind then
 * either returns a holder whose final fields point at them or throws a NullPointerException naming
 * the first id not found. Fields are grouped by kind rather than by section, so each section's
 * three views sit in three separate field groups.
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

public final class ActivityDailyReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reminderContentEvening;

  @NonNull
  public final LinearLayout reminderContentMorning;

  @NonNull
  public final LinearLayout reminderContentMouthwash;

  @NonNull
  public final Button reminderTimeEvening;

  @NonNull
  public final Button reminderTimeMorning;

  @NonNull
  public final Button reminderTimeMouthwash;

  @NonNull
  public final SwitchCompat reminderToggleEvening;

  @NonNull
  public final SwitchCompat reminderToggleMorning;

  @NonNull
  public final SwitchCompat reminderToggleMouthwash;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Arguments follow the field order: grouped by kind, and alphabetical within each kind (evening,
   * morning, mouthwash), not by time of day. Two same-typed arguments swapped here would compile
   * and cross-wire sections.
   */
  private ActivityDailyReminderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reminderContentEvening, @NonNull LinearLayout reminderContentMorning,
      @NonNull LinearLayout reminderContentMouthwash, @NonNull Button reminderTimeEvening,
      @NonNull Button reminderTimeMorning, @NonNull Button reminderTimeMouthwash,
      @NonNull SwitchCompat reminderToggleEvening, @NonNull SwitchCompat reminderToggleMorning,
      @NonNull SwitchCompat reminderToggleMouthwash, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.reminderContentEvening = reminderContentEvening;
    this.reminderContentMorning = reminderContentMorning;
    this.reminderContentMouthwash = reminderContentMouthwash;
    this.reminderTimeEvening = reminderTimeEvening;
    this.reminderTimeMorning = reminderTimeMorning;
    this.reminderTimeMouthwash = reminderTimeMouthwash;
    this.reminderToggleEvening = reminderToggleEvening;
    this.reminderToggleMorning = reminderToggleMorning;
    this.reminderToggleMouthwash = reminderToggleMouthwash;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflate: the root comes back without a parent, with its layout_ attributes not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent, not the new layout, so attach stays
    // false here and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_daily_reminder, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyReminderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    // id is reassigned before each lookup, and lookups follow field order; if both
    // reminder_time_morning and toolbar are absent, the message names reminder_time_morning.
    missingId: {
      id = R.id.reminder_content_evening;
      LinearLayout reminderContentEvening = ViewBindings.findChildViewById(rootView, id);
      if (reminderContentEvening == null) {
        break missingId;
      }

      id = R.id.reminder_content_morning;
      LinearLayout reminderContentMorning = ViewBindings.findChildViewById(rootView, id);
      if (reminderContentMorning == null) {
        break missingId;
      }

      id = R.id.reminder_content_mouthwash;
      LinearLayout reminderContentMouthwash = ViewBindings.findChildViewById(rootView, id);
      if (reminderContentMouthwash == null) {
        break missingId;
      }

      id = R.id.reminder_time_evening;
      Button reminderTimeEvening = ViewBindings.findChildViewById(rootView, id);
      if (reminderTimeEvening == null) {
        break missingId;
      }

      id = R.id.reminder_time_morning;
      Button reminderTimeMorning = ViewBindings.findChildViewById(rootView, id);
      if (reminderTimeMorning == null) {
        break missingId;
      }

      id = R.id.reminder_time_mouthwash;
      Button reminderTimeMouthwash = ViewBindings.findChildViewById(rootView, id);
      if (reminderTimeMouthwash == null) {
        break missingId;
      }

      id = R.id.reminder_toggle_evening;
      // A view of another type under this id fails with ClassCastException at this assignment, not
      // through the missingId path.
      SwitchCompat reminderToggleEvening = ViewBindings.findChildViewById(rootView, id);
      if (reminderToggleEvening == null) {
        break missingId;
      }

      id = R.id.reminder_toggle_morning;
      SwitchCompat reminderToggleMorning = ViewBindings.findChildViewById(rootView, id);
      if (reminderToggleMorning == null) {
        break missingId;
      }

      id = R.id.reminder_toggle_mouthwash;
      SwitchCompat reminderToggleMouthwash = ViewBindings.findChildViewById(rootView, id);
      if (reminderToggleMouthwash == null) {
        break missingId;
      }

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

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityDailyReminderBinding((LinearLayout) rootView, reminderContentEvening,
          reminderContentMorning, reminderContentMouthwash, reminderTimeEvening,
          reminderTimeMorning, reminderTimeMouthwash, reminderToggleEvening,
          reminderToggleMorning, reminderToggleMouthwash, toolbar, toolbarBack, toolbarTitle);
    }
    // Reached only by a break; getResourceName turns the numeric id into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
