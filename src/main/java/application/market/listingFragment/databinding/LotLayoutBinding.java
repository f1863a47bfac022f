/*
 * Binds the lot_layout layout: a LinearLayout root holding many text labels, image icons, nested
 * LinearLayouts, a CheckBox and a RecyclerView. Both inflate overloads hand the layout root to
 * bind. Bind looks up twenty-four children by id in a fixed order and returns an instance only
 * when all of them are present. The first missing child ends the search with a
 * NullPointerException naming it. The root itself is also published as mainLayout, so two fields
 * point at the same view.
 */
package application.market.listingFragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.listingFragment.R;

/**
 * All twenty-five public fields are final and set once in the constructor, and none is null after
 * a successful bind.
 */
public final class LotLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bnText;

  @NonNull
  public final CheckBox btnFavourite;

  @NonNull
  public final LinearLayout buyNowLayoutLabel;

  @NonNull
  public final TextView countName;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final ImageView icClockListing;

  @NonNull
  public final ImageView icLocationListing;

  @NonNull
  public final ImageView imageCount;

  @NonNull
  public final ImageView imageTrust;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lotName;

  /**
   * Same object as rootView and getRoot. Bind assigns it from the root instead of searching for
   * it, so no missing-view error can ever name it.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout offerLayout;

  @NonNull
  public final TextView oldPriceLabel;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout promoLayout;

  /**
   * A RecyclerView nested inside this layout; the binding only references it and sets no adapter
   * or layout manager on it.
   */
  @NonNull
  public final RecyclerView promoRec;

  @NonNull
  public final ImageView safePic;

  @NonNull
  public final TextView sellerLoginLabel;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeName;

  @NonNull
  public final LinearLayout topLotsLayout;

  @NonNull
  public final TextView typeOfferLabel;

  @NonNull
  public final ImageView videoIc;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private LotLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bnText,
      @NonNull CheckBox btnFavourite, @NonNull LinearLayout buyNowLayoutLabel,
      @NonNull TextView countName, @NonNull TextView discountLabel,
      @NonNull ImageView icClockListing, @NonNull ImageView icLocationListing,
      @NonNull ImageView imageCount, @NonNull ImageView imageTrust, @NonNull ImageView imageView,
      @NonNull TextView lotName, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout offerLayout, @NonNull TextView oldPriceLabel,
      @NonNull TextView placeName, @NonNull TextView priceText, @NonNull LinearLayout promoLayout,
      @NonNull RecyclerView promoRec, @NonNull ImageView safePic,
      @NonNull TextView sellerLoginLabel, @NonNull LinearLayout timeLayout,
      @NonNull TextView timeName, @NonNull LinearLayout topLotsLayout,
      @NonNull TextView typeOfferLabel, @NonNull ImageView videoIc) {
    this.rootView = rootView;
    this.bnText = bnText;
    this.btnFavourite = btnFavourite;
    this.buyNowLayoutLabel = buyNowLayoutLabel;
    this.countName = countName;
    this.discountLabel = discountLabel;
    this.icClockListing = icClockListing;
    this.icLocationListing = icLocationListing;
    this.imageCount = imageCount;
    this.imageTrust = imageTrust;
    this.imageView = imageView;
    this.lotName = lotName;
    this.mainLayout = mainLayout;
    this.offerLayout = offerLayout;
    this.oldPriceLabel = oldPriceLabel;
    this.placeName = placeName;
    this.priceText = priceText;
    this.promoLayout = promoLayout;
    this.promoRec = promoRec;
    this.safePic = safePic;
    this.sellerLoginLabel = sellerLoginLabel;
    this.timeLayout = timeLayout;
    this.timeName = timeName;
    this.topLotsLayout = topLotsLayout;
    this.typeOfferLabel = typeOfferLabel;
    this.videoIc = videoIc;
  }

  /**
   * Returns the LinearLayout that bind received, the same view held in mainLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container, so use the three-argument
   * overload when the view will sit inside one.
   */
  @NonNull
  public static LotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root, which bind needs. Parent still supplies
    // layout params. The root is added below when attachToParent is true, and in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.lot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a root inflated elsewhere; it only searches and casts, and
   * creates no views.
   */
  @NonNull
  public static LotLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Each null lookup breaks here with id still set to the view being sought, so the message
    // names the first missing view in this order. For example, if bn_text and btn_favourite are
    // found but buy_now_layout_label is not, the exception names buy_now_layout_label and the
    // other twenty-one lookups are skipped.
    missingId: {
      id = R.id.bn_text;
      TextView bnText = ViewBindings.findChildViewById(rootView, id);
      if (bnText == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      CheckBox btnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.buy_now_layout_label;
      LinearLayout buyNowLayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (buyNowLayoutLabel == null) {
        break missingId;
      }

      id = R.id.countName;
      TextView countName = ViewBindings.findChildViewById(rootView, id);
      if (countName == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.ic_clock_listing;
      ImageView icClockListing = ViewBindings.findChildViewById(rootView, id);
      if (icClockListing == null) {
        break missingId;
      }

      id = R.id.ic_location_listing;
      ImageView icLocationListing = ViewBindings.findChildViewById(rootView, id);
      if (icLocationListing == null) {
        break missingId;
      }

      id = R.id.imageCount;
      ImageView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.imageTrust;
      ImageView imageTrust = ViewBindings.findChildViewById(rootView, id);
      if (imageTrust == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lotName;
      TextView lotName = ViewBindings.findChildViewById(rootView, id);
      if (lotName == null) {
        break missingId;
      }

      // The root needs no lookup and id is not updated here, so id keeps lotName's value. If the
      // root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view error, after the first eleven lookups have already succeeded.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.offer_layout;
      LinearLayout offerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerLayout == null) {
        break missingId;
      }

      id = R.id.old_price_label;
      TextView oldPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceLabel == null) {
        break missingId;
      }

      id = R.id.placeName;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.promo_layout;
      LinearLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.promo_rec;
      RecyclerView promoRec = ViewBindings.findChildViewById(rootView, id);
      if (promoRec == null) {
        break missingId;
      }

      id = R.id.safe_pic;
      ImageView safePic = ViewBindings.findChildViewById(rootView, id);
      if (safePic == null) {
        break missingId;
      }

      id = R.id.seller_login_label;
      TextView sellerLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerLoginLabel == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeName;
      TextView timeName = ViewBindings.findChildViewById(rootView, id);
      if (timeName == null) {
        break missingId;
      }

      id = R.id.top_lots_layout;
      LinearLayout topLotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLotsLayout == null) {
        break missingId;
      }

      id = R.id.type_offer_label;
      TextView typeOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeOfferLabel == null) {
        break missingId;
      }

      // video_ic is the last check, so passing it means all twenty-four children exist.
      id = R.id.video_ic;
      ImageView videoIc = ViewBindings.findChildViewById(rootView, id);
      if (videoIc == null) {
        break missingId;
      }

      // mainLayout is passed twice, once as the root and once for the mainLayout field, which is
      // why getRoot and mainLayout return the same view.
      return new LotLayoutBinding(mainLayout, bnText, btnFavourite,
          buyNowLayoutLabel, countName, discountLabel, icClockListing, icLocationListing,
          imageCount, imageTrust, imageView, lotName, mainLayout, offerLayout,
          oldPriceLabel, placeName, priceText, promoLayout, promoRec, safePic, sellerLoginLabel,
          timeLayout, timeName, topLotsLayout, typeOfferLabel, videoIc);
    }
    // getResourceName turns the int id into its package:type/entry name. For a missing timeName,
    // the message would end with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
