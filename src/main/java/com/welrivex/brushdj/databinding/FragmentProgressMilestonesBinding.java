/*
 * Binds the milestones layout to its header text and a LinearLayout container. Both inflate
 * overloads hand the new tree to bind, which needs both ids present and throws a
 * NullPointerException naming the first one that is missing. getRoot returns the outer
 * LinearLayout.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class FragmentProgressMilestonesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is separate from rootView even though both are LinearLayouts, and callers reach the
   * outer one only through getRoot.
   */
  @NonNull
  public final LinearLayout milestonesContainer;

  @NonNull
  public final TextView milestonesHeader;

  private FragmentProgressMilestonesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout milestonesContainer, @NonNull TextView milestonesHeader) {
    this.rootView = rootView;
    this.milestonesContainer = milestonesContainer;
    this.milestonesHeader = milestonesHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressMilestonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressMilestonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_progress_milestones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressMilestonesBinding bind(@NonNull View rootView) {
    int id;
    // milestones_container is checked before milestones_header, so if both are missing the message
    // names the container.
    missingId: {
      id = R.id.milestones_container;
      LinearLayout milestonesContainer = ViewBindings.findChildViewById(rootView, id);
      if (milestonesContainer == null) {
        break missingId;
      }

      id = R.id.milestones_header;
      TextView milestonesHeader = ViewBindings.findChildViewById(rootView, id);
      if (milestonesHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentProgressMilestonesBinding((LinearLayout) rootView, milestonesContainer,
          milestonesHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from the resource name of the id that failed, for example
    // "...:id/milestones_header".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
