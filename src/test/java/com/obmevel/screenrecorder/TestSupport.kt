package com.obmevel.screenrecorder

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The tests' stand-in for the host's MediaStore provider (authority "media"): rows in SQLite, files in a folder. */
class MediaStoreStandIn : ContentProvider() {
    lateinit var db: SQLiteDatabase
    private lateinit var dir: File

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, empty for each provider instance.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER, duration INTEGER," +
            " date_added INTEGER, mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0)")
        dir = File(context!!.cacheDir, "media").apply { mkdirs() }
        return true
    }

    /** Videos; the thumbnails table holds none. */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        if ("thumbnails" in uri.pathSegments) MatrixCursor(projection)
        else db.query("video", projection, selection, args, null, null, sort)

    /**
     * Whatever URI is given, the row goes into the one video table, and the result is the external
     * video URI with the new row id.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, db.insert("video", null, values))

    /**
     * Both update and delete match only the id at the end of the URI; the selection passed in is
     * ignored.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update("video", values, "_id = ?", arrayOf(uri.lastPathSegment))

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        db.delete("video", "_id = ?", arrayOf(uri.lastPathSegment))

    override fun getType(uri: Uri) = "video/mp4"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)

    /** Adds a video holding the test clip's bytes. */
    fun add(name: String, dateAdded: Long, duration: Long = 6000): Uri {
        val bytes = clipBytes()
        val uri = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_display_name", name)
            put("_size", bytes.size)
            put("duration", duration)
            put("date_added", dateAdded)
        })
        file(uri).writeBytes(bytes)
        return uri
    }
}

/**
 * Reads the clip from the test classpath afresh on each call.
 */
fun clipBytes(): ByteArray = MediaStoreStandIn::class.java.getResourceAsStream("/clip.mp4")!!.readBytes()

/** Runs the main looper on, 10 ms of its clock at a time, until the condition holds; background work gets time too. */
fun waitFor(condition: () -> Boolean) {
    // Runs at most 1000 rounds, each of 10 ms looper time plus a 10 ms real sleep for work on
    // other threads, about 10 s of each; the condition is first checked after one advance.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("Condition not met in time")
}
