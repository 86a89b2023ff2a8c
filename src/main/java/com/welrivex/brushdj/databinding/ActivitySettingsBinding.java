/*
 * Gives typed access to the 21 views of the activity_settings layout: ten radio buttons, two radio
 * groups, two progress bars, three SwitchCompat toggles, a content LinearLayout, and the toolbar
 * with its back and title views. inflate builds the tree and passes its root to bind. bind checks
 * all 21 ids one by one and calls the private constructor only when none is missing, so a binding
 * never holds a null field. The fields are final, so state such as which button is checked lives
 * in the views themselves, not in the binding.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; every public field is a view found below it by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the ten RadioButton fields is a separate lookup; the binding itself links none of them
   * to settingsApplauseSound or settingsPromptSound.
   */
  @NonNull
  public final RadioButton applause1;

  @NonNull
  public final RadioButton applause2;

  @NonNull
  public final RadioButton applause3;

  @NonNull
  public final RadioButton applause4;

  @NonNull
  public final RadioButton applause5;

  @NonNull
  public final ProgressBar applauseProgress;

  @NonNull
  public final RadioButton prompt1;

  @NonNull
  public final RadioButton prompt2;

  @NonNull
  public final RadioButton prompt3;

  @NonNull
  public final RadioButton prompt4;

  @NonNull
  public final RadioButton prompt5;

  @NonNull
  public final ProgressBar promptProgress;

  @NonNull
  public final LinearLayout settingsApplauseContent;

  @NonNull
  public final RadioGroup settingsApplauseSound;

  @NonNull
  public final SwitchCompat settingsApplauseToggle;

  @NonNull
  public final SwitchCompat settingsNoMusic;

  @NonNull
  public final RadioGroup settingsPromptSound;

  @NonNull
  public final SwitchCompat settingsSocialMedia;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameter order matches the lookup order in bind; adjacent arguments of the same type, such as
   * applause1 and applause2, would still compile if swapped, so the call in bind must keep them
   * aligned.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton applause1,
      @NonNull RadioButton applause2, @NonNull RadioButton applause3,
      @NonNull RadioButton applause4, @NonNull RadioButton applause5,
      @NonNull ProgressBar applauseProgress, @NonNull RadioButton prompt1,
      @NonNull RadioButton prompt2, @NonNull RadioButton prompt3, @NonNull RadioButton prompt4,
      @NonNull RadioButton prompt5, @NonNull ProgressBar promptProgress,
      @NonNull LinearLayout settingsApplauseContent, @NonNull RadioGroup settingsApplauseSound,
      @NonNull SwitchCompat settingsApplauseToggle, @NonNull SwitchCompat settingsNoMusic,
      @NonNull RadioGroup settingsPromptSound, @NonNull SwitchCompat settingsSocialMedia,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.applause1 = applause1;
    this.applause2 = applause2;
    this.applause3 = applause3;
    this.applause4 = applause4;
    this.applause5 = applause5;
    this.applauseProgress = applauseProgress;
    this.prompt1 = prompt1;
    this.prompt2 = prompt2;
    this.prompt3 = prompt3;
    this.prompt4 = prompt4;
    this.prompt5 = prompt5;
    this.promptProgress = promptProgress;
    this.settingsApplauseContent = settingsApplauseContent;
    this.settingsApplauseSound = settingsApplauseSound;
    this.settingsApplauseToggle = settingsApplauseToggle;
    this.settingsNoMusic = settingsNoMusic;
    this.settingsPromptSound = settingsPromptSound;
    this.settingsSocialMedia = settingsSocialMedia;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached; the caller must attach it, for
    // instance with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root itself, and parent, if given, only
    // sets its layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Ids are checked in alphabetical order of their names, so when several are missing the error
    // names the one that sorts first, for example applause3 before prompt1.
    missingId: {
      id = R.id.applause1;
      RadioButton applause1 = ViewBindings.findChildViewById(rootView, id);
      if (applause1 == null) {
        break missingId;
      }

      id = R.id.applause2;
      RadioButton applause2 = ViewBindings.findChildViewById(rootView, id);
      if (applause2 == null) {
        break missingId;
      }

      id = R.id.applause3;
      RadioButton applause3 = ViewBindings.findChildViewById(rootView, id);
      if (applause3 == null) {
        break missingId;
      }

      id = R.id.applause4;
      RadioButton applause4 = ViewBindings.findChildViewById(rootView, id);
      if (applause4 == null) {
        break missingId;
      }

      id = R.id.applause5;
      RadioButton applause5 = ViewBindings.findChildViewById(rootView, id);
      if (applause5 == null) {
        break missingId;
      }

      id = R.id.applause_progress;
      ProgressBar applauseProgress = ViewBindings.findChildViewById(rootView, id);
      if (applauseProgress == null) {
        break missingId;
      }

      id = R.id.prompt1;
      RadioButton prompt1 = ViewBindings.findChildViewById(rootView, id);
      if (prompt1 == null) {
        break missingId;
      }

      id = R.id.prompt2;
      RadioButton prompt2 = ViewBindings.findChildViewById(rootView, id);
      if (prompt2 == null) {
        break missingId;
      }

      id = R.id.prompt3;
      RadioButton prompt3 = ViewBindings.findChildViewById(rootView, id);
      if (prompt3 == null) {
        break missingId;
      }

      id = R.id.prompt4;
      RadioButton prompt4 = ViewBindings.findChildViewById(rootView, id);
      if (prompt4 == null) {
        break missingId;
      }

      id = R.id.prompt5;
      RadioButton prompt5 = ViewBindings.findChildViewById(rootView, id);
      if (prompt5 == null) {
        break missingId;
      }

      id = R.id.prompt_progress;
      ProgressBar promptProgress = ViewBindings.findChildViewById(rootView, id);
      if (promptProgress == null) {
        break missingId;
      }

      id = R.id.settings_applause_content;
      LinearLayout settingsApplauseContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsApplauseContent == null) {
        break missingId;
      }

      id = R.id.settings_applause_sound;
      // The generic lookup casts on assignment, so a view with this id that is not a RadioGroup
      // throws ClassCastException instead of the missing-id error.
      RadioGroup settingsApplauseSound = ViewBindings.findChildViewById(rootView, id);
      if (settingsApplauseSound == null) {
        break missingId;
      }

      id = R.id.settings_applause_toggle;
      SwitchCompat settingsApplauseToggle = ViewBindings.findChildViewById(rootView, id);
      if (settingsApplauseToggle == null) {
        break missingId;
      }

      id = R.id.settings_no_music;
      SwitchCompat settingsNoMusic = ViewBindings.findChildViewById(rootView, id);
      if (settingsNoMusic == null) {
        break missingId;
      }

      id = R.id.settings_prompt_sound;
      RadioGroup settingsPromptSound = ViewBindings.findChildViewById(rootView, id);
      if (settingsPromptSound == null) {
        break missingId;
      }

      id = R.id.settings_social_media;
      SwitchCompat settingsSocialMedia = ViewBindings.findChildViewById(rootView, id);
      if (settingsSocialMedia == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only once all 21 lookups returned non-null; the root cast throws
      // ClassCastException if bind was given a view that is not a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, applause1, applause2, applause3,
          applause4, applause5, applauseProgress, prompt1, prompt2, prompt3, prompt4, prompt5,
          promptProgress, settingsApplauseContent, settingsApplauseSound, settingsApplauseToggle,
          settingsNoMusic, settingsPromptSound, settingsSocialMedia, toolbar, toolbarBack,
          toolbarTitle);
    }
    // Example: if every applause and prompt view exists but settings_no_music does not, the break
    // leaves id at R.id.settings_no_music and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
