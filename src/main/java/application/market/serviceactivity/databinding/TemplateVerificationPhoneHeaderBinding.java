/*
 * Wraps the template_verification_phone_header layout, a LinearLayout root with one required
 * TextView, so callers read labelVerify instead of searching the view tree. Both inflate overloads
 * inflate the layout and pass its root to bind, and bind is the only caller of the private
 * constructor. If label_verify is not found, bind throws a NullPointerException naming that
 * resource instead of returning a binding.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateVerificationPhoneHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelVerify;

    private TemplateVerificationPhoneHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView labelVerify) {
        this.rootView = rootView;
        this.labelVerify = labelVerify;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateVerificationPhoneHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateVerificationPhoneHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params; attaching is
        // done by addView, which means attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.template_verification_phone_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateVerificationPhoneHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.label_verify;
            TextView labelVerify = ViewBindings.findChildViewById(rootView, id);
            if (labelVerify == null) {
                break missingId;
            }

            return new TemplateVerificationPhoneHeaderBinding((LinearLayout) rootView, labelVerify);
        }
        // Reached only through the break, when id still holds label_verify.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
