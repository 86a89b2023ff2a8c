/*
 * Fills ProgressActivity's five view fields by id from a source view and sets them to null again
 * on unbind. No listeners are attached here, because the activity sets its own back listener. A
 * second unbind call throws IllegalStateException.
 */
package com.welrivex.brushdj.streaks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrivex.brushdj.R;

public class ProgressActivity_ViewBinding implements Unbinder {
  private ProgressActivity target;

  @UiThread
  public ProgressActivity_ViewBinding(ProgressActivity target) {
    // The decor view is the lookup root, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgressActivity_ViewBinding(ProgressActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The back view is stored as a plain View without a type cast, since only its click listener
    // is used.
    target.back = Utils.findRequiredView(source, R.id.toolbar_back, "field 'back'");
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.back = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
