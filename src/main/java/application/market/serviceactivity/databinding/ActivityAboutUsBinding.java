/*
 * Wraps the inflated about-us layout, whose root is a CoordinatorLayout with no child views bound,
 * so callers get only that root through getRoot. Both inflate overloads end in bind, which checks
 * for null and casts.
 */
package application.market.serviceactivity.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import application.market.serviceactivity.R;

public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    private ActivityAboutUsBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @SuppressLint("UnknownNullness") ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching, so attaching happens
        // once below. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
        return new ActivityAboutUsBinding((CoordinatorLayout) rootView);
    }
}
