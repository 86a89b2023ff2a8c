/*
 * Binds the fragment_colour_picker layout to typed fields. Its LinearLayout root holds two
 * RecyclerViews, colour_background and colour_neon, each paired with left and right image views,
 * plus a close image. inflate builds the view tree, and bind resolves the seven ids in a fixed
 * order. bind creates the holder only if all seven are present; otherwise it throws for the first
 * missing one.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class FragmentColourPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgLeft;

  @NonNull
  public final ImageView bgRight;

  /**
   * colourBackground and colourNeon are plain RecyclerViews; this class sets no adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView colourBackground;

  @NonNull
  public final ImageView colourClose;

  @NonNull
  public final RecyclerView colourNeon;

  @NonNull
  public final ImageView neonLeft;

  @NonNull
  public final ImageView neonRight;

  /**
   * Private, so only bind builds instances, and it does so only after all seven views have been
   * found.
   */
  private FragmentColourPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgLeft,
      @NonNull ImageView bgRight, @NonNull RecyclerView colourBackground,
      @NonNull ImageView colourClose, @NonNull RecyclerView colourNeon,
      @NonNull ImageView neonLeft, @NonNull ImageView neonRight) {
    this.rootView = rootView;
    this.bgLeft = bgLeft;
    this.bgRight = bgRight;
    this.colourBackground = colourBackground;
    this.colourClose = colourClose;
    this.colourNeon = colourNeon;
    this.neonLeft = neonLeft;
    this.neonRight = neonRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColourPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColourPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters only; with attachToParent true, addView needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_colour_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColourPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the missing view. For example, if
    // bg_left and bg_right exist but colour_background does not, the message names
    // colour_background, and colour_close, colour_neon, neon_left and neon_right are never looked
    // up.
    missingId: {
      id = R.id.bg_left;
      ImageView bgLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgLeft == null) {
        break missingId;
      }

      id = R.id.bg_right;
      ImageView bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      id = R.id.colour_background;
      RecyclerView colourBackground = ViewBindings.findChildViewById(rootView, id);
      if (colourBackground == null) {
        break missingId;
      }

      id = R.id.colour_close;
      ImageView colourClose = ViewBindings.findChildViewById(rootView, id);
      if (colourClose == null) {
        break missingId;
      }

      id = R.id.colour_neon;
      RecyclerView colourNeon = ViewBindings.findChildViewById(rootView, id);
      if (colourNeon == null) {
        break missingId;
      }

      id = R.id.neon_left;
      ImageView neonLeft = ViewBindings.findChildViewById(rootView, id);
      if (neonLeft == null) {
        break missingId;
      }

      id = R.id.neon_right;
      ImageView neonRight = ViewBindings.findChildViewById(rootView, id);
      if (neonRight == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type throws ClassCastException only
      // after all seven children are found.
      return new FragmentColourPickerBinding((LinearLayout) rootView, bgLeft, bgRight,
          colourBackground, colourClose, colourNeon, neonLeft, neonRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
