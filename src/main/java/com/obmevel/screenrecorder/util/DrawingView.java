/*
 * Lets the user draw freehand strokes. Touch-down starts a path, moves extend it, and touch-up
 * paints the path onto an offscreen bitmap and then clears it. onDraw shows the committed bitmap
 * with the stroke in progress drawn over it. Each size change with positive dimensions replaces
 * the bitmap with a new blank one, so strokes drawn earlier are lost.
 */
package com.obmevel.screenrecorder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class DrawingView extends View {
    /**
     * Holds every committed stroke; stays null until the first size change with positive width and
     * height.
     */
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    /**
     * Holds only the stroke in progress, from touch-down until touch-up resets it.
     */
    public final Path path = new Path();
    public final Paint paint = new Paint();
    /**
     * Used only to draw the backing bitmap, with dithering on.
     */
    public final Paint bitmapPaint;

    @Override
    public final void onDraw(Canvas canvas) {
        // onDraw can run before any positive size is known, when no bitmap exists yet.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        }
        // Drawn after the bitmap so the live stroke appears on top.
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero sizes, so a zero size keeps the previous bitmap.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(Objects.requireNonNull(bitmap));
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                super.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Commit the finished stroke to the backing bitmap.
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, paint);
                }
                // Without this reset, the committed stroke would stay in the path and join the
                // next one.
                path.reset();
                break;
            default:
                // Any other action returns false and skips the redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    public DrawingView(Context context) {
        // Mask 6 has bit 1 set (6 & 2 = 2), so attrs becomes null; the mask 4 used below gives 4 &
        // 2 = 0 and keeps attrs.
        this(context, null, 6, 0);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    // Bit 1 of the mask means the attribute set was omitted.
    public DrawingView(Context context, AttributeSet attrs, int defaultsMask, int marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // Default stroke is red, 12 px wide and anti-aliased, with round joins and caps so
        // segments connect smoothly.
        this.paint.setColor(Color.RED);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(12.0F);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Affects the stroke in progress and later strokes; strokes already on the bitmap keep their
     * color.
     */
    public final void setColor(int color) {
        this.paint.setColor(color);
    }
}
