/*
 * Binds the order screen's layout to an object holding its root and two nested bindings, one
 * ActivityBaseBinding and one TemplateProfDealBinding. The inflate overloads inflate the layout
 * and hand the root to bind, which can also be called directly on an existing root. bind looks up
 * each included layout's container by ID and passes it to that layout's own bind. It returns only
 * when both containers are present.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.data.databinding.TemplateProfDealBinding;
import application.market.viewobjectactivity.R;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityBaseBinding activityBase;

  @NonNull
  public final TemplateProfDealBinding templateProfDeal;

  private ActivityOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull TemplateProfDealBinding templateProfDeal) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.templateProfDeal = templateProfDeal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, activity_base before template_prof_deal, and the first
    // null one ends the block with id still set to it; the code after the block turns that ID into
    // the exception message.
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      id = R.id.template_prof_deal;
      View templateProfDeal = ViewBindings.findChildViewById(rootView, id);
      if (templateProfDeal == null) {
        break missingId;
      }
      TemplateProfDealBinding binding_templateProfDeal = TemplateProfDealBinding.bind(templateProfDeal);

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityOrderBinding((CoordinatorLayout) rootView, binding_activityBase,
          binding_templateProfDeal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
