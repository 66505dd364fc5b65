/*
 * Draws a waveform as vertical lines, one per sample, centred on the view's vertical middle, with
 * each line's height proportional to the sample's magnitude. The constructor fills in 200 to 400
 * random samples. setSamples replaces them but does not invalidate, so new samples appear on the
 * next redraw.
 */
package com.obmevel.screenrecorder.view.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.random.Random;

public final class AudioWaveView extends View {
    /**
     * Samples in the 16-bit range; setSamples keeps the caller's array by reference.
     */
    public short[] samples;
    public final Paint paint;


    public final short[] getSamples() {
        return samples;
    }
    public final void setSamples( short[] value) {
        samples = value;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (samples.length == 0) return;
        float centerY = getHeight() / 2.0F;
        float width = getWidth();

        int length = samples.length;
        float widthPerSample = width / length;

        int i = 0;
        for (int j = samples.length; i < j; ++i) {
            int sample = samples[i];
            float x = i * widthPerSample;
            // With a height of 100, centerY is 50, so a sample of 16384 gives an amplitude of 25
            // and a line from y 25 to y 75; negative samples give the same length with the ends
            // swapped.
            float amplitude = sample / 32768.0F * centerY;
            canvas.drawLine(x, centerY - amplitude, x, centerY + amplitude, paint);
        }


    }

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.samples = new short[0];
        // Placeholder waveform of random samples.
        this.samples = new short[Random.Default.nextInt(200, 401)];
        int i = 0;

        for (int i1 = samples.length; i < i1; ++i) {
            // Values run from -32767 to 32766, since the upper bound is exclusive.
            samples[i] = (short)Random.Default.nextInt(-Short.MAX_VALUE, Short.MAX_VALUE);
        }

        this.invalidate();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2.0F);
        paint.setAntiAlias(true);
        this.paint = paint;
    }
}
