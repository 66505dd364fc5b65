/*
 * Binds the watermark layout, pairing its FrameLayout root with a TextView child. inflate creates
 * the tree and bind resolves the text view by ID, so a binding only exists when that child is
 * present.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;

public final class LayoutWatermarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public and final, so callers read the watermark text view directly once binding succeeds.
   */
  @NonNull
  public final TextView txtWatermark;

  private LayoutWatermarkBinding(@NonNull FrameLayout rootView, @NonNull TextView txtWatermark) {
    this.rootView = rootView;
    this.txtWatermark = txtWatermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params during inflation; addView attaches the
    // view when requested and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.layout_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id set to R.id.txtWatermark, which becomes the resource
    // name in the exception.
    missingId: {
      id = R.id.txtWatermark;
      TextView txtWatermark = ViewBindings.findChildViewById(rootView, id);
      if (txtWatermark == null) {
        break missingId;
      }

      return new LayoutWatermarkBinding((FrameLayout) rootView, txtWatermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
