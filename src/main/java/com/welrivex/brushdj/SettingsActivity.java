/*
 * Shows the settings screen and keeps each choice in the private "prefs" SharedPreferences file:
 * three switches (applause, social media, no music) and two five-way radio groups that choose an
 * applause sound and a prompt sound. ButterKnife binds the views and switch handlers in onCreate,
 * initButtons then restores the saved values, and only after that are the radio listeners
 * attached. A SoundPool built 100 ms later loads the ten preview clips, its load callback swaps
 * the progress bars for the radio groups, and onDestroy releases it. The no-music switch also
 * drives MusicManager and the running MainActivity.musicSrv.
 */
package com.welrivex.brushdj;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welrivex.brushdj.common.FullscreenColourActivity;
import com.welrivex.brushdj.musicplayer.MusicManager;
import com.welrivex.brushdj.musicplayer.MusicService;

public class SettingsActivity extends FullscreenColourActivity implements SoundPool.OnLoadCompleteListener{
    /**
     * Preference keys, public so other screens can read the same entries from the "prefs" file.
     */
    public static final String APPLAUSE_ON = "applauseOn";
    public static final String SOCIAL_MEDIA_ON = "socialMediaOn";
    public static final String NO_MUSIC_ON = "noMusicOn";
    /**
     * APPLAUSE_SOUND and PROMPT_SOUND hold an index from 0 to 4, which is also the chosen radio
     * button's child position in its group.
     */
    public static final String APPLAUSE_SOUND = "applauseSound";
    public static final String PROMPT_SOUND = "promptSound";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.settings_applause_toggle)
    SwitchCompat applauseOn;

    @BindView(R.id.settings_social_media)
    SwitchCompat socialMediaOn;

    @BindView(R.id.settings_no_music)
    SwitchCompat noMusicOn;

    @BindView(R.id.settings_applause_content)
    View applauseContent;

    @BindView(R.id.settings_applause_sound)
    RadioGroup applauseGroup;

    @BindView(R.id.settings_prompt_sound)
    RadioGroup promptGroup;

    @BindView(R.id.applause_progress)
    ProgressBar applauseLoading;

    @BindView(R.id.prompt_progress)
    ProgressBar promptLoading;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private SharedPreferences prefs;
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load, zero until initSoundPool runs; each radio listener
     * plays the one matching the checked button.
     */
    private int applause1, applause2, applause3, applause4, applause5;
    private int prompt1, prompt2, prompt3, prompt4, prompt5;

    @OnCheckedChanged(R.id.settings_applause_toggle)
    public void applause(CompoundButton button, boolean checked) {
        // Shows or hides the applause choices to match the switch and saves the state; this also
        // runs when initButtons restores the switch to a different value.
        if (checked) {
            applauseContent.setVisibility(View.VISIBLE);
        } else {
            applauseContent.setVisibility(View.GONE);
        }
        prefs.edit().putBoolean(APPLAUSE_ON, checked).apply();
    }

    @OnCheckedChanged(R.id.settings_social_media)
    public void socialMedia(CompoundButton button, boolean checked) {
        prefs.edit().putBoolean(SOCIAL_MEDIA_ON, checked).apply();
    }

    @OnCheckedChanged(R.id.settings_no_music)
    public void noMusic(CompoundButton button, boolean checked) {
        // Written with commit, so the value is on disk before the music service is touched.
        prefs.edit().putBoolean(NO_MUSIC_ON, checked).commit();
        MusicManager.setNoMusic(checked);
        // Turning it on silences playback only if the service reports isPng; turning it off
        // restarts a track only if the user had not paused and the timer still has time left.
        if (checked) {
            if (MainActivity.musicSrv.isPng()) {
                MainActivity.musicSrv.silent();
            }
        }
        else {
            if (!MusicService.hasPaused && MusicService.timer>0) {
                MainActivity.musicSrv.playTrack();
            }
        }
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Title text goes to the toolbar's own TextView because onCreate switches off the action
        // bar title, and Activity.setTitle(int) also ends up in this override.
        toolbarTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The spinners keep turning until the first clip finishes loading.
        applauseLoading.setIndeterminate(true);
        promptLoading.setIndeterminate(true);

        setTitle(getTitle());

        // Centre toolbar title if it will fit in centre. otherwise allow left alignment.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted with zero delay so it runs after work already queued on the main thread,
                // normally the first layout, when widths are known. Example: a 1000 px toolbar
                // with a 600 px title gives centreWidth 400, 1000 > 800, so the title is set to
                // 200 px. A 400 px title gives centreWidth 600, 1000 is not above 1200, and
                // nothing changes.
                int width = toolbar.getWidth();
                int centreWidth = width - toolbarTitle.getWidth();
                if (centreWidth>0 && width > centreWidth * 2) {
                    width = width - (centreWidth * 2);
                    toolbarTitle.setMinimumWidth(width);
                    toolbarTitle.getLayoutParams().width = width;
                }
            }
        }, 0);

        // Must be set before initButtons, because restoring a switch can call a handler that
        // writes to prefs.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Runs before the radio listeners are attached, so checking the saved buttons neither
        // plays a clip nor rewrites the stored index.
        initButtons();

        applauseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An unmatched id leaves num at 0, the first sound; picking the third button plays
                // applause3 and stores 2. Playback is at 0.99 volume on both channels, priority 1,
                // with no loop and normal rate.
                int num = 0;
                switch (checkedId) {
                    case R.id.applause1:
                        soundPool.play(applause1, 0.99f, 0.99f, 1, 0, 1.0f);
                        break;
                    case R.id.applause2:
                        soundPool.play(applause2, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 1;
                        break;
                    case R.id.applause3:
                        soundPool.play(applause3, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 2;
                        break;
                    case R.id.applause4:
                        soundPool.play(applause4, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 3;
                        break;
                    case R.id.applause5:
                        soundPool.play(applause5, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 4;
                        break;
                }
                prefs.edit().putInt(APPLAUSE_SOUND, num).apply();
            }
        });

        promptGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Same mapping as the applause group, stored under PROMPT_SOUND.
                int num = 0;
                switch (checkedId) {
                    case R.id.prompt1:
                        soundPool.play(prompt1, 0.99f, 0.99f, 1, 0, 1.0f);
                        break;
                    case R.id.prompt2:
                        soundPool.play(prompt2, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 1;
                        break;
                    case R.id.prompt3:
                        soundPool.play(prompt3, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 2;
                        break;
                    case R.id.prompt4:
                        soundPool.play(prompt4, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 3;
                        break;
                    case R.id.prompt5:
                        soundPool.play(prompt5, 0.99f, 0.99f, 1, 0, 1.0f);
                        num = 4;
                        break;
                }
                prefs.edit().putInt(PROMPT_SOUND, num).apply();
            }
        });

        int titleId = 0;
        try {
            // Reads the label resource declared for this activity; a value of 0 means none, so the
            // title from getTitle stays.
            titleId = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (titleId > 0) setTitle(titleId);

        Runnable SoundPoolInit = new Runnable() {
            @Override
            public void run() {
                // A screen already left loads no sounds, which onDestroy would not release.
                if (!isDestroyed()) initSoundPool();
            }
        };
        Handler h = new Handler();
        // Deferred by 100 ms; onDestroy releases whatever pool exists by then.
        h.postDelayed(SoundPoolInit, 100);

    }

    private void initButtons() {
        socialMediaOn.setThumbResource(R.drawable.switch_thumb);
        socialMediaOn.setTrackResource(R.drawable.switch_track);

        applauseOn.setTrackResource(R.drawable.switch_track);
        applauseOn.setThumbResource(R.drawable.switch_thumb);

        // Defaults are applause on, social media on and no music off. setChecked calls the bound
        // handler only when the value differs from the switch's current state.
        applauseOn.setChecked(prefs.getBoolean(APPLAUSE_ON, true));
        socialMediaOn.setChecked(prefs.getBoolean(SOCIAL_MEDIA_ON, true));

        noMusicOn.setThumbResource(R.drawable.switch_thumb);
        noMusicOn.setTrackResource(R.drawable.switch_track);
        noMusicOn.setChecked(prefs.getBoolean(NO_MUSIC_ON, false));

        int applause = prefs.getInt(APPLAUSE_SOUND, 0);
        int prompt = prefs.getInt(PROMPT_SOUND, 0);

        // The stored index picks a child by position, so each group's first five children must be
        // its radio buttons in order.
        View applauseView = applauseGroup.getChildAt(applause);
        View promptView = promptGroup.getChildAt(prompt);

        applauseGroup.check(applauseView.getId());
        promptGroup.check(promptView.getId());
    }

    private void initSoundPool() {
        soundPool = getSoundPool();
        soundPool.setOnLoadCompleteListener(this);

        // load returns an id at once; decoding finishes later and is reported through
        // onLoadComplete.
        applause1 = soundPool.load(this, R.raw.applause_1, 1);
        applause2 = soundPool.load(this, R.raw.applause_2, 1);
        applause3 = soundPool.load(this, R.raw.applause_3, 1);
        applause4 = soundPool.load(this, R.raw.applause_4, 1);
        applause5 = soundPool.load(this, R.raw.applause_5, 1);

        prompt1 = soundPool.load(this, R.raw.prompt_1, 1);
        prompt2 = soundPool.load(this, R.raw.prompt_2, 1);
        prompt3 = soundPool.load(this, R.raw.prompt_3, 1);
        prompt4 = soundPool.load(this, R.raw.prompt_4, 1);
        prompt5 = soundPool.load(this, R.raw.prompt_5, 1);
    }

    private SoundPool getSoundPool() {

        // With one stream, starting a new preview stops the one still playing instead of
        // overlapping it.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        return new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(attributes)
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if the delayed init never ran.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Called once per finished clip, whatever its status; the first completion already shows both
     * groups and hides both spinners.
     */
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        applauseGroup.setVisibility(View.VISIBLE);
        applauseLoading.setVisibility(View.GONE);
        promptGroup.setVisibility(View.VISIBLE);
        promptLoading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving plays a right-to-left slide.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
