/*
 * Binds the activity_lots_filters layout: under a CoordinatorLayout root it finds a nested filter
 * block, two ExpandableLayouts, a Button, two LinearLayouts and a NestedScrollView, and stores
 * each in a final field. inflate builds the tree and passes its root to bind. bind checks each id
 * in turn and either returns a complete object or throws, naming the first id it could not find.
 * The nested block is kept as its own TemplateFilterMylotBinding object rather than as a raw view.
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

public final class ActivityLotsFiltersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a view but the TemplateFilterMylotBinding made from the view with id base_filters_mylot.
   */
  @NonNull
  public final TemplateFilterMylotBinding baseFiltersMylot;

  @NonNull
  public final ExpandableLayout expandable;

  @NonNull
  public final ExpandableLayout expandableFav;

  @NonNull
  public final Button filterMylotBtnAccept;

  @NonNull
  public final LinearLayout layoutStateFav;

  @NonNull
  public final LinearLayout layoutStateMylot;

  @NonNull
  public final NestedScrollView nestedScrollViewMLF;

  private ActivityLotsFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TemplateFilterMylotBinding baseFiltersMylot,
      @NonNull ExpandableLayout expandable, @NonNull ExpandableLayout expandableFav,
      @NonNull Button filterMylotBtnAccept, @NonNull LinearLayout layoutStateFav,
      @NonNull LinearLayout layoutStateMylot, @NonNull NestedScrollView nestedScrollViewMLF) {
    this.rootView = rootView;
    this.baseFiltersMylot = baseFiltersMylot;
    this.expandable = expandable;
    this.expandableFav = expandableFav;
    this.filterMylotBtnAccept = filterMylotBtnAccept;
    this.layoutStateFav = layoutStateFav;
    this.layoutStateMylot = layoutStateMylot;
    this.nestedScrollViewMLF = nestedScrollViewMLF;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind casts to
    // CoordinatorLayout. Attaching is done afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lots_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotsFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_filters_mylot;
      // Found as a plain View and handed whole to TemplateFilterMylotBinding.bind. If this id is
      // absent, that nested bind is never called.
      View baseFiltersMylot = ViewBindings.findChildViewById(rootView, id);
      if (baseFiltersMylot == null) {
        break missingId;
      }
      // The nested bind runs before the six remaining lookups. It is therefore done even when a
      // later view, say layout_state_mylot, turns out missing and its result is thrown away.
      TemplateFilterMylotBinding binding_baseFiltersMylot = TemplateFilterMylotBinding.bind(baseFiltersMylot);

      id = R.id.expandable;
      ExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = R.id.expandable_fav;
      ExpandableLayout expandableFav = ViewBindings.findChildViewById(rootView, id);
      if (expandableFav == null) {
        break missingId;
      }

      id = R.id.filter_mylot_btn_accept;
      Button filterMylotBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (filterMylotBtnAccept == null) {
        break missingId;
      }

      id = R.id.layout_state_fav;
      LinearLayout layoutStateFav = ViewBindings.findChildViewById(rootView, id);
      if (layoutStateFav == null) {
        break missingId;
      }

      id = R.id.layout_state_mylot;
      LinearLayout layoutStateMylot = ViewBindings.findChildViewById(rootView, id);
      if (layoutStateMylot == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewMLF;
      NestedScrollView nestedScrollViewMLF = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMLF == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root. The nested binding object is stored in place of
      // the raw view found above.
      return new ActivityLotsFiltersBinding((CoordinatorLayout) rootView, binding_baseFiltersMylot,
          expandable, expandableFav, filterMylotBtnAccept, layoutStateFav, layoutStateMylot,
          nestedScrollViewMLF);
    }
    // For example, a tree lacking only nestedScrollViewMLF passes six checks and then throws with
    // a resource name ending in id/nestedScrollViewMLF.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
