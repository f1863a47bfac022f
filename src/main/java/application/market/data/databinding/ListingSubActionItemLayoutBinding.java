package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import application.market.data.R;

/**
 * Binds listing_sub_action_item_layout, which exposes no child views. Only the FrameLayout root is
 * kept.
 */
public final class ListingSubActionItemLayoutBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final FrameLayout rootView;

	// --- Constructor ---

	/** 
	* Constructs a ListingSubActionItemLayoutBinding.
	* 
	* @param rootView The root view of this binding.
	*/
	private ListingSubActionItemLayoutBinding(	@NonNull FrameLayout rootView)
	{
		this.rootView = rootView;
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
	* Inflates ListingSubActionItemLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return ListingSubActionItemLayoutBinding
	*/
	@NonNull
	public static ListingSubActionItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return ListingSubActionItemLayoutBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates ListingSubActionItemLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return ListingSubActionItemLayoutBinding
	*/
	@NonNull
	public static ListingSubActionItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.listing_sub_action_item_layout, parent, false);
		// The view is attached here and not by inflate, so bind receives the view rather than the
		// parent. The flag needs a non-null parent.
		if (attachToParent) parent.addView(view);
		return ListingSubActionItemLayoutBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return ListingSubActionItemLayoutBinding
	*/
	@NonNull
	public static ListingSubActionItemLayoutBinding bind(@NonNull View view)
	{
		// With no children to resolve, a null view is the only failure case checked. It throws
		// with the message "rootView".
		if (view == null)
		{
			throw new NullPointerException("rootView");
		}

		// The layout root must be a FrameLayout.
		return new ListingSubActionItemLayoutBinding((FrameLayout) view);
	}
}
