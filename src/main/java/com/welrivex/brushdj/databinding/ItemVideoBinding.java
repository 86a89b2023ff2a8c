/*
 * Binds the item_video layout: a ConstraintLayout holding a title barrier, a fallback link text,
 * logo, play and thumbnail images, and a title text. inflate() builds the tree and calls bind(),
 * which looks each child up by id in a fixed order. It returns a binding holding them all, or
 * throws naming the first id not found. The root is exposed twice, through getRoot() and through
 * the constraintLayout field.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierTitleTop;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView fallBackLink;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitleTop, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView fallBackLink, @NonNull ImageView logo, @NonNull ImageView play,
      @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrierTitleTop = barrierTitleTop;
    this.constraintLayout = constraintLayout;
    this.fallBackLink = fallBackLink;
    this.logo = logo;
    this.play = play;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id holding the absent view, skipping the
    // constructor. Reaching the return means all six child views were found.
    missingId: {
      id = R.id.barrierTitleTop;
      // The Barrier is looked up like any other child, so the layout must give it this id or
      // binding fails.
      Barrier barrierTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitleTop == null) {
        break missingId;
      }

      // constraintLayout is the root cast, not a child lookup. It cannot be absent, does not
      // update id, and is the same object as rootView.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.fallBackLink;
      TextView fallBackLink = ViewBindings.findChildViewById(rootView, id);
      if (fallBackLink == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order matches the constructor parameters, with the root passed once as
      // rootView and again as constraintLayout.
      return new ItemVideoBinding((ConstraintLayout) rootView, barrierTitleTop, constraintLayout,
          fallBackLink, logo, play, thumbnail, title);
    }
    // getResourceName converts the recorded id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
