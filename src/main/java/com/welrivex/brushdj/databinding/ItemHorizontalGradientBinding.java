/*
 * Binds the item_horizontal_gradient layout. Its root view is itself a CircleImageView, so the
 * binding keeps that one reference and no child views. Both inflate overloads end in bind(), which
 * null-checks and casts the root, and getRoot() returns that same view.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welrivex.brushdj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemHorizontalGradientBinding implements ViewBinding {
  @NonNull
  private final CircleImageView rootView;

  private ItemHorizontalGradientBinding(@NonNull CircleImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still using parent for layout params.
    // Attaching happens just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_horizontal_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalGradientBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CircleImageView fails here with a ClassCastException.
    return new ItemHorizontalGradientBinding((CircleImageView) rootView);
  }
}
