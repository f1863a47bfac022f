/*
 * Gives typed access to the views of the not-found layout, so callers do not have to look each one
 * up. Either inflate method builds the view tree and passes its root to bind. bind checks the four
 * required children in a fixed order and wraps them, with the root, in one object whose fields
 * cannot be reassigned. bind also works on a tree that was inflated elsewhere, and it fails with
 * the resource name of the first child it cannot find.
 */
package application.market.base_front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.R;

public final class NotFoundLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView notFoundIcon;

    @NonNull
    public final LinearLayout notFoundLayout;

    @NonNull
    public final TextView notFoundString;

    @NonNull
    public final Button refreshBtn;

    /**
     * Private, so an instance exists only after bind has found every child non-null.
     */
    private NotFoundLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView notFoundIcon,
            @NonNull LinearLayout notFoundLayout,
            @NonNull TextView notFoundString, @NonNull Button refreshBtn) {
        this.rootView = rootView;
        this.notFoundIcon = notFoundIcon;
        this.notFoundLayout = notFoundLayout;
        this.notFoundString = notFoundString;
        this.refreshBtn = refreshBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotFoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotFoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that its layout params apply, but attachToRoot stays false so
        // that inflate returns the layout's own root, which bind needs, rather than the parent.
        // When attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.not_found_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotFoundLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the id that was not found.
        // For example, if only refresh_btn is absent, the first three checks pass and id ends as
        // R.id.refresh_btn.
        missingId: {
            id = R.id.not_found_icon;
            ImageView notFoundIcon = ViewBindings.findChildViewById(rootView, id);
            if (notFoundIcon == null) {
                break missingId;
            }

            id = R.id.notFoundLayout;
            LinearLayout notFoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (notFoundLayout == null) {
                break missingId;
            }

            id = R.id.not_found_string;
            TextView notFoundString = ViewBindings.findChildViewById(rootView, id);
            if (notFoundString == null) {
                break missingId;
            }

            id = R.id.refresh_btn;
            Button refreshBtn = ViewBindings.findChildViewById(rootView, id);
            if (refreshBtn == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new NotFoundLayoutBinding((LinearLayout) rootView, notFoundIcon,
                    notFoundLayout, notFoundString, refreshBtn);
        }
        // This is reached only through a break, and the numeric id is turned into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
