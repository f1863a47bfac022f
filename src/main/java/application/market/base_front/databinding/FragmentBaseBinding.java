/*
 * Binds the fragment overlay layout. bind finds the page-count input, the paging panel, the
 * total-pages label, two progress bars, and the error, no-internet and not-found includes, binding
 * each include through its own binding class. The result is one object whose final fields cover
 * both the error, no-internet and not-found states and the paging controls, so a screen can switch
 * between them without further lookups. Lookups run in a fixed order, and the first missing id,
 * here or inside an include, stops binding with a NullPointerException naming it.
 */
package application.market.base_front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.R;

/**
 * Holds the views of R.layout.fragment_base: the overlay every BaseFragment screen includes, with
 * the paging panel.
 */
public final class FragmentBaseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText editPageCount;

    @NonNull
    public final ErrorLayoutBinding errorLayout;

    /**
     * A second progress bar besides pbMain; both are found by id in the same layout, and which one
     * shows is left to the code holding this binding.
     */
    @NonNull
    public final ProgressBar miniLoading;

    @NonNull
    public final NoInternetLayoutBinding noInternetLayout;

    @NonNull
    public final NotFoundLayoutBinding notFoundLayout;

    @NonNull
    public final LinearLayout pagePanel;

    @NonNull
    public final ProgressBar pbMain;

    @NonNull
    public final TextView totalPagesLabel;

    private FragmentBaseBinding(@NonNull FrameLayout rootView,
            @NonNull EditText editPageCount,
            @NonNull ErrorLayoutBinding errorLayout,
            @NonNull ProgressBar miniLoading,
            @NonNull NoInternetLayoutBinding noInternetLayout,
            @NonNull NotFoundLayoutBinding notFoundLayout,
            @NonNull LinearLayout pagePanel,
            @NonNull ProgressBar pbMain,
            @NonNull TextView totalPagesLabel) {
        this.rootView = rootView;
        this.editPageCount = editPageCount;
        this.errorLayout = errorLayout;
        this.miniLoading = miniLoading;
        this.noInternetLayout = noInternetLayout;
        this.notFoundLayout = notFoundLayout;
        this.pagePanel = pagePanel;
        this.pbMain = pbMain;
        this.totalPagesLabel = totalPagesLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params; addView attaches it only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the id that was not found.
        missingId: {
            id = R.id.editPageCount;
            EditText editPageCount = ViewBindings.findChildViewById(rootView, id);
            if (editPageCount == null) {
                break missingId;
            }

            id = R.id.error_layout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // ErrorLayoutBinding.bind can throw with its own inner id before the remaining views
            // here are checked.
            ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

            id = R.id.miniLoading;
            ProgressBar miniLoading = ViewBindings.findChildViewById(rootView, id);
            if (miniLoading == null) {
                break missingId;
            }

            id = R.id.no_internet_layout;
            View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetLayout == null) {
                break missingId;
            }
            NoInternetLayoutBinding binding_noInternetLayout = NoInternetLayoutBinding.bind(noInternetLayout);

            id = R.id.not_found_layout;
            View notFoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (notFoundLayout == null) {
                break missingId;
            }
            NotFoundLayoutBinding binding_notFoundLayout = NotFoundLayoutBinding.bind(notFoundLayout);

            id = R.id.pagePanel;
            LinearLayout pagePanel = ViewBindings.findChildViewById(rootView, id);
            if (pagePanel == null) {
                break missingId;
            }

            // pbMain uses the same R.id constant as the one in activity_base, but the lookup is
            // limited to this root, so the two are never confused.
            id = R.id.pbMain;
            ProgressBar pbMain = ViewBindings.findChildViewById(rootView, id);
            if (pbMain == null) {
                break missingId;
            }

            id = R.id.totalPagesLabel;
            TextView totalPagesLabel = ViewBindings.findChildViewById(rootView, id);
            if (totalPagesLabel == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentBaseBinding((FrameLayout) rootView, editPageCount,
                    binding_errorLayout, miniLoading, binding_noInternetLayout, binding_notFoundLayout,
                    pagePanel, pbMain, totalPagesLabel);
        }
        // getResourceName turns the int id into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
