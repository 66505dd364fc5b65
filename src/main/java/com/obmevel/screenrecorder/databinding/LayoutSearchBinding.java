/*
 * Binds the search layout, exposing its LinearLayout root, a cancel ImageButton and a Material
 * TextInputEditText. inflate builds the tree and bind resolves both children by ID. If either is
 * absent it throws with the missing view's resource name, so a returned binding always holds both
 * views.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;
import com.google.android.material.textfield.TextInputEditText;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCancelSearch;

  @NonNull
  public final TextInputEditText txtSearch;

  private LayoutSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCancelSearch,
      @NonNull TextInputEditText txtSearch) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; when attachToParent is true, the parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    int id;
    // If btnCancelSearch is missing, the block exits with id still holding its ID, and txtSearch
    // is never looked up.
    missingId: {
      id = R.id.btnCancelSearch;
      ImageButton btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      TextInputEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      return new LayoutSearchBinding((LinearLayout) rootView, btnCancelSearch, txtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
