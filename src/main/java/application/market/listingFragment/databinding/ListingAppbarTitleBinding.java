/*
 * Binds the listing_appbar_title layout: a LinearLayout root with a single TextView, reached
 * through the listingBarTitle field. Inflation always passes through bind, which checks that one
 * child.
 */
package application.market.listingFragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.listingFragment.R;

public final class ListingAppbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listingBarTitle;

  private ListingAppbarTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listingBarTitle) {
    this.rootView = rootView;
    this.listingBarTitle = listingBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingAppbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingAppbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned for bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.listing_appbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingAppbarTitleBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its id.
    int id;
    // With only one lookup, the error path can only name listingBarTitle. After that, the root
    // cast throws ClassCastException if the root is not a LinearLayout.
    missingId: {
      id = R.id.listingBarTitle;
      TextView listingBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (listingBarTitle == null) {
        break missingId;
      }

      return new ListingAppbarTitleBinding((LinearLayout) rootView, listingBarTitle);
    }
    // getResourceName gives the readable package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
