/*
 * Binds the floating controls layout: a LinearLayout root holding an ImageView, a RelativeLayout,
 * home and stop buttons, a Chronometer and an inner LinearLayout. The two inflate overloads create
 * the tree and pass it to bind, which looks up each of the six children by ID. It then either
 * returns an instance holding them all or throws an exception naming the first one not found.
 * Callers reach the views through the public final fields, which stay fixed for the binding's
 * lifetime.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;

public final class LayoutFloatingControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgBtnControls;

  @NonNull
  public final RelativeLayout btnControls;

  @NonNull
  public final ImageButton btnHome;

  @NonNull
  public final ImageButton btnStopRecording;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final LinearLayout layoutControls;

  private LayoutFloatingControlsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgBtnControls, @NonNull RelativeLayout btnControls,
      @NonNull ImageButton btnHome, @NonNull ImageButton btnStopRecording,
      @NonNull Chronometer chronometer, @NonNull LinearLayout layoutControls) {
    this.rootView = rootView;
    this.bgBtnControls = bgBtnControls;
    this.btnControls = btnControls;
    this.btnHome = btnHome;
    this.btnStopRecording = btnStopRecording;
    this.chronometer = chronometer;
    this.layoutControls = layoutControls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, so the root gets no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens next, and only a non-null parent
    // can be attached to.
    View root = inflater.inflate(R.layout.layout_floating_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingControlsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null jumps past the return with id still holding
    // that view's ID. For example, a missing chronometer stops the search after four successful
    // lookups.
    missingId: {
      id = R.id.bgBtnControls;
      ImageView bgBtnControls = ViewBindings.findChildViewById(rootView, id);
      if (bgBtnControls == null) {
        break missingId;
      }

      id = R.id.btnControls;
      RelativeLayout btnControls = ViewBindings.findChildViewById(rootView, id);
      if (btnControls == null) {
        break missingId;
      }

      id = R.id.btnHome;
      ImageButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnStopRecording;
      ImageButton btnStopRecording = ViewBindings.findChildViewById(rootView, id);
      if (btnStopRecording == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.layoutControls;
      LinearLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type; otherwise the cast
      // throws.
      return new LayoutFloatingControlsBinding((LinearLayout) rootView, bgBtnControls, btnControls,
          btnHome, btnStopRecording, chronometer, layoutControls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
