/*
 * Binds the messages screen, whose DrawerLayout root holds a navigation view, sort and filter
 * buttons, an options row, a swipe-to-refresh container and a message list beside the included
 * base layout. inflate produces the view tree and passes it to bind, which looks up each required
 * child in a fixed order and casts the root partway through that order. The first absent id ends
 * the lookup with a NullPointerException naming it, so an instance exists only when every view has
 * been resolved.
 */
package application.market.profilemessagesfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.profilemessagesfragment.R;

import com.google.android.material.navigation.NavigationView;

public final class FragmentProfileMessagesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnFilterDialogs;

  @NonNull
  public final Button btnSortDialogs;

  /**
   * Refers to the same object as the private root; it is not looked up among the children.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final NavigationView navSet;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView recMyMessages;

  @NonNull
  public final SwipeRefreshLayout refreshMyMessages;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private FragmentProfileMessagesBinding(@NonNull DrawerLayout rootView,
      @NonNull Button btnFilterDialogs, @NonNull Button btnSortDialogs,
      @NonNull DrawerLayout drawerLayout, @NonNull FragmentBaseBinding fragmentBase,
      @NonNull NavigationView navSet, @NonNull LinearLayout optionsLayout,
      @NonNull RecyclerView recMyMessages, @NonNull SwipeRefreshLayout refreshMyMessages) {
    this.rootView = rootView;
    this.btnFilterDialogs = btnFilterDialogs;
    this.btnSortDialogs = btnSortDialogs;
    this.drawerLayout = drawerLayout;
    this.fragmentBase = fragmentBase;
    this.navSet = navSet;
    this.optionsLayout = optionsLayout;
    this.recMyMessages = recMyMessages;
    this.refreshMyMessages = refreshMyMessages;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the returned view is this layout's root. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_profile_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMessagesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Because the lookups run in this order, the error names the earliest missing view, checking
    // btn_filter_dialogs first and refresh_my_messages last.
    missingId: {
      id = R.id.btn_filter_dialogs;
      Button btnFilterDialogs = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterDialogs == null) {
        break missingId;
      }

      id = R.id.btn_sort_dialogs;
      Button btnSortDialogs = ViewBindings.findChildViewById(rootView, id);
      if (btnSortDialogs == null) {
        break missingId;
      }

      // The cast comes after the two button checks. A root of the wrong type therefore fails with
      // ClassCastException only when both buttons exist; if a button is missing, its
      // NullPointerException comes first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_base;
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // The base layout is wrapped in its own binding, so its views are reached through the
      // fragmentBase field.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.navSet;
      NavigationView navSet = ViewBindings.findChildViewById(rootView, id);
      if (navSet == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.rec_myMessages;
      RecyclerView recMyMessages = ViewBindings.findChildViewById(rootView, id);
      if (recMyMessages == null) {
        break missingId;
      }

      id = R.id.refresh_my_messages;
      SwipeRefreshLayout refreshMyMessages = ViewBindings.findChildViewById(rootView, id);
      if (refreshMyMessages == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and drawerLayout point to one
      // object.
      return new FragmentProfileMessagesBinding((DrawerLayout) rootView, btnFilterDialogs,
          btnSortDialogs, drawerLayout, binding_fragmentBase, navSet, optionsLayout,
          recMyMessages, refreshMyMessages);
    }
    // The message ends like id/navSet, naming the view by its resource name rather than as a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
