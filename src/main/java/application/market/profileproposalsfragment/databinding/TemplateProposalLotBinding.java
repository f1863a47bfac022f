/*
 * Gives typed access to the template_proposal_lot layout, whose root is a LinearLayout holding 25
 * required child views: text labels, images, a check box and four LinearLayout containers. inflate
 * builds the tree and passes it to bind. bind looks up each child under the root in a fixed order
 * and either returns a binding with every field set or throws on the first one missing. The
 * constructor is private and the fields are final, so an instance exists only after every lookup
 * succeeded, and callers can use any field without null checks.
 */
package application.market.profileproposalsfragment.databinding;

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

import application.market.profileproposalsfragment.R;

public final class TemplateProposalLotBinding implements ViewBinding {
  /**
   * The inflated root itself. bind casts the view it receives to LinearLayout, so this field's
   * type is a requirement on the layout's root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoBindLabel;

  @NonNull
  public final LinearLayout autoBindLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView countItemLabel;

  @NonNull
  public final TextView deliveryLabel;

  @NonNull
  public final TextView eyeTxt;

  @NonNull
  public final ImageView icAutoBind;

  @NonNull
  public final ImageView icDelivery;

  @NonNull
  public final ImageView icLocation;

  @NonNull
  public final ImageView icTime;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final ImageView lotTb;

  @NonNull
  public final TextView lotType;

  /**
   * messageSeller and proposalBtn, like autoBindLayout and linearLayout5, are plain LinearLayout
   * containers, so anything set on them applies to the whole group of views they hold.
   */
  @NonNull
  public final LinearLayout messageSeller;

  @NonNull
  public final ImageView mySubIc;

  @NonNull
  public final ImageView myWatchIc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView priceLot;

  @NonNull
  public final LinearLayout proposalBtn;

  @NonNull
  public final TextView subscribersCount;

  @NonNull
  public final TextView timeLabel;

  /**
   * Only stores its arguments and does no checking of its own; it relies on bind having rejected
   * every null before calling it.
   */
  private TemplateProposalLotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoBindLabel, @NonNull LinearLayout autoBindLayout,
      @NonNull CheckBox checkBox, @NonNull TextView countItemLabel, @NonNull TextView deliveryLabel,
      @NonNull TextView eyeTxt, @NonNull ImageView icAutoBind, @NonNull ImageView icDelivery,
      @NonNull ImageView icLocation, @NonNull ImageView icTime, @NonNull ImageView imageView,
      @NonNull TextView itemCount, @NonNull TextView labelMessage,
      @NonNull LinearLayout linearLayout5, @NonNull TextView locationLabel,
      @NonNull ImageView lotTb, @NonNull TextView lotType, @NonNull LinearLayout messageSeller,
      @NonNull ImageView mySubIc, @NonNull ImageView myWatchIc, @NonNull TextView name,
      @NonNull TextView priceLot, @NonNull LinearLayout proposalBtn,
      @NonNull TextView subscribersCount, @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.autoBindLabel = autoBindLabel;
    this.autoBindLayout = autoBindLayout;
    this.checkBox = checkBox;
    this.countItemLabel = countItemLabel;
    this.deliveryLabel = deliveryLabel;
    this.eyeTxt = eyeTxt;
    this.icAutoBind = icAutoBind;
    this.icDelivery = icDelivery;
    this.icLocation = icLocation;
    this.icTime = icTime;
    this.imageView = imageView;
    this.itemCount = itemCount;
    this.labelMessage = labelMessage;
    this.linearLayout5 = linearLayout5;
    this.locationLabel = locationLabel;
    this.lotTb = lotTb;
    this.lotType = lotType;
    this.messageSeller = messageSeller;
    this.mySubIc = mySubIc;
    this.myWatchIc = myWatchIc;
    this.name = name;
    this.priceLot = priceLot;
    this.proposalBtn = proposalBtn;
    this.subscribersCount = subscribersCount;
    this.timeLabel = timeLabel;
  }

  /**
   * Returns the same LinearLayout that bind received, typed narrower than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateProposalLotBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The root gets no layout params from a parent, and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateProposalLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root, which
    // bind needs. The parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.template_proposal_lot, parent, false);
    // Attaching is done here instead of by the inflater. With attachToParent true and a null
    // parent, addView throws NullPointerException, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateProposalLotBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // Each check below assigns id before its lookup. When a lookup fails and control breaks out of
    // this block, id therefore names exactly the view that was missing.
    missingId: {
      id = R.id.auto_bind_label;
      TextView autoBindLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoBindLabel == null) {
        break missingId;
      }

      id = R.id.auto_bind_layout;
      LinearLayout autoBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoBindLayout == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.count_item_label;
      TextView countItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (countItemLabel == null) {
        break missingId;
      }

      id = R.id.delivery_label;
      TextView deliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLabel == null) {
        break missingId;
      }

      id = R.id.eye_txt;
      TextView eyeTxt = ViewBindings.findChildViewById(rootView, id);
      if (eyeTxt == null) {
        break missingId;
      }

      id = R.id.ic_auto_bind;
      ImageView icAutoBind = ViewBindings.findChildViewById(rootView, id);
      if (icAutoBind == null) {
        break missingId;
      }

      id = R.id.ic_delivery;
      ImageView icDelivery = ViewBindings.findChildViewById(rootView, id);
      if (icDelivery == null) {
        break missingId;
      }

      id = R.id.ic_location;
      ImageView icLocation = ViewBindings.findChildViewById(rootView, id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.ic_time;
      ImageView icTime = ViewBindings.findChildViewById(rootView, id);
      if (icTime == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.label_message;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.lot_tb;
      ImageView lotTb = ViewBindings.findChildViewById(rootView, id);
      if (lotTb == null) {
        break missingId;
      }

      // The order of checks decides what is reported. If both lot_type and time_label were absent,
      // only lot_type would appear in the message, because it is checked earlier and the first
      // failure ends the search.
      id = R.id.lot_type;
      TextView lotType = ViewBindings.findChildViewById(rootView, id);
      if (lotType == null) {
        break missingId;
      }

      id = R.id.message_seller;
      LinearLayout messageSeller = ViewBindings.findChildViewById(rootView, id);
      if (messageSeller == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price_lot;
      TextView priceLot = ViewBindings.findChildViewById(rootView, id);
      if (priceLot == null) {
        break missingId;
      }

      id = R.id.proposal_btn;
      LinearLayout proposalBtn = ViewBindings.findChildViewById(rootView, id);
      if (proposalBtn == null) {
        break missingId;
      }

      id = R.id.subscribers_count;
      TextView subscribersCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribersCount == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // Many arguments share a type with their neighbours, such as the TextViews and ImageViews.
      // Two swapped arguments here would still compile but store the wrong view, so the order must
      // match the constructor's parameters one for one.
      return new TemplateProposalLotBinding((LinearLayout) rootView, autoBindLabel, autoBindLayout,
          checkBox, countItemLabel, deliveryLabel, eyeTxt, icAutoBind, icDelivery, icLocation,
          icTime, imageView, itemCount, labelMessage, linearLayout5, locationLabel, lotTb, lotType,
          messageSeller, mySubIc, myWatchIc, name, priceLot, proposalBtn, subscribersCount,
          timeLabel);
    }
    // Reached only by break. getResourceName turns the integer id into its resource name, so the
    // message shows the name of the view that was not found rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
