/*
 * Gives typed access to the template_checkbox_group layout: a LinearLayout root holding another
 * LinearLayout and two TextViews. Each inflate overload inflates the layout and hands the root to
 * bind. bind resolves the three children in a fixed order and builds an instance only when all of
 * them exist. Otherwise it throws a NullPointerException carrying the resource name of the first
 * id not found.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateCheckboxGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout checkboxGroup;

    @NonNull
    public final TextView checkboxLable;

    @NonNull
    public final TextView errorCheckbox;

    private TemplateCheckboxGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkboxGroup,
            @NonNull TextView checkboxLable, @NonNull TextView errorCheckbox) {
        this.rootView = rootView;
        this.checkboxGroup = checkboxGroup;
        this.checkboxLable = checkboxLable;
        this.errorCheckbox = errorCheckbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater, and the root is added by hand below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.template_checkbox_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateCheckboxGroupBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.checkbox_group;
            // A null result means no view with this id was found under rootView, and the labelled
            // block is left at once.
            LinearLayout checkboxGroup = ViewBindings.findChildViewById(rootView, id);
            if (checkboxGroup == null) {
                break missingId;
            }

            id = R.id.checkbox_lable;
            TextView checkboxLable = ViewBindings.findChildViewById(rootView, id);
            if (checkboxLable == null) {
                break missingId;
            }

            id = R.id.error_checkbox;
            TextView errorCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (errorCheckbox == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout, so calling bind on another
            // root type fails here.
            return new TemplateCheckboxGroupBinding((LinearLayout) rootView, checkboxGroup, checkboxLable,
                    errorCheckbox);
        }
        // For example, if checkbox_group and checkbox_lable are present but error_checkbox is not,
        // id ends as R.id.error_checkbox, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
