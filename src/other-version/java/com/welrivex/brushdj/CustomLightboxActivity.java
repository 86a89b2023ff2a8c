/*
 * Plays one video in a YouTube player inside an activity. onCreate sets up the layout, requests
 * player initialisation, restores a saved playback position and reads the video ID from the intent
 * extras, finishing when none is given. When the player is ready, onInitializationSuccess loads
 * the video on a fresh start or seeks to the saved time after a restore. The player reference is
 * kept so the position can be saved, back presses handled and the player released on destroy.
 */
package com.welrivex.brushdj;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class CustomLightboxActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Bundle key for the playback position in milliseconds, written in onSaveInstanceState and
     * read in onCreate.
     */
    private static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";

    /**
     * Intent extra key under which callers pass the video ID; without it the activity finishes at
     * once.
     */
    public static final String KEY_VIDEO_ID = "KEY_VIDEO_ID";

    /**
     * Position restored from the instance state; it stays 0 on a fresh start.
     */
    private int millis;

    /**
     * Set by the fullscreen listener installed after initialisation and read by onBackPressed.
     */
    private boolean isFullscreen;
    private YouTubePlayer mPlayer;

    private String mVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_lightbox);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_youtube_activity);
        // A click anywhere on the surrounding layout acts like the back button.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // mVideoId is assigned below, after initialisation has been requested;
        // onInitializationSuccess checks it for null before loading.
        initialize();

        if (savedInstanceState != null) {
            millis = savedInstanceState.getInt(KEY_VIDEO_TIME);
        }


        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(KEY_VIDEO_ID)) {
            mVideoId = extras.getString(KEY_VIDEO_ID);
        } else {
            finish();
        }
    }

    private void initialize() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

        youTubePlayerView.initialize(BuildConfig.YOUTUBE_API_KEY, this);
    }


    @Override public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        mPlayer = player;

        //Layout/Control toggles
        player.setFullscreenControlFlags(1);
        player.addFullscreenControlFlag(2);
        player.setShowFullscreenButton(false);
        // Tracks the fullscreen state so onBackPressed can leave fullscreen before closing;
        // onBackPressed later replaces this listener.
        player.setOnFullscreenListener(isFullscreen -> {
            this.isFullscreen = isFullscreen;
        });

        // A restored player keeps its video, so loading happens only on a fresh initialisation,
        // while a restore seeks to the saved millis instead.
        if (mVideoId != null && !wasRestored) {
            try {
                player.loadVideo(mVideoId);
            } catch (IllegalStateException e) {
                // Drop the unusable player and initialise again
                mPlayer = null;
                initialize();
            }
        }
        if (wasRestored) {
            player.seekToMillis(millis);
        }

    }

    @Override public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Failure is reported to ErrorHandler with code 9, the same code onBackPressed uses for
        // player errors.
        ErrorHandler.handleErrors(this, 9);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPlayer != null) {
            // The time is stored only when a player exists; otherwise getInt in onCreate yields 0.
            outState.putInt(KEY_VIDEO_TIME, mPlayer.getCurrentTimeMillis());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity unless the player is fullscreen, in which case closing waits
        // for the fullscreen exit.
        boolean closeActivity = true;

        //mPlayer will be null when something's not gone right
        try {
            if (mPlayer != null) {
                if (isFullscreen) {
                    closeActivity = false;
                    // Replaces the tracking listener so that finish runs only once the player
                    // reports it has left fullscreen.
                    mPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean fullscreen) {
                            if (!fullscreen) {
                                finish();
                            }
                        }
                    });
                    mPlayer.setFullscreen(false);
                }

                // Playback is paused whether or not fullscreen was active.
                mPlayer.pause();
            }
        } catch (IllegalStateException e) {
            ErrorHandler.handleErrors(this, 9);
            e.printStackTrace();
        }

        // closeActivity keeps the value it had when an exception was thrown, so an error before
        // the fullscreen branch still closes the activity.
        if (closeActivity) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // mPlayer is null when initialisation never succeeded or a load attempt dropped the
        // player.
        if (mPlayer != null) {
            mPlayer.release();
        }

        super.onDestroy();
    }
}
