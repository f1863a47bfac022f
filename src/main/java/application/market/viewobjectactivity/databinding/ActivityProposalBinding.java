/*
 * Binds the proposal screen's layout, giving typed access to its header views, proposal count
 * text, scrolling content container and pull-to-refresh wrapper, alongside the base layout. The
 * inflate overloads inflate the layout and pass the root to bind, which can also be called on a
 * root inflated elsewhere. bind checks eight child views in a fixed order and wraps the included
 * base layout in an ActivityBaseBinding; any absent view aborts with a NullPointerException naming
 * it. The root must be a CoordinatorLayout and is stored both as the private root and as main.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.viewobjectactivity.R;

public final class ActivityProposalBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as main, so main == getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityBaseBinding activityBase;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView countProposal;

  @NonNull
  public final TextView headerAboutDialog;

  @NonNull
  public final TextView headerDialogCost;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView headerPhotoLot;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final SwipeRefreshLayout refreshList;

  private ActivityProposalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull LinearLayout contentContainer,
      @NonNull TextView countProposal, @NonNull TextView headerAboutDialog,
      @NonNull TextView headerDialogCost, @NonNull LinearLayout headerLayout,
      @NonNull ImageView headerPhotoLot, @NonNull CoordinatorLayout main,
      @NonNull NestedScrollView nestedScroll, @NonNull SwipeRefreshLayout refreshList) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.contentContainer = contentContainer;
    this.countProposal = countProposal;
    this.headerAboutDialog = headerAboutDialog;
    this.headerDialogCost = headerDialogCost;
    this.headerLayout = headerLayout;
    this.headerPhotoLot = headerPhotoLot;
    this.main = main;
    this.nestedScroll = nestedScroll;
    this.refreshList = refreshList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProposalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to compute the root's layout params; attaching is left to addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_proposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProposalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so breaking out leaves it at the first missing view in
    // this order: activity_base, content_container, count_proposal, header_about_dialog,
    // header_dialog_cost, header_layout, header_photo_lot, nested_scroll, refresh_list. If only
    // nested_scroll and refresh_list are absent, the message names nested_scroll.
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      // Only the include's container is checked here; its inner views are resolved by
      // ActivityBaseBinding.bind.
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.count_proposal;
      TextView countProposal = ViewBindings.findChildViewById(rootView, id);
      if (countProposal == null) {
        break missingId;
      }

      id = R.id.header_about_dialog;
      TextView headerAboutDialog = ViewBindings.findChildViewById(rootView, id);
      if (headerAboutDialog == null) {
        break missingId;
      }

      id = R.id.header_dialog_cost;
      TextView headerDialogCost = ViewBindings.findChildViewById(rootView, id);
      if (headerDialogCost == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_photo_lot;
      ImageView headerPhotoLot = ViewBindings.findChildViewById(rootView, id);
      if (headerPhotoLot == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself; this cast, like the one in the return,
      // throws ClassCastException for a root that is not a CoordinatorLayout.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.refresh_list;
      SwipeRefreshLayout refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      return new ActivityProposalBinding((CoordinatorLayout) rootView, binding_activityBase,
          contentContainer, countProposal, headerAboutDialog, headerDialogCost, headerLayout,
          headerPhotoLot, main, nestedScroll, refreshList);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, e.g. one ending in id/refresh_list, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
