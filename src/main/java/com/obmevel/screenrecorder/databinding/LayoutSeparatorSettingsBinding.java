/*
 * Wraps the separator layout, whose LinearLayout root has no ID-bound children, so the binding
 * holds only that root.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obmevel.screenrecorder.R;

public final class LayoutSeparatorSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSeparatorSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeparatorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeparatorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_separator_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeparatorSettingsBinding bind(@NonNull View rootView) {
    // This is the only check made here: with no children to resolve, a null root is rejected
    // directly instead of failing during a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayout root; inflate supplies the separator layout, and any other
    // view passed straight to bind throws ClassCastException.
    return new LayoutSeparatorSettingsBinding((LinearLayout) rootView);
  }
}
