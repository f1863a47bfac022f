/*
 * Gives typed, non-null references to the views of the fragment_prof_offers layout, so callers
 * need no lookups of their own. Either inflate overload creates the layout and hands its root to
 * bind. bind finds seven required views, wraps the fragment_base include in its own
 * FragmentBaseBinding and builds the instance. Every field is final and fixed at that point, and
 * getRoot returns the same FrameLayout that bind received.
 */
package application.market.profilemyoffersfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.profilemyoffersfragment.R;

public final class FragmentProfOffersBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFilterMyLots;

  @NonNull
  public final Button btnSortMyLots;

  @NonNull
  public final LinearLayout filterLayoutListing;

  /**
   * Holds a binding for the included base layout rather than a raw View, so that layout's own
   * children are reached through it.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView recMyLots;

  @NonNull
  public final SwipeRefreshLayout refreshMyLots;

  private FragmentProfOffersBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnFilterMyLots, @NonNull Button btnSortMyLots,
      @NonNull LinearLayout filterLayoutListing, @NonNull FragmentBaseBinding fragmentBase,
      @NonNull LinearLayout optionsLayout, @NonNull RecyclerView recMyLots,
      @NonNull SwipeRefreshLayout refreshMyLots) {
    this.rootView = rootView;
    this.btnFilterMyLots = btnFilterMyLots;
    this.btnSortMyLots = btnSortMyLots;
    this.filterLayoutListing = filterLayoutListing;
    this.fragmentBase = fragmentBase;
    this.optionsLayout = optionsLayout;
    this.recMyLots = recMyLots;
    this.refreshMyLots = refreshMyLots;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards, while
    // passing parent still lets the inflater build layout params for it. parent must be non-null
    // whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_prof_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfOffersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_filter_my_lots;
      Button btnFilterMyLots = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterMyLots == null) {
        break missingId;
      }

      id = R.id.btn_sort_my_lots;
      Button btnSortMyLots = ViewBindings.findChildViewById(rootView, id);
      if (btnSortMyLots == null) {
        break missingId;
      }

      id = R.id.filter_layout_listing;
      LinearLayout filterLayoutListing = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutListing == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      // Taken as a plain View because it is an include whose contents are bound separately on the
      // next line.
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.rec_myLots;
      RecyclerView recMyLots = ViewBindings.findChildViewById(rootView, id);
      if (recMyLots == null) {
        break missingId;
      }

      id = R.id.refresh_my_lots;
      SwipeRefreshLayout refreshMyLots = ViewBindings.findChildViewById(rootView, id);
      if (refreshMyLots == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a root of another type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentProfOffersBinding((FrameLayout) rootView, btnFilterMyLots, btnSortMyLots,
          filterLayoutListing, binding_fragmentBase, optionsLayout, recMyLots, refreshMyLots);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. For
    // example, if the other six views were found but refresh_my_lots was not, the message names
    // refresh_my_lots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
