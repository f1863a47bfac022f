/*
 * Binds the fragment_report_user layout, whose root is a CoordinatorLayout, to five typed fields:
 * a TextView, a NestedScrollView, a LinearLayout, a RecyclerView and a nested FragmentBaseBinding.
 * Both inflate overloads inflate the layout and finish in bind, which alone calls the private
 * constructor. bind looks up about_me_html, about_me_scroll, fragment_base, reportLayout and
 * report_rec in that order. It stops at the first missing one and throws a NullPointerException
 * naming it, so a returned binding always has all five fields set.
 */
package application.market.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.userprofile.R;

public final class FragmentReportUserBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView aboutMeHtml;

    @NonNull
    public final NestedScrollView aboutMeScroll;

    /**
     * Built by FragmentBaseBinding.bind from the view with ID fragment_base, so that view's
     * children are reached through this nested binding rather than through a raw View.
     */
    @NonNull
    public final FragmentBaseBinding fragmentBase;

    @NonNull
    public final LinearLayout reportLayout;

    @NonNull
    public final RecyclerView reportRec;

    private FragmentReportUserBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView aboutMeHtml, @NonNull NestedScrollView aboutMeScroll,
            @NonNull FragmentBaseBinding fragmentBase, @NonNull LinearLayout reportLayout,
            @NonNull RecyclerView reportRec) {
        this.rootView = rootView;
        this.aboutMeHtml = aboutMeHtml;
        this.aboutMeScroll = aboutMeScroll;
        this.fragmentBase = fragmentBase;
        this.reportLayout = reportLayout;
        this.reportRec = reportRec;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReportUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReportUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params; attachToParent true
        // therefore needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.fragment_report_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReportUserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each search, so after a break it names the view that failed. For
        // example, with both report_rec and about_me_html missing, the message names about_me_html
        // because it is checked first.
        missingId: {
            id = R.id.about_me_html;
            TextView aboutMeHtml = ViewBindings.findChildViewById(rootView, id);
            if (aboutMeHtml == null) {
                break missingId;
            }

            id = R.id.about_me_scroll;
            NestedScrollView aboutMeScroll = ViewBindings.findChildViewById(rootView, id);
            if (aboutMeScroll == null) {
                break missingId;
            }

            id = R.id.fragment_base;
            View fragmentBase = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBase == null) {
                break missingId;
            }
            // The nested binding is built right after fragment_base is found and before
            // reportLayout and report_rec are checked.
            FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

            id = R.id.reportLayout;
            LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportLayout == null) {
                break missingId;
            }

            id = R.id.report_rec;
            RecyclerView reportRec = ViewBindings.findChildViewById(rootView, id);
            if (reportRec == null) {
                break missingId;
            }

            // The unchecked cast means a root that is not a CoordinatorLayout throws
            // ClassCastException even when every lookup succeeded.
            return new FragmentReportUserBinding((CoordinatorLayout) rootView, aboutMeHtml,
                    aboutMeScroll, binding_fragmentBase, reportLayout, reportRec);
        }
        // Converts the numeric ID into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
