/*
 * Binds the subscription layout: it inflates or accepts a root coordinator layout and resolves the
 * new-subscription and sort buttons, the nested base section, the list and the refresh container
 * into final fields. inflate always delegates to bind. bind either returns a binding built from
 * non-null lookups or throws.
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

public final class FragmentSubscriptionBinding implements ViewBinding {
    public final Button btnNewSub;
    public final Button btnSort;
    public final FragmentBaseBinding fragmentBase;
    public final RecyclerView recSubscription;
    public final SwipeRefreshLayout refreshList;
    private final CoordinatorLayout rootView;

    private FragmentSubscriptionBinding(CoordinatorLayout coordinatorLayout, Button button, Button button2, FragmentBaseBinding fragmentBaseBinding, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = coordinatorLayout;
        this.btnNewSub = button;
        this.btnSort = button2;
        this.fragmentBase = fragmentBaseBinding;
        this.recSubscription = recyclerView;
        this.refreshList = swipeRefreshLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSubscriptionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z false the root comes back detached, though its layout parameters were still built
     * against viewGroup when one is given.
     */
    public static FragmentSubscriptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root = layoutInflater.inflate(R.layout.fragment_subscription, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order btn_new_sub, btn_sort, fragment_base, rec_subscription,
     * refresh_list, and the first null stops the chain. The exception then names that id, because
     * id was set just before the failed lookup.
     */
    public static FragmentSubscriptionBinding bind(View view) {
        int id = R.id.btn_new_sub;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.btn_sort;
            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R.id.fragment_base;
                View fragmentBaseView = ViewBindings.findChildViewById(view, id);
                if (fragmentBaseView != null) {
                    // The included section is bound as soon as it is found, before the list and
                    // refresh lookups. Any exception from FragmentBaseBinding.bind therefore
                    // surfaces ahead of them.
                    FragmentBaseBinding fragmentBaseBinding = FragmentBaseBinding.bind(fragmentBaseView);
                    id = R.id.rec_subscription;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.refresh_list;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (swipeRefreshLayout != null) {
                            // The root is cast to CoordinatorLayout without a check, so a root of
                            // another type throws ClassCastException here, after all children were
                            // found.
                            return new FragmentSubscriptionBinding((CoordinatorLayout) view, button, button2, fragmentBaseBinding, recyclerView, swipeRefreshLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
