/*
 * Binds one list-item layout whose root is a ConstraintLayout, exposing seven child views (a card,
 * a linear layout, three text views and two image views) as final fields. inflate creates the item
 * view and optionally attaches it to a parent. bind then resolves all seven in a fixed order,
 * throwing a NullPointerException with the resource name of the first absent view.
 */
package application.market.serviceactivity.databinding;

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

import application.market.serviceactivity.R;

public final class ListItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextView comment;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView listedAtTs;

  @NonNull
  public final ImageView swipeBtn;

  @NonNull
  public final ImageView userImg;

  @NonNull
  public final TextView userLogin;

  /**
   * Called only by bind after all seven lookups succeeded, so no field can be null.
   */
  private ListItemTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull TextView comment, @NonNull LinearLayout linearLayout7, @NonNull TextView listedAtTs,
      @NonNull ImageView swipeBtn, @NonNull ImageView userImg, @NonNull TextView userLogin) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.comment = comment;
    this.linearLayout7 = linearLayout7;
    this.listedAtTs = listedAtTs;
    this.swipeBtn = swipeBtn;
    this.userImg = userImg;
    this.userLogin = userLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToParent false, the item view gets the parent's layout
    // parameters but is not added, leaving insertion to the caller.
    View root = inflater.inflate(R.layout.list_item_template, parent, false);
    // The view is added by hand, so attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // All seven lookups search below rootView only, so none of these ids can be matched on the
    // root view itself.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.listed_at_ts;
      TextView listedAtTs = ViewBindings.findChildViewById(rootView, id);
      if (listedAtTs == null) {
        break missingId;
      }

      id = R.id.swipe_btn;
      ImageView swipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (swipeBtn == null) {
        break missingId;
      }

      id = R.id.user_img;
      ImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextView userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      // The cast succeeds only when the item root is a ConstraintLayout, the type getRoot returns.
      return new ListItemTemplateBinding((ConstraintLayout) rootView, cardView2, comment,
          linearLayout7, listedAtTs, swipeBtn, userImg, userLogin);
    }
    // e.g. if only user_login is absent, id still equals R.id.user_login here and the message ends
    // with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
