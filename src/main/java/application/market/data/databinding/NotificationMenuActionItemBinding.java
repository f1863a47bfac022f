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
 * Binds notification_menu_action_item: a FrameLayout root with one required TextView,
 * notify_badge.
 */
public final class NotificationMenuActionItemBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final TextView notifyBadge;

	// --- Constructor ---

	/** 
	* Constructs a NotificationMenuActionItemBinding.
	* 
	* @param rootView The root view of this binding.
	* @param notifyBadge The view with ID notify_badge.
	*/
	private NotificationMenuActionItemBinding(	@NonNull FrameLayout rootView,	@NonNull TextView notifyBadge)
	{
		this.rootView = rootView;
		this.notifyBadge = notifyBadge;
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
	* Inflates NotificationMenuActionItemBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return NotificationMenuActionItemBinding
	*/
	@NonNull
	public static NotificationMenuActionItemBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return NotificationMenuActionItemBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates NotificationMenuActionItemBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return NotificationMenuActionItemBinding
	*/
	@NonNull
	public static NotificationMenuActionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.notification_menu_action_item, parent, false);
		// inflate is called with attach false so it returns the item view. Adding it here needs a
		// non-null parent when attachToParent is true.
		if (attachToParent) parent.addView(view);
		return NotificationMenuActionItemBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return NotificationMenuActionItemBinding
	*/
	@NonNull
	public static NotificationMenuActionItemBinding bind(@NonNull View view)
	{
		// A single lookup makes viewId always notify_badge when the exception is built.
		int viewId;
		TextView notifyBadge;

		// Find view by id
		viewId = R.id.notify_badge;
		notifyBadge = ViewBindings.findChildViewById(view, viewId);
		if (notifyBadge != null) {
			// The root is cast to FrameLayout only after the badge is found, so a missing badge is
			// reported before any cast error.
			return new NotificationMenuActionItemBinding((FrameLayout)view, notifyBadge);
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
