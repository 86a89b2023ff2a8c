/*
 * Binds PlayerFragment's seven view fields from source and attaches debounced click listeners to
 * four views: ripple calls play, shuffle calls shuffle, play_colour calls colourPick, and
 * music_settings calls musicSettings. Every id is required, so a layout without one of them fails
 * in the constructor with an error naming the field or method. unbind sets the fields to null,
 * detaches the four listeners, and rejects a second call.
 */
package com.welrivex.brushdj.musicplayer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.libs.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  private View rippleView;

  private View shuffleView;

  private View playColourView;

  private View musicSettingsView;

  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    target.playBg = Utils.findRequiredViewAsType(source, R.id.play_bg, "field 'playBg'", CircleImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", PlayPauseView.class);
    target.contain = Utils.findRequiredViewAsType(source, R.id.play_container, "field 'contain'", RelativeLayout.class);
    // ripple is both a field and a click target, so it is found once, then cast for the field and
    // also kept for its listener.
    view = Utils.findRequiredView(source, R.id.ripple, "field 'ripple' and method 'play'");
    target.ripple = Utils.castView(view, R.id.ripple, "field 'ripple'", RippleView.class);
    rippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.playerTitle = Utils.findRequiredViewAsType(source, R.id.player_title, "field 'playerTitle'", TextView.class);
    target.playerSubtitle = Utils.findRequiredViewAsType(source, R.id.player_subtitle, "field 'playerSubtitle'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.play_seekbar, "field 'seekBar'", SeekBar.class);
    // shuffle, play_colour and music_settings have no field in the fragment; only their click
    // listeners are bound.
    view = Utils.findRequiredView(source, R.id.shuffle, "method 'shuffle'");
    shuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuffle();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_colour, "method 'colourPick'");
    playColourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colourPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_settings, "method 'musicSettings'");
    musicSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.musicSettings();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the null check above.
    this.target = null;

    target.playBg = null;
    target.play = null;
    target.contain = null;
    target.ripple = null;
    target.playerTitle = null;
    target.playerSubtitle = null;
    target.seekBar = null;

    // Listeners are detached through the views held here, because the fragment fields were already
    // set to null above.
    rippleView.setOnClickListener(null);
    rippleView = null;
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    playColourView.setOnClickListener(null);
    playColourView = null;
    musicSettingsView.setOnClickListener(null);
    musicSettingsView = null;
  }
}
