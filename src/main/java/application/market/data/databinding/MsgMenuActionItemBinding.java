package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

/**
 * Binds msg_menu_action_item: a FrameLayout root holding the required badge text view.
 */
public final class MsgMenuActionItemBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final TextView msgBadge;

	// --- Constructor ---

	/** 
	* Constructs a MsgMenuActionItemBinding.
	* 
	* @param rootView The root view of this binding.
	* @param msgBadge The view with ID msg_badge.
	*/
	private MsgMenuActionItemBinding(	@NonNull FrameLayout rootView,	@NonNull TextView msgBadge)
	{
		this.rootView = rootView;
		this.msgBadge = msgBadge;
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
	* Inflates MsgMenuActionItemBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return MsgMenuActionItemBinding
	*/
	@NonNull
	public static MsgMenuActionItemBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return MsgMenuActionItemBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates MsgMenuActionItemBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return MsgMenuActionItemBinding
	*/
	@NonNull
	public static MsgMenuActionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.msg_menu_action_item, parent, false);
		// The view is inflated unattached so the badge item itself is returned, then added to the
		// parent only on request. A null parent fails when the flag is true.
		if (attachToParent) parent.addView(view);
		return MsgMenuActionItemBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return MsgMenuActionItemBinding
	*/
	@NonNull
	public static MsgMenuActionItemBinding bind(@NonNull View view)
	{
		// msg_badge is the only lookup, so it is the only id the exception can name.
		int viewId;
		TextView msgBadge;

		// Find view by id
		viewId = R.id.msg_badge;
		msgBadge = ViewBindings.findChildViewById(view, viewId);
		if (msgBadge != null) {
			// The binding is built only once the badge is found. A non-FrameLayout root throws
			// ClassCastException here.
			return new MsgMenuActionItemBinding((FrameLayout)view, msgBadge);
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
