/*
 * Turns the fragment_listing_proposal layout into typed references to its parts. inflate builds
 * the view tree and passes it to bind. bind looks up seven required views under the root and
 * either returns a binding with every field set or throws. The fragment_base part is wrapped in
 * its own FragmentBaseBinding. The constructor is private and every field is final, so instances
 * come only from inflate or bind.
 */
package application.market.profileproposalsfragment.databinding;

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
import application.market.profileproposalsfragment.R;

public final class FragmentListingProposalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final LinearLayout filterLayoutListing;

  /**
   * Holds a nested binding rather than a raw view; bind builds it as soon as the fragment_base
   * view is found, before the remaining lookups run.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView recProposal;

  @NonNull
  public final SwipeRefreshLayout refreshList;

  private FragmentListingProposalBinding(@NonNull FrameLayout rootView, @NonNull Button btnFilter,
      @NonNull Button btnSort, @NonNull LinearLayout filterLayoutListing,
      @NonNull FragmentBaseBinding fragmentBase, @NonNull LinearLayout optionsLayout,
      @NonNull RecyclerView recProposal, @NonNull SwipeRefreshLayout refreshList) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.filterLayoutListing = filterLayoutListing;
    this.fragmentBase = fragmentBase;
    this.optionsLayout = optionsLayout;
    this.recProposal = recProposal;
    this.refreshList = refreshList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingProposalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params from it, and attaching is
   * done separately. parent must therefore be non-null whenever attachToParent is true, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentListingProposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_listing_proposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingProposalBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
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

      id = R.id.fragment_base;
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

      id = R.id.rec_proposal;
      RecyclerView recProposal = ViewBindings.findChildViewById(rootView, id);
      if (recProposal == null) {
        break missingId;
      }

      id = R.id.refresh_list;
      SwipeRefreshLayout refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      // btnFilter and btnSort are both Buttons, and filterLayoutListing and optionsLayout are both
      // LinearLayouts. Swapping either pair here would still compile but store the wrong view, so
      // the argument order must match the constructor.
      return new FragmentListingProposalBinding((FrameLayout) rootView, btnFilter, btnSort,
          filterLayoutListing, binding_fragmentBase, optionsLayout, recProposal, refreshList);
    }
    // Reached only through break, while id still holds the id just tried. For example, if btn_sort
    // is absent, btn_filter was found and id was set to R.id.btn_sort, so the message names that
    // resource rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
