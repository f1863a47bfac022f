/*
 * Holds direct references to the views of the deal listing layout, so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, which looks up each required view
 * by id in a fixed order and wraps the included base layout in its own binding. An instance is
 * built only when every view is found, so each field is non-null afterwards. The first absent id
 * stops the lookup with a NullPointerException that names it, and the layout's root must be a
 * FrameLayout.
 */
package application.market.profiledealsfragment.databinding;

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
import application.market.profiledealsfragment.R;

public final class FragmentDealListingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFilterDeals;

  @NonNull
  public final Button btnSortDeals;

  /**
   * Not a raw view: this is a binding over the included base layout, and its own views are reached
   * through it.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView recDealList;

  @NonNull
  public final SwipeRefreshLayout refreshDealListing;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already found every argument.
   */
  private FragmentDealListingBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnFilterDeals, @NonNull Button btnSortDeals,
      @NonNull FragmentBaseBinding fragmentBase, @NonNull LinearLayout optionsLayout,
      @NonNull RecyclerView recDealList, @NonNull SwipeRefreshLayout refreshDealListing) {
    this.rootView = rootView;
    this.btnFilterDeals = btnFilterDeals;
    this.btnSortDeals = btnSortDeals;
    this.fragmentBase = fragmentBase;
    this.optionsLayout = optionsLayout;
    this.recDealList = recDealList;
    this.refreshDealListing = refreshDealListing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealListingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be read from it, but attach is always false,
    // so the call returns the layout's own root rather than the parent. If attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_deal_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealListingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the absent view. Only the first
    // missing view is reported: if both the sort button and the list are absent, the message names
    // btn_sort_deals.
    missingId: {
      id = R.id.btn_filter_deals;
      Button btnFilterDeals = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterDeals == null) {
        break missingId;
      }

      id = R.id.btn_sort_deals;
      Button btnSortDeals = ViewBindings.findChildViewById(rootView, id);
      if (btnSortDeals == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding, so this class exposes it as
      // FragmentBaseBinding rather than as a plain View.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.rec_deal_list;
      RecyclerView recDealList = ViewBindings.findChildViewById(rootView, id);
      if (recDealList == null) {
        break missingId;
      }

      id = R.id.refresh_deal_listing;
      SwipeRefreshLayout refreshDealListing = ViewBindings.findChildViewById(rootView, id);
      if (refreshDealListing == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentDealListingBinding((FrameLayout) rootView, btnFilterDeals, btnSortDeals,
          binding_fragmentBase, optionsLayout, recDealList, refreshDealListing);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message ends like
    // id/rec_deal_list instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
