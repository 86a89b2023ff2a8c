/*
 * Binds the streaks layout, whose root is a ScrollView, to eleven child views. These are month
 * navigation buttons, a RecyclerView calendar grid, a streak summary card with flame icon, value,
 * label and hint texts, and a longest-streak row with its value. inflate creates the tree and adds
 * it to the given parent only when asked, then hands the root to bind. bind resolves the ids one
 * at a time and throws a NullPointerException naming the first missing one, so a built instance
 * has all eleven fields set. getRoot returns the ScrollView for the caller to attach or display.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class FragmentProgressStreaksBinding implements ViewBinding {
  /**
   * Unlike the other fragment bindings in this package, the root is a ScrollView, so getRoot's
   * declared return type is ScrollView as well.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnNextMonth;

  @NonNull
  public final ImageButton btnPrevMonth;

  /**
   * Only the RecyclerView itself is bound here, and it shows no cells until the caller gives it a
   * layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView calendarGrid;

  @NonNull
  public final LinearLayout cardStreakSummary;

  @NonNull
  public final ImageView iconFlame;

  @NonNull
  public final LinearLayout rowLongestStreak;

  @NonNull
  public final TextView tvCalendarHeader;

  @NonNull
  public final TextView tvLongestValue;

  @NonNull
  public final TextView tvStreakHint;

  @NonNull
  public final TextView tvStreakLabel;

  @NonNull
  public final TextView tvStreakValue;

  private FragmentProgressStreaksBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnNextMonth, @NonNull ImageButton btnPrevMonth,
      @NonNull RecyclerView calendarGrid, @NonNull LinearLayout cardStreakSummary,
      @NonNull ImageView iconFlame, @NonNull LinearLayout rowLongestStreak,
      @NonNull TextView tvCalendarHeader, @NonNull TextView tvLongestValue,
      @NonNull TextView tvStreakHint, @NonNull TextView tvStreakLabel,
      @NonNull TextView tvStreakValue) {
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.calendarGrid = calendarGrid;
    this.cardStreakSummary = cardStreakSummary;
    this.iconFlame = iconFlame;
    this.rowLongestStreak = rowLongestStreak;
    this.tvCalendarHeader = tvCalendarHeader;
    this.tvLongestValue = tvLongestValue;
    this.tvStreakHint = tvStreakHint;
    this.tvStreakLabel = tvStreakLabel;
    this.tvStreakValue = tvStreakValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressStreaksBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so it has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressStreaksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and the addView call below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_progress_streaks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressStreaksBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in the order the fields are declared, and the first null breaks out
    // with id still set to that view's id.
    missingId: {
      id = R.id.btn_next_month;
      ImageButton btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btn_prev_month;
      ImageButton btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.calendar_grid;
      RecyclerView calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.card_streak_summary;
      LinearLayout cardStreakSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardStreakSummary == null) {
        break missingId;
      }

      id = R.id.icon_flame;
      ImageView iconFlame = ViewBindings.findChildViewById(rootView, id);
      if (iconFlame == null) {
        break missingId;
      }

      id = R.id.row_longest_streak;
      LinearLayout rowLongestStreak = ViewBindings.findChildViewById(rootView, id);
      if (rowLongestStreak == null) {
        break missingId;
      }

      id = R.id.tv_calendar_header;
      TextView tvCalendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarHeader == null) {
        break missingId;
      }

      id = R.id.tv_longest_value;
      TextView tvLongestValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLongestValue == null) {
        break missingId;
      }

      id = R.id.tv_streak_hint;
      TextView tvStreakHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakHint == null) {
        break missingId;
      }

      id = R.id.tv_streak_label;
      TextView tvStreakLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakLabel == null) {
        break missingId;
      }

      id = R.id.tv_streak_value;
      TextView tvStreakValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView and throws ClassCastException if it
      // is not.
      return new FragmentProgressStreaksBinding((ScrollView) rootView, btnNextMonth, btnPrevMonth,
          calendarGrid, cardStreakSummary, iconFlame, rowLongestStreak, tvCalendarHeader,
          tvLongestValue, tvStreakHint, tvStreakLabel, tvStreakValue);
    }
    // For example, a missing tv_streak_value gives "Missing required view with ID:
    // com.welrivex.brushdj:id/tv_streak_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
