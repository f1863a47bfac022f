/*
 * Binds the activity_search_messages layout. bind requires a TabLayout with id
 * tab_search_messages_layout and a ViewPager2 with id view_pager_search_messages under a
 * CoordinatorLayout root. inflate builds the tree and hands its root to bind, which returns an
 * object with both views or throws, naming the first one it could not find. Nothing here links the
 * tabs to the pager, so the caller must do that.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import application.market.filetrsandsortsactivity.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivitySearchMessagesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tabSearchMessagesLayout;

  @NonNull
  public final ViewPager2 viewPagerSearchMessages;

  private ActivitySearchMessagesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout tabSearchMessagesLayout, @NonNull ViewPager2 viewPagerSearchMessages) {
    this.rootView = rootView;
    this.tabSearchMessagesLayout = tabSearchMessagesLayout;
    this.viewPagerSearchMessages = viewPagerSearchMessages;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both views are absent, only tab_search_messages_layout is named, because it is checked
    // first.
    missingId: {
      id = R.id.tab_search_messages_layout;
      TabLayout tabSearchMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabSearchMessagesLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_search_messages;
      ViewPager2 viewPagerSearchMessages = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSearchMessages == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-id error if the root is not a
      // CoordinatorLayout.
      return new ActivitySearchMessagesBinding((CoordinatorLayout) rootView,
          tabSearchMessagesLayout, viewPagerSearchMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
