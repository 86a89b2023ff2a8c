/*
 * Full-screen activity that plays one YouTube video whose id arrives in the launching Intent under
 * KEY_VIDEO_ID, and finishes at once when that extra is missing. The player view follows the
 * activity lifecycle and, once ready, calls onYouTubePlayer, which loads the stored id; onDestroy
 * releases it. Tapping the surrounding layout acts like Back.
 */
package com.welrivex.brushdj.videos;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welrivex.brushdj.R;
import com.welrivex.brushdj.common.FullscreenActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class CustomLightboxActivity extends FullscreenActivity implements YouTubePlayerCallback {

    /**
     * The extra key that callers must use, as VideosActivity does.
     */
    public static final String KEY_VIDEO_ID = "KEY_VIDEO_ID";

    private YouTubePlayerView playerView;
    private String mVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_lightbox);

        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout_youtube_activity);
        relativeLayout.setOnClickListener(v -> {
            onBackPressed();
        });

        // The player is requested before the id is read, and onYouTubePlayer checks mVideoId for
        // null, so a missing extra never loads anything.
        initialize();

        Bundle extras = getIntent().getExtras();

        if (extras == null || !extras.containsKey(KEY_VIDEO_ID)) {
            finish();
            return;
        }

        mVideoId = extras.getString(KEY_VIDEO_ID);
    }

    private void initialize() {
        playerView = findViewById(R.id.youTubePlayerView);
        // As a lifecycle observer, the player view can react when the activity pauses or is
        // destroyed.
        getLifecycle().addObserver(playerView);
        // Pass the callback to the view
        playerView.getYouTubePlayerWhenReady(this);
    }

    @Override
    public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
        if (mVideoId != null) {
            // Playback starts at 0 seconds.
            youTubePlayer.loadVideo(mVideoId, 0f);
        }
    }

    @Override
    protected void onDestroy() {
        if (playerView != null) {
            playerView.release();
        }
        super.onDestroy();
    }
}
