/*
 * Shows a fixed list of Video items in a RecyclerView. Each row gets a YouTube thumbnail loaded by
 * Picasso from the video id, the title and a logo variant. Tapping a row passes that row's Video
 * to the callback.
 */
package com.welrivex.brushdj.videos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrivex.brushdj.R
import com.welrivex.brushdj.databinding.ItemVideoBinding
import com.squareup.picasso.Picasso

class ThumbnailsAdapter(
    private val context: Context,
    private val videos: List<Video>,
    private val onItemClick: OnItemClick, // click listener
) : RecyclerView.Adapter<ThumbnailsAdapter.VideoViewHolder>() {
    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // False for attach because RecyclerView adds the row view itself.
        val binding = ItemVideoBinding.inflate(layoutInflater, parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        // Hidden on every bind so a reused row never keeps a visible fallback link.
        holder.binding.fallBackLink.visibility = View.GONE
        // The logo is the inverse of the flag: dark true shows the light logo.
        holder.binding.logo.setImageResource(if (video.dark) R.drawable.yt_logo_rgb_light else R.drawable.yt_logo_rgb_dark)
        // bind youtube thumbnail inside image view
        Picasso.with(holder.itemView.context)
            .load("https://img.youtube.com/vi/" + video.id + "/0.jpg")
            .into(holder.binding.thumbnail)
        holder.binding.title.text = video.title // bind video title

        //handle click on thumbnail
        holder.binding.constraintLayout.setOnClickListener { view -> onItemClick(video) }
    }

    inner class VideoViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
