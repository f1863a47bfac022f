package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

/**
 * Binds home_side_menu. All twelve children are required: menu rows, two images, login and logout
 * labels, the theme switch and the version text.
 */
public final class HomeSideMenuBinding implements ViewBinding
{
	// --- Fields ---

	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final LinearLayout homeAboutUs;
	@NonNull
	public final LinearLayout homeMenuHelp;
	@NonNull
	public final LinearLayout homeMenuSettings;
	@NonNull
	public final LinearLayout homeMenuSupportService;
	@NonNull
	public final LinearLayout homeMenuTop100;
	@NonNull
	public final LinearLayout homeReview;
	@NonNull
	public final ImageView imageView20;
	@NonNull
	public final ImageView imageView30;
	@NonNull
	public final TextView loginHomeMenu;
	@NonNull
	public final TextView logoutHomeMenu;
	@NonNull
	public final SwitchCompat switchTheme;
	@NonNull
	public final TextView versionText;

	// --- Constructor ---

	/** 
	* Constructs a HomeSideMenuBinding.
	* 
	* @param rootView The root view of this binding.
	* @param homeAboutUs The view with ID home_about_us.
	* @param homeMenuHelp The view with ID home_menu_help.
	* @param homeMenuSettings The view with ID home_menu_settings.
	* @param homeMenuSupportService The view with ID home_menu_support_service.
	* @param homeMenuTop100 The view with ID home_menu_top_100.
	* @param homeReview The view with ID home_review.
	* @param imageView20 The view with ID imageView20.
	* @param imageView30 The view with ID imageView30.
	* @param loginHomeMenu The view with ID login_home_menu.
	* @param logoutHomeMenu The view with ID logout_home_menu.
	* @param switchTheme The view with ID switch_theme.
	* @param versionText The view with ID version_text.
	*/
	private HomeSideMenuBinding(	@NonNull LinearLayout rootView,	@NonNull LinearLayout homeAboutUs,	@NonNull LinearLayout homeMenuHelp,	@NonNull LinearLayout homeMenuSettings,	@NonNull LinearLayout homeMenuSupportService,	@NonNull LinearLayout homeMenuTop100,	@NonNull LinearLayout homeReview,	@NonNull ImageView imageView20,	@NonNull ImageView imageView30,	@NonNull TextView loginHomeMenu,	@NonNull TextView logoutHomeMenu,	@NonNull SwitchCompat switchTheme,	@NonNull TextView versionText)
	{
		this.rootView = rootView;
		this.homeAboutUs = homeAboutUs;
		this.homeMenuHelp = homeMenuHelp;
		this.homeMenuSettings = homeMenuSettings;
		this.homeMenuSupportService = homeMenuSupportService;
		this.homeMenuTop100 = homeMenuTop100;
		this.homeReview = homeReview;
		this.imageView20 = imageView20;
		this.imageView30 = imageView30;
		this.loginHomeMenu = loginHomeMenu;
		this.logoutHomeMenu = logoutHomeMenu;
		this.switchTheme = switchTheme;
		this.versionText = versionText;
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
	* Inflates HomeSideMenuBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @return HomeSideMenuBinding
	*/
	@NonNull
	public static HomeSideMenuBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		return HomeSideMenuBinding.inflate(layoutInflater, null, false);
	}

	/**
	* Inflates HomeSideMenuBinding and returns the new instance.
	* 
	* @param layoutInflater		A layout inflater to use.
	* @param parent				The parent view to attach the new view to.
	* @param attachToParent		True to add the new view to the parent, false otherwise.
	* @return HomeSideMenuBinding
	*/
	@NonNull
	public static HomeSideMenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflate view
		View view = layoutInflater.inflate(R.layout.home_side_menu, parent, false);
		// The parent is given to inflate only for layout params. It is attached here so the menu
		// root, not the parent, is what bind receives.
		if (attachToParent) parent.addView(view);
		return HomeSideMenuBinding.bind(view);
	}

	/**
	* Method for binding when you already have a View.
	* 
	* @param view				The root view to attach to the binding.
	* @return HomeSideMenuBinding
	*/
	@NonNull
	public static HomeSideMenuBinding bind(@NonNull View view)
	{
		// All twelve locals are assigned only along the nested success path. On failure, only
		// viewId matters.
		int viewId;
		LinearLayout homeAboutUs;
		LinearLayout homeMenuHelp;
		LinearLayout homeMenuSettings;
		LinearLayout homeMenuSupportService;
		LinearLayout homeMenuTop100;
		LinearLayout homeReview;
		ImageView imageView20;
		ImageView imageView30;
		TextView loginHomeMenu;
		TextView logoutHomeMenu;
		SwitchCompat switchTheme;
		TextView versionText;

		// Find view by id
		viewId = R.id.home_about_us;
		// Each step sets viewId, looks it up, and nests the next step inside a non-null check. The
		// first absent id ends the search, and later ids are never looked up.
		homeAboutUs = ViewBindings.findChildViewById(view, viewId);
		if (homeAboutUs != null) {
			viewId = R.id.home_menu_help;
			homeMenuHelp = ViewBindings.findChildViewById(view, viewId);
			if (homeMenuHelp != null) {
				viewId = R.id.home_menu_settings;
				homeMenuSettings = ViewBindings.findChildViewById(view, viewId);
				if (homeMenuSettings != null) {
					viewId = R.id.home_menu_support_service;
					homeMenuSupportService = ViewBindings.findChildViewById(view, viewId);
					if (homeMenuSupportService != null) {
						viewId = R.id.home_menu_top_100;
						homeMenuTop100 = ViewBindings.findChildViewById(view, viewId);
						if (homeMenuTop100 != null) {
							viewId = R.id.home_review;
							homeReview = ViewBindings.findChildViewById(view, viewId);
							if (homeReview != null) {
								// imageView20 and imageView30 keep their layout ids as they stand.
								// Renaming them in the layout renames these fields.
								viewId = R.id.imageView20;
								imageView20 = ViewBindings.findChildViewById(view, viewId);
								if (imageView20 != null) {
									viewId = R.id.imageView30;
									imageView30 = ViewBindings.findChildViewById(view, viewId);
									if (imageView30 != null) {
										viewId = R.id.login_home_menu;
										loginHomeMenu = ViewBindings.findChildViewById(view, viewId);
										if (loginHomeMenu != null) {
											viewId = R.id.logout_home_menu;
											logoutHomeMenu = ViewBindings.findChildViewById(view, viewId);
											if (logoutHomeMenu != null) {
												viewId = R.id.switch_theme;
												switchTheme = ViewBindings.findChildViewById(view, viewId);
												if (switchTheme != null) {
													viewId = R.id.version_text;
													versionText = ViewBindings.findChildViewById(view, viewId);
													if (versionText != null) {
														// This is reached only when all twelve lookups
														// succeed. The root must be a LinearLayout, or the
														// cast throws.
														return new HomeSideMenuBinding((LinearLayout)view, homeAboutUs, homeMenuHelp, homeMenuSettings, homeMenuSupportService, homeMenuTop100, homeReview, imageView20, imageView30, loginHomeMenu, logoutHomeMenu, switchTheme, versionText);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		//missing ID check
		String missingId = view.getResources().getResourceName(viewId);
		// The message carries the full resource name of the first missing id, so a layout edit
		// that drops or renames a row shows up here.
		NullPointerException e = new NullPointerException("Missing required view with ID: ". concat(missingId));
		throw e;
	}
}
