/*
 * Binds the appointment row layout to a content container, date and time buttons and an on/off
 * switch. inflate builds the tree, attaches it to a parent if asked, and passes it to bind. bind
 * resolves the four ids in order and throws a NullPointerException naming the first one it cannot
 * find. Every field of a built instance is therefore non-null, and getRoot returns the row's
 * LinearLayout.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ItemAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appointmentContent;

  @NonNull
  public final Button appointmentDate;

  @NonNull
  public final Button appointmentTime;

  /**
   * The view with id appointment_toggle must be an AppCompat SwitchCompat, not the platform
   * Switch, for this field's type to hold.
   */
  @NonNull
  public final SwitchCompat appointmentToggle;

  private ItemAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appointmentContent, @NonNull Button appointmentDate,
      @NonNull Button appointmentTime, @NonNull SwitchCompat appointmentToggle) {
    this.rootView = rootView;
    this.appointmentContent = appointmentContent;
    this.appointmentDate = appointmentDate;
    this.appointmentTime = appointmentTime;
    this.appointmentToggle = appointmentToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, for callers that place the returned root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching happens in the next step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go content, date, time, toggle, and the first null skips straight to the error path
    // with id holding the id that failed.
    missingId: {
      id = R.id.appointment_content;
      LinearLayout appointmentContent = ViewBindings.findChildViewById(rootView, id);
      if (appointmentContent == null) {
        break missingId;
      }

      id = R.id.appointment_date;
      Button appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.appointment_time;
      Button appointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTime == null) {
        break missingId;
      }

      id = R.id.appointment_toggle;
      SwitchCompat appointmentToggle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentToggle == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ItemAppointmentBinding((LinearLayout) rootView, appointmentContent,
          appointmentDate, appointmentTime, appointmentToggle);
    }
    // Resolves the id that failed to its resource name, for example "...:id/appointment_toggle",
    // so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
