/*
 * Binds one category row. bind finds the badge, icon and name views by id inside the given root
 * and keeps them as final fields, so a row's views can be filled without repeated lookups. A
 * missing id ends binding with a NullPointerException naming it.
 */
package application.market.base_front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.R;

/**
 * Holds the views of R.layout.cat_item_layout, one row of the category list.
 */
public final class CatItemLayoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView badgeCat;

    @NonNull
    public final ImageView catIcon;

    @NonNull
    public final TextView catName;

    private CatItemLayoutBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView badgeCat,
            @NonNull ImageView catIcon,
            @NonNull TextView catName) {
        this.rootView = rootView;
        this.badgeCat = badgeCat;
        this.catIcon = catIcon;
        this.catName = catName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CatItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CatItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply the row's layout params, while attachToParent false
        // leaves adding the row to whoever owns the parent; with true, parent must be non-null.
        View root = inflater.inflate(R.layout.cat_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CatItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // set to that view's id.
        missingId: {
            id = R.id.badge_cat;
            TextView badgeCat = ViewBindings.findChildViewById(rootView, id);
            if (badgeCat == null) {
                break missingId;
            }

            id = R.id.cat_icon;
            ImageView catIcon = ViewBindings.findChildViewById(rootView, id);
            if (catIcon == null) {
                break missingId;
            }

            id = R.id.cat_name;
            TextView catName = ViewBindings.findChildViewById(rootView, id);
            if (catName == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
            return new CatItemLayoutBinding((CoordinatorLayout) rootView, badgeCat, catIcon,
                    catName);
        }
        // Reached only through a break; the message carries the full resource name of the missing
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
