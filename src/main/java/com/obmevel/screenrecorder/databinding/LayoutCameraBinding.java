/*
 * Binds the layout_camera layout, whose root is a FrameLayout: a CameraX PreviewView and two image
 * buttons. inflate creates the layout and delegates to bind. bind finds the three views in
 * declaration order, returns them in a new instance, or throws an exception naming the first id
 * that is absent.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;

public final class LayoutCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnCancelCamera;

  @NonNull
  public final ImageButton btnSwitchCamera;

  /**
   * The CameraX PreviewView. The binding only holds it; attaching a camera stream is up to the
   * caller.
   */
  @NonNull
  public final PreviewView cameraPreview;

  private LayoutCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnCancelCamera,
      @NonNull ImageButton btnSwitchCamera, @NonNull PreviewView cameraPreview) {
    this.rootView = rootView;
    this.btnCancelCamera = btnCancelCamera;
    this.btnSwitchCamera = btnSwitchCamera;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own FrameLayout. It is
    // attached below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancelCamera;
      ImageButton btnCancelCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCamera == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      // The generic lookup casts on assignment. A view with this id that is not a PreviewView
      // throws ClassCastException instead of being reported as missing.
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new LayoutCameraBinding((FrameLayout) rootView, btnCancelCamera, btnSwitchCamera,
          cameraPreview);
    }
    // id holds the last id tried. If both buttons are absent, only btnCancelCamera is named,
    // because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
