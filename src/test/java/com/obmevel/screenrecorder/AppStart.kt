package com.obmevel.screenrecorder

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Starts the app in its host, Robolectric, with two videos, and writes what it shows to target/main-activity.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val media = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        media.add("first recording.mp4", 100)
        media.add("second recording.mp4", 200)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.window.decorView
        // The list fills after setup returns, so the looper is run until both rows are bound
        // before drawing.
        waitFor { screen.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 2 }
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        screen.draw(Canvas(picture))
        File("target/main-activity.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
