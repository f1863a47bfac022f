/*
 * Turns the activity_listing_sort layout into an object holding typed references to its ten
 * required LinearLayouts and its CoordinatorLayout root. Callers either use inflate, which builds
 * the view tree and hands its root to bind, or call bind on a tree they already have. bind looks
 * up each child by id in turn. It builds the object only when all ten are found and otherwise
 * throws, so a returned instance never holds a null field.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

/**
 * Instances cannot change: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityListingSortBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to CoordinatorLayout
   * so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each numbered pair, such as currentPrice1 and currentPrice2, is two separate views with their
   * own ids, and bind checks them in the order the fields are declared.
   */
  @NonNull
  public final LinearLayout currentPrice1;

  @NonNull
  public final LinearLayout currentPrice2;

  @NonNull
  public final LinearLayout popularity1;

  @NonNull
  public final LinearLayout popularity2;

  @NonNull
  public final LinearLayout sessionStart1;

  @NonNull
  public final LinearLayout sessionStart2;

  @NonNull
  public final LinearLayout timeEnd1;

  @NonNull
  public final LinearLayout timeEnd2;

  @NonNull
  public final LinearLayout title1;

  @NonNull
  public final LinearLayout title2;

  private ActivityListingSortBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout currentPrice1, @NonNull LinearLayout currentPrice2,
      @NonNull LinearLayout popularity1, @NonNull LinearLayout popularity2,
      @NonNull LinearLayout sessionStart1, @NonNull LinearLayout sessionStart2,
      @NonNull LinearLayout timeEnd1, @NonNull LinearLayout timeEnd2, @NonNull LinearLayout title1,
      @NonNull LinearLayout title2) {
    this.rootView = rootView;
    this.currentPrice1 = currentPrice1;
    this.currentPrice2 = currentPrice2;
    this.popularity1 = popularity1;
    this.popularity2 = popularity2;
    this.sessionStart1 = sessionStart1;
    this.sessionStart2 = sessionStart2;
    this.timeEnd1 = timeEnd1;
    this.timeEnd2 = timeEnd2;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListingSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListingSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // false here and done by hand below, so the returned view is the layout's own root that bind
    // casts, not the parent.
    View root = inflater.inflate(R.layout.activity_listing_sort, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListingSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break reports exactly that view. If both
    // popularity1 and title2 are absent, the message names popularity1 only, since the search
    // stops at the first gap.
    missingId: {
      id = R.id.current_price1;
      LinearLayout currentPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice1 == null) {
        break missingId;
      }

      id = R.id.current_price2;
      LinearLayout currentPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice2 == null) {
        break missingId;
      }

      id = R.id.popularity1;
      LinearLayout popularity1 = ViewBindings.findChildViewById(rootView, id);
      if (popularity1 == null) {
        break missingId;
      }

      id = R.id.popularity2;
      LinearLayout popularity2 = ViewBindings.findChildViewById(rootView, id);
      if (popularity2 == null) {
        break missingId;
      }

      id = R.id.session_start1;
      LinearLayout sessionStart1 = ViewBindings.findChildViewById(rootView, id);
      if (sessionStart1 == null) {
        break missingId;
      }

      id = R.id.session_start2;
      LinearLayout sessionStart2 = ViewBindings.findChildViewById(rootView, id);
      if (sessionStart2 == null) {
        break missingId;
      }

      id = R.id.time_end1;
      LinearLayout timeEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd1 == null) {
        break missingId;
      }

      id = R.id.time_end2;
      LinearLayout timeEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd2 == null) {
        break missingId;
      }

      id = R.id.title1;
      LinearLayout title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      LinearLayout title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast needs the root itself to be a
      // CoordinatorLayout, or a ClassCastException replaces the missing-id error.
      return new ActivityListingSortBinding((CoordinatorLayout) rootView, currentPrice1,
          currentPrice2, popularity1, popularity2, sessionStart1, sessionStart2, timeEnd1, timeEnd2,
          title1, title2);
    }
    // Converts the numeric id into its package:id/name resource name, so a missing title2 is
    // reported with a name ending in id/title2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
