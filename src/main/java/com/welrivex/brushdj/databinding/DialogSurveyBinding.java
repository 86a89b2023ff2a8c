/*
 * Binds the survey dialog layout to typed fields. inflate loads the layout without attaching it,
 * adds it to the parent when asked, and hands the root to bind. bind looks up four child views by
 * ID and fails if any of them is absent. The result exposes the root LinearLayout, the three
 * buttons and the message text.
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

import com.google.android.material.button.MaterialButton;
import com.welrivex.brushdj.R;

public final class DialogSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton noBtn;

  @NonNull
  public final MaterialButton remindMeLaterBtn;

  @NonNull
  public final TextView surveyMessage;

  @NonNull
  public final MaterialButton yesBtn;

  private DialogSurveyBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton noBtn,
      @NonNull MaterialButton remindMeLaterBtn, @NonNull TextView surveyMessage,
      @NonNull MaterialButton yesBtn) {
    this.rootView = rootView;
    this.noBtn = noBtn;
    this.remindMeLaterBtn = remindMeLaterBtn;
    this.surveyMessage = surveyMessage;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so that it is attached at most once, through addView
    // below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSurveyBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. When a view is missing, the break skips the return and
    // leaves id holding the ID that failed, which the error message below uses.
    missingId: {
      id = R.id.no_btn;
      MaterialButton noBtn = rootView.findViewById(id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.remind_me_later_btn;
      MaterialButton remindMeLaterBtn = rootView.findViewById(id);
      if (remindMeLaterBtn == null) {
        break missingId;
      }

      id = R.id.survey_message;
      TextView surveyMessage = rootView.findViewById(id);
      if (surveyMessage == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      MaterialButton yesBtn = rootView.findViewById(id);
      if (yesBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogSurveyBinding((LinearLayout) rootView, noBtn, remindMeLaterBtn,
          surveyMessage, yesBtn);
    }
    // getResourceName turns the numeric ID into its resource name so the exception says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
