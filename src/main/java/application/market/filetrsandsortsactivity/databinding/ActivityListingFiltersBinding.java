/*
 * Binds the listing-filter screen, rooted at a CoordinatorLayout, to three expandable sections,
 * two price EditTexts with a caption, a spinner and an accept button. No included sub-layouts are
 * involved, so every field is a direct view found by id beneath the root. Both inflate overloads
 * inflate the layout and end in bind. bind checks the eight children in a fixed order and builds
 * the instance only when all are present. Otherwise it throws, naming the first id that was
 * missing.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

import com.skydoves.expandablelayout.ExpandableLayout;

public final class ActivityListingFiltersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * First of three separate ExpandableLayout sections, bound under the distinct ids expandable,
   * expandable2 and expandable3.
   */
  @NonNull
  public final ExpandableLayout expandable;

  @NonNull
  public final ExpandableLayout expandable2;

  @NonNull
  public final ExpandableLayout expandable3;

  @NonNull
  public final Button filterBtnAccept;

  /**
   * priceEtDo and priceEtOt are bound under price_et_do and price_et_ot; any reading or parsing of
   * their text happens outside this class.
   */
  @NonNull
  public final EditText priceEtDo;

  @NonNull
  public final EditText priceEtOt;

  @NonNull
  public final TextView priceFilterText;

  /**
   * The Spinner bound under the id spinner; its adapter and selection are not set here.
   */
  @NonNull
  public final Spinner spinner;

  private ActivityListingFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExpandableLayout expandable, @NonNull ExpandableLayout expandable2,
      @NonNull ExpandableLayout expandable3, @NonNull Button filterBtnAccept,
      @NonNull EditText priceEtDo, @NonNull EditText priceEtOt, @NonNull TextView priceFilterText,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.expandable = expandable;
    this.expandable2 = expandable2;
    this.expandable3 = expandable3;
    this.filterBtnAccept = filterBtnAccept;
    this.priceEtDo = priceEtDo;
    this.priceEtOt = priceEtOt;
    this.priceFilterText = priceFilterText;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListingFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListingFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns the CoordinatorLayout root itself, and
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_listing_filters, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListingFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, so no instance is
    // built with a null field.
    missingId: {
      id = R.id.expandable;
      ExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = R.id.expandable2;
      ExpandableLayout expandable2 = ViewBindings.findChildViewById(rootView, id);
      if (expandable2 == null) {
        break missingId;
      }

      id = R.id.expandable3;
      ExpandableLayout expandable3 = ViewBindings.findChildViewById(rootView, id);
      if (expandable3 == null) {
        break missingId;
      }

      id = R.id.filter_btn_accept;
      Button filterBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnAccept == null) {
        break missingId;
      }

      id = R.id.price_et_do;
      EditText priceEtDo = ViewBindings.findChildViewById(rootView, id);
      if (priceEtDo == null) {
        break missingId;
      }

      id = R.id.price_et_ot;
      EditText priceEtOt = ViewBindings.findChildViewById(rootView, id);
      if (priceEtOt == null) {
        break missingId;
      }

      id = R.id.price_filter_text;
      TextView priceFilterText = ViewBindings.findChildViewById(rootView, id);
      if (priceFilterText == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The found view is cast to Spinner at this assignment, so another widget type under this id
      // throws ClassCastException.
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a CoordinatorLayout or the
      // cast fails.
      return new ActivityListingFiltersBinding((CoordinatorLayout) rootView, expandable, expandable2,
          expandable3, filterBtnAccept, priceEtDo, priceEtOt, priceFilterText, spinner);
    }
    // id still holds the failing lookup's id; for example, if only expandable2 is absent, the
    // message names that id even though expandable was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
