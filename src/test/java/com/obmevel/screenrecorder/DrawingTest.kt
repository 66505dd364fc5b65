/*
 * Draws on three custom views offscreen and checks their pixels: the brush view in this package,
 * the util DrawingView that commits strokes on release, and the audio waveform. Each view is laid
 * out by hand and rendered into a bitmap with NATIVE graphics, so colours and positions can be
 * read back exactly.
 */
package com.obmevel.screenrecorder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.obmevel.screenrecorder.util.SettingsSharedPrefs
import com.obmevel.screenrecorder.view.editor.AudioWaveView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import com.obmevel.screenrecorder.util.DrawingView as CommitDrawingView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * No parent lays these views out, so this gives them a size; without it width and height stay
     * zero.
     */
    private fun <V : View> V.sized(width: Int, height: Int) = apply { layout(0, 0, width, height) }

    /**
     * Draws a horizontal stroke from x 10 to x 90 at height y; with lift false the touch stays
     * down.
     */
    private fun View.stroke(y: Float, lift: Boolean = true) {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90f, y, 0))
        if (lift) dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90f, y, 0))
    }

    private fun View.drawn() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    @Test
    fun strokeLandsInBrushColourAndSizeEraserClearsResetClearsAll() {
        // Saved before the view is built; with size 10 a stroke at y 30 covers about 25 to 35, so
        // pixel 34 is red and pixel 38 is clear.
        SettingsSharedPrefs.get(context).edit().putInt(SettingsSharedPrefs.KEY_BRUSH_SIZE, 10).commit()
        val view = DrawingView(context, Robolectric.buildAttributeSet().build()).sized(100, 100)
        view.setBrushColor(Color.RED)
        view.stroke(30f)
        view.stroke(70f)
        var drawn = view.drawn()
        assertEquals(Color.RED, drawn.getPixel(50, 34))
        assertEquals(Color.TRANSPARENT, drawn.getPixel(50, 38))

        // The eraser at width 20 over the y 30 stroke clears it, while the y 70 stroke is left
        // untouched.
        view.toggleEraser()
        view.setBrushSize(20)
        view.stroke(30f)
        drawn = view.drawn()
        assertEquals(Color.TRANSPARENT, drawn.getPixel(50, 30))
        assertEquals(Color.RED, drawn.getPixel(50, 70))

        view.resetCanvas()
        assertEquals(Color.TRANSPARENT, view.drawn().getPixel(50, 70))
    }

    @Test
    fun strokeIsCommittedToTheBitmapOnRelease() {
        // This is the util view, aliased to keep it apart from this package's DrawingView.
        val view = CommitDrawingView(context).sized(100, 100)
        view.stroke(50f, lift = false)
        // Until the touch lifts, the stroke is not in the bitmap; after ACTION_UP it is there, in
        // red.
        assertEquals(Color.TRANSPARENT, view.bitmap.getPixel(50, 50))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90f, 50f, 0))
        assertEquals(Color.RED, view.bitmap.getPixel(50, 50))
    }

    @Test
    fun placeholderWaveformIsDrawnWithinTheView() {
        val view = AudioWaveView(context).sized(400, 200)
        // The canvas is 100 pixels taller than the 200 pixel view, so rows 201 to 299 must stay
        // blank if the drawing keeps inside the view.
        val canvas = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(canvas))
        val inked = (0 until 300).map { y -> (0 until 400).count { x -> Color.alpha(canvas.getPixel(x, y)) > 0 } }
        assertTrue(view.samples.size in 200..400)
        assertTrue(inked.take(200).sum() > 0)
        assertEquals(0, inked.drop(201).sum())
    }
}
