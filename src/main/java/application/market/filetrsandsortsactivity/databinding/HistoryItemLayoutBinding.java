/*
 * Binds a CoordinatorLayout-rooted layout with two TextViews, history_item_text and paste_btn, to
 * typed fields. inflate creates the view tree and hands its root to bind. bind finds both children
 * by ID and builds the binding, or throws NullPointerException naming the first absent ID.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

public final class HistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView historyItemText;

  @NonNull
  public final TextView pasteBtn;

  private HistoryItemLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView historyItemText, @NonNull TextView pasteBtn) {
    this.rootView = rootView;
    this.historyItemText = historyItemText;
    this.pasteBtn = pasteBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, and parent, when given,
    // only supplies layout params. Attaching is done by addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.history_item_text;
      TextView historyItemText = ViewBindings.findChildViewById(rootView, id);
      if (historyItemText == null) {
        break missingId;
      }

      id = R.id.paste_btn;
      TextView pasteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pasteBtn == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or the cast throws ClassCastException.
      return new HistoryItemLayoutBinding((CoordinatorLayout) rootView, historyItemText, pasteBtn);
    }
    // With both views absent, history_item_text is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
