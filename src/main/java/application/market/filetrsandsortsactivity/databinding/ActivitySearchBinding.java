/*
 * Binds the activity_search layout by collecting eleven required views under a CoordinatorLayout
 * root: a Button, a ConstraintLayout, two ImageButtons, three FrameLayouts, a LinearLayout, a
 * RecyclerView and two TextViews. inflate builds the tree from the layout and gives its root to
 * bind. bind looks up each view by id in a fixed order, then either builds the object or throws,
 * naming the first absent id. Callers reach the views through the public fields and the root
 * through getRoot.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button clearHistoryBtn;

  /**
   * A child found by the id constraintLayout, separate from the CoordinatorLayout root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton filtersBtn;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final LinearLayout historyLayout;

  /**
   * Only the RecyclerView itself is exposed. Nothing here sets an adapter or layout manager, so
   * the caller must attach both before it can show items.
   */
  @NonNull
  public final RecyclerView recSearch;

  @NonNull
  public final ImageButton removeSearchUser;

  @NonNull
  public final TextView searchCat;

  @NonNull
  public final TextView searchUser;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there.
   */
  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button clearHistoryBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton filtersBtn, @NonNull FrameLayout frame1, @NonNull FrameLayout frame2,
      @NonNull FrameLayout frame3, @NonNull LinearLayout historyLayout,
      @NonNull RecyclerView recSearch, @NonNull ImageButton removeSearchUser,
      @NonNull TextView searchCat, @NonNull TextView searchUser) {
    this.rootView = rootView;
    this.clearHistoryBtn = clearHistoryBtn;
    this.constraintLayout = constraintLayout;
    this.filtersBtn = filtersBtn;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.historyLayout = historyLayout;
    this.recSearch = recSearch;
    this.removeSearchUser = removeSearchUser;
    this.searchCat = searchCat;
    this.searchUser = searchUser;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind casts. The
    // parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only for the message. A tree missing both frame2 and search_user reports
    // frame2, because frame2 is checked fifth and search_user last.
    missingId: {
      id = R.id.clear_history_btn;
      Button clearHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.filters_btn;
      ImageButton filtersBtn = ViewBindings.findChildViewById(rootView, id);
      if (filtersBtn == null) {
        break missingId;
      }

      id = R.id.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame3;
      FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
      if (frame3 == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.recSearch;
      RecyclerView recSearch = ViewBindings.findChildViewById(rootView, id);
      if (recSearch == null) {
        break missingId;
      }

      id = R.id.remove_search_user;
      ImageButton removeSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (removeSearchUser == null) {
        break missingId;
      }

      id = R.id.search_cat;
      TextView searchCat = ViewBindings.findChildViewById(rootView, id);
      if (searchCat == null) {
        break missingId;
      }

      id = R.id.search_user;
      TextView searchUser = ViewBindings.findChildViewById(rootView, id);
      if (searchUser == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. A root that is not a CoordinatorLayout
      // fails here with ClassCastException instead.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, clearHistoryBtn,
          constraintLayout, filtersBtn, frame1, frame2, frame3, historyLayout, recSearch,
          removeSearchUser, searchCat, searchUser);
    }
    // Converts the numeric id into its package:id/name resource name, so the message shows a
    // readable name such as one ending in id/frame2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
