/*
 * Binds one row of the bids list, holding typed references to the bid text, login text, timestamp,
 * system icon, a LinearLayout container and a rebid button. Rows come from inflate, or an existing
 * row root is passed to bind. bind looks up the six children by ID and returns only when all are
 * present. The row root must be a ConstraintLayout, which bind casts to without a lookup.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.viewobjectactivity.R;

public final class BidsItemListTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bidTw;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final TextView login;

  @NonNull
  public final Button rebidBtn;

  @NonNull
  public final ImageView systemIcon;

  @NonNull
  public final TextView timeStamp;

  private BidsItemListTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bidTw,
      @NonNull LinearLayout linearLayout8, @NonNull TextView login, @NonNull Button rebidBtn,
      @NonNull ImageView systemIcon, @NonNull TextView timeStamp) {
    this.rootView = rootView;
    this.bidTw = bidTw;
    this.linearLayout8 = linearLayout8;
    this.login = login;
    this.rebidBtn = rebidBtn;
    this.systemIcon = systemIcon;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BidsItemListTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BidsItemListTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row take layout params from it without attaching; addView attaches
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.bids_item_list_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BidsItemListTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups follow the order bidTw, linearLayout8, login, rebid_btn, systemIcon, timeStamp; id
    // holds the current one, so if login and timeStamp are both absent the message names login.
    missingId: {
      id = R.id.bidTw;
      TextView bidTw = ViewBindings.findChildViewById(rootView, id);
      if (bidTw == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The ID here is rebid_btn while the field is rebidBtn; after a failed lookup the message
      // reports the resource name, not the field name.
      id = R.id.rebid_btn;
      Button rebidBtn = ViewBindings.findChildViewById(rootView, id);
      if (rebidBtn == null) {
        break missingId;
      }

      id = R.id.systemIcon;
      ImageView systemIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemIcon == null) {
        break missingId;
      }

      id = R.id.timeStamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      // ClassCastException results here if the row's root is not a ConstraintLayout.
      return new BidsItemListTemplateBinding((ConstraintLayout) rootView, bidTw, linearLayout8,
          login, rebidBtn, systemIcon, timeStamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
