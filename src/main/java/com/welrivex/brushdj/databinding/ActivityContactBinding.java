/*
 * Wraps the contact screen's layout: a LinearLayout root with three ImageViews, a contact
 * TextView, a rate section and a toolbar with title. The inflate overloads build the tree and pass
 * it to bind. bind checks each of the seven children by id and either returns a holder or throws a
 * NullPointerException naming the first absent one.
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

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brushdjEmail;

  @NonNull
  public final ImageView brushdjFacebook;

  @NonNull
  public final ImageView brushdjTwitter;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final LinearLayout rateContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Reachable only through bind, so every field is non-null once an instance exists.
   */
  private ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView brushdjEmail,
      @NonNull ImageView brushdjFacebook, @NonNull ImageView brushdjTwitter,
      @NonNull TextView contactText, @NonNull LinearLayout rateContent, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.brushdjEmail = brushdjEmail;
    this.brushdjFacebook = brushdjFacebook;
    this.brushdjTwitter = brushdjTwitter;
    this.contactText = contactText;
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
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and its layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when attachToParent is true, addView adds the root, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    // Each lookup sets id first; a null result breaks to the code after the block, where id still
    // names that view.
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

      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      // If the view with this id is not a LinearLayout, the assignment's cast fails with
      // ClassCastException instead of taking the missing-id path.
      id = R.id.rate_content;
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityContactBinding((LinearLayout) rootView, brushdjEmail, brushdjFacebook,
          brushdjTwitter, contactText, rateContent, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
