/*
 * Lists Video items in a RecyclerView, with name filtering and a per-item menu for sharing and
 * deleting. setVideos stores a full copy of the videos as the filter source and submits them. The
 * filter narrows that copy and submits the result, so the shown list can be a subset while the
 * stored list stays complete. Tapping a card's menu button records the video in videoClicked and
 * opens a bottom sheet whose callbacks act on that video. Tapping the card itself navigates to the
 * player with the video in a Bundle.
 */
package com.obmevel.screenrecorder.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ListAdapter

import com.obmevel.screenrecorder.R
import com.obmevel.screenrecorder.databinding.CardVideoBinding
import com.obmevel.screenrecorder.model.Video
import com.obmevel.screenrecorder.util.VideoDiff
import com.obmevel.screenrecorder.view.bottomsheet.BottomSheetVideoMenu
import com.obmevel.screenrecorder.viewholder.VideoViewHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class VideoAdapter(
    private val deleteVideoListener: DeleteVideoListener,
    private val fragmentManager: FragmentManager,
    private val activity: Activity
) : ListAdapter<Video, VideoViewHolder>(VideoDiff.VIDEO_DIFF_CALLBACK),
    BottomSheetVideoMenu.MenuClickListener, Filterable {

    /**
     * Unfiltered source for the filter; the list shown by ListAdapter may be a filtered subset of
     * it.
     */
    private var videos: MutableList<Video> = mutableListOf()
    /**
     * Set when a menu opens and read by the share and delete callbacks, which do nothing while it
     * is null.
     */
    private var videoClicked: Video? = null

    private val videosFilter = object : Filter() {

        // Matches by substring on lowercased name and query, so the query "REC" keeps
        // "screen_record". A null or empty query keeps every video.
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filteredList: MutableList<Video> = mutableListOf()
            if (charSequence.isNullOrEmpty()) {
                filteredList.addAll(videos)
            } else {
                for (item in videos) {
                    if (item.name!!.lowercase()
                            .contains(charSequence.toString().lowercase())
                    ) {
                        filteredList.add(item)
                    }
                }
            }

            return FilterResults().apply {
                values = filteredList
            }
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            // submitList diffs the new list against the shown one using VIDEO_DIFF_CALLBACK.
            submitList(filterResults?.values as MutableList<Video>)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding =
            CardVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = getItem(position)

        holder.setImage(video.uri, activity)
        holder.setName(video.name!!)
        holder.setDurationSize(video, activity)

        // Listeners are set again on each bind, so each one captures the video now at this
        // position.
        holder.binding.btnMenu.setOnClickListener {
            videoClicked = video
            // The adapter passes itself as the menu's listener, so its delete and share callbacks
            // fire here.
            BottomSheetVideoMenu(this).show(fragmentManager, "menu_video")
        }
        holder.itemView.setOnClickListener { view ->
            val bundle = Bundle().apply {
                // Video is Parcelable through its own writeToParcel and CREATOR.
                putParcelable("Video", video)
            }
            Navigation.findNavController(view).navigate(R.id.showVideoPlayer, bundle)
        }
    }

    override fun onDeleteButtonClicked() {
        showDeleteDialog()
    }

    override fun onShareButtonClicked() {
        share()
    }

    /**
     * Opens a chooser for an ACTION_SEND intent with the video URI as the stream and the MIME type
     * video/mp4.
     */
    private fun share() {
        videoClicked?.let {
            Intent(Intent.ACTION_SEND).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(Intent.EXTRA_STREAM, it.uri)
                type = "video/mp4"
                activity.startActivity(Intent.createChooser(this, "Share video"))
            }
        }
    }

    /**
     * Only the Delete button passes the video to the listener; Cancel just dismisses the dialog.
     */
    private fun showDeleteDialog() {
        videoClicked?.let { video ->
            MaterialAlertDialogBuilder(activity)
                .setTitle("Delete video?")
                .setMessage(video.name)
                .setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("Delete") { dialog, _ ->
                    deleteVideoListener.onVideoDelete(video)
                    dialog.dismiss()
                }
                .show()
        }
    }

    fun setVideos(videos: List<Video>) {
        // Keeps a mutable copy for filtering; the active query is not reapplied, so the full list
        // is shown.
        this.videos = videos.toMutableList()
        submitList(videos)
    }

    /**
     * Receives the video once the user confirms deletion in the dialog.
     */
    interface DeleteVideoListener {
        fun onVideoDelete(video: Video)
    }

    override fun getFilter(): Filter {
        return videosFilter
    }
}
