/*
 * Lists YouTube videos as thumbnails built from three parallel resource arrays and opens the
 * chosen one in CustomLightboxActivity. Taps are debounced to at most one launch per second.
 * setTitle is overridden so the title appears in a separate toolbar text view, and Back from the
 * menu or the system closes with a slide animation.
 */
package com.welrivex.brushdj.videos;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;

import com.welrivex.brushdj.R;
import com.welrivex.brushdj.common.FullscreenColourActivity;
import com.welrivex.brushdj.databinding.ActivityVideosBinding;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends FullscreenColourActivity {

    private ActivityVideosBinding viewBinding;
    /**
     * Time of the last accepted tap, taken from elapsedRealtime; it is 0 until the first tap.
     */
    private long lastClick = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityVideosBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setSupportActionBar(viewBinding.toolbar);
        // Sends the current title through the overridden setTitle so that it appears in
        // toolbarTitle.
        setTitle(getTitle());

        setupAdapter();

        //do not allow title to overlap buttons
        viewBinding.toolbar.postDelayed(() -> {
            // Runs after the current layout pass through the posted Runnable. For example, a 1000
            // px toolbar and an 800 px title give a padding of 200, and the title is set to 600 px
            // wide.
            int titlePadding = viewBinding.toolbar.getWidth() - viewBinding.toolbarTitle.getWidth();
            if (titlePadding > 0 && viewBinding.toolbar.getWidth() > titlePadding * 2) {
                viewBinding.toolbarTitle.setMinimumWidth(viewBinding.toolbar.getWidth() - (titlePadding * 2));
                viewBinding.toolbarTitle.getLayoutParams().width = viewBinding.toolbar.getWidth() - (titlePadding * 2);
            }
        }, 0);

        int labelRes = 0;
        try {
            // labelRes is 0 when the manifest gives no label resource, and in that case the title
            // set above is kept.
            labelRes = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (labelRes > 0) {
            // Activity.setTitle(int) resolves the text and then calls the overridden
            // setTitle(CharSequence).
            setTitle(labelRes);
        }
    }

    private void setupAdapter() {
        String[] videoTitles = getResources().getStringArray(R.array.youtube_titles);
        String[] videoIds = getResources().getStringArray(R.array.youtube_ids);
        int[] darkLogos = getResources().getIntArray(R.array.youtube_dark_logo);
        List<Video> videos = new ArrayList<>(videoTitles.length);

        // Entries are matched by index, so youtube_ids and youtube_dark_logo must have at least as
        // many entries as youtube_titles. A value of 1 in youtube_dark_logo marks the dark logo.
        for (int index = 0; index < videoTitles.length; index++) {
            Video video = new Video(videoIds[index], videoTitles[index], darkLogos[index] == 1);
            videos.add(video);
        }

        ThumbnailsAdapter adapter = new ThumbnailsAdapter(this, videos, this::watchVideo);
        viewBinding.recyclerView.setAdapter(adapter);
    }

    public void watchVideo(Video video) {
        // Ignores taps within 1000 ms of the last accepted one, so a double tap opens only one
        // player; elapsedRealtime is not affected by changes to the wall clock.
        if (SystemClock.elapsedRealtime() - lastClick < 1000) {
            return;
        }

        lastClick = SystemClock.elapsedRealtime();

        Intent intent = new Intent(this, CustomLightboxActivity.class);
        intent.putExtra(CustomLightboxActivity.KEY_VIDEO_ID, video.getId());
        startActivity(intent);
    }

    @Override
    public void setTitle(CharSequence title) {
        viewBinding.toolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_right, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_back) {
            onBackPressed();
        }

        // The back item is still passed to super after it has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide animations apply to the closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
