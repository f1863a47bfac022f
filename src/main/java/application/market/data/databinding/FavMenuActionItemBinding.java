package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

/**
 * Binds fav_menu_action_item. It has a FrameLayout root with a single required CheckBox, fav_cb.
 */
public final class FavMenuActionItemBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final CheckBox favCb;

	// --- Constructor ---

	/** 
	* Constructs a FavMenuActionItemBinding.
	* 
	* @param rootView The root view of this binding.
	* @param favCb The view with ID fav_cb.
	*/
	private FavMenuActionItemBinding(	@NonNull FrameLayout rootView,	@NonNull CheckBox favCb)
	{
		this.rootView = rootView;
		this.favCb = favCb;
	}

	// --- Methods ---

	/**
	* Returns the root view of this binding.
	* @return The root view.
	*/
	@Override
	@NonNull
	public FrameLayout getRoot()
	{
		return this.rootView;
	}

	/**
	* Inflates FavMenuActionItemBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return FavMenuActionItemBinding
	*/
	@NonNull
	public static FavMenuActionItemBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return FavMenuActionItemBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates FavMenuActionItemBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return FavMenuActionItemBinding
	*/
	@NonNull
	public static FavMenuActionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.fav_menu_action_item, parent, false);
		// inflate is told not to attach, so it returns the new view instead of the parent.
		// Attaching is done here only when asked, and needs a non-null parent.
		if (attachToParent) parent.addView(view);
		return FavMenuActionItemBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return FavMenuActionItemBinding
	*/
	@NonNull
	public static FavMenuActionItemBinding bind(@NonNull View view)
	{
		// Only fav_cb is looked up. The root itself is not checked for that id.
		int viewId;
		CheckBox favCb;

		// Find view by id
		viewId = R.id.fav_cb;
		favCb = ViewBindings.findChildViewById(view, viewId);
		if (favCb != null) {
			// The cast requires the layout's root to be a FrameLayout.
			return new FavMenuActionItemBinding((FrameLayout)view, favCb);
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		// The message names the resource name of the missing id, not its number.
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
