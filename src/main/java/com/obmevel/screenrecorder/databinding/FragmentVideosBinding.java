/*
 * Wraps the fragment_videos layout, whose root is a RelativeLayout. It exposes direct views for
 * the menu and search buttons, a RecyclerView, a SwipeRefreshLayout, a toolbar container and a
 * TextView. It also holds a nested LayoutSearchBinding for the included search section. bind
 * resolves the views in declaration order, builds the nested binding as soon as the layoutSearch
 * view is found, and throws, naming the first id that is absent. inflate only builds the layout
 * and delegates to bind.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;

public final class FragmentVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnSearch;

  /**
   * A binding rather than a view. Its own fields come from LayoutSearchBinding.bind, applied to
   * the view that has the layoutSearch id.
   */
  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final RecyclerView recyclerViewVideosGallery;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A RelativeLayout looked up by id like the other views, separate from the root returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtNoVideos;

  private FragmentVideosBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnMenu,
      @NonNull ImageButton btnSearch, @NonNull LayoutSearchBinding layoutSearch,
      @NonNull RecyclerView recyclerViewVideosGallery, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout toolbar, @NonNull TextView txtNoVideos) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnSearch = btnSearch;
    this.layoutSearch = layoutSearch;
    this.recyclerViewVideosGallery = recyclerViewVideosGallery;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.txtNoVideos = txtNoVideos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's root, which bind needs.
    // Attaching is done just below when requested.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      // Held as a plain View, because it is not stored itself. It is only the root handed to the
      // nested binding.
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception from the nested bind leaves this method
      // uncaught, so a fault inside the search layout surfaces before a missing
      // recyclerViewVideosGallery would.
      LayoutSearchBinding binding_layoutSearch = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.recyclerViewVideosGallery;
      RecyclerView recyclerViewVideosGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideosGallery == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtNoVideos;
      TextView txtNoVideos = ViewBindings.findChildViewById(rootView, id);
      if (txtNoVideos == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout. It passes the nested binding, not the raw
      // layoutSearch view.
      return new FragmentVideosBinding((RelativeLayout) rootView, btnMenu, btnSearch,
          binding_layoutSearch, recyclerViewVideosGallery, refreshLayout, toolbar, txtNoVideos);
    }
    // Only ids of views looked up directly are reported here. Failures inside the nested binding
    // carry whatever that binding throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
