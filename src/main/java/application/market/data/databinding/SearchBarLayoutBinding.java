/*
 * Binds a search bar layout: a FrameLayout root with an ImageButton, searchClear, and an EditText,
 * searchEt, both required. inflate builds the layout and passes its root to bind. bind finds
 * searchClear first and then searchEt, so if both are absent the error names the search_clear id.
 * The binding only holds references; it sets no listeners or text on either view.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class SearchBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the search_clear id among the root's descendants; the view must be an ImageButton for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final ImageButton searchClear;

  /**
   * Found by the search_et id; it must be an EditText, so a plain TextView with that id would fail
   * the cast in bind.
   */
  @NonNull
  public final EditText searchEt;

  private SearchBarLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageButton searchClear,
      @NonNull EditText searchEt) {
    this.rootView = rootView;
    this.searchClear = searchClear;
    this.searchEt = searchEt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; if attachToParent is true, parent must also be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.search_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.search_clear;
      ImageButton searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast runs only after both children have been found.
      return new SearchBarLayoutBinding((FrameLayout) rootView, searchClear, searchEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
