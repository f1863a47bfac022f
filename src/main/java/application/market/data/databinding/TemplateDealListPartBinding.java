/*
 * Binds the template_deal_list_part layout: a FrameLayout root holding one ImageView and three
 * TextViews. inflate creates the view tree, optionally adds its root to a parent, and always
 * finishes through bind. bind fetches the four children in a set order. It returns an instance
 * only after every lookup succeeds, so every public field is always a live view. A missing child
 * ends the search and raises a NullPointerException naming that child's id.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateDealListPartBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView dealPartImg;

    @NonNull
    public final TextView dealPartNumber;

    @NonNull
    public final TextView dealPartPrice;

    @NonNull
    public final TextView dealPartTitle;

    private TemplateDealListPartBinding(@NonNull FrameLayout rootView, @NonNull ImageView dealPartImg,
            @NonNull TextView dealPartNumber, @NonNull TextView dealPartPrice, @NonNull TextView dealPartTitle) {
        this.rootView = rootView;
        this.dealPartImg = dealPartImg;
        this.dealPartNumber = dealPartNumber;
        this.dealPartPrice = dealPartPrice;
        this.dealPartTitle = dealPartTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateDealListPartBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateDealListPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Attachment happens in the next step, and with
        // attachToParent true it needs the parent to be non-null.
        View root = inflater.inflate(R.layout.template_deal_list_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateDealListPartBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.deal_part_img;
            // A view carrying this id but of another class fails with a ClassCastException on this
            // typed assignment.
            ImageView dealPartImg = ViewBindings.findChildViewById(rootView, id);
            if (dealPartImg == null) {
                break missingId;
            }

            id = R.id.deal_part_number;
            TextView dealPartNumber = ViewBindings.findChildViewById(rootView, id);
            if (dealPartNumber == null) {
                break missingId;
            }

            id = R.id.deal_part_price;
            TextView dealPartPrice = ViewBindings.findChildViewById(rootView, id);
            if (dealPartPrice == null) {
                break missingId;
            }

            id = R.id.deal_part_title;
            TextView dealPartTitle = ViewBindings.findChildViewById(rootView, id);
            if (dealPartTitle == null) {
                break missingId;
            }

            // bind accepts only a FrameLayout root; this cast throws for any other root type, even
            // when all four children were found.
            return new TemplateDealListPartBinding((FrameLayout) rootView, dealPartImg, dealPartNumber, dealPartPrice,
                    dealPartTitle);
        }
        // id names the step that broke out. For example, if deal_part_img and deal_part_number
        // exist but deal_part_price does not, the remaining lookups are skipped and the message
        // names deal_part_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
