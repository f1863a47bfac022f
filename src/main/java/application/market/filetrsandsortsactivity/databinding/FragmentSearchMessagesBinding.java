/*
 * Binds a FrameLayout-rooted layout to typed fields for its list, refresh container, progress bar
 * and several LinearLayout sections, plus a nested FragmentBaseBinding built from the
 * fragment_base view. inflate produces the view tree and passes its root to bind. bind finds seven
 * required children by ID in a fixed order and wraps the fragment_base view in its own binding. It
 * then either builds the instance or throws, naming the first missing ID.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.filetrsandsortsactivity.R;

public final class FragmentSearchMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptySearchMessages;

  /**
   * Holds a binding object rather than a view, so the views under fragment_base are reached
   * through it; the fragment_base view itself is not kept as a field here.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final ProgressBar miniLoading;

  @NonNull
  public final LinearLayout notFoundSearchMessages;

  @NonNull
  public final RecyclerView recSearchMessages;

  @NonNull
  public final SwipeRefreshLayout refreshMySearchMessages;

  @NonNull
  public final LinearLayout searchMessagesLayout;

  private FragmentSearchMessagesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptySearchMessages, @NonNull FragmentBaseBinding fragmentBase,
      @NonNull ProgressBar miniLoading, @NonNull LinearLayout notFoundSearchMessages,
      @NonNull RecyclerView recSearchMessages,
      @NonNull SwipeRefreshLayout refreshMySearchMessages,
      @NonNull LinearLayout searchMessagesLayout) {
    this.rootView = rootView;
    this.emptySearchMessages = emptySearchMessages;
    this.fragmentBase = fragmentBase;
    this.miniLoading = miniLoading;
    this.notFoundSearchMessages = notFoundSearchMessages;
    this.recSearchMessages = recSearchMessages;
    this.refreshMySearchMessages = refreshMySearchMessages;
    this.searchMessagesLayout = searchMessagesLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the inflater returns the layout root, not
    // parent. The optional addView below does the attaching and throws on a null parent.
    View root = inflater.inflate(R.layout.fragment_search_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMessagesBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.empty_search_messages;
      LinearLayout emptySearchMessages = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchMessages == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      // Fetched as a plain View because the field holds its binding class, not a widget type.
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so if a later view such as miniLoading is missing,
      // the nested binding is built and then discarded. Anything FragmentBaseBinding.bind throws
      // leaves this method directly instead of going through the missingId exit.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.miniLoading;
      ProgressBar miniLoading = ViewBindings.findChildViewById(rootView, id);
      if (miniLoading == null) {
        break missingId;
      }

      id = R.id.not_found_search_messages;
      LinearLayout notFoundSearchMessages = ViewBindings.findChildViewById(rootView, id);
      if (notFoundSearchMessages == null) {
        break missingId;
      }

      id = R.id.rec_search_messages;
      RecyclerView recSearchMessages = ViewBindings.findChildViewById(rootView, id);
      if (recSearchMessages == null) {
        break missingId;
      }

      id = R.id.refresh_my_search_messages;
      SwipeRefreshLayout refreshMySearchMessages = ViewBindings.findChildViewById(rootView, id);
      if (refreshMySearchMessages == null) {
        break missingId;
      }

      id = R.id.search_messages_layout;
      LinearLayout searchMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchMessagesLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout causes ClassCastException here.
      return new FragmentSearchMessagesBinding((FrameLayout) rootView, emptySearchMessages,
          binding_fragmentBase, miniLoading, notFoundSearchMessages, recSearchMessages,
          refreshMySearchMessages, searchMessagesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
