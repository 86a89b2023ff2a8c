/*
 * Binds the activity_youtube_lightbox layout to typed fields: its RelativeLayout root and the
 * YouTubePlayerView from the android-youtube-player library inside it. inflate produces the view
 * tree, and bind resolves the player view by id, throwing when it is absent.
 */
package com.welrivex.brushdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.brushdj.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityYoutubeLightboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind fills this by casting the root itself rather than by searching, so it is always the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeLayoutYoutubeActivity;

  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private ActivityYoutubeLightboxBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutYoutubeActivity,
      @NonNull YouTubePlayerView youTubePlayerView) {
    this.rootView = rootView;
    this.relativeLayoutYoutubeActivity = relativeLayoutYoutubeActivity;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView; otherwise parent only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.activity_youtube_lightbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeLightboxBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException at once.
    RelativeLayout relativeLayoutYoutubeActivity = (RelativeLayout) rootView;

    int id;
    missingId: {
      // This is the only lookup; id is set before it so the failure path below can name it.
      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      return new ActivityYoutubeLightboxBinding((RelativeLayout) rootView,
          relativeLayoutYoutubeActivity, youTubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
