/*
 * Gives typed access to the three child views of the template_select layout. The inflate overloads
 * create the layout and pass its root to bind. bind looks up each child and builds an instance
 * only when all three are present. When one is missing, it throws a NullPointerException that
 * names the first missing ID.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorSelect;

    @NonNull
    public final TextView selectName;

    @NonNull
    public final Spinner selectSpinner;

    /**
     * Only bind calls this, once all three lookups have succeeded.
     */
    private TemplateSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView errorSelect,
                                  @NonNull TextView selectName, @NonNull Spinner selectSpinner) {
        this.rootView = rootView;
        this.errorSelect = errorSelect;
        this.selectName = selectName;
        this.selectSpinner = selectSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The inflater never attaches the view
     * itself; addView does that afterwards.
     */
    @NonNull
    public static TemplateSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.template_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in must be a LinearLayout, because of the cast at construction. The lookup
     * order is error_select, select_name, then select_spinner.
     */
    @NonNull
    public static TemplateSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves the failing ID in place for the
            // message.
            id = R.id.error_select;
            TextView errorSelect = ViewBindings.findChildViewById(rootView, id);
            if (errorSelect == null) {
                break missingId;
            }

            id = R.id.select_name;
            TextView selectName = ViewBindings.findChildViewById(rootView, id);
            if (selectName == null) {
                break missingId;
            }

            id = R.id.select_spinner;
            Spinner selectSpinner = ViewBindings.findChildViewById(rootView, id);
            if (selectSpinner == null) {
                break missingId;
            }

            return new TemplateSelectBinding((LinearLayout) rootView, errorSelect, selectName,
                    selectSpinner);
        }
        // Reached only through a break. It converts the numeric ID into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
