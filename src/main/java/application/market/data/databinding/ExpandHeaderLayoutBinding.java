package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

/**
 * Binds expand_header_layout, whose one required child is the filter label, to a LinearLayout
 * root.
 */
public final class ExpandHeaderLayoutBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final TextView filterLabel;

	// --- Constructor ---

	/** 
	* Constructs a ExpandHeaderLayoutBinding.
	* 
	* @param rootView The root view of this binding.
	* @param filterLabel The view with ID filter_label.
	*/
	private ExpandHeaderLayoutBinding(	@NonNull LinearLayout rootView,	@NonNull TextView filterLabel)
	{
		this.rootView = rootView;
		this.filterLabel = filterLabel;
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
	* Inflates ExpandHeaderLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return ExpandHeaderLayoutBinding
	*/
	@NonNull
	public static ExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return ExpandHeaderLayoutBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates ExpandHeaderLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return ExpandHeaderLayoutBinding
	*/
	@NonNull
	public static ExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.expand_header_layout, parent, false);
		// The view is added here, not by inflate, so the binding's root stays the inflated view. A
		// true flag with a null parent throws NullPointerException.
		if (attachToParent) parent.addView(view);
		return ExpandHeaderLayoutBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return ExpandHeaderLayoutBinding
	*/
	@NonNull
	public static ExpandHeaderLayoutBinding bind(@NonNull View view)
	{
		// There is one lookup, so a failure can only name filter_label.
		int viewId;
		TextView filterLabel;

		// Find view by id
		viewId = R.id.filter_label;
		filterLabel = ViewBindings.findChildViewById(view, viewId);
		if (filterLabel != null) {
			// The root is cast to LinearLayout. Any other root type throws ClassCastException
			// before the binding exists.
			return new ExpandHeaderLayoutBinding((LinearLayout)view, filterLabel);
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		// NullPointerException is thrown so that a layout without the id fails at bind time, not
		// at first use of the field.
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
