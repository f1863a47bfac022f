package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

/**
 * Holds the three spinners of expand_body_layout3. All three are required, and bind fails unless
 * every one is found under the root.
 */
public final class ExpandBodyLayout3Binding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final Spinner spEnd;
	@NonNull
	public final Spinner spNew;
	@NonNull
	public final Spinner spNewNoRe;

	// --- Constructor ---

	/** 
	* Constructs a ExpandBodyLayout3Binding.
	* 
	* @param rootView The root view of this binding.
	* @param spEnd The view with ID sp_end.
	* @param spNew The view with ID sp_new.
	* @param spNewNoRe The view with ID sp_new_no_re.
	*/
	private ExpandBodyLayout3Binding(	@NonNull LinearLayout rootView,	@NonNull Spinner spEnd,	@NonNull Spinner spNew,	@NonNull Spinner spNewNoRe)
	{
		this.rootView = rootView;
		this.spEnd = spEnd;
		this.spNew = spNew;
		this.spNewNoRe = spNewNoRe;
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
	* Inflates ExpandBodyLayout3Binding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return ExpandBodyLayout3Binding
	*/
	@NonNull
	public static ExpandBodyLayout3Binding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return ExpandBodyLayout3Binding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates ExpandBodyLayout3Binding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return ExpandBodyLayout3Binding
	*/
	@NonNull
	public static ExpandBodyLayout3Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.expand_body_layout3, parent, false);
		// Passing the parent with attach false lets the parent supply layout params, while the
		// inflated view (not the parent) is still returned for binding. If attachToParent is true,
		// parent must be non-null.
		if (attachToParent) parent.addView(view);
		return ExpandBodyLayout3Binding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return ExpandBodyLayout3Binding
	*/
	@NonNull
	public static ExpandBodyLayout3Binding bind(@NonNull View view)
	{
		// viewId is set before each lookup, so when the chain stops it still holds the id that
		// failed. The exception then names that id.
		int viewId;
		Spinner spEnd;
		Spinner spNew;
		Spinner spNewNoRe;

		// Find view by id
		viewId = R.id.sp_end;
		spEnd = ViewBindings.findChildViewById(view, viewId);
		if (spEnd != null) {
			viewId = R.id.sp_new;
			spNew = ViewBindings.findChildViewById(view, viewId);
			if (spNew != null) {
				viewId = R.id.sp_new_no_re;
				spNewNoRe = ViewBindings.findChildViewById(view, viewId);
				if (spNewNoRe != null) {
					// The root must be a LinearLayout, or the cast throws ClassCastException.
					return new ExpandBodyLayout3Binding((LinearLayout)view, spEnd, spNew, spNewNoRe);
				}
			}
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
