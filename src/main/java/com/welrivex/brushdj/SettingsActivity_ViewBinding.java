/*
 * Connects SettingsActivity's annotated fields and handlers to views found under a root view. The
 * constructor looks up each required view, casts it into the activity's field, and gives the three
 * switches and the back button listeners that forward to applause, socialMedia, noMusic and back.
 * It keeps its own references to those four views so unbind can detach their listeners, and unbind
 * nulls every field it set; a second call throws.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View settingsApplauseToggleView;

  private View settingsSocialMediaView;

  private View settingsNoMusicView;

  private View toolbarBackView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.settings_applause_toggle, "field 'applauseOn' and method 'applause'");
    target.applauseOn = Utils.castView(view, R.id.settings_applause_toggle, "field 'applauseOn'", SwitchCompat.class);
    settingsApplauseToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Every checked change reaches the activity handler, whether it comes from the user or
        // from setChecked in initButtons.
        target.applause(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_social_media, "field 'socialMediaOn' and method 'socialMedia'");
    target.socialMediaOn = Utils.castView(view, R.id.settings_social_media, "field 'socialMediaOn'", SwitchCompat.class);
    settingsSocialMediaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.socialMedia(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_no_music, "field 'noMusicOn' and method 'noMusic'");
    target.noMusicOn = Utils.castView(view, R.id.settings_no_music, "field 'noMusicOn'", SwitchCompat.class);
    settingsNoMusicView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.noMusic(p0, p1);
      }
    });
    target.applauseContent = Utils.findRequiredView(source, R.id.settings_applause_content, "field 'applauseContent'");
    target.applauseGroup = Utils.findRequiredViewAsType(source, R.id.settings_applause_sound, "field 'applauseGroup'", RadioGroup.class);
    target.promptGroup = Utils.findRequiredViewAsType(source, R.id.settings_prompt_sound, "field 'promptGroup'", RadioGroup.class);
    target.applauseLoading = Utils.findRequiredViewAsType(source, R.id.applause_progress, "field 'applauseLoading'", ProgressBar.class);
    target.promptLoading = Utils.findRequiredViewAsType(source, R.id.prompt_progress, "field 'promptLoading'", ProgressBar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The back button is only a click target, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    // The debouncing listener drops further clicks until the reset it posts after the first one
    // has run on the main thread, so rapid taps call back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Clearing target first makes any repeat call fail here instead of touching views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.applauseOn = null;
    target.socialMediaOn = null;
    target.noMusicOn = null;
    target.applauseContent = null;
    target.applauseGroup = null;
    target.promptGroup = null;
    target.applauseLoading = null;
    target.promptLoading = null;
    target.toolbarTitle = null;

    ((CompoundButton) settingsApplauseToggleView).setOnCheckedChangeListener(null);
    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the activity.
    settingsApplauseToggleView = null;
    ((CompoundButton) settingsSocialMediaView).setOnCheckedChangeListener(null);
    settingsSocialMediaView = null;
    ((CompoundButton) settingsNoMusicView).setOnCheckedChangeListener(null);
    settingsNoMusicView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
