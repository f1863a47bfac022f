/*
 * Binds the dynamic-settings layout: a CoordinatorLayout root with a nested base layout, a
 * scrolling area, a LinearLayout of fields, and a card holding a submit button. bind walks the ids
 * in a fixed order and wraps the nested base layout in its own ActivityBaseBinding. It then either
 * returns a binding with every reference set or throws, naming the first absent id. Both inflate
 * overloads end in bind, so the checks run however the binding is made.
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

public final class ActivityDynamicSettingsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ActivityBaseBinding activityBase;

    @NonNull
    public final LinearLayout fieldsLayout;

    /**
     * main is the same object as rootView, because bind takes it by casting the root rather than
     * searching for it.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final NestedScrollView mainScroll;

    @NonNull
    public final Button submitBtn;

    @NonNull
    public final CardView submitLay;

    private ActivityDynamicSettingsBinding(@NonNull CoordinatorLayout rootView,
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
    public static ActivityDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @SuppressLint("UnknownNullness") ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so a null parent matters only when attachToParent is
        // true, and then it throws.
        View root = inflater.inflate(R.layout.activity_dynamic_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDynamicSettingsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_base;
            View activityBase = ViewBindings.findChildViewById(rootView, id);
            if (activityBase == null) {
                break missingId;
            }
            // The base layout is bound right after its lookup and before fields_layout is
            // searched. Nothing here catches what ActivityBaseBinding.bind may throw.
            ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

            id = R.id.fields_layout;
            LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
            if (fieldsLayout == null) {
                break missingId;
            }

            // The root is taken as main without a lookup, so id is unchanged. A root that is not a
            // CoordinatorLayout fails this cast instead of reaching the missing-id path.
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

            return new ActivityDynamicSettingsBinding((CoordinatorLayout) rootView,
                    binding_activityBase, fieldsLayout, main, mainScroll, submitBtn, submitLay);
        }
        // For example, if mainScroll and submit_btn were both absent, the break at mainScroll
        // leaves id as R.id.mainScroll, and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
