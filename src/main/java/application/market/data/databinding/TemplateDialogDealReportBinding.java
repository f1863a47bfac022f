/*
 * Wraps the template_dialog_deal_report layout: a ScrollView root holding two TextViews. inflate
 * creates the view tree, optionally attaches it, and then calls bind. bind finds both children by
 * id and builds an instance only when both are present. Otherwise it throws a NullPointerException
 * naming the missing id.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateDialogDealReportBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView reportText;

    @NonNull
    public final TextView reportType;

    private TemplateDialogDealReportBinding(@NonNull ScrollView rootView, @NonNull TextView reportText,
            @NonNull TextView reportType) {
        this.rootView = rootView;
        this.reportText = reportText;
        this.reportType = reportType;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateDialogDealReportBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateDialogDealReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params. Attachment is manual below and fails
        // with a NullPointerException if attachToParent is true while the parent is null.
        View root = inflater.inflate(R.layout.template_dialog_deal_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateDialogDealReportBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.report_text;
            // A null result here ends the block before report_type is searched, so only
            // report_text would be reported.
            TextView reportText = ViewBindings.findChildViewById(rootView, id);
            if (reportText == null) {
                break missingId;
            }

            id = R.id.report_type;
            TextView reportType = ViewBindings.findChildViewById(rootView, id);
            if (reportType == null) {
                break missingId;
            }

            // Requires the root to be a ScrollView; a root of another type throws a
            // ClassCastException here.
            return new TemplateDialogDealReportBinding((ScrollView) rootView, reportText, reportType);
        }
        // For example, if report_text exists but report_type does not, id equals R.id.report_type,
        // and the exception message carries that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
