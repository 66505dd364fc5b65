/*
 * Holds the editor screen's callbacks as small classes that take the VideoEditorActivity, many
 * with a kind number that picks what they do. Clicks go through VideoEditorClickListener to the
 * player, the timeline and the view model. A save goes through saveClip, which copies the current
 * clip into a new MediaStore entry on the IO dispatcher inside the view model's whileBusy.
 * ActivityAction turns the busy state into enabled buttons. ObserveCoroutine and PlayerListener
 * keep the player and timeline in step with the current clip, and the dialog listeners cancel or
 * leave the editor.
 */
package unnamed

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.obmevel.screenrecorder.R
import com.obmevel.screenrecorder.model.Video
import com.obmevel.screenrecorder.util.SettingsSharedPrefs
import com.obmevel.screenrecorder.view.editor.VideoEditorActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The activity's view model producers: 0 factory, 1 store, 2 creation extras. */
@Suppress("UNCHECKED_CAST")
class ViewModelLambda<T>(private val activity: ComponentActivity, private val kind: Int) : () -> T {
    /**
     * Any kind other than 0 or 1 falls to the creation extras. The unchecked cast means a wrong T
     * only fails where the caller uses the value.
     */
    override fun invoke(): T = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    } as T
}

/** An Observer that hands each value to its function. */
class ObserverWrapper(kind: Int, private val function: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Each emitted value, null included, goes to the function unchanged.
     */
    override fun onChanged(value: Any?) = function(value)
}

/** 0: back pressed; 1: uiState, which disables the buttons that start a cut or a save while one runs. */
class ActivityAction(private val activity: VideoEditorActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kind 0 ignores the value. Every other kind reads it as the busy flag, where only true
        // counts as busy and false or null count as idle.
        if (kind == 0) return activity.confirmExit()
        val binding = activity.binding
        val idle = value != true
        binding.trimButton.isEnabled = idle
        binding.saveButton.isEnabled = idle
        binding.applyButton.isEnabled = false
        if (idle) binding.rangeSlider.updateSelection()
    }
}

/** The editor's buttons: 0 play/pause, 1 mute, 2 speed, 3 rewind, 4 forward, 5 back, 6 trim, 7 save, 8 share, 9 apply. */
class VideoEditorClickListener(private val activity: VideoEditorActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = activity.binding
        val player = activity.player
        when (kind) {
            0 -> {
                // The label is picked after the toggle, so it names what the next tap will do:
                // pause while playing, play while paused.
                if (player.playWhenReady) player.pause() else player.play()
                binding.playButton.setText(if (player.playWhenReady) R.string.pause else R.string.play)
            }
            1 -> {
                // The volume is stored before muting so unmuting restores it, e.g. 0.7 goes to 0
                // and back to 0.7. A volume already at 0 is raised to whatever lastVolume holds.
                if (player.volume > 0f) {
                    activity.lastVolume = player.volume
                    player.volume = 0f
                } else {
                    player.volume = activity.lastVolume
                }
                binding.muteButton.setText(if (player.volume == 0f) R.string.unmute else R.string.mute)
            }
            2 -> {
                // Speeds cycle through SPEEDS: 1.0 at index 1 goes to 1.5, and 2.0 at index 3
                // wraps to 0.5. A speed not in the list gives index -1, so the next one is 0.5.
                activity.playbackSpeed = SPEEDS[(SPEEDS.indexOf(activity.playbackSpeed) + 1) % SPEEDS.size]
                player.setPlaybackSpeed(activity.playbackSpeed)
                binding.speedButton.text = activity.getString(R.string.speed, activity.playbackSpeed.toString())
            }
            3, 4 -> {
                // Rewind and forward move 5000 ms, floored at 0 and capped at the duration when it
                // is known. From 3000 ms, rewind goes to 0. From 58000 ms in a 60000 ms clip,
                // forward goes to 60000. A duration of zero or less leaves the target uncapped.
                val target = maxOf(0L, player.currentPosition + if (kind == 3) -SEEK_STEP_MS else SEEK_STEP_MS)
                player.seekTo(if (player.duration > 0) minOf(target, player.duration) else target)
            }
            5 -> activity.confirmExit()
            6 -> {
                // One visibility comes from the slider and is applied to all five controls, so
                // they show and hide together. INVISIBLE keeps their space in the layout.
                val visibility = if (binding.rangeSlider.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                for (control in listOf(binding.rangeSlider, binding.startTimeText, binding.selectedDurationText,
                        binding.endTimeText, binding.applyButton)) {
                    control.visibility = visibility
                }
            }
            // Below API 29 the write permission is requested first through exportLauncher; from
            // API 29 the save starts at once.
            7 -> if (Build.VERSION.SDK_INT < 29) {
                activity.exportLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                saveClip(activity)
            }
            8 -> share()
            // The range is read inside the launched coroutine just before the cut. On success it
            // becomes the last applied range and the timeline selection refreshes; on failure only
            // a message shows.
            9 -> activity.lifecycleScope.launch {
                val start = binding.rangeSlider.startPosition
                val end = binding.rangeSlider.endPosition
                if (activity.viewModel.cut(activity, start, end)) {
                    activity.lastStartPosition = start
                    activity.lastEndPosition = end
                    binding.rangeSlider.updateSelection()
                } else {
                    Toast.makeText(activity, R.string.cut_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun share() {
        val clip = activity.viewModel.currentVideo
        // Only file URIs are wrapped through FileProvider, with the authority packageName plus
        // .fileprovider, because other apps cannot open a raw file path. Other URIs are shared as
        // they are.
        val uri = if (clip.scheme == "file") {
            FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(clip.path!!))
        } else {
            clip
        }
        // The read grant lets the app chosen in the chooser open the shared URI.
        val send = Intent(Intent.ACTION_SEND)
            .setType("video/mp4")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)))
    }

    private companion object {
        val SPEEDS = listOf(0.5f, 1f, 1.5f, 2f)
        const val SEEK_STEP_MS = 5000L
    }
}

/** Copies the current clip into a new MediaStore video. */
fun saveClip(activity: VideoEditorActivity) {
    // Runs on the activity's lifecycle scope, so it is cancelled with the activity. The clip is
    // read once up front, so a clip change during the copy does not switch the source.
    activity.lifecycleScope.launch {
        val clip = activity.viewModel.currentVideo
        val saved = activity.viewModel.whileBusy {
            // The steps run in this order on the IO dispatcher: create the entry, copy the clip's
            // bytes into activity.fileDescriptor, then finalize. AutoCloseOutputStream closes that
            // descriptor when the copy ends. The !! throws if the resolver returns no stream.
            withContext(Dispatchers.IO) {
                activity.createVideoEntry()
                activity.contentResolver.openInputStream(clip)!!.use { input ->
                    ParcelFileDescriptor.AutoCloseOutputStream(activity.fileDescriptor).use { input.copyTo(it) }
                }
                activity.finalizeVideoEntry()
            }
        }
        // The value returned by whileBusy picks the saved or the failed message.
        Toast.makeText(activity, if (saved) R.string.video_saved else R.string.save_failed, Toast.LENGTH_SHORT).show()
    }
}

/** The answer to the storage permission asked before a save below API 29. */
class ExportResultCallback(kind: Int, private val activity: VideoEditorActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        // A denial only shows a message; the save is not asked for again.
        if (result) saveClip(activity)
        else Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Keeps a reference to any object; JvmField exposes target to Java as a plain field.
 */
open class ActivityHolder(@JvmField val target: Any)

/** Tells the timeline which editor to refresh when its range changes. */
class RangeChangeListener(kind: Int, activity: VideoEditorActivity) : ActivityHolder(activity)

/** Refreshes the timeline's labels once the player knows the clip's duration. */
class PlayerListener(private val activity: VideoEditorActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // The player reaches READY after loading and again after any buffering, seeks included, so
        // the selection refreshes each time.
        if (playbackState == Player.STATE_READY) activity.binding.rangeSlider.updateSelection()
    }
}

/** Loads the timeline of the opened video. */
class LoadVideoCoroutine(private val activity: VideoEditorActivity, continuation: Continuation<*>?, arity: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Loads from the uri of the Video the editor was opened with, not from the view model's
     * current clip.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.binding.rangeSlider.loadThumbnails(activity.video.uri)
}

/** Plays each clip that becomes current after the opened one, and loads its timeline. */
class ObserveCoroutine(private val activity: VideoEditorActivity, continuation: Continuation<*>?, arity: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        // drop(1) skips the first position collected, so only later positions play a clip and
        // reload the timeline. Each position must index into videos.value. collect keeps running
        // until its scope is cancelled.
        viewModel.currentPosition.drop(1).collect { position ->
            val clip = viewModel.videos.value[position]
            activity.playVideo(clip)
            activity.binding.rangeSlider.loadThumbnails(clip)
        }
    }
}

/**
 * With no saved language, getLanguage returns the system's first locale as a BCP 47 tag such as
 * en-US. A saved value is returned as stored.
 */
object LocaleHelper {
    /** The language saved in the app's settings, else the system's. */
    @JvmStatic
    fun getLanguage(context: Context): String =
        SettingsSharedPrefs.get(context).getString(SettingsSharedPrefs.KEY_LANGUAGE, null)
            ?: Resources.getSystem().configuration.locales[0].toLanguageTag()
}

/**
 * The key Video matches the extra put by VideoListViewModel.onVideoSelected. The class-checked
 * getParcelableExtra needs API 33, and a missing extra gives null.
 */
object IntentUtils {
    @JvmStatic
    @RequiresApi(33)
    fun getParcelableVideo(intent: Intent): Video? = intent.getParcelableExtra("Video", Video::class.java)
}

object ContentValuesFactory {
    /** A new pending MediaStore video in Movies/. */
    @JvmStatic
    fun create() = ContentValues().apply {
        // The display name carries the current time in milliseconds, so two saves in different
        // milliseconds get different names.
        put(MediaStore.Video.Media.DISPLAY_NAME, "VID_${System.currentTimeMillis()}.mp4")
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/")
        // IS_PENDING 1 keeps the new entry hidden from other apps until the flag is cleared.
        put(MediaStore.Video.Media.IS_PENDING, 1)
    }
}

/** Pads the view by the system bars. */
class WindowInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}

class CancelListener(kind: Int) : DialogInterface.OnClickListener {
    /**
     * cancel, unlike dismiss, also runs the dialog's cancel listener if one is set.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}

class ExitConfirmListener(private val activity: VideoEditorActivity, kind: Int) : DialogInterface.OnClickListener {
    /**
     * Finishes the editor straight away; nothing is saved on this path.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = activity.finish()
}
