/*
 * Binds the expand_header_deals_filters_layout layout, whose root is a LinearLayout rather than a
 * CoordinatorLayout, to a RadioGroup and four RadioButtons. inflate builds the tree and passes its
 * root to bind. bind finds each view by id, checking the group first, and either returns a
 * complete object or throws, naming the first id it lacks.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

public final class ExpandHeaderDealsFiltersLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup dealTypeRg;

  /**
   * Each button is looked up from the root, not from dealTypeRg, so bind does not check that the
   * buttons sit inside that group.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  private ExpandHeaderDealsFiltersLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup dealTypeRg, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioButton rb4) {
    this.rootView = rootView;
    this.dealTypeRg = dealTypeRg;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandHeaderDealsFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandHeaderDealsFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own LinearLayout root that bind
    // casts. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.expand_header_deals_filters_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandHeaderDealsFiltersLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With rb3 and rb4 both absent, the search reaches rb3 as its fourth check and the message
    // names rb3.
    missingId: {
      id = R.id.deal_type_rg;
      RadioGroup dealTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (dealTypeRg == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      RadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, and any other root type fails here with
      // ClassCastException.
      return new ExpandHeaderDealsFiltersLayoutBinding((LinearLayout) rootView, dealTypeRg, rb1,
          rb2, rb3, rb4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
