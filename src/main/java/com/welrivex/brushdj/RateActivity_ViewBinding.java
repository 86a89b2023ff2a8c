/*
 * Connects RateActivity's toolbar views to its fields and sends taps on the back, rate, email,
 * Facebook and Twitter views to the matching methods. Each clickable view is kept in a field of
 * its own so that unbind can remove its listener. unbind clears the activity's fields, detaches
 * all five listeners and throws if it is called a second time.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RateActivity target;

  private View toolbarBackView;

  private View rateBtnView;

  private View brushdjEmailView;

  private View brushdjFacebookView;

  private View brushdjTwitterView;

  public RateActivity_ViewBinding(RateActivity target) {
    // Searches from the decor view, so setContentView must already have run, as it does in
    // RateActivity.onCreate before bind.
    this(target, target.getWindow().getDecorView());
  }

  public RateActivity_ViewBinding(final RateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The toolbar_back view backs both the back field and the back method; a missing id throws
    // with a message naming both.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'back' and method 'back'");
    target.back = view;
    toolbarBackView = view;
    // Debouncing ignores a tap that arrives before the previous one has been handled, so one quick
    // double tap triggers a single back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The rate, email, Facebook and Twitter views have no fields on the activity and are held only
    // here so their listeners can be detached.
    view = Utils.findRequiredView(source, R.id.rate_btn, "method 'rate'");
    rateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only rate receives the tapped view; the other handlers take no arguments.
        target.rate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brushdj_email, "method 'email'");
    brushdjEmailView = view;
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
    RateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.back = null;

    // Each listener holds the activity, so detaching them stops the views from keeping it
    // reachable after unbind.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    rateBtnView.setOnClickListener(null);
    rateBtnView = null;
    brushdjEmailView.setOnClickListener(null);
    brushdjEmailView = null;
    brushdjFacebookView.setOnClickListener(null);
    brushdjFacebookView = null;
    brushdjTwitterView.setOnClickListener(null);
    brushdjTwitterView = null;
  }
}
