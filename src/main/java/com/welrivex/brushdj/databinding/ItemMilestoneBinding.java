/*
 * Binds the item_milestone layout: a LinearLayout root holding a divider, a badge image, and
 * description and title texts. inflate() builds the tree and passes it to bind(), which finds each
 * child by id. It either returns a binding holding all four children plus the root, or throws
 * naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ItemMilestoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView milestoneBadge;

  @NonNull
  public final TextView milestoneDescription;

  @NonNull
  public final TextView milestoneTitle;

  private ItemMilestoneBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView milestoneBadge, @NonNull TextView milestoneDescription,
      @NonNull TextView milestoneTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.milestoneBadge = milestoneBadge;
    this.milestoneDescription = milestoneDescription;
    this.milestoneTitle = milestoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. With attachToParent true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMilestoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still set to the view that was absent. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.divider;
      // findChildViewById looks among the root's descendants. Each typed assignment relies on the
      // layout giving that id the matching widget class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.milestone_badge;
      ImageView milestoneBadge = ViewBindings.findChildViewById(rootView, id);
      if (milestoneBadge == null) {
        break missingId;
      }

      id = R.id.milestone_description;
      TextView milestoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (milestoneDescription == null) {
        break missingId;
      }

      id = R.id.milestone_title;
      TextView milestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (milestoneTitle == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the layout root is not a LinearLayout.
      return new ItemMilestoneBinding((LinearLayout) rootView, divider, milestoneBadge,
          milestoneDescription, milestoneTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
