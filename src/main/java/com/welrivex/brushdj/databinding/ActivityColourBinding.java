/*
 * Wraps the colour screen's layout: a RelativeLayout root holding a ViewPager, a LinearLayout of
 * indicators, and left and right ImageViews. inflate builds the view tree, and bind resolves each
 * child by id, returning the holder or throwing a NullPointerException that names the first
 * missing id.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welrivex.brushdj.R;

public final class ActivityColourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout colourIndicators;

  @NonNull
  public final ViewPager colourPager;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  private ActivityColourBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout colourIndicators, @NonNull ViewPager colourPager,
      @NonNull ImageView left, @NonNull ImageView right) {
    this.rootView = rootView;
    this.colourIndicators = colourIndicators;
    this.colourPager = colourPager;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; parent only supplies layout params, and addView runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_colour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColourBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    // Lookups run in the order indicators, pager, left, right, which decides which id the error
    // reports when several are missing.
    missingId: {
      id = R.id.colour_indicators;
      LinearLayout colourIndicators = ViewBindings.findChildViewById(rootView, id);
      if (colourIndicators == null) {
        break missingId;
      }

      id = R.id.colour_pager;
      ViewPager colourPager = ViewBindings.findChildViewById(rootView, id);
      if (colourPager == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout.
      return new ActivityColourBinding((RelativeLayout) rootView, colourIndicators, colourPager,
          left, right);
    }
    // id still holds the failed lookup, so the message names that view, for example one ending in
    // id/colour_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
