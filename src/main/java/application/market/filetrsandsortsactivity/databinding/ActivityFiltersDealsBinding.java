/*
 * Binds the deals-filter screen, rooted at a CoordinatorLayout, to an included filter block, a
 * deal-type container, an expandable section, an accept button and a scroll container. The
 * included block is found by id as a plain View and passed to TemplateDealsFiltersBinding.bind, so
 * its inner views are reached through the nested baseFiltersDeals binding. Both inflate overloads
 * inflate the layout and end in bind. bind checks the five children in a fixed order and throws,
 * naming the first one missing.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

import com.skydoves.expandablelayout.ExpandableLayout;

public final class ActivityFiltersDealsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for the included block; its children are reached through its fields, not
   * through fields of this class.
   */
  @NonNull
  public final TemplateDealsFiltersBinding baseFiltersDeals;

  /**
   * The LinearLayout holding the deal-type controls, bound under deal_type_layout.
   */
  @NonNull
  public final LinearLayout dealTypeLayout;

  @NonNull
  public final ExpandableLayout expandable;

  @NonNull
  public final Button filterBtnAccept;

  @NonNull
  public final NestedScrollView nestedScrollViewDF;

  private ActivityFiltersDealsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TemplateDealsFiltersBinding baseFiltersDeals, @NonNull LinearLayout dealTypeLayout,
      @NonNull ExpandableLayout expandable, @NonNull Button filterBtnAccept,
      @NonNull NestedScrollView nestedScrollViewDF) {
    this.rootView = rootView;
    this.baseFiltersDeals = baseFiltersDeals;
    this.dealTypeLayout = dealTypeLayout;
    this.expandable = expandable;
    this.filterBtnAccept = filterBtnAccept;
    this.nestedScrollViewDF = nestedScrollViewDF;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltersDealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind receives the inflated CoordinatorLayout rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_filters_deals, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltersDealsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.base_filters_deals;
      // Only the id is checked here; the view is handed on as a plain View to the nested bind.
      View baseFiltersDeals = ViewBindings.findChildViewById(rootView, id);
      if (baseFiltersDeals == null) {
        break missingId;
      }
      // The nested bind runs before dealTypeLayout and the later views are checked.
      TemplateDealsFiltersBinding binding_baseFiltersDeals = TemplateDealsFiltersBinding.bind(baseFiltersDeals);

      id = R.id.deal_type_layout;
      LinearLayout dealTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dealTypeLayout == null) {
        break missingId;
      }

      id = R.id.expandable;
      ExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = R.id.filter_btn_accept;
      Button filterBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnAccept == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewDF;
      NestedScrollView nestedScrollViewDF = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewDF == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a CoordinatorLayout or the
      // cast throws ClassCastException.
      return new ActivityFiltersDealsBinding((CoordinatorLayout) rootView, binding_baseFiltersDeals,
          dealTypeLayout, expandable, filterBtnAccept, nestedScrollViewDF);
    }
    // Uses the id of the lookup that failed; for example, if only filter_btn_accept is missing,
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
