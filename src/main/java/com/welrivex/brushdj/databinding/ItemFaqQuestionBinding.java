/*
 * Binds one FAQ entry layout to its answer text, an image, a question LinearLayout and the
 * question text. Both inflate overloads pass the new tree to bind. bind checks faq_answer,
 * faq_image, faq_question and faq_question_text in that order and throws a NullPointerException at
 * the first one missing. A built instance has all four fields non-null, and getRoot returns the
 * outer LinearLayout.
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

public final class ItemFaqQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faqAnswer;

  @NonNull
  public final ImageView faqImage;

  /**
   * This field and faqQuestionText are different views: this one is a LinearLayout with id
   * faq_question, and the other is a TextView with id faq_question_text.
   */
  @NonNull
  public final LinearLayout faqQuestion;

  @NonNull
  public final TextView faqQuestionText;

  private ItemFaqQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView faqAnswer,
      @NonNull ImageView faqImage, @NonNull LinearLayout faqQuestion,
      @NonNull TextView faqQuestionText) {
    this.rootView = rootView;
    this.faqAnswer = faqAnswer;
    this.faqImage = faqImage;
    this.faqQuestion = faqQuestion;
    this.faqQuestionText = faqQuestionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching happens in the next step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_faq_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block, leaving id set to the id that failed so the code
    // after the block can name it.
    missingId: {
      id = R.id.faq_answer;
      TextView faqAnswer = ViewBindings.findChildViewById(rootView, id);
      if (faqAnswer == null) {
        break missingId;
      }

      id = R.id.faq_image;
      ImageView faqImage = ViewBindings.findChildViewById(rootView, id);
      if (faqImage == null) {
        break missingId;
      }

      id = R.id.faq_question;
      LinearLayout faqQuestion = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion == null) {
        break missingId;
      }

      id = R.id.faq_question_text;
      TextView faqQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestionText == null) {
        break missingId;
      }

      // The cast requires the entry's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ItemFaqQuestionBinding((LinearLayout) rootView, faqAnswer, faqImage, faqQuestion,
          faqQuestionText);
    }
    // A missing faq_image, for example, reports "com.welrivex.brushdj:id/faq_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
