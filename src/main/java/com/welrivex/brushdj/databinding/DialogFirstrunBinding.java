/*
 * Binds the dialog_firstrun layout, a LinearLayout root with two text views, to typed fields.
 * inflate builds the view tree and passes its root to bind. bind resolves dialog_btn and then
 * dialog_text, and throws naming the first one that is missing.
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

public final class DialogFirstrunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBtn;

  @NonNull
  public final TextView dialogText;

  /**
   * Only bind calls this, after both views have been checked for null.
   */
  private DialogFirstrunBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBtn,
      @NonNull TextView dialogText) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogText = dialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstrunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstrunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_firstrun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstrunBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If dialog_btn is missing, dialog_text is never looked up and the error names dialog_btn.
      id = R.id.dialog_btn;
      TextView dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new DialogFirstrunBinding((LinearLayout) rootView, dialogBtn, dialogText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
