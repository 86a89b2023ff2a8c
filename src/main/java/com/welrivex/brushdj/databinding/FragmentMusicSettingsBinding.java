/*
 * Binds the fragment_music_settings layout, a LinearLayout root holding a close image and a
 * ListView, to typed fields. inflate builds the view tree, and bind resolves music_settings_close
 * and then music_settings_list, throwing a NullPointerException that names the first one absent.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class FragmentMusicSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView musicSettingsClose;

  /**
   * A plain ListView; this class sets no adapter on it.
   */
  @NonNull
  public final ListView musicSettingsList;

  private FragmentMusicSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView musicSettingsClose, @NonNull ListView musicSettingsList) {
    this.rootView = rootView;
    this.musicSettingsClose = musicSettingsClose;
    this.musicSettingsList = musicSettingsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching happens through addView,
    // which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_music_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSettingsBinding bind(@NonNull View rootView) {
    int id;
    // If music_settings_close is missing, the list is never looked up and id still holds
    // music_settings_close for the error message.
    missingId: {
      id = R.id.music_settings_close;
      ImageView musicSettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (musicSettingsClose == null) {
        break missingId;
      }

      id = R.id.music_settings_list;
      ListView musicSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (musicSettingsList == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root to be a LinearLayout.
      return new FragmentMusicSettingsBinding((LinearLayout) rootView, musicSettingsClose,
          musicSettingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
