/*
 * Binds the tabbed subscription layout, whose root is itself a drawer layout holding a tab strip
 * and a ViewPager2. bind casts the root first, then finds the two children by id, and inflate
 * always finishes through bind.
 */
package application.market.favoritesfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import application.market.favoritesfragment.R;

import com.google.android.material.tabs.TabLayout;

public final class SubscriptionFragmentTabsBinding implements ViewBinding {
    public final DrawerLayout drawerLayout;
    /**
     * Holds the same object as drawerLayout; both are set from the single cast view in bind.
     */
    private final DrawerLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private SubscriptionFragmentTabsBinding(DrawerLayout drawerLayout, DrawerLayout drawerLayout2, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.rootView = drawerLayout;
        this.drawerLayout = drawerLayout2;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    public static SubscriptionFragmentTabsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SubscriptionFragmentTabsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root = layoutInflater.inflate(R.layout.subscription_fragment_tabs, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static SubscriptionFragmentTabsBinding bind(View view) {
        // The cast happens before any lookup, so a root that is not a DrawerLayout fails with
        // ClassCastException rather than with the missing-view message.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int id = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (viewPager2 != null) {
                return new SubscriptionFragmentTabsBinding(drawerLayout, drawerLayout, tabLayout, viewPager2);
            }
        }
        // Reached only when tab_layout or view_pager is missing; id tells which, because it is
        // updated before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
