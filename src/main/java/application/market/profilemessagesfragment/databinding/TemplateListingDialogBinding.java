/*
 * Binds one dialog entry layout: a ConstraintLayout root holding two cards, three images, four
 * text views, a check box, a LinearLayout and a plain view. inflate creates the tree, and bind
 * looks up each of the twelve views by id in the same order as the fields are declared. A missing
 * view ends the search with a NullPointerException naming that id. There is no nested binding, so
 * every field is a direct view reference, and each inflated copy of the layout needs its own
 * instance.
 */
package application.market.profilemessagesfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.profilemessagesfragment.R;

public final class TemplateListingDialogBinding implements ViewBinding {
  /**
   * This field is private and reachable only through getRoot, which returns it as a
   * ConstraintLayout, so callers get the concrete class without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final ImageView dialogImg;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogMsgTs;

  @NonNull
  public final ImageView dialogUserImg;

  @NonNull
  public final ImageView icMsgNew;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final CheckBox messageItemCb;

  @NonNull
  public final TextView messageUser;

  @NonNull
  public final TextView unreadDialogCount;

  /**
   * Declared as a plain View, so the lookup accepts any view class with this id, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View view7;

  /**
   * The arguments line up by position only. Swapping two of the same type, such as dialogMessage
   * and dialogMsgTs (both TextView), would still compile but attach each field to the wrong view.
   */
  private TemplateListingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView2, @NonNull CardView cardView5, @NonNull ImageView dialogImg,
      @NonNull TextView dialogMessage, @NonNull TextView dialogMsgTs,
      @NonNull ImageView dialogUserImg, @NonNull ImageView icMsgNew,
      @NonNull LinearLayout linearLayout7, @NonNull CheckBox messageItemCb,
      @NonNull TextView messageUser, @NonNull TextView unreadDialogCount, @NonNull View view7) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.cardView5 = cardView5;
    this.dialogImg = dialogImg;
    this.dialogMessage = dialogMessage;
    this.dialogMsgTs = dialogMsgTs;
    this.dialogUserImg = dialogUserImg;
    this.icMsgNew = icMsgNew;
    this.linearLayout7 = linearLayout7;
    this.messageItemCb = messageItemCb;
    this.messageUser = messageUser;
    this.unreadDialogCount = unreadDialogCount;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateListingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against a container. Use
    // the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateListingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets layout parameters be read against it while
    // leaving the adding to the caller. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.template_listing_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateListingDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Only the first absent view is reported: if both dialog_img and view7 are missing, the
    // message names dialog_img.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.dialog_img;
      ImageView dialogImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogImg == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      // The result type comes from the assignment. A view of another class under this id fails
      // here with ClassCastException rather than with the missing-view error.
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_msg_ts;
      TextView dialogMsgTs = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsgTs == null) {
        break missingId;
      }

      id = R.id.dialog_user_img;
      ImageView dialogUserImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserImg == null) {
        break missingId;
      }

      id = R.id.ic_msg_new;
      ImageView icMsgNew = ViewBindings.findChildViewById(rootView, id);
      if (icMsgNew == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.message_item_cb;
      CheckBox messageItemCb = ViewBindings.findChildViewById(rootView, id);
      if (messageItemCb == null) {
        break missingId;
      }

      id = R.id.message_user;
      TextView messageUser = ViewBindings.findChildViewById(rootView, id);
      if (messageUser == null) {
        break missingId;
      }

      id = R.id.unread_dialog_count;
      TextView unreadDialogCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadDialogCount == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new TemplateListingDialogBinding((ConstraintLayout) rootView, cardView2, cardView5,
          dialogImg, dialogMessage, dialogMsgTs, dialogUserImg, icMsgNew, linearLayout7,
          messageItemCb, messageUser, unreadDialogCount, view7);
    }
    // getResourceName yields package:type/entry, so a missing check box gives a message ending in
    // id/message_item_cb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
