/*
 * Binds the template_input layout: a LinearLayout root containing an EditText and two TextViews.
 * Both inflate overloads end by calling bind on the inflated root. bind finds the three children
 * in a fixed order and creates an instance only when all three exist, so no field of a returned
 * object is ever null. The first missing child stops the search and produces a
 * NullPointerException naming its id.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorTextInput;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView inputName;

    private TemplateInputBinding(@NonNull LinearLayout rootView, @NonNull TextView errorTextInput,
            @NonNull EditText input, @NonNull TextView inputName) {
        this.rootView = rootView;
        this.errorTextInput = errorTextInput;
        this.input = input;
        this.inputName = inputName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateInputBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent here only informs the root's layout params. The root is attached by hand
        // below, so attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.template_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateInputBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.error_text_input;
            TextView errorTextInput = ViewBindings.findChildViewById(rootView, id);
            if (errorTextInput == null) {
                break missingId;
            }

            id = R.id.input;
            // The typed assignment means a view with this id that is not an EditText throws a
            // ClassCastException instead of reaching the null check.
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.input_name;
            TextView inputName = ViewBindings.findChildViewById(rootView, id);
            if (inputName == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout; other root types fail at this cast.
            return new TemplateInputBinding((LinearLayout) rootView, errorTextInput, input, inputName);
        }
        // Example: if error_text_input is absent, the first step breaks at once with id equal to
        // R.id.error_text_input, and the input and input_name lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
