/*
 * Wires SponsorActivity's toolbar fields and its three contact buttons to views under a root view,
 * forwarding clicks to email, facebook and twitter. unbind detaches those listeners and clears the
 * fields, and it throws if called twice.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SponsorActivity_ViewBinding implements Unbinder {
  private SponsorActivity target;

  private View brushdjEmailView;

  private View brushdjFacebookView;

  private View brushdjTwitterView;

  public SponsorActivity_ViewBinding(SponsorActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SponsorActivity_ViewBinding(final SponsorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // The buttons are click targets only, so their views are kept here rather than in the
    // activity, for unbind to detach.
    view = Utils.findRequiredView(source, R.id.brushdj_email, "method 'email'");
    brushdjEmailView = view;
    // Debounced: repeat taps that arrive before the posted reset has run are dropped, so a double
    // tap calls email once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.email();
      }
    });
    view = Utils.findRequiredView(source, R.id.brushdj_facebook, "method 'facebook'");
    brushdjFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.brushdj_twitter, "method 'twitter'");
    brushdjTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitter();
      }
    });
  }

  @Override
  public void unbind() {
    SponsorActivity target = this.target;
    // target is cleared first, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    brushdjEmailView.setOnClickListener(null);
    brushdjEmailView = null;
    brushdjFacebookView.setOnClickListener(null);
    brushdjFacebookView = null;
    brushdjTwitterView.setOnClickListener(null);
    brushdjTwitterView = null;
  }
}
