/*
 * Fills ColourActivity's pager, indicator container and left and right arrow fields from its
 * layout, and clears them on unbind. The single-argument constructor searches the window's decor
 * view, and findRequiredView fails if an id is missing. No click handlers are attached, so unbind
 * only nulls the four fields; a second unbind throws.
 */
package com.welrivex.brushdj.colour;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrivex.brushdj.R;

public class ColourActivity_ViewBinding implements Unbinder {
  private ColourActivity target;

  public ColourActivity_ViewBinding(ColourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColourActivity_ViewBinding(ColourActivity target, View source) {
    this.target = target;

    target.colourPager = Utils.findRequiredViewAsType(source, R.id.colour_pager, "field 'colourPager'", ViewPager.class);
    target.indicatorsContainer = Utils.findRequiredViewAsType(source, R.id.colour_indicators, "field 'indicatorsContainer'", LinearLayout.class);
    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
  }

  @Override
  public void unbind() {
    ColourActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colourPager = null;
    target.indicatorsContainer = null;
    target.left = null;
    target.right = null;
  }
}
