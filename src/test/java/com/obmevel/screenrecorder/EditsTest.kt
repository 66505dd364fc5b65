package com.obmevel.screenrecorder

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.obmevel.screenrecorder.view.editor.VideoEditorActivity
import unnamed.ExportResultCallback

@RunWith(RobolectricTestRunner::class)
class EditsTest {
    /** Trims the opened clip to about its middle half and waits for the cut to play. */
    private fun cutMiddleHalf(activity: VideoEditorActivity): Uri {
        val timeline = activity.binding.rangeSlider
        // The trim button shows the timeline; its width is known only after layout, hence the
        // wait.
        activity.binding.trimButton.performClick()
        waitFor { activity.player.duration > 0 && timeline.width > 0 }
        // Each handle moves a quarter of the width inward, selecting roughly 1500 to 4500 ms of
        // the 6000 ms clip.
        drag(timeline.leftHandle, timeline.width / 4f)
        drag(timeline.rightHandle, -timeline.width / 4f)
        activity.binding.applyButton.performClick()
        waitFor { activity.viewModel.videos.value.size == 2 }
        return activity.viewModel.videos.value[1]
    }

    @Test
    fun applyCutsTheMiddleHalfIntoANewClipThatPlays() {
        val activity = openEditor()
        val saveEnabled = mutableListOf<Boolean>()
        // The observer first gets the idle state, then busy and idle again around the cut, so save
        // reads enabled, disabled, enabled.
        activity.viewModel.uiState.observeForever { saveEnabled += activity.binding.saveButton.isEnabled }
        val clip = cutMiddleHalf(activity)
        assertEquals(listOf(true, false, true), saveEnabled)
        assertEquals(1, activity.viewModel.currentPosition.value)
        assertEquals(View.VISIBLE, activity.binding.applyButton.visibility)
        waitFor { activity.player.currentMediaItem!!.localConfiguration!!.uri == clip && activity.player.duration > 0 }
        // The middle half of 6000 ms is 3000; the check allows 500 ms either way.
        assertTrue(activity.player.duration in 2500L..3500L)
        assertTrue(activity.player.playWhenReady)
        // The cut file must also be under three quarters of the original's size.
        assertTrue(File(clip.path!!).length() < clipBytes().size * 0.75)

        // Pressing trim again hides the timeline, and with two clips back asks instead of
        // finishing.
        activity.binding.trimButton.performClick()
        assertEquals(View.INVISIBLE, activity.binding.rangeSlider.visibility)
        activity.binding.backButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun saveWritesTheCutIntoANewMediaStoreVideo() {
        val media = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val activity = openEditor()
        val clip = cutMiddleHalf(activity)
        activity.binding.saveButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.video_saved) }
        // The save leaves exactly one row, no longer pending and typed video/mp4; its id names the
        // stored file.
        val saved = media.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "is_pending", "mime_type"), null, null, null).use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            assertEquals(0, rows.getInt(1))
            assertEquals("video/mp4", rows.getString(2))
            media.file(Uri.parse("content://media/external/video/media/" + rows.getLong(0)))
        }
        assertArrayEquals(File(clip.path!!).readBytes(), saved.readBytes())
    }

    @Test
    fun aSaveThatFailsOrIsNotAllowedSaysSo() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val activity = openEditor()
        // With the opened clip's file gone, the save has nothing to read and reports the failure.
        File(activity.video.uri!!.path!!).delete()
        activity.binding.saveButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.save_failed) }
        // A refused permission result is reported instead of saving.
        ExportResultCallback(18, activity).onActivityResult(false)
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareOffersTheCurrentClipToAChooser() {
        val activity = openEditor()
        activity.binding.shareButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, which carries the clip as a file provider URI whose
        // content equals the test clip.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/mp4", send.type)
        val shared = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.obmevel.screenrecorder.fileprovider/clips/clip.mp4", shared.toString())
        assertArrayEquals(clipBytes(), activity.contentResolver.openInputStream(shared)!!.use { it.readBytes() })
    }

    @Test
    fun cuttingAClipThatIsNotAnMp4KeepsTheClipsAndSaysSo() {
        // These bytes have no MP4 structure; the cut fails and leaves the opened clip as the only
        // entry.
        val activity = openEditor("not a video".toByteArray())
        activity.binding.applyButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.cut_failed) }
        assertEquals(listOf(activity.video.uri), activity.viewModel.videos.value)
    }
}
