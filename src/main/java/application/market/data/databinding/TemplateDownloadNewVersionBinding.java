/*
 * Gives typed access to the template_download_new_version layout: a CoordinatorLayout root holding
 * an ImageView and a Button. The inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind resolves both children and constructs the object only if
 * both are found. If either is missing, it throws a NullPointerException naming the first absent
 * id.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateDownloadNewVersionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final Button refreshBtn;

    private TemplateDownloadNewVersionBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView closeBtn,
            @NonNull Button refreshBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.refreshBtn = refreshBtn;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateDownloadNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and receives no parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateDownloadNewVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. attachToParent is handled below by addView,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.template_download_new_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateDownloadNewVersionBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.refresh_btn;
            // A view with this id that is not a Button, such as a plain ImageView, fails with a
            // ClassCastException on this assignment.
            Button refreshBtn = ViewBindings.findChildViewById(rootView, id);
            if (refreshBtn == null) {
                break missingId;
            }

            // The root handed to bind must be a CoordinatorLayout, or this cast throws even though
            // both children were found.
            return new TemplateDownloadNewVersionBinding((CoordinatorLayout) rootView, closeBtn, refreshBtn);
        }
        // Example: if close_btn is found but refresh_btn is not, the break leaves id equal to
        // R.id.refresh_btn, and that resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
