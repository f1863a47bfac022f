/*
 * Binds the views of the fragment_listing_bids layout to typed fields through the same path:
 * inflate builds the layout and can attach it, then bind looks up seven children in a fixed order
 * and builds the binding only when all of them are present. One child, fragment_base, is an
 * included layout. Its view is wrapped in its own FragmentBaseBinding, and its inner views are
 * reached through that nested binding. The root must be a FrameLayout.
 */
package application.market.profilebidsfragment.databinding;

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
import application.market.profilebidsfragment.R;

public final class FragmentListingBidsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFilterMyBids;

  @NonNull
  public final Button btnSortMyBids;

  @NonNull
  public final LinearLayout filterLayoutListing;

  /**
   * Holds the nested binding of the included layout rather than the included view itself, so the
   * views inside fragment_base are reached through this field.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView recMyBids;

  @NonNull
  public final SwipeRefreshLayout refreshList;

  /**
   * Only bind calls this, passing arguments in parameter order. The two Buttons and the two
   * LinearLayouts share types, so a swap would compile but bind the wrong views.
   */
  private FragmentListingBidsBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnFilterMyBids, @NonNull Button btnSortMyBids,
      @NonNull LinearLayout filterLayoutListing, @NonNull FragmentBaseBinding fragmentBase,
      @NonNull LinearLayout optionsLayout, @NonNull RecyclerView recMyBids,
      @NonNull SwipeRefreshLayout refreshList) {
    this.rootView = rootView;
    this.btnFilterMyBids = btnFilterMyBids;
    this.btnSortMyBids = btnSortMyBids;
    this.filterLayoutListing = filterLayoutListing;
    this.fragmentBase = fragmentBase;
    this.optionsLayout = optionsLayout;
    this.recMyBids = recMyBids;
    this.refreshList = refreshList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingBidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingBidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false, so parent only supplies layout params. Attaching happens below,
    // which lets bind always receive the same root.
    View root = inflater.inflate(R.layout.fragment_listing_bids, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingBidsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_filter_my_bids;
      Button btnFilterMyBids = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterMyBids == null) {
        break missingId;
      }

      id = R.id.btn_sort_my_bids;
      Button btnSortMyBids = ViewBindings.findChildViewById(rootView, id);
      if (btnSortMyBids == null) {
        break missingId;
      }

      id = R.id.filter_layout_listing;
      LinearLayout filterLayoutListing = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutListing == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      // Fetched as a plain View because it is handed straight to the nested binding, which
      // resolves its children.
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // Any exception from FragmentBaseBinding.bind is not caught here. It propagates before
      // options_layout and the later ids are checked.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.rec_myBids;
      RecyclerView recMyBids = ViewBindings.findChildViewById(rootView, id);
      if (recMyBids == null) {
        break missingId;
      }

      id = R.id.refresh_list;
      SwipeRefreshLayout refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root. Any other root type throws ClassCastException after
      // all the lookups have passed.
      return new FragmentListingBidsBinding((FrameLayout) rootView, btnFilterMyBids, btnSortMyBids,
          filterLayoutListing, binding_fragmentBase, optionsLayout, recMyBids, refreshList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
