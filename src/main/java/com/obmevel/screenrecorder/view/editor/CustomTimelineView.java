/*
 * A video trim timeline, inflated from a layout that holds two handles, a selection area, two
 * shaded cut areas, a thumbnail strip and a loading spinner. updateSelection sizes the cut and
 * selection areas from the handles' positions. It stores the range as fractions of the view width
 * in startPosition and endPosition, then updates the editor activity's time labels and apply
 * button. loadThumbnails cancels any earlier load and launches a coroutine on the main dispatcher.
 * Detaching from the window also cancels the load.
 */
package com.obmevel.screenrecorder.view.editor;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obmevel.screenrecorder.R;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import unnamed.HandleTouchListener;
import unnamed.PositionRunnable;
import unnamed.PostAction;
import unnamed.RangeChangeListener;
import unnamed.ThumbnailLoader;

public final class CustomTimelineView extends FrameLayout {
    public final View leftHandle;
    public final View rightHandle;
    public final View selectionArea;
    public final LinearLayout timelineContainer;
    public final View leftCutArea;
    public final View rightCutArea;
    public final ProgressBar progressLoadImages;
    /**
     * The current thumbnail load; null before the first load.
     */
    public Job loadJob;
    public RangeChangeListener rangeChangeListener;

    /**
     * Both positions are fractions of the view width; the defaults 0 and 1 cover the whole video.
     */
    public float startPosition;
    public float endPosition = 1.0F;

    public final void setVideoDuration(int value) {
    }

    public final float getStartPosition() {
        return startPosition;
    }

    public final float getEndPosition() {
        return endPosition;
    }

    public final void setOnRangeChangeListener(RangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    public final void loadThumbnails(Uri videoUri) {
        // Width is 0 before layout, and the thumbnail count depends on the width.
        if (this.getWidth() == 0) {
            // Retry once the view has been laid out.
            this.post(new PostAction(23, this, videoUri));
        } else {

            // The earlier job is read before loadJob is replaced below, so it can be cancelled
            // first.
            Job job = loadJob;
            if (job != null) {
                job.cancel((CancellationException) null);
            }

            // Each thumbnail is 50 dp; at density 2 that is 100 px, so a 1080 px wide view gets 10
            // thumbnails. Math.max keeps at least one thumbnail when the view is narrower.
            int thumbnailWidth = (int)(50.0F * this.getResources().getDisplayMetrics().density);
            int thumbnailCount = Math.max(1, this.getWidth() / thumbnailWidth);
            progressLoadImages.setVisibility(View.VISIBLE);
            // Clears the previous thumbnails before the new load fills the strip.
            timelineContainer.removeAllViews();
            // Each call builds a new scope, so loadJob is the only handle for stopping the load.
            this.loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThumbnailLoader(this, videoUri, thumbnailCount, null));
        }
    }
    public final void updateSelection() {
        boolean changed = false;
        // Skipped at zero width because the positions below divide by the width.
        if (this.getWidth() != 0) {

            FrameLayout.LayoutParams leftCutParams = (FrameLayout.LayoutParams) leftCutArea.getLayoutParams();
            // The left cut area spans from x 0 to the left handle's left edge.
            leftCutParams.width = (int) leftHandle.getX();
            leftCutArea.setLayoutParams(leftCutParams);

            FrameLayout.LayoutParams selectParams = (FrameLayout.LayoutParams) selectionArea.getLayoutParams();
            // The selection area lies between the inner edges of the two handles.
            selectParams.leftMargin = (int)(leftHandle.getX() + leftHandle.getWidth());
            selectParams.rightMargin = (int)(this.getWidth() - rightHandle.getX() - rightHandle.getWidth());
            selectionArea.setLayoutParams(selectParams);

            // The right cut area runs from the right handle's right edge to the view's end,
            // clamped at 0.
            int rightGapWidth = Math.max(0, (int)(this.getWidth() - (this.rightHandle.getX() + this.rightHandle.getWidth())));
            FrameLayout.LayoutParams rightCutParams = (FrameLayout.LayoutParams) rightCutArea.getLayoutParams();
            rightCutParams.width = rightGapWidth;
            rightCutArea.setLayoutParams(rightCutParams);

            leftCutArea.post(new PositionRunnable(this, 0));
            selectionArea.post(new PositionRunnable(this, 1));
            rightCutArea.post(new PositionRunnable(this, 2));

            // The start uses the left handle's left edge and the end uses the right handle's right
            // edge; with width 1000, left x 100, right x 850 and right width 50, this gives 0.1
            // and 0.9.
            this.startPosition = leftHandle.getX() / this.getWidth();
            float end = (rightHandle.getX() + rightHandle.getWidth()) / this.getWidth();
            endPosition = end;

            RangeChangeListener listener = this.rangeChangeListener;
            if (listener != null) {
                // Refresh the editor's time labels and apply button for the new range.
                float start = this.startPosition;
                // The listener's target must be a VideoEditorActivity, or this cast throws.
                VideoEditorActivity activity = (VideoEditorActivity) listener.target;
                long durationMs = activity.player.getDuration();
                // A non-positive duration leaves the labels and the button unchanged.
                if (durationMs > 0L) {
                    float duration = durationMs;
                    // With a 60000 ms duration and the range 0.1 to 0.9, this gives start 6000 ms,
                    // end 54000 ms and length 48000 ms.
                    long startMs = (long) (start * duration);
                    long endMs = (long) (duration * end);
                    long lengthMs = endMs - startMs;
                    activity.binding.startTimeText.setText(VideoEditorActivity.formatDuration(startMs));
                    activity.binding.selectedDurationText.setText(VideoEditorActivity.formatDuration(lengthMs));
                    activity.binding.endTimeText.setText(VideoEditorActivity.formatDuration(endMs));
                    // Apply is enabled only when the range differs from the activity's last stored
                    // positions.
                    if (start != activity.lastStartPosition || end != activity.lastEndPosition) {
                        changed = true;
                    }
                    activity.binding.applyButton.setEnabled(changed);
                    // The disabled button is shown at half opacity.
                    activity.binding.applyButton.setAlpha(changed ? 1.0F : 0.5F);
                }
            }
        }
    }

    public CustomTimelineView(Context context) {
        // Mask 6 drops attrs (6 & 2 = 2), while mask 4 keeps them.
        this(context, null, 6, 0);
    }

    public CustomTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    // Bit 1 of the mask means the attribute set was omitted.
    public CustomTimelineView(Context context, AttributeSet attrs, int defaultsMask, int marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    public CustomTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view must come first, so the findViewById lookups below can find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.custom_timeline_view, this, true);
        this.leftHandle = findViewById(R.id.leftHandle);
        this.rightHandle = findViewById(R.id.rightHandle);
        this.selectionArea = findViewById(R.id.selectionArea);
        this.timelineContainer = findViewById(R.id.timelineContainer);
        this.leftCutArea = findViewById(R.id.leftCutArea);
        this.rightCutArea = findViewById(R.id.rightCutArea);
        this.progressLoadImages = findViewById(R.id.loadingImages);
        // Index 0 marks the left handle and index 1 the right.
        leftHandle.setOnTouchListener(new HandleTouchListener(this, 0));
        rightHandle.setOnTouchListener(new HandleTouchListener(this, 1));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A load still running when the view leaves the window is cancelled, as before a reload.
        Job job = loadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
    }
}
