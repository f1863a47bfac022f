/*
 * Maps the msg_header layout, a LinearLayout holding two text views and three image views, onto
 * final typed fields. inflate creates the view tree, and bind looks up the five required children
 * in order, building the binding only when all are present; otherwise it throws with the first
 * missing id's name.
 */
package application.market.messengeractivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.messengeractivity.R;

public final class MsgHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icUserMsgHeader;

  @NonNull
  public final TextView nameUserMsgHeader;

  @NonNull
  public final ImageView ratingBadgeMsgHeader;

  @NonNull
  public final TextView ratingUserMsgHeader;

  @NonNull
  public final ImageView verifiedMsgHeader;

  private MsgHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icUserMsgHeader,
      @NonNull TextView nameUserMsgHeader, @NonNull ImageView ratingBadgeMsgHeader,
      @NonNull TextView ratingUserMsgHeader, @NonNull ImageView verifiedMsgHeader) {
    this.rootView = rootView;
    this.icUserMsgHeader = icUserMsgHeader;
    this.nameUserMsgHeader = nameUserMsgHeader;
    this.ratingBadgeMsgHeader = ratingBadgeMsgHeader;
    this.ratingUserMsgHeader = ratingUserMsgHeader;
    this.verifiedMsgHeader = verifiedMsgHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the root layout parameters from parent
    // without adding it. addView below attaches it only on request and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.msg_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id keeps the value of the last attempted one. For example,
    // if the name text view is missing, the break leaves id equal to R.id.name_user_msg_header,
    // whatever lookups succeeded before it.
    missingId: {
      id = R.id.ic_user_msg_header;
      ImageView icUserMsgHeader = ViewBindings.findChildViewById(rootView, id);
      if (icUserMsgHeader == null) {
        break missingId;
      }

      id = R.id.name_user_msg_header;
      TextView nameUserMsgHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameUserMsgHeader == null) {
        break missingId;
      }

      id = R.id.rating_badge_msg_header;
      ImageView ratingBadgeMsgHeader = ViewBindings.findChildViewById(rootView, id);
      if (ratingBadgeMsgHeader == null) {
        break missingId;
      }

      id = R.id.rating_user_msg_header;
      TextView ratingUserMsgHeader = ViewBindings.findChildViewById(rootView, id);
      if (ratingUserMsgHeader == null) {
        break missingId;
      }

      id = R.id.verified_msg_header;
      ImageView verifiedMsgHeader = ViewBindings.findChildViewById(rootView, id);
      if (verifiedMsgHeader == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to LinearLayout, so binding a view of another
      // type fails with ClassCastException after all children are found.
      return new MsgHeaderBinding((LinearLayout) rootView, icUserMsgHeader, nameUserMsgHeader,
          ratingBadgeMsgHeader, ratingUserMsgHeader, verifiedMsgHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
