/*
 * Wraps the template_watermark layout, a LinearLayout root holding a header TextView and a Switch,
 * as two typed final fields. The inflate overloads inflate that layout and always finish in bind,
 * which is the only code that builds an instance. bind searches for header_descriptions first and
 * then switch_watermark, and the first one that is missing aborts the search and is reported by
 * resource name in a NullPointerException.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateWatermarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerDescriptions;

    @NonNull
    public final Switch switchWatermark;

    private TemplateWatermarkBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headerDescriptions, @NonNull Switch switchWatermark) {
        this.rootView = rootView;
        this.headerDescriptions = headerDescriptions;
        this.switchWatermark = switchWatermark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateWatermarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater uses parent only for layout params; if
        // attachToParent is true, parent must not be null because addView is called on it.
        View root = inflater.inflate(R.layout.template_watermark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateWatermarkBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so a break leaves the ID that failed in id. Lookups run in
        // order and only the first failure is reported: if both views are missing, the message
        // names header_descriptions.
        missingId: {
            id = R.id.header_descriptions;
            TextView headerDescriptions = ViewBindings.findChildViewById(rootView, id);
            if (headerDescriptions == null) {
                break missingId;
            }

            id = R.id.switch_watermark;
            Switch switchWatermark = ViewBindings.findChildViewById(rootView, id);
            if (switchWatermark == null) {
                break missingId;
            }

            // The cast is unchecked, so a root that is not a LinearLayout fails with
            // ClassCastException even after both lookups succeed.
            return new TemplateWatermarkBinding((LinearLayout) rootView, headerDescriptions,
                    switchWatermark);
        }
        // Converts the numeric ID into its package:type/entry resource name so the exception
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
