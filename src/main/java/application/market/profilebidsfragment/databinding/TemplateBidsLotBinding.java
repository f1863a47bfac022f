/*
 * Binds the views of the template_bids_lot layout, whose root is a LinearLayout, to twenty-six
 * typed fields: seventeen TextViews, six ImageViews, two LinearLayouts and one CheckBox. inflate
 * builds the layout, can attach it to a parent, and passes the root to bind. bind looks up every
 * child by id in a fixed order and calls the private constructor only when all of them are found,
 * so each field of a returned instance is non-null. A missing view stops the lookups and raises a
 * NullPointerException carrying that view's resource name.
 */
package application.market.profilebidsfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.profilebidsfragment.R;

public final class TemplateBidsLotBinding implements ViewBinding {
  /**
   * The view given to bind, exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding keeps no state of its own. The checked state lives in this CheckBox view and is
   * read from it directly.
   */
  @NonNull
  public final CheckBox bidsBox;

  @NonNull
  public final TextView bidsLotType;

  @NonNull
  public final TextView eyeTxt;

  @NonNull
  public final ImageView icBidDelivery;

  @NonNull
  public final ImageView icBidLocation;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ImageView lotTb;

  /**
   * This is a LinearLayout rather than a Button, so a click listener set on it covers the whole
   * container and its children's area.
   */
  @NonNull
  public final LinearLayout messageSeller;

  @NonNull
  public final TextView myBidItem;

  @NonNull
  public final TextView myBidsBidCount;

  @NonNull
  public final TextView myBidsBidPrice;

  @NonNull
  public final TextView myBidsCurPrice;

  @NonNull
  public final TextView myBidsDelivery;

  @NonNull
  public final TextView myBidsItemCount;

  @NonNull
  public final TextView myBidsLocation;

  /**
   * Field names are camelCase forms of the layout ids: my_bidsName becomes myBidsName and
   * mybids_imageView becomes mybidsImageView. Searching the layout for the field name therefore
   * does not find the id.
   */
  @NonNull
  public final TextView myBidsName;

  @NonNull
  public final TextView myBidsPriceType;

  @NonNull
  public final TextView myBidsTimeSpan;

  @NonNull
  public final TextView myBidsWinType;

  @NonNull
  public final TextView myBidsWinner;

  @NonNull
  public final ImageView mySubIc;

  @NonNull
  public final ImageView myWatchIc;

  @NonNull
  public final ImageView mybidsImageView;

  @NonNull
  public final TextView orderBids;

  @NonNull
  public final TextView sellerInfo;

  @NonNull
  public final TextView subscribersCount;

  /**
   * Only bind calls this, passing arguments in parameter order. Seventeen parameters are TextViews
   * and six are ImageViews, so putting two of them in the wrong order would compile and silently
   * bind the wrong views.
   */
  private TemplateBidsLotBinding(@NonNull LinearLayout rootView, @NonNull CheckBox bidsBox,
      @NonNull TextView bidsLotType, @NonNull TextView eyeTxt, @NonNull ImageView icBidDelivery,
      @NonNull ImageView icBidLocation, @NonNull LinearLayout linearLayout5,
      @NonNull ImageView lotTb, @NonNull LinearLayout messageSeller, @NonNull TextView myBidItem,
      @NonNull TextView myBidsBidCount, @NonNull TextView myBidsBidPrice,
      @NonNull TextView myBidsCurPrice, @NonNull TextView myBidsDelivery,
      @NonNull TextView myBidsItemCount, @NonNull TextView myBidsLocation,
      @NonNull TextView myBidsName, @NonNull TextView myBidsPriceType,
      @NonNull TextView myBidsTimeSpan, @NonNull TextView myBidsWinType,
      @NonNull TextView myBidsWinner, @NonNull ImageView mySubIc, @NonNull ImageView myWatchIc,
      @NonNull ImageView mybidsImageView, @NonNull TextView orderBids,
      @NonNull TextView sellerInfo, @NonNull TextView subscribersCount) {
    this.rootView = rootView;
    this.bidsBox = bidsBox;
    this.bidsLotType = bidsLotType;
    this.eyeTxt = eyeTxt;
    this.icBidDelivery = icBidDelivery;
    this.icBidLocation = icBidLocation;
    this.linearLayout5 = linearLayout5;
    this.lotTb = lotTb;
    this.messageSeller = messageSeller;
    this.myBidItem = myBidItem;
    this.myBidsBidCount = myBidsBidCount;
    this.myBidsBidPrice = myBidsBidPrice;
    this.myBidsCurPrice = myBidsCurPrice;
    this.myBidsDelivery = myBidsDelivery;
    this.myBidsItemCount = myBidsItemCount;
    this.myBidsLocation = myBidsLocation;
    this.myBidsName = myBidsName;
    this.myBidsPriceType = myBidsPriceType;
    this.myBidsTimeSpan = myBidsTimeSpan;
    this.myBidsWinType = myBidsWinType;
    this.myBidsWinner = myBidsWinner;
    this.mySubIc = mySubIc;
    this.myWatchIc = myWatchIc;
    this.mybidsImageView = mybidsImageView;
    this.orderBids = orderBids;
    this.sellerInfo = sellerInfo;
    this.subscribersCount = subscribersCount;
  }

  /**
   * Returns the same root instance passed to bind, so every field points into the tree under this
   * view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout without a parent, so it has no parent layout params and is left detached for
   * the caller to add.
   */
  @NonNull
  public static TemplateBidsLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateBidsLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so parent only shapes the layout params. Attaching happens below so
    // that bind receives the same root either way.
    View root = inflater.inflate(R.layout.template_bids_lot, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twenty-six ids in declaration order and stops at the first one without a view. For
   * example, if my_bids_winner were missing, the first nineteen lookups would succeed, id would
   * hold R.id.my_bids_winner at the break, and only that name would appear in the exception, even
   * if later ids were also missing.
   */
  @NonNull
  public static TemplateBidsLotBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from anywhere in this block skips the return and reaches the error lines with id set
    // to the lookup that failed.
    missingId: {
      id = R.id.bidsBox;
      // findChildViewById is generic, so the declared type is only an unchecked assumption. A view
      // with this id but a different class would fail with ClassCastException here rather than
      // with the missing-view message.
      CheckBox bidsBox = ViewBindings.findChildViewById(rootView, id);
      if (bidsBox == null) {
        break missingId;
      }

      id = R.id.bids_lot_type;
      TextView bidsLotType = ViewBindings.findChildViewById(rootView, id);
      if (bidsLotType == null) {
        break missingId;
      }

      id = R.id.eye_txt;
      TextView eyeTxt = ViewBindings.findChildViewById(rootView, id);
      if (eyeTxt == null) {
        break missingId;
      }

      id = R.id.ic_bid_delivery;
      ImageView icBidDelivery = ViewBindings.findChildViewById(rootView, id);
      if (icBidDelivery == null) {
        break missingId;
      }

      id = R.id.ic_bid_location;
      ImageView icBidLocation = ViewBindings.findChildViewById(rootView, id);
      if (icBidLocation == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.lot_tb;
      ImageView lotTb = ViewBindings.findChildViewById(rootView, id);
      if (lotTb == null) {
        break missingId;
      }

      id = R.id.message_seller;
      LinearLayout messageSeller = ViewBindings.findChildViewById(rootView, id);
      if (messageSeller == null) {
        break missingId;
      }

      id = R.id.my_bid_item;
      TextView myBidItem = ViewBindings.findChildViewById(rootView, id);
      if (myBidItem == null) {
        break missingId;
      }

      id = R.id.my_bids_bid_count;
      TextView myBidsBidCount = ViewBindings.findChildViewById(rootView, id);
      if (myBidsBidCount == null) {
        break missingId;
      }

      id = R.id.my_bids_bid_price;
      TextView myBidsBidPrice = ViewBindings.findChildViewById(rootView, id);
      if (myBidsBidPrice == null) {
        break missingId;
      }

      id = R.id.my_bids_cur_price;
      TextView myBidsCurPrice = ViewBindings.findChildViewById(rootView, id);
      if (myBidsCurPrice == null) {
        break missingId;
      }

      id = R.id.my_bids_delivery;
      TextView myBidsDelivery = ViewBindings.findChildViewById(rootView, id);
      if (myBidsDelivery == null) {
        break missingId;
      }

      id = R.id.my_bids_item_count;
      TextView myBidsItemCount = ViewBindings.findChildViewById(rootView, id);
      if (myBidsItemCount == null) {
        break missingId;
      }

      id = R.id.my_bids_location;
      TextView myBidsLocation = ViewBindings.findChildViewById(rootView, id);
      if (myBidsLocation == null) {
        break missingId;
      }

      id = R.id.my_bidsName;
      TextView myBidsName = ViewBindings.findChildViewById(rootView, id);
      if (myBidsName == null) {
        break missingId;
      }

      id = R.id.my_bids_price_type;
      TextView myBidsPriceType = ViewBindings.findChildViewById(rootView, id);
      if (myBidsPriceType == null) {
        break missingId;
      }

      id = R.id.my_bids_time_span;
      TextView myBidsTimeSpan = ViewBindings.findChildViewById(rootView, id);
      if (myBidsTimeSpan == null) {
        break missingId;
      }

      id = R.id.my_bids_win_type;
      TextView myBidsWinType = ViewBindings.findChildViewById(rootView, id);
      if (myBidsWinType == null) {
        break missingId;
      }

      id = R.id.my_bids_winner;
      TextView myBidsWinner = ViewBindings.findChildViewById(rootView, id);
      if (myBidsWinner == null) {
        break missingId;
      }

      id = R.id.my_sub_ic;
      ImageView mySubIc = ViewBindings.findChildViewById(rootView, id);
      if (mySubIc == null) {
        break missingId;
      }

      id = R.id.my_watch_ic;
      ImageView myWatchIc = ViewBindings.findChildViewById(rootView, id);
      if (myWatchIc == null) {
        break missingId;
      }

      id = R.id.mybids_imageView;
      ImageView mybidsImageView = ViewBindings.findChildViewById(rootView, id);
      if (mybidsImageView == null) {
        break missingId;
      }

      id = R.id.order_bids;
      TextView orderBids = ViewBindings.findChildViewById(rootView, id);
      if (orderBids == null) {
        break missingId;
      }

      id = R.id.seller_info;
      TextView sellerInfo = ViewBindings.findChildViewById(rootView, id);
      if (sellerInfo == null) {
        break missingId;
      }

      id = R.id.subscribers_count;
      TextView subscribersCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribersCount == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. A root of another type throws
      // ClassCastException only after every lookup has passed.
      return new TemplateBidsLotBinding((LinearLayout) rootView, bidsBox, bidsLotType, eyeTxt,
          icBidDelivery, icBidLocation, linearLayout5, lotTb, messageSeller, myBidItem,
          myBidsBidCount, myBidsBidPrice, myBidsCurPrice, myBidsDelivery, myBidsItemCount,
          myBidsLocation, myBidsName, myBidsPriceType, myBidsTimeSpan, myBidsWinType, myBidsWinner,
          mySubIc, myWatchIc, mybidsImageView, orderBids, sellerInfo, subscribersCount);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
