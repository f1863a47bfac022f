/*
 * Binds a layout whose FrameLayout root holds one required TextView, proposalBadge. The inflate
 * overloads build that layout and pass its root to bind. bind finds the badge by id and wraps both
 * views; if the badge is absent, it throws a NullPointerException that names the missing id.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class ProposalMenuActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found among the root's descendants by its id; it is never null in a constructed binding.
   */
  @NonNull
  public final TextView proposalBadge;

  private ProposalMenuActionItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView proposalBadge) {
    this.rootView = rootView;
    this.proposalBadge = proposalBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProposalMenuActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProposalMenuActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is done separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.proposal_menu_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProposalMenuActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.proposal_badge;
      TextView proposalBadge = ViewBindings.findChildViewById(rootView, id);
      if (proposalBadge == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new ProposalMenuActionItemBinding((FrameLayout) rootView, proposalBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
