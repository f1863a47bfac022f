package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import application.market.data.R;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_profile_tabs. The root is a DrawerLayout, and the navigation view, tab layout and
 * view pager are all required.
 */
public final class FragmentProfileTabsBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final DrawerLayout rootView;
	/**
	 * This is the same object as rootView, exposed publicly because getRoot and the private field
	 * serve the ViewBinding contract.
	 */
	@NonNull
	public final DrawerLayout drawerLayout;
	@NonNull
	public final NavigationView navSet;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final ViewPager2 viewPager;

	// --- Constructor ---

	/** 
	* Constructs a FragmentProfileTabsBinding.
	* 
	* @param rootView The root view of this binding.
	* @param drawerLayout The root drawer layout.
	* @param navSet The view with ID navSet.
	* @param tabLayout The view with ID tab_layout.
	* @param viewPager The view with ID view_pager.
	*/
	private FragmentProfileTabsBinding(	@NonNull DrawerLayout rootView,	@NonNull DrawerLayout drawerLayout,	@NonNull NavigationView navSet,	@NonNull TabLayout tabLayout,	@NonNull ViewPager2 viewPager)
	{
		this.rootView = rootView;
		this.drawerLayout = drawerLayout;
		this.navSet = navSet;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	// --- Methods ---

	/**
	* Returns the root view of this binding.
	* @return The root view.
	*/
	@Override
	@NonNull
	public DrawerLayout getRoot()
	{
		return this.rootView;
	}

	/**
	* Inflates FragmentProfileTabsBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return FragmentProfileTabsBinding
	*/
	@NonNull
	public static FragmentProfileTabsBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return FragmentProfileTabsBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates FragmentProfileTabsBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return FragmentProfileTabsBinding
	*/
	@NonNull
	public static FragmentProfileTabsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.fragment_profile_tabs, parent, false);
		// Attaching after inflation keeps the DrawerLayout as the bound root. A true flag with a
		// null parent throws NullPointerException.
		if (attachToParent) parent.addView(view);
		return FragmentProfileTabsBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return FragmentProfileTabsBinding
	*/
	@NonNull
	public static FragmentProfileTabsBinding bind(@NonNull View view)
	{
		int viewId;
		DrawerLayout rootView;
		NavigationView navSet;
		TabLayout tabLayout;
		ViewPager2 viewPager;
		// The cast runs before any lookup, so a root that is not a DrawerLayout throws
		// ClassCastException even when every child is present.
		rootView = (DrawerLayout) view;

		// Find view by id
		viewId = R.id.navSet;
		navSet = ViewBindings.findChildViewById(view, viewId);
		if (navSet != null) {
			viewId = R.id.tab_layout;
			tabLayout = ViewBindings.findChildViewById(view, viewId);
			if (tabLayout != null) {
				viewId = R.id.view_pager;
				viewPager = ViewBindings.findChildViewById(view, viewId);
				if (viewPager != null) {
					// The cast view and rootView refer to one object, so rootView and drawerLayout
					// always match.
					return new FragmentProfileTabsBinding((DrawerLayout)view, rootView, navSet, tabLayout, viewPager);
				}
			}
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
