/*
 * Connects InfoActivity's annotated fields to views found under a source view and routes clicks on
 * info1 to target.click(). The one-argument constructor uses the activity's decor view as that
 * source. unbind reverses every assignment and detaches the click listener. It may run only once,
 * because a second call finds target null and throws.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View info1View;

  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or has the wrong
    // type, so the layout must contain all six views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpager = Utils.findRequiredViewAsType(source, R.id.info_pager, "field 'vpager'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    target.rGroup = Utils.findRequiredViewAsType(source, R.id.info_choices, "field 'rGroup'", RadioGroup.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // swipe is bound as a plain View, so no type check applies.
    target.swipe = Utils.findRequiredView(source, R.id.swipe_area, "field 'swipe'");
    view = Utils.findRequiredView(source, R.id.info1, "method 'click'");
    // The view is kept so that unbind can detach its listener later.
    info1View = view;
    // The debouncing listener collapses rapid repeated clicks into a single call to click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vpager = null;
    target.indicatorContainer = null;
    target.rGroup = null;
    target.toolbarTitle = null;
    target.swipe = null;

    info1View.setOnClickListener(null);
    info1View = null;
  }
}
