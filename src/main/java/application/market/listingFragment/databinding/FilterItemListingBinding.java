/*
 * Binds the filter_item_listing layout: a LinearLayout root holding a text label and an image
 * button. Each inflate overload inflates the layout and hands its root to bind. Bind finds both
 * children by id and throws, naming the missing one, if either is absent.
 */
package application.market.listingFragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.listingFragment.R;

public final class FilterItemListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final ImageButton removeFilterBtn;

  private FilterItemListingBinding(@NonNull LinearLayout rootView, @NonNull TextView filterName,
      @NonNull ImageButton removeFilterBtn) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.removeFilterBtn = removeFilterBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. Attaching happens below only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.filter_item_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemListingBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // A null lookup breaks out with id still naming the view being sought. So if filter_name
    // exists but remove_filter_btn does not, the message names remove_filter_btn.
    missingId: {
      id = R.id.filter_name;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.remove_filter_btn;
      ImageButton removeFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeFilterBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FilterItemListingBinding((LinearLayout) rootView, filterName, removeFilterBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
