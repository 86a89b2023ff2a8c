/*
 * Binds the dialog_streak layout to typed fields for its twenty-one required child views: a
 * button, title and message texts, several grouping layouts, streak and lost label and value
 * texts, image views, a week row and a Lottie confetti animation. inflate builds the view tree and
 * passes its root to bind. bind resolves the ids one at a time in a fixed order and creates the
 * holder only after every one resolves; the first missing id ends the search and is reported in a
 * NullPointerException. Callers then reach each view through the public final fields, and getRoot
 * returns the FrameLayout to show.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welrivex.brushdj.R;

public final class DialogStreakBinding implements ViewBinding {
  /**
   * The FrameLayout root. bind casts the incoming view to this type only at the end, after all
   * twenty-one lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final LinearLayout centerContent;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final FrameLayout firstIconContainer;

  /**
   * groupDailyGoal and groupFirst are both required for binding to succeed; nothing in this class
   * sets their visibility.
   */
  @NonNull
  public final LinearLayout groupDailyGoal;

  @NonNull
  public final LinearLayout groupFirst;

  @NonNull
  public final LinearLayout lostHeaderRow;

  @NonNull
  public final TextView lostLabel;

  @NonNull
  public final TextView lostValue;

  @NonNull
  public final TextView milestoneDescription;

  @NonNull
  public final ImageView streakBurst;

  /**
   * A LottieAnimationView from the Lottie library. A view of another type under streak_confetti
   * fails with ClassCastException during bind, when the lookup result is assigned.
   */
  @NonNull
  public final LottieAnimationView streakConfetti;

  @NonNull
  public final TextView streakDailyMessage;

  @NonNull
  public final ImageView streakFirstIcon;

  @NonNull
  public final ImageView streakFlameIcon;

  @NonNull
  public final ImageView streakGreyClouds;

  @NonNull
  public final TextView streakLabel;

  @NonNull
  public final ImageView streakSadCloud;

  @NonNull
  public final TextView streakValue;

  @NonNull
  public final LinearLayout weekRow;

  /**
   * Takes the root plus the twenty-one views, in the same order bind finds them. It is private, so
   * instances come only from bind, which has already rejected any null view.
   */
  private DialogStreakBinding(@NonNull FrameLayout rootView, @NonNull Button btnPrimary,
      @NonNull LinearLayout centerContent, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull FrameLayout firstIconContainer,
      @NonNull LinearLayout groupDailyGoal, @NonNull LinearLayout groupFirst,
      @NonNull LinearLayout lostHeaderRow, @NonNull TextView lostLabel, @NonNull TextView lostValue,
      @NonNull TextView milestoneDescription, @NonNull ImageView streakBurst,
      @NonNull LottieAnimationView streakConfetti, @NonNull TextView streakDailyMessage,
      @NonNull ImageView streakFirstIcon, @NonNull ImageView streakFlameIcon,
      @NonNull ImageView streakGreyClouds, @NonNull TextView streakLabel,
      @NonNull ImageView streakSadCloud, @NonNull TextView streakValue,
      @NonNull LinearLayout weekRow) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.centerContent = centerContent;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.firstIconContainer = firstIconContainer;
    this.groupDailyGoal = groupDailyGoal;
    this.groupFirst = groupFirst;
    this.lostHeaderRow = lostHeaderRow;
    this.lostLabel = lostLabel;
    this.lostValue = lostValue;
    this.milestoneDescription = milestoneDescription;
    this.streakBurst = streakBurst;
    this.streakConfetti = streakConfetti;
    this.streakDailyMessage = streakDailyMessage;
    this.streakFirstIcon = streakFirstIcon;
    this.streakFlameIcon = streakFlameIcon;
    this.streakGreyClouds = streakGreyClouds;
    this.streakLabel = streakLabel;
    this.streakSadCloud = streakSadCloud;
    this.streakValue = streakValue;
    this.weekRow = weekRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStreakBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters
    // without adding it; addView below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_streak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStreakBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup. The break inside each null check jumps past
    // the constructor call to the naming code, leaving id on the failed view.
    int id;
    missingId: {
      id = R.id.btn_primary;
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.center_content;
      LinearLayout centerContent = ViewBindings.findChildViewById(rootView, id);
      if (centerContent == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.first_icon_container;
      FrameLayout firstIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstIconContainer == null) {
        break missingId;
      }

      id = R.id.group_daily_goal;
      LinearLayout groupDailyGoal = ViewBindings.findChildViewById(rootView, id);
      if (groupDailyGoal == null) {
        break missingId;
      }

      id = R.id.group_first;
      LinearLayout groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.lost_header_row;
      LinearLayout lostHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (lostHeaderRow == null) {
        break missingId;
      }

      id = R.id.lost_label;
      TextView lostLabel = ViewBindings.findChildViewById(rootView, id);
      if (lostLabel == null) {
        break missingId;
      }

      // Example: if only lost_value is absent, the nine lookups before it succeed, the eleven
      // after it are skipped, and the message names lost_value.
      id = R.id.lost_value;
      TextView lostValue = ViewBindings.findChildViewById(rootView, id);
      if (lostValue == null) {
        break missingId;
      }

      id = R.id.milestone_description;
      TextView milestoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (milestoneDescription == null) {
        break missingId;
      }

      id = R.id.streak_burst;
      ImageView streakBurst = ViewBindings.findChildViewById(rootView, id);
      if (streakBurst == null) {
        break missingId;
      }

      id = R.id.streak_confetti;
      LottieAnimationView streakConfetti = ViewBindings.findChildViewById(rootView, id);
      if (streakConfetti == null) {
        break missingId;
      }

      id = R.id.streak_daily_message;
      TextView streakDailyMessage = ViewBindings.findChildViewById(rootView, id);
      if (streakDailyMessage == null) {
        break missingId;
      }

      id = R.id.streak_first_icon;
      ImageView streakFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (streakFirstIcon == null) {
        break missingId;
      }

      id = R.id.streak_flame_icon;
      ImageView streakFlameIcon = ViewBindings.findChildViewById(rootView, id);
      if (streakFlameIcon == null) {
        break missingId;
      }

      id = R.id.streak_grey_clouds;
      ImageView streakGreyClouds = ViewBindings.findChildViewById(rootView, id);
      if (streakGreyClouds == null) {
        break missingId;
      }

      id = R.id.streak_label;
      TextView streakLabel = ViewBindings.findChildViewById(rootView, id);
      if (streakLabel == null) {
        break missingId;
      }

      id = R.id.streak_sad_cloud;
      ImageView streakSadCloud = ViewBindings.findChildViewById(rootView, id);
      if (streakSadCloud == null) {
        break missingId;
      }

      id = R.id.streak_value;
      TextView streakValue = ViewBindings.findChildViewById(rootView, id);
      if (streakValue == null) {
        break missingId;
      }

      id = R.id.week_row;
      LinearLayout weekRow = ViewBindings.findChildViewById(rootView, id);
      if (weekRow == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a wrong root type is noticed only once every child id
      // has been found.
      return new DialogStreakBinding((FrameLayout) rootView, btnPrimary, centerContent,
          dialogMessage, dialogTitle, firstIconContainer, groupDailyGoal, groupFirst,
          lostHeaderRow, lostLabel, lostValue, milestoneDescription, streakBurst, streakConfetti,
          streakDailyMessage, streakFirstIcon, streakFlameIcon, streakGreyClouds, streakLabel,
          streakSadCloud, streakValue, weekRow);
    }
    // getResourceName gives package:type/entry, for example com.welrivex.brushdj:id/week_row,
    // which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type covers all twenty-one ids; only the message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
