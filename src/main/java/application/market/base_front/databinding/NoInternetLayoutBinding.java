/*
 * Binds the no-internet block that the activity and fragment overlays include. bind finds its
 * single refresh button by id and pairs it with the root, and the enclosing bindings call bind on
 * the included view. A missing button throws a NullPointerException naming the id.
 */
package application.market.base_front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.R;

/**
 * Holds the views of R.layout.no_internet_layout, included as noInternetLayout by activity_base
 * and fragment_base.
 */
public final class NoInternetLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button refreshBtn;

    private NoInternetLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button refreshBtn) {
        this.rootView = rootView;
        this.refreshBtn = refreshBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true calls addView on parent, so parent must then be non-null.
        View root = inflater.inflate(R.layout.no_internet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoInternetLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block keeps one error path: a failed lookup breaks out with id already set.
        missingId: {
            id = R.id.refresh_btn;
            Button refreshBtn = ViewBindings.findChildViewById(rootView, id);
            if (refreshBtn == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new NoInternetLayoutBinding((LinearLayout) rootView, refreshBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
