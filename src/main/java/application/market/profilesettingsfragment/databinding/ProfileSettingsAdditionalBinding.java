/*
 * Binds the views of the profile_settings_additional layout, whose root is a CoordinatorLayout,
 * into typed final fields. inflate inflates the layout and passes the root to bind. bind looks up
 * each required child by id in a fixed order, wraps the fragment_base view in a nested
 * FragmentBaseBinding and builds the object through the private constructor. If a lookup returns
 * null, bind throws a NullPointerException that names the first missing id, so no partly filled
 * instance is ever returned.
 */
package application.market.profilesettingsfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.profilesettingsfragment.R;

public final class ProfileSettingsAdditionalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addToBuyerBlacklist;

  @NonNull
  public final LinearLayout addToSellerBlacklist;

  @NonNull
  public final LinearLayout addToWhitelist;

  /**
   * Nested binding built from the view found under fragment_base; the same id also appears in the
   * other bindings of this package, each resolved under its own root.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout setAddressCards;

  @NonNull
  public final LinearLayout setBlockRating;

  @NonNull
  public final LinearLayout setOutgoingAddress;

  private ProfileSettingsAdditionalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addToBuyerBlacklist, @NonNull LinearLayout addToSellerBlacklist,
      @NonNull LinearLayout addToWhitelist, @NonNull FragmentBaseBinding fragmentBase,
      @NonNull LinearLayout setAddressCards, @NonNull LinearLayout setBlockRating,
      @NonNull LinearLayout setOutgoingAddress) {
    this.rootView = rootView;
    this.addToBuyerBlacklist = addToBuyerBlacklist;
    this.addToSellerBlacklist = addToSellerBlacklist;
    this.addToWhitelist = addToWhitelist;
    this.fragmentBase = fragmentBase;
    this.setAddressCards = setAddressCards;
    this.setBlockRating = setBlockRating;
    this.setOutgoingAddress = setOutgoingAddress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_settings_additional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsAdditionalBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left at that lookup's id; the code after the block turns it
    // into the error, while a complete pass returns from inside.
    missingId: {
      id = R.id.add_to_buyer_blacklist;
      LinearLayout addToBuyerBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (addToBuyerBlacklist == null) {
        break missingId;
      }

      id = R.id.add_to_seller_blacklist;
      LinearLayout addToSellerBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (addToSellerBlacklist == null) {
        break missingId;
      }

      id = R.id.add_to_whitelist;
      LinearLayout addToWhitelist = ViewBindings.findChildViewById(rootView, id);
      if (addToWhitelist == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      // Looked up as a plain View and null-checked before FragmentBaseBinding.bind is called on
      // it.
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.set_address_cards;
      LinearLayout setAddressCards = ViewBindings.findChildViewById(rootView, id);
      if (setAddressCards == null) {
        break missingId;
      }

      id = R.id.set_block_rating;
      LinearLayout setBlockRating = ViewBindings.findChildViewById(rootView, id);
      if (setBlockRating == null) {
        break missingId;
      }

      id = R.id.set_outgoing_address;
      LinearLayout setOutgoingAddress = ViewBindings.findChildViewById(rootView, id);
      if (setOutgoingAddress == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a CoordinatorLayout fails
      // with ClassCastException only once every child was found.
      return new ProfileSettingsAdditionalBinding((CoordinatorLayout) rootView, addToBuyerBlacklist,
          addToSellerBlacklist, addToWhitelist, binding_fragmentBase, setAddressCards, setBlockRating,
          setOutgoingAddress);
    }
    // Example: with set_block_rating absent, id holds R.id.set_block_rating and the thrown message
    // ends with its resource name in package:id/set_block_rating form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
