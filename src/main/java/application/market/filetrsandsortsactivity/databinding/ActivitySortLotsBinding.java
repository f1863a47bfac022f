/*
 * Binds the activity_sort_lots layout: ten required LinearLayouts in numbered pairs under a
 * CoordinatorLayout root. inflate creates the view tree and passes its root to bind. bind looks up
 * each pair in declared order, then either returns the filled object or throws, naming the first
 * missing id. Eight of its ids match those read by ActivityListingSortBinding. This class needs
 * views1 and views2 instead of session_start1 and session_start2, so each binding accepts only a
 * tree holding its own full set.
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
 * Cannot change once built: all fields are final and are set only by the private constructor,
 * which only bind calls.
 */
public final class ActivitySortLotsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout currentPrice1;

  @NonNull
  public final LinearLayout currentPrice2;

  @NonNull
  public final LinearLayout popularity1;

  @NonNull
  public final LinearLayout popularity2;

  @NonNull
  public final LinearLayout timeEnd1;

  @NonNull
  public final LinearLayout timeEnd2;

  @NonNull
  public final LinearLayout title1;

  @NonNull
  public final LinearLayout title2;

  @NonNull
  public final LinearLayout views1;

  @NonNull
  public final LinearLayout views2;

  private ActivitySortLotsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout currentPrice1, @NonNull LinearLayout currentPrice2,
      @NonNull LinearLayout popularity1, @NonNull LinearLayout popularity2,
      @NonNull LinearLayout timeEnd1, @NonNull LinearLayout timeEnd2, @NonNull LinearLayout title1,
      @NonNull LinearLayout title2, @NonNull LinearLayout views1, @NonNull LinearLayout views2) {
    this.rootView = rootView;
    this.currentPrice1 = currentPrice1;
    this.currentPrice2 = currentPrice2;
    this.popularity1 = popularity1;
    this.popularity2 = popularity2;
    this.timeEnd1 = timeEnd1;
    this.timeEnd2 = timeEnd2;
    this.title1 = title1;
    this.title2 = title2;
    this.views1 = views1;
    this.views2 = views2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortLotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortLotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind casts to
    // CoordinatorLayout. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_sort_lots, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortLotsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A tree with the first eight ids but not views1 passes eight checks and stops at views1. The
    // message then names views1 even if views2 is also absent.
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

      id = R.id.views1;
      LinearLayout views1 = ViewBindings.findChildViewById(rootView, id);
      if (views1 == null) {
        break missingId;
      }

      id = R.id.views2;
      LinearLayout views2 = ViewBindings.findChildViewById(rootView, id);
      if (views2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. A root of any other type than CoordinatorLayout
      // fails here with ClassCastException.
      return new ActivitySortLotsBinding((CoordinatorLayout) rootView, currentPrice1, currentPrice2,
          popularity1, popularity2, timeEnd1, timeEnd2, title1, title2, views1, views2);
    }
    // Converts the numeric id into its package:id/name resource name, so the message ends in, for
    // example, id/views1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
