/*
 * Binds a calendar day cell, a FrameLayout that holds a highlight background view and a day text
 * view. bind needs both children and throws a NullPointerException naming the first missing id.
 * When both are present, it wraps them together with the root.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ItemCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view class can serve as the highlight, and only View methods are
   * available through this field.
   */
  @NonNull
  public final View highlightBg;

  @NonNull
  public final TextView tvDay;

  private ItemCalendarDayBinding(@NonNull FrameLayout rootView, @NonNull View highlightBg,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.highlightBg = highlightBg;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is done just below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDayBinding bind(@NonNull View rootView) {
    int id;
    // highlight_bg is looked up before tv_day, so if both are missing the message names
    // highlight_bg.
    missingId: {
      id = R.id.highlight_bg;
      View highlightBg = ViewBindings.findChildViewById(rootView, id);
      if (highlightBg == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // Throws ClassCastException if the cell's root is not a FrameLayout.
      return new ItemCalendarDayBinding((FrameLayout) rootView, highlightBg, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
