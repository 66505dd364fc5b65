/*
 * Drives VideoEditorActivity in Robolectric through its controls: playback, mute, speed, seeking,
 * the trim timeline, leaving and language. openEditor and drag are shared with EditsTest. Every
 * test opens a fresh activity on a copy of the packaged test clip and uses waitFor wherever the
 * player or the timeline fills in later. One test changes the default locale, so it is restored
 * after each test.
 */
package com.obmevel.screenrecorder

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.Player
import com.obmevel.screenrecorder.model.Video
import com.obmevel.screenrecorder.util.SettingsSharedPrefs
import com.obmevel.screenrecorder.view.editor.VideoEditorActivity
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Opens the editor as the app does, on a copy of the test clip. */
fun openEditor(bytes: ByteArray = clipBytes()): VideoEditorActivity {
    val app = RuntimeEnvironment.getApplication()
    // The copy is always named clip.mp4 in the cache, so each call overwrites the one before; the
    // timeline test registers frames for this same path.
    val file = File(app.cacheDir, "clip.mp4").apply { writeBytes(bytes) }
    // 6000 is the clip length that the timeline and time-text assertions compute with.
    val video = Video(1, file.name, Uri.fromFile(file), file.length(), 6000)
    val intent = Intent(app, VideoEditorActivity::class.java).putExtra("Video", video)
    return Robolectric.buildActivity(VideoEditorActivity::class.java, intent).setup().get()
}

/** Drags a timeline handle by dx pixels. */
fun drag(handle: View, dx: Float) {
    val time = SystemClock.uptimeMillis()
    // Sends down at the handle's position, a move dx further, then up back at the start; the tests
    // expect the handle to stay where the move left it.
    handle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, handle.x, 10f, 0))
    handle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, handle.x + dx, 10f, 0))
    handle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, handle.x, 10f, 0))
}

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    private val defaultLocale = Locale.getDefault()

    /**
     * languageIsTheSavedOneElseTheSystems leaves French as the default, which would carry into
     * later tests.
     */
    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun openingPlaysTheVideoOnRepeat() {
        val activity = openEditor()
        val player = activity.player
        assertEquals(player, activity.binding.playerView.player)
        assertEquals(activity.video.uri, player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        // The duration stays unknown until the player has prepared, so the looper is run until it
        // is positive.
        waitFor { player.duration > 0 }
        // The view model starts with the opened clip as its only entry, shown at index 0.
        assertEquals(listOf(activity.video.uri), activity.viewModel.videos.value)
        assertEquals(0, activity.viewModel.currentPosition.value)
    }

    @Test
    fun withoutAVideoItSaysSoAndCloses() {
        val activity = Robolectric.buildActivity(VideoEditorActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.video_player_error), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playPausesAndResumes() {
        val activity = openEditor()
        activity.binding.playButton.performClick()
        assertFalse(activity.player.playWhenReady)
        assertEquals(activity.getString(R.string.play), activity.binding.playButton.text)
        activity.binding.playButton.performClick()
        assertTrue(activity.player.playWhenReady)
        assertEquals(activity.getString(R.string.pause), activity.binding.playButton.text)
    }

    @Test
    fun muteSilencesAndRestoresTheVolume() {
        val activity = openEditor()
        activity.player.volume = 0.7f
        activity.binding.muteButton.performClick()
        assertEquals(0f, activity.player.volume)
        activity.binding.muteButton.performClick()
        assertEquals(0.7f, activity.player.volume)
    }

    @Test
    fun speedStepsThroughItsCycle() {
        val activity = openEditor()
        // Each click moves to the next speed and applies it; four clicks go 1.5, 2.0, 0.5 and back
        // to 1.0.
        val speeds = (1..4).map {
            activity.binding.speedButton.performClick()
            assertEquals(activity.playbackSpeed, activity.player.playbackParameters.speed)
            activity.binding.speedButton.text.toString()
        }
        assertEquals(listOf("1.5x", "2.0x", "0.5x", "1.0x"), speeds)
    }

    @Test
    fun rewindAndForwardStayWithinTheClip() {
        val activity = openEditor()
        waitFor { activity.player.duration > 0 }
        val player = activity.player
        player.seekTo(0)
        // From 0, a forward jumps 5000 ms; the next one would pass the 6000 ms end, so it stops at
        // the end, give or take 1 ms.
        activity.binding.forwardButton.performClick()
        assertEquals(5000L, player.currentPosition)
        activity.binding.forwardButton.performClick()
        val end = player.currentPosition
        assertTrue(end in player.duration - 1..player.duration)
        activity.binding.rewindButton.performClick()
        assertEquals(end - 5000, player.currentPosition)
        // From about 1000 ms, a rewind of 5000 would go negative, so it stops at 0.
        activity.binding.rewindButton.performClick()
        assertEquals(0L, player.currentPosition)
    }

    @Test
    fun timelineShowsFramesAndHandlesSelectARange() {
        val app = RuntimeEnvironment.getApplication()
        val uri = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        // The host's frames of the clip, at any spacing the timeline may ask for.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), 9, "6000")
        // For every frame count from 1 to 20, adds frames at even steps over 6,000,000
        // microseconds; count 4 gives 0, 1.5, 3 and 4.5 seconds.
        for (count in 1..20) for (i in 0 until count) {
            ShadowMediaMetadataRetriever.addFrame(app, uri, 6_000_000L * i / count, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        }
        val activity = openEditor()
        val timeline = activity.binding.rangeSlider
        waitFor { timeline.progressLoadImages.visibility == View.GONE && activity.player.duration > 0 }
        // The timeline shows one frame per 50 pixels of width, at least one; a 400 pixel timeline
        // holds 8.
        assertEquals(maxOf(1, timeline.width / 50), timeline.timelineContainer.childCount)
        assertTrue(timeline.timelineContainer.childCount > 1)

        drag(timeline.leftHandle, 76f)
        assertEquals(76f, timeline.leftHandle.x)
        // The start time is the handle's share of the width times 6000 ms; the end stays at 6000
        // because the right handle has not moved.
        assertEquals(VideoEditorActivity.formatDuration((6000 * 76f / timeline.width).toLong()), activity.binding.startTimeText.text)
        assertEquals(VideoEditorActivity.formatDuration(6000), activity.binding.endTimeText.text)
        assertTrue(activity.binding.applyButton.isEnabled)
        // A right margin of 0 shows that the selection still reaches the right end.
        assertEquals(0, (timeline.selectionArea.layoutParams as FrameLayout.LayoutParams).rightMargin)

        drag(timeline.leftHandle, 10_000f)
        // The left handle stops one handle width short of the right one, so the handles never
        // cross.
        assertEquals(timeline.rightHandle.x - timeline.leftHandle.width, timeline.leftHandle.x)
        drag(timeline.leftHandle, -10_000f)
        assertEquals(0f, timeline.leftHandle.x)
        assertEquals(VideoEditorActivity.formatDuration(6000), activity.binding.selectedDurationText.text)
        // With the full 6000 ms selected, apply is disabled.
        assertFalse(activity.binding.applyButton.isEnabled)
    }

    @Test
    fun backClosesWithOneClipAndAsksWithMore() {
        val activity = openEditor()
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)

        val asking = openEditor()
        // With a second clip, back shows the exit dialog instead of finishing.
        asking.viewModel.videos.value = listOf(asking.video.uri!!, asking.video.uri!!)
        asking.onBackPressedDispatcher.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(asking.getString(R.string.exit_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(asking.getString(R.string.exit_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The negative button keeps the editor open; the positive one then closes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { !dialog.isShowing }
        assertFalse(asking.isFinishing)
        asking.binding.backButton.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { asking.isFinishing }
    }

    @Test
    fun languageIsTheSavedOneElseTheSystems() {
        // With nothing saved yet, the host's system language applies, which is English here.
        assertEquals("en", openEditor().resources.configuration.locales[0].language)
        val app = RuntimeEnvironment.getApplication()
        SettingsSharedPrefs.get(app).edit().putString(SettingsSharedPrefs.KEY_LANGUAGE, "fr").commit()
        assertEquals("fr", openEditor().resources.configuration.locales[0].language)
        // The saved language becomes the process default too, hence restoreLocale.
        assertEquals("fr", Locale.getDefault().language)
    }
}
