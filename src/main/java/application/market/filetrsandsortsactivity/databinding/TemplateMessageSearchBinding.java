/*
 * Binds the template_message_search layout to typed fields: a ConstraintLayout root with a card, a
 * container, two images and three text views. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up all seven children by id in a fixed order and builds the
 * instance only after that, so every public field is non-null. A missing child stops bind with an
 * exception that names that child's resource.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

public final class TemplateMessageSearchBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView icSearchMsgNew;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView searchMessage;

  @NonNull
  public final TextView searchMessageUser;

  @NonNull
  public final ImageView searchMessageUserImg;

  @NonNull
  public final TextView searchMsgTs;

  private TemplateMessageSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView2, @NonNull ImageView icSearchMsgNew,
      @NonNull LinearLayout linearLayout7, @NonNull TextView searchMessage,
      @NonNull TextView searchMessageUser, @NonNull ImageView searchMessageUserImg,
      @NonNull TextView searchMsgTs) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.icSearchMsgNew = icSearchMsgNew;
    this.linearLayout7 = linearLayout7;
    this.searchMessage = searchMessage;
    this.searchMessageUser = searchMessageUser;
    this.searchMessageUserImg = searchMessageUserImg;
    this.searchMsgTs = searchMsgTs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the root is added to it below only on
    // request. The parent must therefore be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.template_message_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateMessageSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each failed lookup breaks out at once, so later ids are never searched. For example, if
      // search_message and search_msg_ts are both missing, id still holds search_message and only
      // that name reaches the message.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.ic_search_msg_new;
      ImageView icSearchMsgNew = ViewBindings.findChildViewById(rootView, id);
      if (icSearchMsgNew == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.search_message;
      TextView searchMessage = ViewBindings.findChildViewById(rootView, id);
      if (searchMessage == null) {
        break missingId;
      }

      id = R.id.search_message_user;
      TextView searchMessageUser = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageUser == null) {
        break missingId;
      }

      id = R.id.search_message_user_img;
      ImageView searchMessageUserImg = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageUserImg == null) {
        break missingId;
      }

      id = R.id.search_msg_ts;
      TextView searchMsgTs = ViewBindings.findChildViewById(rootView, id);
      if (searchMsgTs == null) {
        break missingId;
      }

      // This cast runs only after every child is found, and it throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new TemplateMessageSearchBinding((ConstraintLayout) rootView, cardView2, icSearchMsgNew,
          linearLayout7, searchMessage, searchMessageUser, searchMessageUserImg, searchMsgTs);
    }
    // The numeric id is turned into its resource name, so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
