/*
 * Wraps the activatable item layout, whose whole tree is a single TextView, so the binding holds
 * only that root and bind does no child lookups.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welrivex.brushdj.R;

public final class ItemActivatableBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemActivatableBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivatableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivatableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activatable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivatableBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView before the cast, so this check
    // makes a null root fail with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new ItemActivatableBinding((TextView) rootView);
  }
}
