/*
 * Runs the brushing screen: a play button circled by 32 lights and 32 dividers, a volume bar, and
 * the buttons that open the colour, music-settings and streak dialogs. play() starts, pauses or
 * resumes a session through the static MainActivity.musicSrv. updateDisplays() takes the elapsed
 * milliseconds, lights one ring segment per 3.75 s, shows advice at each quarter and ends the
 * session at the time limit. Ending runs nextTrack, updateMedia, clearPlayer and trackComplete in
 * that order; trackComplete plays applause, records the streak and hands the finish text to the
 * toolbar, and scrollFinished then moves on to sharing or back to the initial advice. The begin,
 * cont, secTimer and finishing fields carry session and lifecycle state between these calls, and
 * begin and secTimer are saved to the instance bundle so they survive recreation.
 */
package com.welrivex.brushdj.musicplayer;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.welrivex.brushdj.ArrowShowcaseDrawer;
import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.ErrorHandler;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.PlayShowcaseDrawer;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.colour.ColourPickerFragment;
import com.welrivex.brushdj.libs.MarqueeTextView;
import com.welrivex.brushdj.libs.PlayPauseView;
import com.welrivex.brushdj.streaks.StreakDialogFragment;
import com.welrivex.brushdj.streaks.StreakManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Main BrushDJ play UI: owns the circular light display (32 lights / dividers), drives brushing
 * timing off the {@link MusicService} timer, launches the colour/music-settings dialogs, and
 * shows the streak dialog.
 */
public class PlayerFragment extends Fragment {
    private static final int mInterval = 1000;

    /**
     * Duration of a single brushing session in production (2 minutes).
     */
    private static final int PROD_LIMIT_MS = 120_000;

    /**
     * Duration of a single brushing session when the developer date override
     * is active (5 seconds).
     */
    private static final int DEV_LIMIT_MS = 5_000;

    /**
     * Bundle keys under which onSaveInstanceState stores begin and secTimer; onCreateView reads
     * them back.
     */
    private static final String BEGIN = "begin";
    private static final String TIMER = "timer";
    /**
     * Scroll types passed as the last argument of updateToolbar. scrollFinished branches on
     * SCROLL_FINAL and SCROLL_SHARE, and calls that need no follow-up pass -1 instead.
     */
    private static final int SCROLL_SHARE = 10;
    private static final int SCROLL_FINAL = 11;
    public static final int SCROLL_INITIAL = 12;

    private static final String ASSET_PATH = "assets/brushdj_small.gif";
    private static final String AUTHORITY = "com.welrivex.brushdj.fileprovider";
    private static final Uri PROVIDER = Uri.parse("content://" + AUTHORITY);
    private AudioManager audioManager;
    /**
     * Start of the ring in degrees. With -180, light 0 and divider 0 sit on the left of the
     * circle, and each later index steps 11.25 degrees clockwise on screen because view y grows
     * downward.
     */
    private static final int angle = -180;
    private int colour;
    /**
     * Number of lights and also of dividers; 32 steps of 11.25 degrees cover the full 360.
     */
    private static final int lightCount = 32;
    /**
     * Seconds per light: 3.75 × 32 = 120, so the production two-minute session fills the ring
     * exactly.
     */
    private static final double seg = 3.75;
    /**
     * Built in onCreateView and indexed 0..31. updateDisplays, setLightColour, clearPlayer and
     * flashColour all assume lightArray is already filled.
     */
    private ImageView[] lightArray, lineArray;

    @BindView(R.id.ripple)
    public RippleView ripple;

    @BindView(R.id.player_title)
    TextView playerTitle;

    @BindView(R.id.player_subtitle)
    TextView playerSubtitle;

    @BindView(R.id.play_seekbar)
    SeekBar seekBar;

    @BindView(R.id.play_container)
    RelativeLayout contain;

    @BindView(R.id.play)
    public PlayPauseView play;

    @BindView(R.id.play_bg)
    CircleImageView playBg;

    private Unbinder unbinder;

    /**
     * Tutorial overlay on the play button. While it is showing, shuffle and colourPick do nothing,
     * and play hides it before doing anything else.
     */
    private ShowcaseView show;
    /**
     * First-run tutorial pointing at the music-settings button; it is hidden when that button is
     * pressed.
     */
    private ShowcaseView sv;

    /**
     * Whole seconds elapsed in the current session, copied in updateDisplays. Zero means there is
     * no progress to redraw when the view is rebuilt or the colour changes.
     */
    private int secTimer = 0;
    /**
     * True while no session is running. play() clears it when a session starts, and updateDisplays
     * sets it again at the time limit.
     */
    private boolean begin = true;

    /**
     * Active per-session brushing duration in milliseconds. Set in {@link #play()} and
     * {@link #onResume()} by consulting
     * {@link StreakManager#getOverrideDate(android.content.Context)}: {@link #DEV_LIMIT_MS}
     * when the dev override is active, {@link #PROD_LIMIT_MS} otherwise.
     */
    private int timeLimitMs = PROD_LIMIT_MS;
    /**
     * Set when the track changes while a session is paused, so the next play() calls playTrack for
     * the new track instead of go().
     */
    private boolean cont = false;
    /**
     * Title and artist of the session just finished. They are kept for the share message, which is
     * built only after the finish text has scrolled.
     */
    private String prevTitle;
    private String prevArtist;
    /**
     * True from onSaveInstanceState until the next onStart or onResume. Dialog transactions are
     * skipped while it is set, because committing a fragment transaction after state is saved
     * throws.
     */
    private boolean finishing = false;
    /**
     * A random UUID per session, sent with every analytics event of that session so the start,
     * milestone and completion events can be matched.
     */
    private String sessionID;

    /**
     * Streak result whose dialog could not be shown because the fragment was not added,
     * its state was already saved or it was finishing. Shown again from {@link #onResume()}.
     */
    private StreakManager.Result pendingStreakResult;

    public PlayerFragment() { }


    /**
     * Handles three cases in order: if the track is playing, it pauses and returns; if begin is
     * set, it starts a new session; otherwise it resumes a paused one. PlayPauseView shows the
     * play icon while isPlay() is true, so each branch toggles it only when it is in the wrong
     * state.
     */
    @OnClick(R.id.play)
    public void play() {
        // Pressing play ends the play-button tutorial for good: show is dropped, so onResume will
        // not rebuild it.
        if (null != show && show.isShowing()) {
            show.hide();
            show = null;
        }

        if (null != MainActivity.musicSrv) {
            MainActivity ma = (MainActivity) getActivity();

            if (MainActivity.musicSrv.isPng()) {
                MainActivity.musicSrv.pausePlayer();

                if (!play.isPlay()) {
                    play.toggle();
                }

                ripple.setContentDescription(getString(R.string.content_description_play));

                MainActivity.playbackPaused = true;

                ma.toggleNowPlaying(false);

                MainActivity.musicSrv.showNotification(false);

                return;
            }

            if (begin) {
                // The limit is fixed when the session starts. With a dev override date set, a
                // session lasts 5 s instead of 120 s.
                timeLimitMs = StreakManager.getOverrideDate(requireContext())
                        != null ? DEV_LIMIT_MS : PROD_LIMIT_MS;
                secTimer = 0;
                // Starts the service's repeating task before the track plays. stopRepeatingTask in
                // updateMedia and updateDisplays is its counterpart.
                MainActivity.musicSrv.startRepeatingTask();

                Intent sIntent = new Intent(getContext(), MusicService.class);
                // trackComplete sends the matching stopForeground action to the same service when
                // the session ends.
                sIntent.setAction("com.welrivex.brushdj.startForeground");

                getActivity().startService(sIntent);

                // Resets timers and lights left from any previous session before the new one
                // starts drawing.
                clearPlayer(false);

                String artist = MainActivity.musicSrv.getArtist();

                if (null == artist) {
                    artist = "";
                }

                ma.setTitle(artist);

                ma.updateToolbar(MainActivity.UPDATE_TITLE, MainActivity.musicSrv.getTitle(), 0, -1);
                ma.updateToolbar(MainActivity.UPDATE_TEXT, getString(R.string.brushing_advice_q1), 1, -1);

                setAlbumArt(MainActivity.musicSrv.getAlbumArt(getContext()));

                // Dividers stay hidden for the whole session, and createLineArray keeps them
                // hidden when the view is rebuilt mid-session.
                for (ImageView i : lineArray) {
                    i.setAlpha(0f);
                }

                // Cleared before playTrack, so updateMedia takes its mid-session branch on any
                // track change from now on.
                begin = false;

                MainActivity.musicSrv.playTrack();

                MainActivity.musicSrv.showNotification(true);

                sessionID = UUID.randomUUID().toString();

                Date date = new Date();
                // The start time is formatted in the device locale. The AM/PM period comes from
                // the 24-hour field, so 11:59 gives AM and 12:00 gives PM.
                String formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(date);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                String period = "PM";

                if (cal.get(Calendar.HOUR_OF_DAY) < 12) {
                    period = "AM";
                }

                Bundle bundle = new Bundle();
                bundle.putString("brushing_session_id", sessionID);
                bundle.putString("brushing_session_start_time", formattedDate);
                bundle.putString("brushing_session_period", period);

                BrushDJApplication.mFirebaseAnalytics.logEvent("brushing_session_started", bundle);
            } else {
                // cont means the track was changed while paused, so the new track must be started
                // rather than the old one resumed.
                if (cont){
                    MainActivity.musicSrv.playTrack();
                    cont = false;
                } else {
                    MainActivity.musicSrv.go();
                }

                MainActivity.musicSrv.showNotification(true);
            }

            ma.toggleNowPlaying(true);

            if (play.isPlay()) {
                play.toggle();
            }

            ripple.setContentDescription(getString(R.string.content_description_pause));
            MainActivity.playbackPaused = false;
        } else {
            // With no service bound, control goes to ErrorHandler with code 7 and no playback
            // state changes.
            ErrorHandler.handleErrors(getContext(), 7);
        }
    }

    /**
     * Moves to the next track and refreshes the display through updateMedia. Mid-session,
     * updateMedia calls the service's restart; before a session, it resets the ring. Ignored while
     * the play-button tutorial is showing.
     */
    @OnClick(R.id.shuffle)
    public void shuffle() {
        if (null != show && show.isShowing()) {
            return;
        }

        if (null != MainActivity.musicSrv) {
            nextTrack();
            updateMedia(false);

            String title = MainActivity.musicSrv.getTitle();

            Bundle bundle = new Bundle();
            bundle.putString("random_track", title);

            BrushDJApplication.mFirebaseAnalytics.logEvent("random_music_used", bundle);
        }
    }

    /**
     * Shows ColourPickerFragment under the tag colour, first removing any dialog already under
     * that tag so only one exists. The transaction goes on the back stack, so Back closes the
     * dialog.
     */
    @OnClick(R.id.colour)
    public void colourPick() {
        if (null != show && show.isShowing()) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("colour");

        if (null != prev) {
            // Nothing is committed once state is saved, because DialogFragment.show commits the
            // transaction and would throw after onSaveInstanceState.
            if (!finishing) ft.remove(prev);
        }

        if (!finishing) {
            ft.addToBackStack(null);

            // Create and show the dialog.
            DialogFragment newFragment = new ColourPickerFragment();
            newFragment.show(ft, "colour");
        }
    }

    /**
     * Follows the same pattern as colourPick with the tag music. It also hides the first-run
     * tutorial, since that tutorial points at this button.
     */
    @OnClick(R.id.music_settings)
    public void musicSettings() {
        if (null != sv && sv.isShowing()) {
            sv.hide();
        }

        if (null != show && show.isShowing()) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("music");

        if (null != prev) {
            if (!finishing) ft.remove(prev);
        }

        if (!finishing) {
            ft.addToBackStack(null);

            // Create and show the dialog.
            DialogFragment newFragment = new MusicSettingsFragment();
            newFragment.show(ft, "music");
        }
    }

    /**
     * Brings playback and the toolbar in line with the service's current track after a track
     * change. Outside a session it stops the repeating task and resets the ring. In a session, a
     * playing track is restarted, or started with playTrack when error is true; a paused session
     * only sets cont, so play() starts the track later.
     */
    public void updateMedia(boolean error) {
        MainActivity ma = (MainActivity) getActivity();

        if (begin) {
            MainActivity.musicSrv.stopRepeatingTask();

            if (!play.isPlay()) {
                play.toggle();
            }

            ripple.setContentDescription(getString(R.string.content_description_play));

            clearPlayer(false);
        } else {
            if (!play.isPlay()) {
                if (!error) {
                    MainActivity.musicSrv.restart();
                } else {
                    MainActivity.musicSrv.playTrack();
                }
            } else {
                cont = true;
            }
        }

        String artist = MainActivity.musicSrv.getArtist();
        String track = MainActivity.musicSrv.getTitle();

        if (null != artist && null != track) {
            getActivity().setTitle(artist);

            ma.updateToolbar(MainActivity.UPDATE_TITLE, track, 0, -1);
            setAlbumArt(MainActivity.musicSrv.getAlbumArt(getContext()));

            // Passes the service's isPng result, so the notification follows whether playback is
            // running after the change.
            MainActivity.musicSrv.showNotification(MainActivity.musicSrv.isPng());
        } else {
            // A missing artist or title resets the ring and the play button instead of showing
            // partial metadata.
            clearPlayer(false);
        }
    }

    /**
     * Moves MusicManager.currentTrack forward, wrapping to 0 after the last track or when no list
     * is loaded. With 5 tracks, index 4 goes to 0.
     */
    private void nextTrack() {
        if ((MusicManager.getCurrentMusic() != null) && (MusicManager.currentTrack < MusicManager.getCurrentMusic().size() - 1)) {
            MusicManager.currentTrack++;
        } else {
            MusicManager.currentTrack = 0;
        }

        if (null != MainActivity.musicSrv) {
            MainActivity.musicSrv.setTrack(MusicManager.currentTrack);

            // Outside a session a playing track is stopped, so changing track before pressing play
            // leaves playback stopped.
            if (begin && MainActivity.musicSrv.isPng()) MainActivity.musicSrv.stopPlayer();
        }
    }

    /**
     * A null bitmap clears the background to transparent instead of keeping the previous track's
     * art.
     */
    private void setAlbumArt(Bitmap bm) {
        if (bm != null) {
            playBg.setImageBitmap(bm);
        } else {
            playBg.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The seek bar range is the music stream's own 0..max, so each progress step is one volume
     * step.
     */
    private void initControls() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the volume without showing the system volume UI. This also runs
                // when volume() moves the bar in code.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
    }

    /**
     * Called with the elapsed session time in milliseconds. Integer division happens before the
     * rounding, so 1999 ms counts as 1 s.
     */
    public void updateDisplays(int duration) {
        int time = Math.round(duration / 1000);

        secTimer = time;

        // Light number for that second: 30 s gives round(8.0) = 8 and lights index 7; 1 s gives
        // round(0.27) = 0 and lights nothing; 120 s gives 32 and lights index 31.
        int curLight = (int) Math.round(time / seg);

        if ((curLight - 1 >= 0) && (curLight - 1 < lightArray.length)) {
            Drawable drawable = lightArray[curLight - 1].getDrawable();
            drawable.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
            lightArray[curLight - 1].setImageDrawable(drawable);

            // The current light starts blinking only once, so repeated ticks inside its 3.75 s
            // window leave the running animation alone. When a new light starts, the previous one
            // stops blinking and stays solid in the current colour at full alpha.
            if (lightArray[curLight - 1].getAnimation() == null || !lightArray[curLight - 1].getAnimation().hasStarted()) {
                Animation blink = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
                lightArray[curLight - 1].startAnimation(blink);

                if (curLight - 1 != 0) {
                    if (lightArray[curLight - 2].getAnimation() != null) {
                        lightArray[curLight - 2].getAnimation().cancel();
                        lightArray[curLight - 2].setAnimation(null);
                        lightArray[curLight - 2].setAlpha(1.0f);
                        lightArray[curLight - 2].getDrawable().setColorFilter(colour, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }

        // When there is music with a known length, the service's restart is called in the last 999
        // ms of the track. For example, a duration of 90000 triggers once the position reaches
        // 89001, so a track shorter than the session starts over.
        if (!(MusicManager.getNoMusic() || MainActivity.musicSrv.getDur() <= 0) && (MainActivity.musicSrv.getPosn() >= MainActivity.musicSrv.getDur() - 999)) {
            MainActivity.musicSrv.restart();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Reaching the limit ends the session. begin is set before nextTrack and updateMedia so
        // both take their outside-session branches. clearPlayer(true) runs after updateMedia's
        // clearPlayer(false) to paint the finish pattern. Title and artist are read before
        // nextTrack so trackComplete gets the finished track.
        if (time >= Math.round(timeLimitMs / 1000)) {
            begin = true;
            String title = MainActivity.musicSrv.getTitle();
            String artist = MainActivity.musicSrv.getArtist();

            MainActivity.musicSrv.stopRepeatingTask();
            MainActivity.musicSrv.stopPlayer();

            MainActivity.playbackPaused = true;

            nextTrack();
            updateMedia(false);
            clearPlayer(true);
            trackComplete(title, artist);

            String formattedDate = sdf.format(new Date());
            Bundle bundle = new Bundle();
            bundle.putString("brushing_session_id", sessionID);
            bundle.putString("brushing_session_end_time", formattedDate);

            BrushDJApplication.mFirebaseAnalytics.logEvent("brushing_session_completed", bundle);
        } else if ((time == Math.round(timeLimitMs / 1000 / 4)) || (time == Math.round(timeLimitMs / 1000 / 4) * 2) || (time == Math.round(timeLimitMs / 1000 / 4) * 3)) {
            // The quarter marks come from integer division of the limit. The production limit of
            // 120000 gives 30, 60 and 90 s, and the developer limit of 5000 gives 1, 2 and 3 s.
            // Only the first two quarters set repeatLimit 1; the third keeps REPEAT_LIMIT_NONE.
            int repeatLimit = MarqueeTextView.REPEAT_LIMIT_NONE;
            // Defaults to the fourth-quarter advice, which is used at the third mark; the first
            // two marks replace it. The milestone labels are fixed strings, so a 5 s session logs
            // 30s, 60s and 90s at 1, 2 and 3 s.
            String advice = getString(R.string.brushing_advice_q4);
            String formattedDate = sdf.format(new Date());
            Bundle bundle = new Bundle();
            bundle.putString("brushing_session_id", sessionID);

            if (time == Math.round(timeLimitMs / 1000 / 4)) {
                advice = getString(R.string.brushing_advice_q2);
                bundle.putString("brushing_session_milestone_type", "30s");
                bundle.putString("brushing_session_milestone_time", formattedDate);

                BrushDJApplication.mFirebaseAnalytics.logEvent("brushing_session_milestone", bundle);

                repeatLimit = 1;
            } else if (time == Math.round(timeLimitMs / 1000 / 2)) {
                advice = getString(R.string.brushing_advice_q3);
                bundle.putString("brushing_session_milestone_type", "60s");
                bundle.putString("brushing_session_milestone_time", formattedDate);

                BrushDJApplication.mFirebaseAnalytics.logEvent("brushing_session_milestone", bundle);

                repeatLimit = 1;
            } else {
                bundle.putString("brushing_session_milestone_type", "90s");
                bundle.putString("brushing_session_milestone_time", formattedDate);

                BrushDJApplication.mFirebaseAnalytics.logEvent("brushing_session_milestone", bundle);
            }

            // The context is cast to MainActivity, so this fragment only works when MainActivity
            // hosts it.
            MainActivity ma = (MainActivity) getContext();

            ma.updateToolbar(MainActivity.UPDATE_TEXT, advice, repeatLimit, -1);

            // Each quarter mark also plays the chosen prompt sound and vibrates.
            prompt();
        }
    }

    /**
     * Looks up the raw resource named at position promptSound (default 0) of prompt_resources and
     * plays it with a one-off MediaPlayer that releases itself on completion, then vibrates for
     * 250 ms. The preference value must stay below the array's length.
     */
    private void prompt() {
        Resources resources = getResources();
        SharedPreferences preferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String[] prompts = resources.getStringArray(R.array.prompt_resources);
        int rawId = resources.getIdentifier(prompts[preferences.getInt("promptSound", 0)], "raw", getContext().getPackageName());
        MediaPlayer mpPrompt = MediaPlayer.create(getContext(), rawId);
        mpPrompt.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                mp.release();
                }
            });

            mpPrompt.start();

            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(250);
    }

    /**
     * Runs the end-of-session steps in a fixed order. It stores title and artist for the later
     * share, turns off now-playing and leaves the foreground service, and plays applause if
     * applauseOn (default true). Then it records the brush with StreakManager, refreshes the
     * streak chip and sends the finish advice with SCROLL_FINAL.
     */
    private void trackComplete(String title, String artist) {
        prevArtist = artist;
        prevTitle = title;

        MainActivity ma = (MainActivity) getContext();
        ma.toggleNowPlaying(false);

        Intent sIntent = new Intent(getContext(), MusicService.class);
        sIntent.setAction("com.welrivex.brushdj.stopForeground");
        getActivity().startService(sIntent);

        SharedPreferences preferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        if (preferences.getBoolean("applauseOn", true)) {
            Resources resources = getResources();
            String[] sound = resources.getStringArray(R.array.applause_resources);
            // The applauseSound preference indexes applause_resources, so its value must stay
            // below that array's length.
            int rawId = resources.getIdentifier(sound[preferences.getInt("applauseSound", 0)], "raw", getContext().getPackageName());
            MediaPlayer mpComplete = MediaPlayer.create(getContext(), rawId);
            mpComplete.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

            mpComplete.start();
        }

        // After the MediaPlayer has been started, update streak state —
        // but defer the dialog while the fragment can't show it.
        StreakManager.Result result = StreakManager.onBrushCompleted(getContext());
        if (ma != null) {
            ma.runOnUiThread(ma::updateStreakChip);
        }

        String advice;
        // The streak count is added only when it is positive, after two spaces.
        if (result.streak > 0) {
            advice = getString(R.string.brushing_advice_finished)
                    + "  "
                    + getString(R.string.streak_today, result.streak);
        } else {
            advice = getString(R.string.brushing_advice_finished);
        }
        // SCROLL_FINAL is the marker that scrollFinished reacts to by moving on to the share step.
        ma.updateToolbar(MainActivity.UPDATE_TEXT, advice, 1, SCROLL_FINAL);

        // Only show the streak dialog for these event types.
        if (result.eventType == StreakManager.EventType.FIRST_BRUSH_TODAY
                || result.eventType == StreakManager.EventType.DAILY_GOAL_REACHED
                || result.eventType == StreakManager.EventType.STREAK_RESET) {
            FragmentManager fm = getParentFragmentManager();
            // While the dialog cannot be shown, the result waits in pendingStreakResult and
            // onResume shows it. A result already waiting there is replaced.
            if (!isAdded() || fm == null || fm.isStateSaved() || finishing) {
                pendingStreakResult = result;
                return;
            }
            // The tag check keeps a second streak dialog from stacking on top of one already
            // shown.
            if (fm.findFragmentByTag("streak_dialog") == null) {
                StreakDialogFragment.newInstance(result)
                        .show(fm, "streak_dialog");
            }
        }
    }

    /**
     * Builds a text share of the finished track. From API 30 (Build.VERSION_CODES.R) it uses a
     * plain system chooser. Below that, the chooser lists only apps whose package or activity
     * names match a fixed set of substrings.
     */
    private void finalShare(MainActivity ma, String title, String artist) {
        ma.updateToolbar(MainActivity.UPDATE_TEXT, getString(R.string.brushing_advice_share), 1, SCROLL_SHARE);

        String message = String.format(getString(R.string.share_message_finish), title, artist);
        message += " https://youtu.be/l_PmfoNJPh4";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // Here the message also serves as the chooser title.
            Intent chooser = Intent.createChooser(intent, message);

            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                // No activity can handle the share; ignore.
            }
        } else {
            List<LabeledIntent> intentList = new ArrayList<>();
            PackageManager pm = getContext().getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);

            // If no activity can take text/plain, nothing is launched.
            if (!resInfo.isEmpty()) {
                boolean first = true;

                for (ResolveInfo ri : resInfo) {
                    // Case-insensitive substring tests: four contains checks and one endsWith
                    // check on the package name, plus one contains check on the activity class
                    // name.
                    if (ri.activityInfo.packageName.toLowerCase().contains("twi")
                            || ri.activityInfo.packageName.toLowerCase().contains("mail")
                            || ri.activityInfo.packageName.toLowerCase().contains("mms")
                            || ri.activityInfo.packageName.toLowerCase().endsWith("gm")
                            || ri.activityInfo.packageName.toLowerCase().contains("messag")
                            || ri.activityInfo.name.toLowerCase().contains("face")) {


                        // The first match becomes the chooser's main intent, pinned to that
                        // activity by component and package.
                        if (first) {
                            first = false;

                            intent.putExtra(Intent.EXTRA_TEXT, message);
                            intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                            intent.setPackage(ri.activityInfo.packageName);

                        } else {
                            // Later matches become LabeledIntents with the app's own label and
                            // icon, shown as extra entries in the chooser.
                            Intent labeledIntent = new Intent();

                            labeledIntent.setAction(Intent.ACTION_SEND);
                            labeledIntent.setType("text/plain");

                            labeledIntent.putExtra(Intent.EXTRA_TEXT, message);

                            CharSequence label = ri.loadLabel(pm);
                            labeledIntent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                            intentList.add(new LabeledIntent(labeledIntent, ri.activityInfo.packageName, label, ri.getIconResource()));
                        }
                    }
                }

                // Without extra entries the main intent still needs the text. This happens with
                // exactly one match, or with no match, in which case the intent is not pinned to
                // any app.
                if (intentList.isEmpty()) {
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                }

                Intent chooser = Intent.createChooser(intent, getString(R.string.share_text));

                if(!intentList.isEmpty()){
                    // Pass the intent list into the chooser
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
                }

                startActivity(chooser);
            }
        }
    }

    /**
     * Order matters here: begin and secTimer are restored before createLightArray and
     * createLineArray, because setLightColour repaints progress from secTimer and the dividers
     * stay hidden when it is non-zero.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);

        unbinder = ButterKnife.bind(this, view);

        if (null != savedInstanceState) {
            begin = savedInstanceState.getBoolean(BEGIN, true);
            secTimer = savedInstanceState.getInt(TIMER, 0);
        }

        // Accessibility skips the play and background images; the ripple wrapper carries the
        // play/pause content description instead.
        ViewCompat.setImportantForAccessibility(play, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(playBg, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

        ripple.setRippleDuration(0);

        initControls();
        createLightArray();
        createLineArray();

        setBackgroundImage(null);

        // Mid-session, the artist, title and art are reloaded from the service.
        if (secTimer != 0) {
            getDisplayData();
        }

        return view;
    }

    /**
     * Places 32 lights on a circle of radius (surround − divider)/2. Light i sits at −180 + 11.25i
     * + 5.625 degrees, half a step in, so it falls between two dividers; light 0 is at −174.375
     * degrees.
     */
    private void createLightArray() {
        Resources r = getResources();
        int width = r.getDimensionPixelSize(R.dimen.play_button_surround);
        int lightWidth = r.getDimensionPixelSize(R.dimen.light_circle_dimen);
        int dividerWidth = r.getDimensionPixelSize(R.dimen.light_circle_divider_dimen);
        // Shifts each light by half the size difference, so its centre lines up with the centres
        // of the larger dividers.
        int lightOffset = (dividerWidth - lightWidth) / 2;
        int radius = (width - dividerWidth) / 2;

        lightArray = new ImageView[lightCount];

        for (int i = 0; i < lightCount; i++) {
            lightArray[i] = new ImageView(getContext());
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.play_light);
            lightArray[i].setImageDrawable(drawable);

            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(lightWidth, lightWidth);

            rparams.setMargins(lightOffset, lightOffset, 0, 0);

            lightArray[i].setLayoutParams(rparams);

            contain.addView(lightArray[i]);

            // 11.25 degrees per light, centred in its segment
            double radians = (((11.25 * i) + angle) + 5.625) * (Math.PI / 180);
            double lightX = radius * Math.cos(radians);
            double lightY = radius * Math.sin(radians);

            // Adding radius moves the circle's centre from the container origin to (radius,
            // radius).
            lightArray[i].setX((float) lightX + radius);
            lightArray[i].setY((float) lightY + radius);
        }

        int col = ContextCompat.getColor(getContext(), R.color.brushdj_white);
        PorterDuffColorFilter pdcf = new PorterDuffColorFilter(col, PorterDuff.Mode.SRC_IN);

        // Tints the volume seek bar white as part of view setup.
        seekBar.getProgressDrawable().setColorFilter(pdcf);

        // Either redraws saved progress or runs the colour flash, depending on secTimer.
        setLightColour();
    }

    /**
     * Places 32 dividers on the same circle at −180 + 11.25i degrees, each rotated by 11.25i so it
     * lies across the ring. They all share one blink_intense Animation instance, so they blink in
     * step.
     */
    private void createLineArray() {
        Resources r = getResources();
        Animation blink = AnimationUtils.loadAnimation(getContext(), R.anim.blink_intense);
        int width = r.getDimensionPixelSize(R.dimen.play_button_surround);
        int lineWidth = r.getDimensionPixelSize(R.dimen.light_circle_dimen);
        int lineHeight = r.getDimensionPixelSize(R.dimen.light_circle_divider_dimen);
        int radius = (width - lineHeight) / 2;
        int offset = (lineHeight - lineWidth) / 2;

        lineArray = new ImageView[lightCount];

        for (int i = 0; i < lightCount; i++) {
            lineArray[i] = new ImageView(getContext());
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.light_divider);
            lineArray[i].setImageDrawable(drawable);

            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(lineHeight, lineWidth);

            rparams.setMargins(0, offset, 0, 0);

            lineArray[i].setLayoutParams(rparams);

            contain.addView(lineArray[i]);

            double radians = (angle + (11.25 * i)) * (Math.PI / 180);
            double lightX = radius * Math.cos(radians);
            double lightY = radius * Math.sin(radians);

            lineArray[i].setRotation((float) (11.25 * i));

            lineArray[i].setX((float) lightX + radius);
            lineArray[i].setY((float) lightY + radius);
            lineArray[i].startAnimation(blink);

            // Mid-session the dividers are created hidden, matching what play() does when a
            // session starts.
            if (secTimer != 0) {
                lineArray[i].setAlpha(0f);
            }
        }
    }

    /**
     * Shows the current neon colour on every light, then turns them grey 2000 ms later through a
     * Handler on the calling thread's looper. setLightColour runs it when there is no progress to
     * show.
     */
    private void flashColour() {
        colour = MainActivity.colours.getColor(MainActivity.colourNeon, Color.YELLOW);
        final int colourGrey = ContextCompat.getColor(getContext(), R.color.brushdj_grey_light);

        for (ImageView v : lightArray) {
            Drawable drawable = v.getDrawable();
            drawable.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
            v.setImageDrawable(drawable);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ImageView v : lightArray) {
                    Drawable drawable = v.getDrawable();
                    drawable.setColorFilter(new PorterDuffColorFilter(colourGrey, PorterDuff.Mode.SRC_IN));
                    v.setImageDrawable(drawable);
                }
            }
        }, 2000);
    }

    /**
     * Art is set only when present; otherwise the transparent background set in onCreateView
     * stays.
     */
    private void getDisplayData() {
        MainActivity ma = (MainActivity) getActivity();

        if (null == ma || null == MainActivity.musicSrv) {
            return;
        }

        String artist = MainActivity.musicSrv.getArtist();
        String title = MainActivity.musicSrv.getTitle();

        if ((null != artist) && (null != title)) {
            getActivity().setTitle(artist);

            ma.updateToolbar(MainActivity.UPDATE_TITLE, title, 0, -1);
        } else {
            clearPlayer(false);
        }

        Bitmap bm = MainActivity.musicSrv.getAlbumArt(getContext());

        if (bm != null) {
            setAlbumArt(bm);
        }
    }

    /**
     * Builds the first-run overlay pointing at music_settings. It closes on any touch outside it,
     * has no button and centres its text.
     */
    public void showTutorial() {
        final ArrowShowcaseDrawer arrowShowcaseDrawer = new ArrowShowcaseDrawer(getResources());

        sv = new ShowcaseView.Builder(getActivity())
                .setTarget(new ViewTarget(R.id.music_settings, getActivity()))
                .setShowcaseDrawer(arrowShowcaseDrawer)
                .setContentTitle(" ")
                .hideOnTouchOutside()
                .setContentText(R.string.firstrun_tutorial)
                .setStyle(R.style.TutorialTheme)
                .build();

        sv.hideButton();
        sv.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
    }

    /**
     * Builds the overlay on the play button that play() hides and onResume rebuilds. It has no
     * button, and shuffle and colourPick stay inactive while it is showing.
     */
    public void highlightPlayButton() {
        final PlayShowcaseDrawer playDrawer = new PlayShowcaseDrawer(
                getResources().getDimension(R.dimen.play_button_surround),
                getResources().getDimension(R.dimen.actionBarCustomHeight)
        );

        show = new ShowcaseView.Builder(getActivity())
                .setTarget(new ViewTarget(play))
                .setShowcaseDrawer(playDrawer)
                .setStyle(R.style.PlayTutorialTheme)
                .build();

        show.hideButton();
    }

    /**
     * A null bitmap gives a transparent background, which is how onCreateView starts.
     */
    private void setBackgroundImage(Bitmap bm) {
        if (null != bm) {
            playBg.setImageBitmap(bm);
        } else {
            playBg.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Clears finishing, re-reads the time limit, syncs the play button with the service and
     * rebuilds any play tutorial. Then it handles streaks: first a lost streak found now, then any
     * result that trackComplete deferred.
     */
    @Override
    public void onResume() {
        super.onResume();

        finishing = false;

        if (getContext() != null) {
            // Read again here, so a changed override date applies on resume; a running session
            // uses the new limit at its next updateDisplays tick.
            timeLimitMs = StreakManager.getOverrideDate(requireContext()) != null ? DEV_LIMIT_MS : PROD_LIMIT_MS;
        }

        // If playback was not paused, a service whose isNull() is false keeps the pause icon;
        // otherwise begin is reset and the ring cleared.
        if (!MainActivity.playbackPaused) {
            if (!MainActivity.musicSrv.isNull()) {
                if (play.isPlay()) play.toggle();
                ripple.setContentDescription(getString(R.string.content_description_pause));
            } else {
                begin = true;
                clearPlayer(false);
            }
        }

        // A tutorial that existed before is rebuilt from scratch with the same settings as
        // highlightPlayButton.
        if (null != show) {
            show.hide();
            show = null;

            final PlayShowcaseDrawer playDrawer = new PlayShowcaseDrawer(
                    getResources().getDimension(R.dimen.play_button_surround),
                    getResources().getDimension(R.dimen.actionBarCustomHeight)
            );

            show = new ShowcaseView.Builder(getActivity())
                    .setTarget(new ViewTarget(play))
                    .setShowcaseDrawer(playDrawer)
                    .setStyle(R.style.PlayTutorialTheme)
                    .build();

            show.hideButton();
        }

        // Check for lost streaks every time the fragment resumes
        StreakManager.Result streakResult = StreakManager.checkForStreakLost(getContext());
        // A missed day resets the stored streak after MainActivity.onResume drew the chip.
        ((MainActivity) getActivity()).updateStreakChip();

        if (streakResult != null) {
            FragmentManager fm = getParentFragmentManager();
            if (isAdded() && fm != null) {
                if (fm.findFragmentByTag("streak_dialog") == null) {
                    StreakDialogFragment.newInstance(streakResult)
                        .show(fm, "streak_dialog");
                }
            }
        }

        // The deferred result is cleared only when its dialog is actually shown. If another streak
        // dialog is already up, it waits for a later resume.
        if (pendingStreakResult != null) {
            FragmentManager fm = getParentFragmentManager();
            if (isAdded() && fm != null && !fm.isStateSaved()) {
                if (fm.findFragmentByTag("streak_dialog") == null) {
                    StreakDialogFragment.newInstance(pendingStreakResult)
                        .show(fm, "streak_dialog");
                    pendingStreakResult = null;
                }
            }
        }
    }

    /**
     * Reads the neon colour from MainActivity.colours, yellow by default. With progress, lights
     * 0..round(secTimer/3.75)−1 are repainted, so 45 s gives 12 lights; the j < lightCount check
     * caps this at 32.
     */
    public void setLightColour() {
        colour = MainActivity.colours.getColor(MainActivity.colourNeon, Color.YELLOW);

        if (secTimer > 0) {
            int curLight = (int) Math.round(secTimer / seg);

            for (int j = 0; j < curLight; j++) {
                if (j < lightCount) {
                    Drawable drawable = lightArray[j].getDrawable();
                    drawable.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
                    lightArray[j].setImageDrawable(drawable);
                }
            }
        } else if (null != lightArray) {
            flashColour();
        }
    }

    /**
     * Resets the play button, secTimer and the static MusicService timer fields, and removes every
     * light's animation. With paint false, all lights get back their unfiltered drawable at full
     * alpha. With paint true, only indices 4, 11 and 16 to 31 are coloured and the rest are made
     * invisible until a later clearPlayer(false) sets alpha back to 255.
     */
    public void clearPlayer(boolean paint) {
        colour = MainActivity.colours.getColor(MainActivity.colourNeon, Color.YELLOW);

        if (!play.isPlay()) {
            play.toggle();
        }

        ripple.setContentDescription(getString(R.string.content_description_play));

        secTimer = 0;
        MusicService.timer = 0;
        MusicService.timeOffset = 0;
        MusicService.hasPaused = false;

        for (int j = 0; j < lightCount; j++) {
            Drawable drawable = lightArray[j].getDrawable();

            if (paint) {
                if ((j > 15 && j < lightCount) || (j == 4) || (j == 11)) {
                    drawable.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
                } else {
                    drawable.setColorFilter(null);
                    drawable.setAlpha(0);
                }
            } else {
                drawable.setColorFilter(null);
                drawable.setAlpha(255);
            }

            lightArray[j].setImageDrawable(drawable);
            lightArray[j].setAnimation(null);
        }
    }

    /**
     * Clears finishing, so dialogs and transactions are allowed again after the fragment becomes
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();

        finishing = false;
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView; the bound views are not usable after
     * this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Moves the seek bar one step. SeekBar clamps progress to 0..max, and the listener set in
     * initControls applies the result to the music stream.
     */
    public void volume(boolean up) {
        int progress = seekBar.getProgress();

        if (up) {
            progress++;
        } else {
            progress--;
        }

        seekBar.setProgress(progress);
    }

    /**
     * Continues after a toolbar message with a scroll type has finished scrolling. Other types are
     * ignored.
     */
    public void scrollFinished(int type) {
        MainActivity ma = (MainActivity) getContext();

        switch (type) {
            case SCROLL_FINAL:
                SharedPreferences preferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);

                // socialMediaOn defaults to true. With it off, the no-share text shows and the
                // initial advice replaces it after 4000 ms.
                if (preferences.getBoolean("socialMediaOn", true)) {
                    // Only trackComplete sets prevTitle and prevArtist, so no share happens before
                    // a session has finished.
                    if (null != prevTitle && null != prevArtist) {
                        finalShare(ma, prevTitle, prevArtist);
                    }
                } else {
                    ma.updateToolbar(MainActivity.UPDATE_TEXT, getString(R.string.brushing_advice_no_share), MarqueeTextView.REPEAT_LIMIT_NONE, -1);

                    final String advice = getString(R.string.brushing_advice_initial);
                    new Handler().postDelayed(() -> ma.updateToolbar(MainActivity.UPDATE_TEXT, advice, MarqueeTextView.REPEAT_LIMIT_NONE, -1), 4000);
                }

                break;
            // After the share prompt, the toolbar goes back to the initial advice.
            case SCROLL_SHARE:
                ma.updateToolbar(MainActivity.UPDATE_TEXT, ma.getString(R.string.brushing_advice_initial), MarqueeTextView.REPEAT_LIMIT_NONE, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Null-checked because ButterKnife clears the bound views when onDestroyView unbinds them.
     */
    public void setNowPlayingTitle(CharSequence title) {
        if (playerTitle != null) {
            playerTitle.setText(title);
        }
    }

    /**
     * Also makes the subtitle visible if the layout had hidden it.
     */
    public void setNowPlayingSubtitle(CharSequence subtitle) {
        if (playerSubtitle != null) {
            if (playerSubtitle.getVisibility() == View.GONE) {
                playerSubtitle.setVisibility(View.VISIBLE);
            }

            playerSubtitle.setText(subtitle);
        }
    }

    /**
     * Sets finishing before saving, which makes colourPick, musicSettings and trackComplete hold
     * back fragment transactions until onStart or onResume clears it.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        finishing = true;

        savedInstanceState.putBoolean(BEGIN, begin);
        savedInstanceState.putInt(TIMER, secTimer);
    }
}
