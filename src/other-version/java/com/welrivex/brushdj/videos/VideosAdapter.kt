/*
 * Binds a list of Video items into rows that show a title and either a YouTube thumbnail or a
 * plain watch link. The adapter checks once whether the YouTube API service is available, and that
 * result picks the layout for every row. Thumbnails come from a YouTubeThumbnailLoader that each
 * thumbnail view initializes once. Two maps keyed by the view track each view's loader and its
 * progress. Asynchronous callbacks drive those maps forward, and the view's tag tells each
 * callback which row the view shows at that moment. Clicking a row passes its Video to
 * onItemClick, and the owner must call onDestroy to release the loaders.
 */
package com.welrivex.brushdj.videos

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.youtube.player.YouTubeApiServiceUtil
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.welrivex.brushdj.BuildConfig
import com.welrivex.brushdj.ErrorHandler
import com.welrivex.brushdj.R
import com.welrivex.brushdj.databinding.ItemVideoBinding

class VideosAdapter(
        private val context: Context,
        private val videos: List<Video>,
        private val onItemClick: OnItemClick
) : RecyclerView.Adapter<VideosAdapter.VideoViewHolder>() {

    companion object {
        /**
         * Joined with a video id to form the text of the fallback link.
         */
        const val youtubePrefix = "http://www.youtube.com/watch?v="
    }

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Checked once when the adapter is built, so every bind takes the same branch.
     */
    private val isYoutubeAvailable =
            YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context) == YouTubeInitializationResult.SUCCESS

    /**
     * Loaders and states are keyed by thumbnail view, not by list position: a loader stays tied to
     * the view it was initialized from, and a recycled view shows other rows.
     */
    private val loaders = mutableMapOf<YouTubeThumbnailView, YouTubeThumbnailLoader>()

    /**
     * Every view starts at None, so each view gets at most one initialize call.
     */
    private val states = mutableMapOf<YouTubeThumbnailView, ThumbnailState>()

    inner class VideoViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A view moves from None to Initializing, then to Initialized or Failed. A started load sets
     * Loading, and its callbacks set Loaded or Failed.
     */
    enum class ThumbnailState {
        None, Initializing, Initialized, Loading, Loaded, Failed
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = ItemVideoBinding.inflate(layoutInflater, parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        if (isYoutubeAvailable) {
            with(holder.binding) {
                fallBackLink.visibility = View.GONE
                // A dark video gets the light logo, and any other video gets the dark logo.
                logo.setImageResource(if (!video.dark) R.drawable.yt_logo_rgb_dark else R.drawable.yt_logo_rgb_light)
                loadThumbnail(position, thumbnail)
            }
        } else {
            // These layout changes are never undone, which works only because the availability
            // flag cannot change after construction.
            with (holder.binding.thumbnail) {
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    dimensionRatio = "1:0" // to disable if youtube api not available
                    layoutParams = this
                }
            }
            with (holder.binding.play) {
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    topToTop = R.id.logo
                    bottomToBottom = R.id.logo
                    layoutParams = this
                }
            }
            ImageViewCompat.setImageTintList(holder.binding.play,
                    ColorStateList.valueOf(context.resources.getColor(R.color.brushdj_translucent)))
            holder.binding.fallBackLink.text = "$youtubePrefix${video.id}"
            holder.binding.fallBackLink.visibility = View.VISIBLE
            holder.binding.logo.setImageResource(R.drawable.yt_logo_rgb_light)
        }
        holder.binding.title.text = video.title

        // The listener covers the whole row and captures this bind's video, so a recycled row
        // reports its new item.
        holder.binding.constraintLayout.setOnClickListener { onItemClick(video) }
    }

    private fun loadThumbnail(position: Int, thumbnailView: YouTubeThumbnailView) {
        // Initializing needs nothing here because the success callback resumes loading the row
        // that the view shows by then (its tag). Failed views are never retried.
        thumbnailView.tag = position
        when (states[thumbnailView] ?: ThumbnailState.None) {
            ThumbnailState.None -> {
                initialize(thumbnailView)
            }
            ThumbnailState.Initializing -> {
                // already initializing - do nothing
            }
            ThumbnailState.Initialized -> {
                // The !! holds because the success callback stores the loader just before it sets
                // Initialized.
                loadThumbnail(thumbnailView, loaders[thumbnailView]!!, videos[position].id)
            }
            ThumbnailState.Failed -> {
                // already failed - do nothing
            }
            else -> {
                // Reached only in the Loading and Loaded states. It reuses the existing loader,
                // whose listener from the first load still updates the state.
                loaders[thumbnailView]?.let { loader ->
                    loader.setVideo(videos[position].id)
                }
            }
        }
    }

    private fun initialize(thumbnailView: YouTubeThumbnailView) {
        // Set before the asynchronous call, so rebinding the view while it is pending falls into
        // the Initializing branch.
        states[thumbnailView] = ThumbnailState.Initializing
        thumbnailView.initialize(BuildConfig.YOUTUBE_API_KEY, object : YouTubeThumbnailView.OnInitializedListener {
            override fun onInitializationSuccess(youTubeThumbnailView: YouTubeThumbnailView?, loader: YouTubeThumbnailLoader) {
                states[thumbnailView] = ThumbnailState.Initialized
                loaders[thumbnailView] = loader
                // If the view was bound to position 2 and then rebound to 7 before success, the
                // tag is 7, so video 7 is loaded.
                loadThumbnail(thumbnailView.tag as Int, thumbnailView)
            }
            override fun onInitializationFailure(youTubeThumbnailView: YouTubeThumbnailView?, reason: YouTubeInitializationResult) {
                states[thumbnailView] = ThumbnailState.Failed
                ErrorHandler.handleErrors(context, 9, reason.name)
            }
        })
    }

    private fun loadThumbnail(thumbnailView: YouTubeThumbnailView, loader: YouTubeThumbnailLoader, url: String) {
        // The url parameter receives videos[position].id, which setVideo below takes as given.
        states[thumbnailView] = ThumbnailState.Loading
        loader.setOnThumbnailLoadedListener(object : YouTubeThumbnailLoader.OnThumbnailLoadedListener {
            override fun onThumbnailLoaded(thumbnail: YouTubeThumbnailView?, url: String) {
                states[thumbnailView] = ThumbnailState.Loaded
            }
            override fun onThumbnailError(thumbnail: YouTubeThumbnailView?, reason: YouTubeThumbnailLoader.ErrorReason) {
                // Failed stops this view from reaching the released loader through
                // loadThumbnail again.
                states[thumbnailView] = ThumbnailState.Failed
                ErrorHandler.handleErrors(context, 9, reason.name)
                // After release this loader stays in the loaders map, so onDestroy releases it
                // again.
                loader.release()
            }
        })
        loader.setVideo(url)
    }

    override fun getItemCount(): Int = videos.size

    /**
     * Releases the loader of every view whose initialization succeeded. The maps keep their
     * entries, so later binds can still reach the released loaders.
     */
    fun onDestroy() {
        for (loader in loaders.values) {
            loader.release()
        }
    }
}
