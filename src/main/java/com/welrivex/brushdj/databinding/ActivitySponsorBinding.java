/*
 * Gives typed access to six views of the activity_sponsor layout: three image views, a content
 * LinearLayout, the toolbar and its title; it binds no toolbar_back view. inflate hands the new
 * root to bind, which checks the ids in alphabetical order and stops at the first absent one. When
 * all are present, bind returns a binding over the LinearLayout root.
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

public final class ActivitySponsorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which types it as LinearLayout so callers need no cast.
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
  public final LinearLayout rateContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySponsorBinding(@NonNull LinearLayout rootView, @NonNull ImageView brushdjEmail,
      @NonNull ImageView brushdjFacebook, @NonNull ImageView brushdjTwitter,
      @NonNull LinearLayout rateContent, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.brushdjEmail = brushdjEmail;
    this.brushdjFacebook = brushdjFacebook;
    this.brushdjTwitter = brushdjTwitter;
    this.rateContent = rateContent;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySponsorBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.activity_sponsor, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySponsorBinding bind(@NonNull View rootView) {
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

      id = R.id.rate_content;
      // A view found with this id that is not a LinearLayout throws ClassCastException here, not
      // the missing-id error.
      LinearLayout rateContent = ViewBindings.findChildViewById(rootView, id);
      if (rateContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was called on a view other than a
      // LinearLayout.
      return new ActivitySponsorBinding((LinearLayout) rootView, brushdjEmail, brushdjFacebook,
          brushdjTwitter, rateContent, toolbar, toolbarTitle);
    }
    // Example: with the three image views and rate_content present but no toolbar, id is
    // R.id.toolbar and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
