/*
 * Wraps the notification screen's inflated view tree in an object that holds typed references to
 * its views. Both inflate overloads end in bind, and bind can also take a root that was inflated
 * elsewhere. bind resolves each required child by ID and builds an ActivityBaseBinding for the
 * included base layout. It either returns a fully populated instance or throws, naming the first
 * absent view; the root must be a CoordinatorLayout and also serves as main.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.viewobjectactivity.R;

public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind stores this same object here and in main, so main == getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final ActivityBaseBinding activityBase;

  @NonNull
  public final RecyclerView recView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ActivityNotificationBinding(@NonNull CoordinatorLayout rootView, @NonNull ActivityBaseBinding activityBase,
      @NonNull CoordinatorLayout main, @NonNull RecyclerView recView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.main = main;
    this.recView = recView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params suited to it; attaching
    // happens in the addView step, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id at the failing
    // lookup: if activity_base and recView exist but refreshLayout does not, the exception names
    // refreshLayout.
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      // main needs no lookup because it is the root itself; this cast and the one in the return
      // throw ClassCastException unless rootView is a CoordinatorLayout.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.recView;
      RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
      if (recView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityNotificationBinding((CoordinatorLayout) rootView, binding_activityBase,
          main, recView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
