/*
 * Binds the fragment_listing layout, whose root is a CoordinatorLayout. It exposes a collapsing
 * app bar, two buttons, a tab layout, two LinearLayouts, a RecyclerView, a swipe-refresh container
 * and an embedded section. Both inflate overloads end in bind, which resolves nine children in a
 * fixed order and throws, naming the first absent id, if any is missing. The embedded section is
 * wrapped in its own FragmentBaseBinding, so callers reach its views through the fragmentBase
 * field rather than directly.
 */
package application.market.listingFragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.listingFragment.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentListingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout appBar;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final LinearLayout filterLayoutListing;

  @NonNull
  public final TabLayout filtersTabs;

  /**
   * Holds a nested binding created from the view with id fragment_base, not the view itself.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView recView;

  @NonNull
  public final SwipeRefreshLayout refreshLayouListing;

  private FragmentListingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout appBar, @NonNull Button btnFilter, @NonNull Button btnSort,
      @NonNull LinearLayout filterLayoutListing, @NonNull TabLayout filtersTabs,
      @NonNull FragmentBaseBinding fragmentBase, @NonNull LinearLayout optionsLayout,
      @NonNull RecyclerView recView, @NonNull SwipeRefreshLayout refreshLayouListing) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.filterLayoutListing = filterLayoutListing;
    this.filtersTabs = filtersTabs;
    this.fragmentBase = fragmentBase;
    this.optionsLayout = optionsLayout;
    this.recView = recView;
    this.refreshLayouListing = refreshLayouListing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root for bind. When attachToParent is true,
    // the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Lookups run in declaration order, and a null result breaks to the error path with id left at
    // the failing view. For example, if app_bar, btn_filter and btn_sort are found but
    // filter_layout_listing is not, the message names filter_layout_listing and the later views
    // are never searched.
    missingId: {
      id = R.id.app_bar;
      CollapsingToolbarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      Button btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.filter_layout_listing;
      LinearLayout filterLayoutListing = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutListing == null) {
        break missingId;
      }

      id = R.id.filters_tabs;
      TabLayout filtersTabs = ViewBindings.findChildViewById(rootView, id);
      if (filtersTabs == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found, before the remaining lookups. So
      // anything FragmentBaseBinding.bind throws leaves this method ahead of any missing-view
      // error for options_layout, rec_view or refresh_layou_listing.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.rec_view;
      RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
      if (recView == null) {
        break missingId;
      }

      id = R.id.refresh_layou_listing;
      SwipeRefreshLayout refreshLayouListing = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayouListing == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a CoordinatorLayout.
      return new FragmentListingBinding((CoordinatorLayout) rootView, appBar, btnFilter, btnSort,
          filterLayoutListing, filtersTabs, binding_fragmentBase, optionsLayout, recView,
          refreshLayouListing);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
