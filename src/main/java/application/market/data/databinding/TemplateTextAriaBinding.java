/*
 * Gives typed access to the three child views of the template_text_aria layout. The inflate
 * overloads inflate the layout and pass the root to bind. bind finds comment_counter,
 * comment_title and text_aria in that order. It builds an instance only when all three exist, and
 * otherwise throws a NullPointerException that names the first missing ID.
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

public final class TemplateTextAriaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView commentCounter;

    @NonNull
    public final TextView commentTitle;

    @NonNull
    public final EditText textAria;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only with non-null
     * views.
     */
    private TemplateTextAriaBinding(@NonNull LinearLayout rootView, @NonNull TextView commentCounter,
                                    @NonNull TextView commentTitle, @NonNull EditText textAria) {
        this.rootView = rootView;
        this.commentCounter = commentCounter;
        this.commentTitle = commentTitle;
        this.textAria = textAria;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateTextAriaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for building layout parameters while inflating. It is added to
     * explicitly, and only when attachToParent is true, in which case parent must be non-null.
     */
    @NonNull
    public static TemplateTextAriaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.template_text_aria, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in must be a LinearLayout, or the cast at construction throws
     * ClassCastException.
     */
    @NonNull
    public static TemplateTextAriaBinding bind(@NonNull View rootView) {
        int id;
        // Normal completion of this block happens only through the return. Any break skips
        // straight to the error path below.
        missingId: {
            id = R.id.comment_counter;
            TextView commentCounter = ViewBindings.findChildViewById(rootView, id);
            if (commentCounter == null) {
                break missingId;
            }

            id = R.id.comment_title;
            TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentTitle == null) {
                break missingId;
            }

            id = R.id.text_aria;
            EditText textAria = ViewBindings.findChildViewById(rootView, id);
            if (textAria == null) {
                break missingId;
            }

            return new TemplateTextAriaBinding((LinearLayout) rootView, commentCounter, commentTitle,
                    textAria);
        }
        // id still holds the value from the lookup that failed, because each ID is assigned just
        // before its own search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
