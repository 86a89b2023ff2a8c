/*
 * Binds the player layout to typed references for its ten named child views, among them a
 * play/pause control, a seek bar, title and subtitle texts, a ripple view and shuffle and settings
 * images. Both inflate overloads inflate the layout and pass the root to bind. bind looks up each
 * id in a fixed order and stops at the first miss, throwing a NullPointerException that carries
 * that view's resource name. The private constructor runs only when all ten lookups succeed, so
 * every public field of a built instance is non-null. Callers reach the children through these
 * fields and attach the tree through getRoot.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.library.RippleView;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.libs.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Root LinearLayout that contains the ten child views bound below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView musicSettings;

  /**
   * Typed as PlayPauseView from the app's libs package, so the view with id play must be that
   * class for this field to hold it.
   */
  @NonNull
  public final PlayPauseView play;

  @NonNull
  public final CircleImageView playBg;

  @NonNull
  public final ImageView playColour;

  @NonNull
  public final RelativeLayout playContainer;

  @NonNull
  public final SeekBar playSeekbar;

  @NonNull
  public final TextView playerSubtitle;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final RippleView ripple;

  @NonNull
  public final ImageView shuffle;

  private FragmentPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView musicSettings,
      @NonNull PlayPauseView play, @NonNull CircleImageView playBg, @NonNull ImageView playColour,
      @NonNull RelativeLayout playContainer, @NonNull SeekBar playSeekbar,
      @NonNull TextView playerSubtitle, @NonNull TextView playerTitle, @NonNull RippleView ripple,
      @NonNull ImageView shuffle) {
    this.rootView = rootView;
    this.musicSettings = musicSettings;
    this.play = play;
    this.playBg = playBg;
    this.playColour = playColour;
    this.playContainer = playContainer;
    this.playSeekbar = playSeekbar;
    this.playerSubtitle = playerSubtitle;
    this.playerTitle = playerTitle;
    this.ripple = ripple;
    this.shuffle = shuffle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for creating the tree with no parent and no attachment, for example when the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to derive layout params, and attaching is done by hand just below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order shown. If both music_settings and play were missing, only
    // music_settings would be reported, because the first break ends the block.
    missingId: {
      id = R.id.music_settings;
      ImageView musicSettings = ViewBindings.findChildViewById(rootView, id);
      if (musicSettings == null) {
        break missingId;
      }

      id = R.id.play;
      PlayPauseView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_bg;
      CircleImageView playBg = ViewBindings.findChildViewById(rootView, id);
      if (playBg == null) {
        break missingId;
      }

      id = R.id.play_colour;
      ImageView playColour = ViewBindings.findChildViewById(rootView, id);
      if (playColour == null) {
        break missingId;
      }

      id = R.id.play_container;
      RelativeLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.play_seekbar;
      SeekBar playSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = R.id.player_subtitle;
      TextView playerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (playerSubtitle == null) {
        break missingId;
      }

      id = R.id.player_title;
      TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = R.id.ripple;
      RippleView ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.shuffle;
      ImageView shuffle = ViewBindings.findChildViewById(rootView, id);
      if (shuffle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentPlayerBinding((LinearLayout) rootView, musicSettings, play, playBg,
          playColour, playContainer, playSeekbar, playerSubtitle, playerTitle, ripple, shuffle);
    }
    // getResourceName turns the numeric id that failed into its "package:type/entry" form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
