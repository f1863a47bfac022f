/*
 * Binds the profile screen layout, whose LinearLayout root is also exposed as the drawer layout
 * field, along with a first-menu container and the included base layout. inflate builds the tree
 * and hands it to bind, which checks the two child ids in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package application.market.profilefragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.profilefragment.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot returns; it is taken from the root itself rather than
   * looked up by id.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  @NonNull
  public final LinearLayout firstMenuLayout;

  @NonNull
  public final FragmentBaseBinding fragmentBase;

  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerLayout, @NonNull LinearLayout firstMenuLayout,
      @NonNull FragmentBaseBinding fragmentBase) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.firstMenuLayout = firstMenuLayout;
    this.fragmentBase = fragmentBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the layout's root and not the parent. When
    // attachToParent is true, parent must be non-null, or the addView call fails.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      // The root is cast directly because the child lookups below search under the root, not the
      // root itself. A root that is not a LinearLayout throws ClassCastException before any id is
      // checked.
      LinearLayout drawerLayout = (LinearLayout) rootView;

      id = R.id.first_menu_layout;
      LinearLayout firstMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstMenuLayout == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // The included layout gets its own binding, reached through the fragmentBase field.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      return new FragmentProfileBinding((LinearLayout) rootView, drawerLayout, firstMenuLayout,
          binding_fragmentBase);
    }
    // If first_menu_layout is absent, the check stops there and the message ends in
    // id/first_menu_layout, even if fragment_base is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
