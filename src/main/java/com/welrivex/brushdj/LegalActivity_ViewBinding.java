/*
 * Attaches LegalActivity's annotated views and click handlers, and later detaches them. The
 * constructor looks up the toolbar, list and title views in the source view and stores them in the
 * activity's fields. It then puts debouncing listeners on the email, Facebook and Twitter buttons
 * that forward to the matching activity methods. unbind clears all of this, and can be called only
 * once.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LegalActivity_ViewBinding implements Unbinder {
  private LegalActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View brushdjEmailView;

  private View brushdjFacebookView;

  private View brushdjTwitterView;

  public LegalActivity_ViewBinding(LegalActivity target) {
    // Uses the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LegalActivity_ViewBinding(final LegalActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.legal_list, "field 'rView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brushdj_email, "method 'email'");
    brushdjEmailView = view;
    // The debouncing base class filters rapid repeated clicks before it calls doClick.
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
    LegalActivity target = this.target;
    // target is cleared on the first call, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rView = null;
    target.toolbarTitle = null;

    // Removing the listeners drops their references to the activity.
    brushdjEmailView.setOnClickListener(null);
    brushdjEmailView = null;
    brushdjFacebookView.setOnClickListener(null);
    brushdjFacebookView = null;
    brushdjTwitterView.setOnClickListener(null);
    brushdjTwitterView = null;
  }
}
