/*
 * Connects AppointmentReminderActivity's view fields and back button to its layout, and undoes
 * that on unbind. The constructor looks up each id under the given root view and assigns the views
 * straight into the activity's package-visible fields. It routes clicks on toolbar_back to the
 * activity's back method through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it may only be called once.
 */
package com.welrivex.brushdj.reminders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrivex.brushdj.R;

public class AppointmentReminderActivity_ViewBinding implements Unbinder {
  private AppointmentReminderActivity target;

  private View toolbarBackView;

  @UiThread
  public AppointmentReminderActivity_ViewBinding(AppointmentReminderActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentReminderActivity_ViewBinding(final AppointmentReminderActivity target, View source) {
    this.target = target;

    View view;
    // The "field ..." text is the description the helper uses when it reports a missing view or a
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentDentist = Utils.findRequiredViewAsType(source, R.id.appointment_content_dentist, "field 'contentDentist'", LinearLayout.class);
    target.contentHygenist = Utils.findRequiredViewAsType(source, R.id.appointment_content_hygenist, "field 'contentHygenist'", LinearLayout.class);
    target.contentTherapist = Utils.findRequiredViewAsType(source, R.id.appointment_contente_therapist, "field 'contentTherapist'", LinearLayout.class);
    target.contentOrthodontist = Utils.findRequiredViewAsType(source, R.id.appointment_content_orthodontist, "field 'contentOrthodontist'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    // Kept so unbind can remove the listener later.
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentReminderActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentDentist = null;
    target.contentHygenist = null;
    target.contentTherapist = null;
    target.contentOrthodontist = null;
    target.toolbarTitle = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
