/*
 * Robolectric tests for the video list and its lightbox. Each test builds the screen through
 * videos(), which replaces Picasso's global instance with one whose downloader records every
 * thumbnail address and returns a generated bitmap. The tests read list rows through item(), tap
 * them, and check which activity is current and which video id the lightbox received. The lightbox
 * test drives the player by firing the recorded network callbacks and calling its JavaScript
 * bridge directly, using findWebView to reach the WebView inside the player view.
 */
package com.welrivex.brushdj.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrivex.brushdj.AppHost;
import com.welrivex.brushdj.R;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Videos: the list from the right drawer's first row, and the lightbox that plays a video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideosTest {
    /** The thumbnail addresses Picasso was asked for; no network: each gets a plain picture. */
    private final List<Uri> requested = new CopyOnWriteArrayList<>();

    private AppHost videos() throws Exception {
        AppHost host = AppHost.mainScreen();
        // Picasso calls this downloader for every thumbnail fetch, so the list of requested
        // addresses fills as rows bind.
        Picasso picasso = new Picasso.Builder(host.app).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) {
                requested.add(uri);
                Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF607D8B);
                // The flag marks the bitmap as not cached, and the length is zero because no bytes
                // were read.
                return new Response(picture, false, 0);
            }

            @Override
            public void shutdown() {
            }
        }).build();
        // The field is set by reflection before the drawer row opens the screen, so the list's
        // thumbnail requests already reach the recording downloader.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
        AppHost.row(host, R.id.info_menu_list, 0);
        host.current(VideosActivity.class);
        return host;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, which
     * would throw here, so the first test scrolls to each position before reading it.
     */
    private static View item(AppHost host, int position) {
        RecyclerView list = host.find(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theListShowsEachVideoAndATapOpensItsLightbox() throws Exception {
        AppHost host = videos();
        String[] titles = {"How to brush your teeth", "Two minutes, twice a day", "Looking after your toothbrush"};
        int[] logos = {R.drawable.yt_logo_rgb_light, R.drawable.yt_logo_rgb_dark, R.drawable.yt_logo_rgb_light};
        RecyclerView list = host.find(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(i);
            // Scrolling alone does not bind the row; advancing lets layout run so the holder
            // exists.
            host.advance(100);
            View item = item(host, i);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.title)).getText().toString());
            assertEquals(logos[i], shadowOf(((ImageView) item.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        }
        // Thumbnails load asynchronously, so this settles in up to 50 rounds and stops once three
        // addresses are recorded.
        for (int i = 0; i < 50 && requested.size() < 3; i++) {
            host.settle(100);
        }
        // The check compares sets because binding order, and any repeated request, depend on
        // scrolling.
        assertEquals(new HashSet<>(Arrays.asList(Uri.parse("https://img.youtube.com/vi/brushvideo1/0.jpg"),
                Uri.parse("https://img.youtube.com/vi/brushvideo2/0.jpg"),
                Uri.parse("https://img.youtube.com/vi/brushvideo3/0.jpg"))), new HashSet<>(requested));
        list.scrollToPosition(0);
        host.settle(300).advance(300);

        // Tapping position 1 must carry brushvideo2, showing that each row passes its own id.
        item(host, 1).performClick();
        host.pump();
        CustomLightboxActivity lightbox = host.current(CustomLightboxActivity.class);
        assertEquals("brushvideo2", lightbox.getIntent().getStringExtra(CustomLightboxActivity.KEY_VIDEO_ID));
    }

    /** The player takes the id once ready (the page's script reports it); a tap around it closes. */
    @Test
    public void theLightboxHandsItsVideoToThePlayerAndATapOutsideClosesIt() throws Exception {
        AppHost host = videos();
        item(host, 0).performClick();
        host.pump();
        CustomLightboxActivity lightbox = host.current(CustomLightboxActivity.class);
        WebView web = findWebView(lightbox.findViewById(R.id.youTubePlayerView));
        // Android reports the default network to the player, which then loads its page.
        ConnectivityManager connectivity = host.app.getSystemService(ConnectivityManager.class);
        // The shadow keeps every registered callback; calling onAvailable on each stands for
        // Android reporting the active network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        host.pump();
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        host.pump();
        // Once the IFrame API reports ready, the player has still not been asked to load the
        // video.
        assertFalse(String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("loadVideo"));
        bridge.sendReady();
        host.pump();
        // The video is loaded only after sendReady, starting at second 0.0.
        assertEquals("javascript:loadVideo('brushvideo1',0.0)", shadowOf(web).getLastLoadedUrl());

        // A tap on the surrounding layout must destroy the lightbox and return to the list.
        host.tap(R.id.relativeLayout_youtube_activity);
        assertTrue(lightbox.isDestroyed());
        host.current(VideosActivity.class);
    }

    /** Taps less than a second apart open one lightbox; the next tap after that opens one again. */
    @Test
    public void theListIgnoresASecondTapWithinASecond() throws Exception {
        AppHost host = videos();
        View first = item(host, 0);
        // The two clicks come with no clock advance between them, so only one lightbox may open.
        first.performClick();
        first.performClick();
        host.pump();
        host.current(CustomLightboxActivity.class);
        host.back().current(VideosActivity.class);

        // At 500 ms after the first tap the next tap is ignored; after 600 more, 1100 ms have
        // passed and the same tap opens brushvideo3.
        host.advance(500);
        item(host, 2).performClick();
        host.pump().current(VideosActivity.class);
        host.advance(600);
        item(host, 2).performClick();
        host.pump();
        assertEquals("brushvideo3", host.current(CustomLightboxActivity.class).getIntent()
                .getStringExtra(CustomLightboxActivity.KEY_VIDEO_ID));
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when the
     * subtree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
