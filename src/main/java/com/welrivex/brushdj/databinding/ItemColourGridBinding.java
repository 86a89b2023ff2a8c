/*
 * Binds the colour grid layout, whose root is itself the GridView, so bind looks up no children
 * and rootView and colourGrid refer to the same view.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welrivex.brushdj.R;

public final class ItemColourGridBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  /**
   * Same object as rootView, so getRoot and this field are two names for one GridView.
   */
  @NonNull
  public final GridView colourGrid;

  private ItemColourGridBinding(@NonNull GridView rootView, @NonNull GridView colourGrid) {
    this.rootView = rootView;
    this.colourGrid = colourGrid;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColourGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColourGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_colour_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColourGridBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the grid, so the cast throws ClassCastException if the layout's root
    // is not a GridView.
    GridView colourGrid = (GridView) rootView;

    return new ItemColourGridBinding((GridView) rootView, colourGrid);
  }
}
