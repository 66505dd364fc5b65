package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** The editor's clips: the opened video first, then each cut; currentPosition is the one shown. */
class VideoEditorViewModel : ViewModel() {
    @JvmField
    val videos = MutableStateFlow<List<Uri>>(emptyList())

    @JvmField
    val currentPosition = MutableStateFlow(0)

    private val busy = MutableLiveData(false)

    /** True while a cut or a save runs. */
    @JvmField
    val uiState: LiveData<Boolean> = busy

    val currentVideo: Uri
        get() = videos.value[currentPosition.value]

    /**
     * Cuts the current clip to [start, end] (fractions of its length) into a new MP4 in the cache, appends it to the
     * clips and makes it current. Returns false when the cut failed.
     */
    suspend fun cut(context: Context, start: Float, end: Float): Boolean = whileBusy {
        val clip = File(context.cacheDir, "clip_${System.currentTimeMillis()}.mp4")
        val source = currentVideo
        withContext(Dispatchers.IO) {
            context.contentResolver.openFileDescriptor(source, "r")!!.use { input ->
                cutMp4(FileInputStream(input.fileDescriptor).channel, start, end, clip)
            }
        }
        videos.value = videos.value + Uri.fromFile(clip)
        currentPosition.value = videos.value.lastIndex
    }

    /** Runs work with uiState true; returns false when it threw. */
    suspend fun whileBusy(work: suspend () -> Unit): Boolean {
        busy.value = true
        return try {
            work()
            true
        } catch (e: Exception) {
            Log.e("VideoEditorViewModel", "Edit failed", e)
            false
        } finally {
            busy.value = false
        }
    }

    private fun cutMp4(source: FileChannel, start: Float, end: Float, clip: File) {
        // The parser never returns on a file that does not open with an MP4 file type box.
        val header = ByteBuffer.allocate(8)
        source.read(header, 0)
        if (String(header.array(), 4, 4, Charsets.ISO_8859_1) != "ftyp") throw IOException("Not an MP4")
        val movie = MovieCreator.build(FileDataSourceImpl(source))
        val tracks = movie.tracks
        if (tracks.isEmpty()) throw IOException("No tracks to cut")
        val times = tracks.associateWith { sampleTimes(it) }
        val length = times.values.maxOf { it.last() }
        var startTime = start * length
        val endTime = end * length
        // A video clip must begin on a sync sample, so the start moves back to the one before it.
        tracks.firstOrNull { it.syncSamples?.isNotEmpty() == true }?.let { track ->
            startTime = track.syncSamples.map { times.getValue(track)[(it - 1).toInt()] }.lastOrNull { it <= startTime } ?: 0.0
        }
        movie.tracks = tracks.map { track ->
            val samples = 0 until track.sampleDurations.size
            val trackTimes = times.getValue(track)
            val from = samples.lastOrNull { trackTimes[it] <= startTime } ?: 0
            val to = samples.lastOrNull { trackTimes[it] < endTime }?.plus(1) ?: 0
            CroppedTrack(track, from.toLong(), to.toLong())
        }
        FileOutputStream(clip).use { DefaultMp4Builder().build(movie).writeContainer(it.channel) }
    }

    /** Start time in seconds of each sample of the track, then its end. */
    private fun sampleTimes(track: Track): DoubleArray {
        val times = DoubleArray(track.sampleDurations.size + 1)
        track.sampleDurations.forEachIndexed { i, duration ->
            times[i + 1] = times[i] + duration.toDouble() / track.trackMetaData.timescale
        }
        return times
    }
}
