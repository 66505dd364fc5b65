/*
 * Looks up the list screen's views by id in fragment_editor and keeps them in typed public fields.
 * The included search bar is kept as its own LayoutSearchBinding. Both inflate overloads end in
 * bind. bind checks each id in turn and throws on the first one not found, so a holder exists only
 * with every field set. The list callbacks read swipeRefresh and searchBar through
 * fragment.binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;
import com.obmevel.screenrecorder.databinding.LayoutSearchBinding;

/** Holds the views of fragment_editor, the list of videos to edit. */
public final class FragmentEditorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a view but the binding of the included layout. FragmentClickListener shows and hides its
   * root and clears its txtSearch.
   */
  @NonNull
  public final LayoutSearchBinding searchBar;

  @NonNull
  public final ImageButton sortButton;

  /**
   * EditorObserverCallback sets isRefreshing from the view model's loading flag.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleText;

  private FragmentEditorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageButton filterButton,
      @NonNull RecyclerView recyclerView, @NonNull LayoutSearchBinding searchBar,
      @NonNull ImageButton sortButton, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.filterButton = filterButton;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.sortButton = sortButton;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout parameters; addView
    // below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorBinding bind(@NonNull View rootView) {
    // id keeps the lookup being tried, so after a break it names the view that was not found.
    // Lookups run in alphabetical id order.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // Held as a plain View because it is the root of an included layout, bound on its own just
      // below.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The included layout is bound from the found view, so its fields are ready once this holder
      // exists.
      LayoutSearchBinding binding_searchBar = LayoutSearchBinding.bind(searchBar);

      id = R.id.sortButton;
      ImageButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with a ClassCastException.
      return new FragmentEditorBinding((CoordinatorLayout) rootView, adContainer, filterButton,
          recyclerView, binding_searchBar, sortButton, swipeRefresh, titleText);
    }
    // The full resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
