/*
 * Binds the error block that the activity and fragment overlays include. bind finds the refresh
 * button and the message text inside it, and the enclosing overlays call bind on the included view
 * during their own binding. A missing id throws a NullPointerException naming that id, which then
 * surfaces through the enclosing bind.
 */
package application.market.base_front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.R;

/**
 * Holds the views of R.layout.error_layout, included as errorLayout by activity_base and
 * fragment_base.
 */
public final class ErrorLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A button inside the error block; its click handling is set by whoever holds the binding.
     */
    @NonNull
    public final Button refreshErrorBtn;

    @NonNull
    public final TextView textErrOops;

    private ErrorLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button refreshErrorBtn,
            @NonNull TextView textErrOops) {
        this.rootView = rootView;
        this.refreshErrorBtn = refreshErrorBtn;
        this.textErrOops = textErrOops;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.error_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refresh_error_btn;
            Button refreshErrorBtn = ViewBindings.findChildViewById(rootView, id);
            if (refreshErrorBtn == null) {
                break missingId;
            }

            id = R.id.text_err_oops;
            TextView textErrOops = ViewBindings.findChildViewById(rootView, id);
            if (textErrOops == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ErrorLayoutBinding((LinearLayout) rootView, refreshErrorBtn, textErrOops);
        }
        // id still names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
