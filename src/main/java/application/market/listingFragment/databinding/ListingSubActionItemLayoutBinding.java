/*
 * Binds the listing_sub_action_item_layout layout, which exposes no child views, only its
 * FrameLayout root through getRoot.
 */
package application.market.listingFragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import application.market.listingFragment.R;

public final class ListingSubActionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListingSubActionItemLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingSubActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingSubActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.listing_sub_action_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingSubActionItemLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with an explicit
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to find, binding can fail only at this cast, which throws
    // ClassCastException for a root that is not a FrameLayout.
    return new ListingSubActionItemLayoutBinding((FrameLayout) rootView);
  }
}
