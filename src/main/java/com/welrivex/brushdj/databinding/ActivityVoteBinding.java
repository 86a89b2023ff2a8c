/*
 * Binds the activity_vote layout to typed fields: a LinearLayout root with a toolbar, its back
 * image and title, a vote text, and three image views for email, Facebook and Twitter. inflate
 * builds the view tree and hands its root to bind. bind checks the seven child ids in a fixed
 * order and creates the holder only when all of them resolve; otherwise it throws for the first
 * one that is absent.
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

public final class ActivityVoteBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the incoming view to LinearLayout only after all seven
   * lookups succeed, so a root of another type fails with ClassCastException at that point.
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
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView voteText;

  private ActivityVoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView brushdjEmail,
      @NonNull ImageView brushdjFacebook, @NonNull ImageView brushdjTwitter,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle,
      @NonNull TextView voteText) {
    this.rootView = rootView;
    this.brushdjEmail = brushdjEmail;
    this.brushdjFacebook = brushdjFacebook;
    this.brushdjTwitter = brushdjTwitter;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.voteText = voteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters from it. The
    // explicit addView then attaches only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null and the block is left, id
    // names exactly that view. For example, if brushdj_email is present but brushdj_facebook is
    // not, the exception reports brushdj_facebook and the remaining five ids are never looked up.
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

      id = R.id.vote_text;
      TextView voteText = ViewBindings.findChildViewById(rootView, id);
      if (voteText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which the non-null fields rely on.
      return new ActivityVoteBinding((LinearLayout) rootView, brushdjEmail, brushdjFacebook,
          brushdjTwitter, toolbar, toolbarBack, toolbarTitle, voteText);
    }
    // Turns the numeric id into its resource name, such as com.welrivex.brushdj:id/vote_text, so
    // the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
