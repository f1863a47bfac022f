/*
 * Binds the no_found_report_user layout, a LinearLayout root with one required TextView,
 * notFoundReps, as a typed final field. The inflate overloads inflate the layout and pass its root
 * to bind, the only caller of the private constructor. A missing not_found_reps makes bind throw a
 * NullPointerException that names the resource instead of returning a binding.
 */
package application.market.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.userprofile.R;

public final class NoFoundReportUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView notFoundReps;

    private NoFoundReportUserBinding(@NonNull LinearLayout rootView,
            @NonNull TextView notFoundReps) {
        this.rootView = rootView;
        this.notFoundReps = notFoundReps;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoFoundReportUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoFoundReportUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so parent only provides layout params; with attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.no_found_report_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoFoundReportUserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The search skips rootView itself, so not_found_reps must be on a child of the root, not
        // on the root.
        missingId: {
            id = R.id.not_found_reps;
            TextView notFoundReps = ViewBindings.findChildViewById(rootView, id);
            if (notFoundReps == null) {
                break missingId;
            }

            // The cast is unchecked: a root other than a LinearLayout throws ClassCastException
            // here.
            return new NoFoundReportUserBinding((LinearLayout) rootView, notFoundReps);
        }
        // Reached only through the break, with id still set to not_found_reps.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
