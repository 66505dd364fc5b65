package com.obmevel.screenrecorder.viewholder

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obmevel.screenrecorder.databinding.CardVideoBinding
import com.obmevel.screenrecorder.model.Video
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VideoViewHolder(val binding: CardVideoBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setImage(uri: Uri?, context: Context) {
        // Glide ties this load to the given context's lifecycle.
        Glide.with(context)
            .load(uri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imgThumbnail)
    }

    fun setName(name: String) {
        // Strips the extension for display; replace removes every ".mp4" in the name, not only a
        // trailing one.
        binding.txtName.text = name.replace(".mp4", "")
    }

    /**
     * Duration is in milliseconds and shown as minutes and seconds, with hours from one hour on;
     * 125000 ms gives "02:05" and a size such as "02:05 ∙ 1.5 MB", 3900000 ms gives "01:05:00".
     */
    fun setDurationSize(video: Video, context: Context) {
        // UTC keeps the duration from being shifted by the device's time zone offset
        val duration = SimpleDateFormat(if (video.duration >= 3_600_000) "HH:mm:ss" else "mm:ss", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(video.duration))
        val size = Formatter.formatFileSize(context, video.size)
        binding.txtDurationSize.text = "$duration \u2219 $size"
    }
}
