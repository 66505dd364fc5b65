/*
 * Fills and drives a CustomTimelineView. ThumbnailLoader reads evenly spaced frames of a clip on
 * the IO dispatcher and adds them as equal-width images. HandleTouchListener drags the two trim
 * handles, keeping each inside the view and on its own side of the other, then refreshes the
 * selection. The two Runnables reload thumbnails or lay out one area again.
 */
package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.obmevel.screenrecorder.view.editor.CustomTimelineView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads count frames spread over the clip off the main thread, then shows them in the timeline. */
class ThumbnailLoader(
    private val view: CustomTimelineView,
    private val uri: Uri,
    private val count: Int,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Frames are read on IO, but the ImageViews are added after withContext returns, back on
        // the caller's dispatcher.
        val frames = withContext(Dispatchers.IO) { readFrames() }
        for (frame in frames) {
            val image = ImageView(view.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setImageBitmap(frame)
            // Width 0 with weight 1 splits the strip evenly, e.g. 8 frames each take an eighth.
            view.timelineContainer.addView(image, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // The loading spinner hides even when no frame was read.
        view.progressLoadImages.visibility = View.GONE
    }

    private fun readFrames(): List<Bitmap> {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(view.context, uri)
            // The metadata gives milliseconds, but getFrameAtTime takes microseconds. A missing
            // duration makes every request time 0.
            val durationUs = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) * 1000
            (0 until count).mapNotNull {
                // Frame i sits at durationUs * i / count. A 10 s clip with count 5 asks for 0, 2,
                // 4, 6 and 8 s, never the very end. Null frames are dropped, so fewer than count
                // may come back, and count 0 gives none.
                retriever.getFrameAtTime(durationUs * it / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            }
        } catch (e: Exception) {
            Log.e("ThumbnailLoader", "No frames from $uri", e)
            emptyList()
        } finally {
            // The retriever is released on success and failure alike.
            retriever.release()
        }
    }
}

/** Loads the thumbnails again once the view has been laid out. */
class PostAction(kind: Int, private val view: CustomTimelineView, private val uri: Uri) : Runnable {
    override fun run() = view.loadThumbnails(uri)
}

/** Lays out again the left cut area (0), the selection (1) or the right cut area (2). */
class PositionRunnable(private val view: CustomTimelineView, private val kind: Int) : Runnable {
    /**
     * A kind outside 0 to 2 throws IndexOutOfBoundsException.
     */
    override fun run() = listOf(view.leftCutArea, view.selectionArea, view.rightCutArea)[kind].requestLayout()
}

/** Drags the left (0) or right (1) handle inside the timeline, never past the other handle. */
class HandleTouchListener(private val view: CustomTimelineView, private val kind: Int) : View.OnTouchListener {
    private var grabOffset = 0f

    override fun onTouch(handle: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // rawX is screen-based while handle.x is in the parent, so the offset keeps the touch
            // point fixed on the handle as long as the view itself does not move during the drag.
            MotionEvent.ACTION_DOWN -> grabOffset = event.rawX - handle.x
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX - grabOffset
                handle.x = if (kind == 0) {
                    // The left handle stays within 0 and rightHandle.x minus its own width: with
                    // width 40 and the right handle at 600, it stops at 560. The right handle
                    // stays between the left handle's right edge and the view width minus its own
                    // width.
                    maxOf(0f, minOf(x, view.rightHandle.x - handle.width))
                } else {
                    minOf((view.width - handle.width).toFloat(), maxOf(x, view.leftHandle.x + view.leftHandle.width))
                }
                view.updateSelection()
            }
        }
        // Returning true for every event keeps the gesture, so later MOVE events reach this
        // listener.
        return true
    }
}
