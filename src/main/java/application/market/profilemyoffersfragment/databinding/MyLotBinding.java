/*
 * Binds the views of the my_lot layout, a LinearLayout root holding 32 required views, into final
 * typed fields. The inflate overloads create the layout and delegate to bind, which looks up each
 * view by its id in a fixed order and stops at the first one that is absent. A binding is
 * therefore only built with all 32 references set. Callers read the public fields directly and use
 * getRoot for the top view. Nothing is looked up again after construction, so views added or
 * replaced in the hierarchy later are not reflected.
 */
package application.market.profilemyoffersfragment.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.profilemyoffersfragment.R;

public final class MyLotBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bidsCount;

  @NonNull
  public final ImageView bidsIcon;

  /**
   * The binding keeps no copy of the checked state; read it from the view itself.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView dealCount;

  @NonNull
  public final ImageView dealIcon;

  @NonNull
  public final ImageView eruoeor;

  @NonNull
  public final TextView eyeTxt;

  /**
   * highlightRec, homeRec, listingRec, offerRec and topRec are the five CardView references. Each
   * is found on its own, so how they are nested in the layout does not affect binding.
   */
  @NonNull
  public final CardView highlightRec;

  @NonNull
  public final CardView homeRec;

  @NonNull
  public final ImageView letterIcon;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final CardView listingRec;

  @NonNull
  public final TextView lotIdType;

  @NonNull
  public final TextView myCount;

  @NonNull
  public final ImageView myCountIcon;

  @NonNull
  public final ImageView myDateIc;

  @NonNull
  public final LinearLayout myLotLayoutWinner;

  @NonNull
  public final TextView myLotName;

  @NonNull
  public final TextView myLotPriceText;

  @NonNull
  public final TextView myLotRelisting;

  @NonNull
  public final LinearLayout myLotSession;

  @NonNull
  public final ImageView myLotTb;

  @NonNull
  public final TextView myLotTimeSpan;

  @NonNull
  public final TextView myLotWinner;

  @NonNull
  public final ImageView mySubIc;

  @NonNull
  public final ImageView myWatchIc;

  @NonNull
  public final ImageView myWinnerIc;

  @NonNull
  public final ImageView mylotImageView;

  @NonNull
  public final CardView offerRec;

  @NonNull
  public final ImageView promoOpt;

  @NonNull
  public final TextView subscribersCount;

  @NonNull
  public final CardView topRec;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. The
   * parameters follow the same order as the lookups in bind.
   */
  private MyLotBinding(@NonNull LinearLayout rootView, @NonNull TextView bidsCount,
      @NonNull ImageView bidsIcon, @NonNull CheckBox checkBox, @NonNull TextView dealCount,
      @NonNull ImageView dealIcon, @NonNull ImageView eruoeor, @NonNull TextView eyeTxt,
      @NonNull CardView highlightRec, @NonNull CardView homeRec, @NonNull ImageView letterIcon,
      @NonNull LinearLayout linearLayout5, @NonNull CardView listingRec,
      @NonNull TextView lotIdType, @NonNull TextView myCount, @NonNull ImageView myCountIcon,
      @NonNull ImageView myDateIc, @NonNull LinearLayout myLotLayoutWinner,
      @NonNull TextView myLotName, @NonNull TextView myLotPriceText,
      @NonNull TextView myLotRelisting, @NonNull LinearLayout myLotSession,
      @NonNull ImageView myLotTb, @NonNull TextView myLotTimeSpan, @NonNull TextView myLotWinner,
      @NonNull ImageView mySubIc, @NonNull ImageView myWatchIc, @NonNull ImageView myWinnerIc,
      @NonNull ImageView mylotImageView, @NonNull CardView offerRec, @NonNull ImageView promoOpt,
      @NonNull TextView subscribersCount, @NonNull CardView topRec) {
    // Plain field assignments: no view is touched or configured here, so an instance shows the
    // layout's default state until the caller sets values.
    this.rootView = rootView;
    this.bidsCount = bidsCount;
    this.bidsIcon = bidsIcon;
    this.checkBox = checkBox;
    this.dealCount = dealCount;
    this.dealIcon = dealIcon;
    this.eruoeor = eruoeor;
    this.eyeTxt = eyeTxt;
    this.highlightRec = highlightRec;
    this.homeRec = homeRec;
    this.letterIcon = letterIcon;
    this.linearLayout5 = linearLayout5;
    this.listingRec = listingRec;
    this.lotIdType = lotIdType;
    this.myCount = myCount;
    this.myCountIcon = myCountIcon;
    this.myDateIc = myDateIc;
    this.myLotLayoutWinner = myLotLayoutWinner;
    this.myLotName = myLotName;
    this.myLotPriceText = myLotPriceText;
    this.myLotRelisting = myLotRelisting;
    this.myLotSession = myLotSession;
    this.myLotTb = myLotTb;
    this.myLotTimeSpan = myLotTimeSpan;
    this.myLotWinner = myLotWinner;
    this.mySubIc = mySubIc;
    this.myWatchIc = myWatchIc;
    this.myWinnerIc = myWinnerIc;
    this.mylotImageView = mylotImageView;
    this.offerRec = offerRec;
    this.promoOpt = promoOpt;
    this.subscribersCount = subscribersCount;
    this.topRec = topRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLotBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root itself rather
    // than parent, which is the view bind needs. The optional addView below then attaches it, and
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.my_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLotBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bids_count;
      // findChildViewById returns null when no descendant carries the id. Its generic result is
      // cast to the declared type on assignment, so a view of another class with this id throws
      // ClassCastException instead of breaking out.
      TextView bidsCount = ViewBindings.findChildViewById(rootView, id);
      if (bidsCount == null) {
        break missingId;
      }

      id = R.id.bids_icon;
      ImageView bidsIcon = ViewBindings.findChildViewById(rootView, id);
      if (bidsIcon == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.deal_count;
      TextView dealCount = ViewBindings.findChildViewById(rootView, id);
      if (dealCount == null) {
        break missingId;
      }

      id = R.id.deal_icon;
      ImageView dealIcon = ViewBindings.findChildViewById(rootView, id);
      if (dealIcon == null) {
        break missingId;
      }

      id = R.id.eruoeor;
      ImageView eruoeor = ViewBindings.findChildViewById(rootView, id);
      if (eruoeor == null) {
        break missingId;
      }

      id = R.id.eye_txt;
      TextView eyeTxt = ViewBindings.findChildViewById(rootView, id);
      if (eyeTxt == null) {
        break missingId;
      }

      id = R.id.highlight_rec;
      // First CardView lookup; the view under this id must be an androidx CardView or a subclass
      // of it, or the assignment throws.
      CardView highlightRec = ViewBindings.findChildViewById(rootView, id);
      if (highlightRec == null) {
        break missingId;
      }

      id = R.id.home_rec;
      CardView homeRec = ViewBindings.findChildViewById(rootView, id);
      if (homeRec == null) {
        break missingId;
      }

      id = R.id.letter_icon;
      ImageView letterIcon = ViewBindings.findChildViewById(rootView, id);
      if (letterIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.listing_rec;
      CardView listingRec = ViewBindings.findChildViewById(rootView, id);
      if (listingRec == null) {
        break missingId;
      }

      id = R.id.lot_id_type;
      TextView lotIdType = ViewBindings.findChildViewById(rootView, id);
      if (lotIdType == null) {
        break missingId;
      }

      id = R.id.my_count;
      TextView myCount = ViewBindings.findChildViewById(rootView, id);
      if (myCount == null) {
        break missingId;
      }

      id = R.id.my_count_icon;
      ImageView myCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (myCountIcon == null) {
        break missingId;
      }

      id = R.id.my_date_ic;
      ImageView myDateIc = ViewBindings.findChildViewById(rootView, id);
      if (myDateIc == null) {
        break missingId;
      }

      id = R.id.my_lot_layout_winner;
      LinearLayout myLotLayoutWinner = ViewBindings.findChildViewById(rootView, id);
      if (myLotLayoutWinner == null) {
        break missingId;
      }

      // Ids keep their resource spelling, so my_lotName and my_lot_priceText must match the layout
      // file exactly, mixed case included.
      id = R.id.my_lotName;
      TextView myLotName = ViewBindings.findChildViewById(rootView, id);
      if (myLotName == null) {
        break missingId;
      }

      id = R.id.my_lot_priceText;
      TextView myLotPriceText = ViewBindings.findChildViewById(rootView, id);
      if (myLotPriceText == null) {
        break missingId;
      }

      id = R.id.my_lot_relisting;
      TextView myLotRelisting = ViewBindings.findChildViewById(rootView, id);
      if (myLotRelisting == null) {
        break missingId;
      }

      id = R.id.my_lot_session;
      LinearLayout myLotSession = ViewBindings.findChildViewById(rootView, id);
      if (myLotSession == null) {
        break missingId;
      }

      id = R.id.my_lot_tb;
      ImageView myLotTb = ViewBindings.findChildViewById(rootView, id);
      if (myLotTb == null) {
        break missingId;
      }

      id = R.id.my_lot_time_span;
      TextView myLotTimeSpan = ViewBindings.findChildViewById(rootView, id);
      if (myLotTimeSpan == null) {
        break missingId;
      }

      id = R.id.my_lot_winner;
      TextView myLotWinner = ViewBindings.findChildViewById(rootView, id);
      if (myLotWinner == null) {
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

      id = R.id.my_winner_ic;
      ImageView myWinnerIc = ViewBindings.findChildViewById(rootView, id);
      if (myWinnerIc == null) {
        break missingId;
      }

      id = R.id.mylot_imageView;
      ImageView mylotImageView = ViewBindings.findChildViewById(rootView, id);
      if (mylotImageView == null) {
        break missingId;
      }

      id = R.id.offer_rec;
      CardView offerRec = ViewBindings.findChildViewById(rootView, id);
      if (offerRec == null) {
        break missingId;
      }

      id = R.id.promo_opt;
      ImageView promoOpt = ViewBindings.findChildViewById(rootView, id);
      if (promoOpt == null) {
        break missingId;
      }

      id = R.id.subscribers_count;
      TextView subscribersCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribersCount == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all 32 views were found.
      id = R.id.top_rec;
      CardView topRec = ViewBindings.findChildViewById(rootView, id);
      if (topRec == null) {
        break missingId;
      }

      // The LinearLayout cast requires the root passed to bind to be a LinearLayout; any other
      // root type throws ClassCastException after every lookup has already succeeded.
      return new MyLotBinding((LinearLayout) rootView, bidsCount, bidsIcon, checkBox, dealCount,
          dealIcon, eruoeor, eyeTxt, highlightRec, homeRec, letterIcon, linearLayout5, listingRec,
          lotIdType, myCount, myCountIcon, myDateIc, myLotLayoutWinner, myLotName, myLotPriceText,
          myLotRelisting, myLotSession, myLotTb, myLotTimeSpan, myLotWinner, mySubIc, myWatchIc,
          myWinnerIc, mylotImageView, offerRec, promoOpt, subscribersCount, topRec);
    }
    // Only reached by a break, so id still holds the failed lookup. For example, if both deal_icon
    // and top_rec are absent, the message names deal_icon because its check runs first.
    // getResourceName gives the full package:id/entry form, so the text ends with id/deal_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
