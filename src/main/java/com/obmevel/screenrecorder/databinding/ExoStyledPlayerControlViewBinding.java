/*
 * Holds typed references to the seven child views of the exo_styled_player_control_view layout:
 * play and pause buttons, position and duration text, a DefaultTimeBar and two more image buttons.
 * Callers get an instance either from inflate, which builds the layout and passes its root to
 * bind, or from bind on a view that is already inflated. bind looks up each child by id in a fixed
 * order and stops at the first one it cannot find, throwing an exception that names that id. As a
 * result, every public field of an instance that was built is non-null.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed FrameLayout because bind casts the root it receives to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnResizeMode;

  @NonNull
  public final ImageButton btnScreenOrientation;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private ExoStyledPlayerControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnResizeMode, @NonNull ImageButton btnScreenOrientation,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.btnResizeMode = btnResizeMode;
    this.btnScreenOrientation = btnScreenOrientation;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With it true, the inflater would return the parent, not
    // the layout's root. When a parent is given, it only supplies layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.exo_styled_player_control_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoStyledPlayerControlViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup can still be read after
    // the break.
    int id;
    missingId: {
      id = R.id.btnResizeMode;
      // findChildViewById is generic, so the assignment casts the result. A view with this id but
      // of another class throws ClassCastException here instead of returning null.
      ImageButton btnResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (btnResizeMode == null) {
        break missingId;
      }

      id = R.id.btnScreenOrientation;
      ImageButton btnScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenOrientation == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a FrameLayout. Any other root class throws
      // ClassCastException.
      return new ExoStyledPlayerControlViewBinding((FrameLayout) rootView, btnResizeMode,
          btnScreenOrientation, exoDuration, exoPause, exoPlay, exoPosition, exoProgress);
    }
    // id still holds the last id tried. If exo_play and exo_progress are both absent, the break
    // happens at exo_play, so the message ends in "id/exo_play", the form package:type/name that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
