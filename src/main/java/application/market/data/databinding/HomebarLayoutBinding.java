package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import application.market.data.R;

/**
 * Binds homebar_layout, which has no child ids. The binding holds only its LinearLayout root.
 */
public final class HomebarLayoutBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final LinearLayout rootView;

	// --- Constructor ---

	/** 
	* Constructs a HomebarLayoutBinding.
	* 
	* @param rootView The root view of this binding.
	*/
	private HomebarLayoutBinding(	@NonNull LinearLayout rootView)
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
	public LinearLayout getRoot()
	{
		return this.rootView;
	}

	/**
	* Inflates HomebarLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return HomebarLayoutBinding
	*/
	@NonNull
	public static HomebarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return HomebarLayoutBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates HomebarLayoutBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return HomebarLayoutBinding
	*/
	@NonNull
	public static HomebarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.homebar_layout, parent, false);
		// Attachment is done separately so bind gets the inflated view. It needs a non-null parent
		// when the flag is true.
		if (attachToParent) parent.addView(view);
		return HomebarLayoutBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return HomebarLayoutBinding
	*/
	@NonNull
	public static HomebarLayoutBinding bind(@NonNull View view)
	{
		// There is no child lookup to fail, so the only check is that the view is not null. The
		// message is "rootView".
		if (view == null)
		{
			throw new NullPointerException("rootView");
		}

		// A root of any other type throws ClassCastException.
		return new HomebarLayoutBinding((LinearLayout) view);
	}
}
