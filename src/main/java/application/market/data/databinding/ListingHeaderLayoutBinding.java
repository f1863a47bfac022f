package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

/**
 * Binds listing_header_layout. The promo RecyclerView and the top-lots LinearLayout are both
 * required.
 */
public final class ListingHeaderLayoutBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final RecyclerView promoRec;
	@NonNull
	public final LinearLayout topLotsLayout;

	// --- Constructor ---

	/** 
	* Constructs a ListingHeaderLayoutBinding.
	* 
	* @param rootView The root view of this binding.
	* @param promoRec The view with ID promo_rec.
	* @param topLotsLayout The view with ID top_lots_layout.
	*/
	private ListingHeaderLayoutBinding(	@NonNull LinearLayout rootView,	@NonNull RecyclerView promoRec,	@NonNull LinearLayout topLotsLayout)
	{
		this.rootView = rootView;
		this.promoRec = promoRec;
		this.topLotsLayout = topLotsLayout;
	}

	// --- Methods ---

	/**
	* Returns the root view of this binding.
	* @return The root view.
	*/
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return this.rootView;
	}

	/**
	* Inflates ListingHeaderLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return ListingHeaderLayoutBinding
	*/
	@NonNull
	public static ListingHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return ListingHeaderLayoutBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates ListingHeaderLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return ListingHeaderLayoutBinding
	*/
	@NonNull
	public static ListingHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.listing_header_layout, parent, false);
		// inflate uses the parent for layout params only. Adding the view here keeps the returned
		// binding rooted at the header, and a null parent with a true flag throws
		// NullPointerException.
		if (attachToParent) parent.addView(view);
		return ListingHeaderLayoutBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return ListingHeaderLayoutBinding
	*/
	@NonNull
	public static ListingHeaderLayoutBinding bind(@NonNull View view)
	{
		// promo_rec is looked up first. If both ids are missing, the exception names promo_rec,
		// not top_lots_layout.
		int viewId;
		RecyclerView promoRec;
		LinearLayout topLotsLayout;

		// Find view by id
		viewId = R.id.promo_rec;
		promoRec = ViewBindings.findChildViewById(view, viewId);
		if (promoRec != null) {
			viewId = R.id.top_lots_layout;
			topLotsLayout = ViewBindings.findChildViewById(view, viewId);
			if (topLotsLayout != null) {
				// topLotsLayout and the root are both LinearLayouts but distinct views. The root
				// comes from the cast, not from a lookup.
				return new ListingHeaderLayoutBinding((LinearLayout)view, promoRec, topLotsLayout);
			}
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
