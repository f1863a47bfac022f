/*
 * Holds typed references to the views of the template_checkbox layout: a LinearLayout root, two
 * inner LinearLayouts, a CheckBox and two TextViews. Both inflate methods end in bind, and bind
 * can also be called on a view that was inflated elsewhere. bind looks up every child by id before
 * the private constructor runs, so an instance exists only when all five views were found. If any
 * view is absent, bind throws a NullPointerException that names the first missing id.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout additionalContent;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout checkboxFields;

    @NonNull
    public final TextView chexboxText;

    @NonNull
    public final TextView errorTextCheckbox;

    private TemplateCheckboxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout additionalContent,
            @NonNull CheckBox checkBox, @NonNull LinearLayout checkboxFields, @NonNull TextView chexboxText,
            @NonNull TextView errorTextCheckbox) {
        this.rootView = rootView;
        this.additionalContent = additionalContent;
        this.checkBox = checkBox;
        this.checkboxFields = checkboxFields;
        this.chexboxText = chexboxText;
        this.errorTextCheckbox = errorTextCheckbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null, so the root gets no layout params from a parent and is not attached
        // to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params can be built from it. Attaching is
        // done by hand below, so with attachToParent true the parent must not be null, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.template_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateCheckboxBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.additional_content;
            // findChildViewById returns a generic type, so a view that has this id but is not a
            // LinearLayout fails with a ClassCastException on this assignment rather than reaching
            // the null check.
            LinearLayout additionalContent = ViewBindings.findChildViewById(rootView, id);
            if (additionalContent == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.checkbox_fields;
            LinearLayout checkboxFields = ViewBindings.findChildViewById(rootView, id);
            if (checkboxFields == null) {
                break missingId;
            }

            id = R.id.chexbox_text;
            TextView chexboxText = ViewBindings.findChildViewById(rootView, id);
            if (chexboxText == null) {
                break missingId;
            }

            id = R.id.error_text_checkbox;
            TextView errorTextCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (errorTextCheckbox == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout; any other root type
            // throws here, after all five lookups have succeeded.
            return new TemplateCheckboxBinding((LinearLayout) rootView, additionalContent, checkBox, checkboxFields,
                    chexboxText, errorTextCheckbox);
        }
        // id still holds the lookup that failed. For example, if additional_content is found but
        // checkBox is not, the break leaves id equal to R.id.checkBox, and the message names that
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
