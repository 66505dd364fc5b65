/*
 * Binds the video_editor layout's fifteen child views to typed fields: the player view, the
 * CustomTimelineView, the playback and trim controls and the save and share buttons. Both inflate
 * overloads go through bind. bind looks up each id in alphabetical order and throws on the first
 * one not found, so a built holder never has an unset field. The editor's callbacks reach these
 * views through activity.binding to set labels, enablement and visibility.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.obmevel.screenrecorder.R;
import com.obmevel.screenrecorder.view.editor.CustomTimelineView;

/** Holds the views of video_editor, the editor screen. */
public final class VideoEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ActivityAction disables it on every uiState update, and the trim click shows or hides it
   * together with the slider.
   */
  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final Button forwardButton;

  /**
   * Its label reads unmute while the volume is 0 and mute otherwise.
   */
  @NonNull
  public final Button muteButton;

  /**
   * Its label names the next action: pause while playing, play while paused.
   */
  @NonNull
  public final Button playButton;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * The timeline. The apply click reads startPosition and endPosition from it, and the editor
   * callbacks ask it to load thumbnails and refresh its selection.
   */
  @NonNull
  public final CustomTimelineView rangeSlider;

  @NonNull
  public final Button rewindButton;

  /**
   * Enabled only while the editor is idle, as set by ActivityAction; trimButton follows the same
   * rule.
   */
  @NonNull
  public final Button saveButton;

  /**
   * Shown and hidden together with the slider by the trim click, as are startTimeText and
   * endTimeText.
   */
  @NonNull
  public final TextView selectedDurationText;

  @NonNull
  public final Button shareButton;

  /**
   * Its text is built from R.string.speed with the current speed, e.g. 1.5.
   */
  @NonNull
  public final Button speedButton;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final Button trimButton;

  private VideoEditorBinding(@NonNull LinearLayout rootView,
      @NonNull Button applyButton,
      @NonNull Button backButton,
      @NonNull TextView endTimeText,
      @NonNull Button forwardButton,
      @NonNull Button muteButton,
      @NonNull Button playButton,
      @NonNull StyledPlayerView playerView,
      @NonNull CustomTimelineView rangeSlider,
      @NonNull Button rewindButton,
      @NonNull Button saveButton,
      @NonNull TextView selectedDurationText,
      @NonNull Button shareButton,
      @NonNull Button speedButton,
      @NonNull TextView startTimeText,
      @NonNull Button trimButton) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.backButton = backButton;
    this.endTimeText = endTimeText;
    this.forwardButton = forwardButton;
    this.muteButton = muteButton;
    this.playButton = playButton;
    this.playerView = playerView;
    this.rangeSlider = rangeSlider;
    this.rewindButton = rewindButton;
    this.saveButton = saveButton;
    this.selectedDurationText = selectedDurationText;
    this.shareButton = shareButton;
    this.speedButton = speedButton;
    this.startTimeText = startTimeText;
    this.trimButton = trimButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; addView below attaches it when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorBinding bind(@NonNull View rootView) {
    // id tracks the lookup under way, so a break leaves it on the id that was not found.
    int id;
    missingId: {
      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.endTimeText;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      Button forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.muteButton;
      Button muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rangeSlider;
      // A view with this id but of another type fails at this assignment with ClassCastException,
      // not with the missing-view exception.
      CustomTimelineView rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.rewindButton;
      Button rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selectedDurationText;
      TextView selectedDurationText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDurationText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.speedButton;
      Button speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.trimButton;
      Button trimButton = ViewBindings.findChildViewById(rootView, id);
      if (trimButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new VideoEditorBinding((LinearLayout) rootView, applyButton, backButton,
          endTimeText, forwardButton, muteButton, playButton, playerView, rangeSlider, rewindButton,
          saveButton, selectedDurationText, shareButton, speedButton, startTimeText, trimButton);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
