/*
 * Binds the shared overlay layout. bind finds the error, no-internet and not-found includes and
 * the main progress bar, and binds each include through its own binding class, so their buttons
 * and texts are reachable from this one object. Screens reach the overlay either by inflating it
 * or, as the login screen does, through the activityBase field that their own bind filled in.
 */
package application.market.base_front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.R;

/**
 * Holds the views of R.layout.activity_base, the overlay (progress, error, no-internet and
 * not-found parts) that every BaseActivity screen includes.
 */
public final class ActivityBaseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Held as a binding rather than a view, since the include has its own children, such as the
     * refresh button.
     */
    @NonNull
    public final ErrorLayoutBinding errorLayout;

    @NonNull
    public final NoInternetLayoutBinding noInternetLayout;

    @NonNull
    public final NotFoundLayoutBinding notFoundLayout;

    @NonNull
    public final ProgressBar pbMain;

    private ActivityBaseBinding(@NonNull FrameLayout rootView,
            @NonNull ErrorLayoutBinding errorLayout,
            @NonNull NoInternetLayoutBinding noInternetLayout,
            @NonNull NotFoundLayoutBinding notFoundLayout,
            @NonNull ProgressBar pbMain) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.noInternetLayout = noInternetLayout;
        this.notFoundLayout = notFoundLayout;
        this.pbMain = pbMain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is set before each lookup, so a break leaves it naming the missing view.
            id = R.id.error_layout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // Nested binds run before the later lookups, so an include missing one of its own
            // children fails here with the inner id, even if views checked later are also absent.
            ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

            id = R.id.no_internet_layout;
            View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetLayout == null) {
                break missingId;
            }
            NoInternetLayoutBinding binding_noInternetLayout = NoInternetLayoutBinding.bind(noInternetLayout);

            id = R.id.not_found_layout;
            View notFoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (notFoundLayout == null) {
                break missingId;
            }
            NotFoundLayoutBinding binding_notFoundLayout = NotFoundLayoutBinding.bind(notFoundLayout);

            id = R.id.pbMain;
            ProgressBar pbMain = ViewBindings.findChildViewById(rootView, id);
            if (pbMain == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ActivityBaseBinding((FrameLayout) rootView, binding_errorLayout,
                    binding_noInternetLayout, binding_notFoundLayout, pbMain);
        }
        // Turns the stored id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
