/*
 * Gives typed access to the views of the activity_rate layout: three image views, a rate text
 * view, a content LinearLayout, and the toolbar with its back and title views. inflate builds the
 * tree and passes its root to bind, which checks eight children in alphabetical order of id name,
 * casts the root to LinearLayout and returns a binding of final references. bind can also wrap a
 * root inflated elsewhere, as long as every id is present below it.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ActivityRateBinding implements ViewBinding {
  /**
   * The view handed to bind, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brushdjEmail;

  @NonNull
  public final ImageView brushdjFacebook;

  @NonNull
  public final ImageView brushdjTwitter;

  @NonNull
  public final TextView rateBtn;

  @NonNull
  public final LinearLayout rateContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityRateBinding(@NonNull LinearLayout rootView, @NonNull ImageView brushdjEmail,
      @NonNull ImageView brushdjFacebook, @NonNull ImageView brushdjTwitter,
      @NonNull TextView rateBtn, @NonNull LinearLayout rateContent, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.brushdjEmail = brushdjEmail;
    this.brushdjFacebook = brushdjFacebook;
    this.brushdjTwitter = brushdjTwitter;
    this.rateBtn = rateBtn;
    this.rateContent = rateContent;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returning LinearLayout rather than View narrows the ViewBinding signature, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root even when parent is
    // given; parent then only supplies layout params.
    View root = inflater.inflate(R.layout.activity_rate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.brushdj_email;
      ImageView brushdjEmail = ViewBindings.findChildViewById(rootView, id);
      if (brushdjEmail == null) {
        break missingId;
      }

      id = R.id.brushdj_facebook;
      ImageView brushdjFacebook = ViewBindings.findChildViewById(rootView, id);
      if (brushdjFacebook == null) {
        break missingId;
      }

      id = R.id.brushdj_twitter;
      ImageView brushdjTwitter = ViewBindings.findChildViewById(rootView, id);
      if (brushdjTwitter == null) {
        break missingId;
      }

      id = R.id.rate_btn;
      TextView rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      id = R.id.rate_content;
      // findChildViewById matches only the id, so a view under rate_content that is not a
      // LinearLayout fails here with ClassCastException rather than the missing-id error.
      LinearLayout rateContent = ViewBindings.findChildViewById(rootView, id);
      if (rateContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityRateBinding((LinearLayout) rootView, brushdjEmail, brushdjFacebook,
          brushdjTwitter, rateBtn, rateContent, toolbar, toolbarBack, toolbarTitle);
    }
    // Example: brushdj_email and brushdj_facebook found but brushdj_twitter absent; the break
    // leaves id at R.id.brushdj_twitter, so its full resource name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
