/*
 * Inflates or wraps the favorites layout and exposes its filter and sort buttons, its
 * swipe-refresh container, its list and an included base section as typed fields. Both inflate
 * overloads end in bind. bind looks up each required child by id and either builds the binding
 * through the private constructor or throws, naming the first id it could not find.
 */
package application.market.favoritesfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.favoritesfragment.R;

public final class FragmentFavoritesBinding implements ViewBinding {
    public final Button btnFilterFav;
    public final Button btnSortFav;
    public final SwipeRefreshLayout favRefresh;
    /**
     * Wraps the view found under R.id.fragment_base, so the included section's own children are
     * reached through this nested binding rather than through fields here.
     */
    public final FragmentBaseBinding fragmentBase;
    public final RecyclerView recFavorites;
    private final CoordinatorLayout rootView;

    private FragmentFavoritesBinding(CoordinatorLayout coordinatorLayout, Button button, Button button2, SwipeRefreshLayout swipeRefreshLayout, FragmentBaseBinding fragmentBaseBinding, RecyclerView recyclerView) {
        this.rootView = coordinatorLayout;
        this.btnFilterFav = button;
        this.btnSortFav = button2;
        this.favRefresh = swipeRefreshLayout;
        this.fragmentBase = fragmentBaseBinding;
        this.recFavorites = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFavoritesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentFavoritesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attaching is always done by the explicit addView below, so when z is true viewGroup must
        // be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_favorites, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentFavoritesBinding bind(View view) {
        // id is reassigned before every lookup, so when a check fails it still holds the missing
        // id. For example, if btn_sort_fav is absent, the message ends with the resource name of
        // R.id.btn_sort_fav.
        int id = R.id.btn_filter_fav;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.btn_sort_fav;
            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R.id.fav_refresh;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                if (swipeRefreshLayout != null) {
                    id = R.id.fragment_base;
                    View fragmentBaseView = ViewBindings.findChildViewById(view, id);
                    if (fragmentBaseView != null) {
                        FragmentBaseBinding fragmentBaseBinding = FragmentBaseBinding.bind(fragmentBaseView);
                        id = R.id.rec_favorites;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            return new FragmentFavoritesBinding((CoordinatorLayout) view, button, button2, swipeRefreshLayout, fragmentBaseBinding, recyclerView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
