/*
 * Binds the verification screen layout: inflate produces the view tree, and bind collects the base
 * include, a LinearLayout, a scroll view, a button and a card into final fields. It throws a
 * NullPointerException naming the first required view it cannot find.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.serviceactivity.R;

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityBaseBinding activityBase;

  @NonNull
  public final LinearLayout fieldsLayout;

  /**
   * Holds the same view as rootView, taken by casting the root rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final CardView submitLay;

  private ActivityVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull LinearLayout fieldsLayout,
      @NonNull CoordinatorLayout main, @NonNull NestedScrollView mainScroll,
      @NonNull Button submitBtn, @NonNull CardView submitLay) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.fieldsLayout = fieldsLayout;
    this.main = main;
    this.mainScroll = mainScroll;
    this.submitBtn = submitBtn;
    this.submitLay = submitLay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, not the parent, and bind then
    // casts that root.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      // The base include is wrapped in its typed binding before fields_layout is checked.
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      id = R.id.fields_layout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      // No lookup or null check here, because findChildViewById searches only descendants of
      // rootView; a root that is not a CoordinatorLayout throws ClassCastException at this step,
      // before mainScroll is looked up.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.mainScroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.submit_lay;
      CardView submitLay = ViewBindings.findChildViewById(rootView, id);
      if (submitLay == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as main, so both fields
      // refer to the same CoordinatorLayout.
      return new ActivityVerificationBinding((CoordinatorLayout) rootView, binding_activityBase,
          fieldsLayout, main, mainScroll, submitBtn, submitLay);
    }
    // id holds whichever lookup broke out, e.g. submit_lay when every earlier view was found, and
    // its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
