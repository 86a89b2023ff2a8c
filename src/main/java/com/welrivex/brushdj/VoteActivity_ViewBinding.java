/*
 * Connects VoteActivity's annotated fields and click handlers to views in its layout, and
 * disconnects them again. The constructor looks up each required view by id and stores it in the
 * activity's fields. It also attaches click listeners that forward to back, email, facebook and
 * twitter, and keeps its own references to those views so that unbind can detach the listeners.
 * unbind clears the activity's fields and the listeners, and it can run only once.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  private View toolbarBackView;

  private View brushdjEmailView;

  private View brushdjFacebookView;

  private View brushdjTwitterView;

  public VoteActivity_ViewBinding(VoteActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.vote_text, "field 'text'", TextView.class);
    // A missing view makes findRequiredView throw with the field and method named in the message,
    // so a layout lacking one of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'back' and method 'back'");
    target.back = view;
    toolbarBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
    VoteActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.text = null;
    target.back = null;

    // Each listener captures target, so removing them stops the views from holding the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    brushdjEmailView.setOnClickListener(null);
    brushdjEmailView = null;
    brushdjFacebookView.setOnClickListener(null);
    brushdjFacebookView = null;
    brushdjTwitterView.setOnClickListener(null);
    brushdjTwitterView = null;
  }
}
