/*
 * Tells a list diff that two rows are the same video when their ids match, and that a row must be
 * redrawn unless the Video values are fully equal.
 */
package com.obmevel.screenrecorder.util

import androidx.recyclerview.widget.DiffUtil
import com.obmevel.screenrecorder.model.Video

object VideoDiff {
    val VIDEO_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Video>() {
        override fun areItemsTheSame(oldItem: Video, newItem: Video) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Video, newItem: Video) = oldItem == newItem
    }
}
