/*
 * Connects the picker layout to typed references for its title text, close image and list. Both
 * inflate methods end in bind, and callers with an already inflated view can call bind directly.
 * bind looks up the three children by id and throws a NullPointerException naming the first one it
 * cannot find. A built instance holds the root LinearLayout and the three children as final
 * fields, so removing or renaming any of those ids in the layout makes bind fail.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class FragmentPickerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out through getRoot so the caller can attach it or use it
   * as the content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pickerTitle;

  @NonNull
  public final ImageView playlistClose;

  @NonNull
  public final ListView playlistList;

  private FragmentPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView pickerTitle,
      @NonNull ImageView playlistClose, @NonNull ListView playlistList) {
    this.rootView = rootView;
    this.pickerTitle = pickerTitle;
    this.playlistClose = playlistClose;
    this.playlistList = playlistList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build matching layout params, and attaching is done
    // by the next step; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickerBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor call, while id
    // still holds the id that failed for the message below.
    missingId: {
      id = R.id.picker_title;
      TextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.playlist_close;
      ImageView playlistClose = ViewBindings.findChildViewById(rootView, id);
      if (playlistClose == null) {
        break missingId;
      }

      id = R.id.playlist_list;
      ListView playlistList = ViewBindings.findChildViewById(rootView, id);
      if (playlistList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentPickerBinding((LinearLayout) rootView, pickerTitle, playlistClose,
          playlistList);
    }
    // The name has the form "package:id/entry", for example
    // "com.welrivex.brushdj:id/picker_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
