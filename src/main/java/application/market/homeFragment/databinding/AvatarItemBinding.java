/*
 * Wraps the avatar_item layout, a CoordinatorLayout root holding one ImageView, in a typed
 * binding. Both inflate calls end in bind, which fails if the image is absent.
 */
package application.market.homeFragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.homeFragment.R;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView avatarItem;

  private AvatarItemBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView avatarItem) {
    this.rootView = rootView;
    this.avatarItem = avatarItem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params but not attached, and the parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // With only one child, bind checks it directly and throws at once, without the labeled block
    // the larger bindings use.
    int id = R.id.avatar_item;
    ImageView avatarItem = ViewBindings.findChildViewById(rootView, id);
    if (avatarItem == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a CoordinatorLayout.
    return new AvatarItemBinding((CoordinatorLayout) rootView, avatarItem);
  }
}
