/*
 * Holds typed references to the views of the appointment reminder layout: a LinearLayout root,
 * four appointment sections each handed to ItemAppointmentBinding, and a toolbar with back icon
 * and title. Both inflate overloads inflate the layout and pass it to bind. bind looks up each
 * view by id in a fixed order and throws, naming the first one it cannot find. The fields are
 * final, so a binding keeps pointing at the view tree it was built from.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ActivityAppointmentReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemAppointmentBinding appointmentContentDentist;

  @NonNull
  public final ItemAppointmentBinding appointmentContentHygenist;

  @NonNull
  public final ItemAppointmentBinding appointmentContentOrthodontist;

  @NonNull
  public final ItemAppointmentBinding appointmentContenteTherapist;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivityAppointmentReminderBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAppointmentBinding appointmentContentDentist,
      @NonNull ItemAppointmentBinding appointmentContentHygenist,
      @NonNull ItemAppointmentBinding appointmentContentOrthodontist,
      @NonNull ItemAppointmentBinding appointmentContenteTherapist, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appointmentContentDentist = appointmentContentDentist;
    this.appointmentContentHygenist = appointmentContentHygenist;
    this.appointmentContentOrthodontist = appointmentContentOrthodontist;
    this.appointmentContenteTherapist = appointmentContenteTherapist;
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
  public static ActivityAppointmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent rather than the new layout, so attach
    // stays false and addView does it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_appointment_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentReminderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    // id is set before each lookup, so on a break it holds the first id not found; if both toolbar
    // and toolbar_title were absent, the error names toolbar.
    missingId: {
      id = R.id.appointment_content_dentist;
      View appointmentContentDentist = ViewBindings.findChildViewById(rootView, id);
      if (appointmentContentDentist == null) {
        break missingId;
      }
      // Each appointment section is passed to ItemAppointmentBinding.bind, and anything that call
      // throws passes straight out of this method.
      ItemAppointmentBinding binding_appointmentContentDentist = ItemAppointmentBinding.bind(appointmentContentDentist);

      id = R.id.appointment_content_hygenist;
      View appointmentContentHygenist = ViewBindings.findChildViewById(rootView, id);
      if (appointmentContentHygenist == null) {
        break missingId;
      }
      ItemAppointmentBinding binding_appointmentContentHygenist = ItemAppointmentBinding.bind(appointmentContentHygenist);

      id = R.id.appointment_content_orthodontist;
      View appointmentContentOrthodontist = ViewBindings.findChildViewById(rootView, id);
      if (appointmentContentOrthodontist == null) {
        break missingId;
      }
      ItemAppointmentBinding binding_appointmentContentOrthodontist = ItemAppointmentBinding.bind(appointmentContentOrthodontist);

      id = R.id.appointment_contente_therapist;
      View appointmentContenteTherapist = ViewBindings.findChildViewById(rootView, id);
      if (appointmentContenteTherapist == null) {
        break missingId;
      }
      ItemAppointmentBinding binding_appointmentContenteTherapist = ItemAppointmentBinding.bind(appointmentContenteTherapist);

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

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityAppointmentReminderBinding((LinearLayout) rootView,
          binding_appointmentContentDentist, binding_appointmentContentHygenist,
          binding_appointmentContentOrthodontist, binding_appointmentContenteTherapist, toolbar,
          toolbarBack, toolbarTitle);
    }
    // getResourceName gives a package:id/entry name, so the message shows the layout id rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
