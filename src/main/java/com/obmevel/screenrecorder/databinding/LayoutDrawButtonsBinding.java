/*
 * Holds typed references to a drawing toolbar: six image buttons and a LinearLayout, all under a
 * FrameLayout root. Either inflate overload creates the view tree from the draw buttons layout and
 * hands it to bind, which resolves every child by ID in a fixed order before building the
 * instance. A binding exists only when all seven views were found, so its public fields can be
 * used without null checks.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;

public final class LayoutDrawButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBrushColor;

  @NonNull
  public final ImageButton btnBrushSize;

  @NonNull
  public final ImageButton btnCancelDraw;

  @NonNull
  public final ImageButton btnDeletePaint;

  @NonNull
  public final ImageButton btnEnableDraw;

  @NonNull
  public final ImageButton btnEnableEraser;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * The private constructor only stores references; bind is the single path that supplies them.
   */
  private LayoutDrawButtonsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnBrushColor, @NonNull ImageButton btnBrushSize,
      @NonNull ImageButton btnCancelDraw, @NonNull ImageButton btnDeletePaint,
      @NonNull ImageButton btnEnableDraw, @NonNull ImageButton btnEnableEraser,
      @NonNull LinearLayout layoutButtons) {
    this.rootView = rootView;
    this.btnBrushColor = btnBrushColor;
    this.btnBrushSize = btnBrushSize;
    this.btnCancelDraw = btnCancelDraw;
    this.btnDeletePaint = btnDeletePaint;
    this.btnEnableDraw = btnEnableDraw;
    this.btnEnableEraser = btnEnableEraser;
    this.layoutButtons = layoutButtons;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only shapes its layout params; addView
    // then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_draw_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out at the first null leaves
    // id naming that view. For example, if btnCancelDraw is missing, the first two lookups
    // succeed, id holds R.id.btnCancelDraw, and the message reports that resource name.
    missingId: {
      id = R.id.btnBrushColor;
      ImageButton btnBrushColor = ViewBindings.findChildViewById(rootView, id);
      if (btnBrushColor == null) {
        break missingId;
      }

      id = R.id.btnBrushSize;
      ImageButton btnBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (btnBrushSize == null) {
        break missingId;
      }

      id = R.id.btnCancelDraw;
      ImageButton btnCancelDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDraw == null) {
        break missingId;
      }

      id = R.id.btnDeletePaint;
      ImageButton btnDeletePaint = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePaint == null) {
        break missingId;
      }

      id = R.id.btnEnableDraw;
      ImageButton btnEnableDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableDraw == null) {
        break missingId;
      }

      id = R.id.btnEnableEraser;
      ImageButton btnEnableEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableEraser == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type raises
      // ClassCastException here.
      return new LayoutDrawButtonsBinding((FrameLayout) rootView, btnBrushColor, btnBrushSize,
          btnCancelDraw, btnDeletePaint, btnEnableDraw, btnEnableEraser, layoutButtons);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
