/*
 * Looks up the activity's toolbar, toolbar title and contact text in the given view tree and
 * stores them in the activity's fields. It then gives the email, facebook and twitter views
 * debounced click listeners that call the matching activity methods. Those three views are also
 * kept here, because unbind needs them to remove the listeners after it has cleared the activity's
 * fields. unbind works once; a second call throws.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ContactActivity's toolbar and text fields and wires its three contact buttons.
 */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View viewEmail;

  private View viewFacebook;

  private View viewTwitter;

  public ContactActivity_ViewBinding(ContactActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when its id is missing or the view has another type; the quoted name
    // labels that failure.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.contact_text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email, "method 'email'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.email();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'facebook'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'twitter'");
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitter();
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails instead of touching
    // views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.text = null;

    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
  }
}
