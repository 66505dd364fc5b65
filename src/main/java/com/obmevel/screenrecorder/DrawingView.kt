/*
 * A touch drawing surface: finger strokes are built into a Path, and each finished stroke is
 * painted onto an off-screen bitmap that starts fully transparent. onDraw shows that bitmap with
 * the stroke still in progress on top. The bitmap and its canvas exist only after onSizeChanged
 * has run, so resetCanvas and a finished stroke depend on the view having been laid out. Brush
 * colour, size and eraser mode all change the one shared paint.
 */
package com.obmevel.screenrecorder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.obmevel.screenrecorder.util.px
import com.obmevel.screenrecorder.util.SettingsSharedPrefs

class DrawingView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Holds every finished stroke; it is lateinit and is only assigned in onSizeChanged.
     */
    private lateinit var bitmap: Bitmap
    private lateinit var drawCanvas: Canvas

    /**
     * Used for both the live preview and the committed strokes, so a colour or size change also
     * affects a stroke already under way.
     */
    private val paint = Paint()
    private var path = Path()

    private var isEraserEnabled = false
    private var isDrawEnabled = false

    private val canvasPaint = Paint(Paint.DITHER_FLAG)

    init {
        configPaint()
    }

    /**
     * Returns the new state of the flag after flipping it.
     */
    fun toggleDraw(): Boolean {
        isDrawEnabled = !isDrawEnabled
        return isDrawEnabled
    }

    private fun configPaint() {
        paint.apply {
            color = Color.WHITE
            isAntiAlias = true
            strokeWidth = SettingsSharedPrefs.getBrushSize(context).px
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    fun setBrushColor(color: Int) {
        paint.color = color
    }

    fun setBrushSize(size: Int) {
        paint.strokeWidth = size.px
    }

    /**
     * With the CLEAR xfermode, a committed stroke sets the bitmap's pixels under it to transparent
     * instead of painting; a null xfermode restores normal drawing.
     */
    fun toggleEraser(): Boolean {
        isEraserEnabled = !isEraserEnabled

        paint.xfermode = if (isEraserEnabled) {
            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            null
        }

        return isEraserEnabled
    }

    fun resetCanvas() {
        // CLEAR mode ignores the source colour, so every pixel of the bitmap becomes transparent.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new blank bitmap is created on every size change, so strokes drawn before the change
        // are not kept.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawCanvas = Canvas(bitmap)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, canvasPaint)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        val xValue = event.x
        val yValue = event.y

        // Down starts a new subpath, move adds straight segments, and up commits the path to the
        // bitmap and empties it. Any other action returns false without redrawing.
        when (event.action) {

            MotionEvent.ACTION_DOWN -> path.moveTo(xValue, yValue)
            MotionEvent.ACTION_MOVE -> path.lineTo(xValue, yValue)
            MotionEvent.ACTION_UP -> {
                path.lineTo(xValue, yValue)
                drawCanvas.drawPath(path, paint)
                path.reset()
            }
            else -> return false
        }

        // Returning true for ACTION_DOWN is what keeps the following move and up events coming to
        // this view.
        invalidate()
        return true
    }
}
