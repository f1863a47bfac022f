/*
 * Binds the create-subscription layout: a CoordinatorLayout root holding a nested base layout, a
 * scroll view, a card with a create button, and a LinearLayout of fields. bind resolves each child
 * by id in turn. It wraps the base layout in its own ActivityBaseBinding, so that layout's
 * children are reached through activityBase. Callers either inflate through one of the overloads
 * or call bind on an existing tree. Either way the result is all-or-nothing, and the first missing
 * id is reported by name.
 */
package application.market.serviceactivity.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.serviceactivity.R;

public final class ActivityCreateSubscriptionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ActivityBaseBinding activityBase;

    @NonNull
    public final Button createSubBtn;

    @NonNull
    public final CardView createSubLay;

    @NonNull
    public final LinearLayout fieldsLayout;

    /**
     * main is the root itself rather than a child looked up by id, so it always refers to the same
     * object as rootView.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final NestedScrollView subScroll;

    private ActivityCreateSubscriptionBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ActivityBaseBinding activityBase, @NonNull Button createSubBtn,
            @NonNull CardView createSubLay, @NonNull LinearLayout fieldsLayout,
            @NonNull CoordinatorLayout main, @NonNull NestedScrollView subScroll) {
        this.rootView = rootView;
        this.activityBase = activityBase;
        this.createSubBtn = createSubBtn;
        this.createSubLay = createSubLay;
        this.fieldsLayout = fieldsLayout;
        this.main = main;
        this.subScroll = subScroll;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @SuppressLint("UnknownNullness") ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params, while any attaching
        // is done separately through addView. attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_create_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateSubscriptionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_base;
            View activityBase = ViewBindings.findChildViewById(rootView, id);
            if (activityBase == null) {
                break missingId;
            }
            // The nested layout is bound as soon as it is found, before any of this layout's
            // remaining ids are checked. Nothing here catches, so whatever
            // ActivityBaseBinding.bind throws passes straight through.
            ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

            id = R.id.create_sub_btn;
            Button createSubBtn = ViewBindings.findChildViewById(rootView, id);
            if (createSubBtn == null) {
                break missingId;
            }

            id = R.id.create_sub_lay;
            CardView createSubLay = ViewBindings.findChildViewById(rootView, id);
            if (createSubLay == null) {
                break missingId;
            }

            id = R.id.fields_layout;
            LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
            if (fieldsLayout == null) {
                break missingId;
            }

            // No lookup is needed here, so id keeps R.id.fields_layout. The cast fails with
            // ClassCastException if the root is not a CoordinatorLayout.
            CoordinatorLayout main = (CoordinatorLayout) rootView;

            id = R.id.subScroll;
            NestedScrollView subScroll = ViewBindings.findChildViewById(rootView, id);
            if (subScroll == null) {
                break missingId;
            }

            return new ActivityCreateSubscriptionBinding((CoordinatorLayout) rootView,
                    binding_activityBase, createSubBtn, createSubLay, fieldsLayout, main,
                    subScroll);
        }
        // This is reached only by a break, so id names the first missing view in lookup order:
        // activity_base, create_sub_btn, create_sub_lay, fields_layout, then subScroll.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
