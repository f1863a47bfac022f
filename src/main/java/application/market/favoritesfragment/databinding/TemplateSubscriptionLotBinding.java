/*
 * Binds one subscription-lot row, rooted at a LinearLayout, to typed references for its card,
 * labels, icons, subscriber-count block and activity switch. Callers either use one of the two
 * inflate overloads, both of which end in bind, or call bind directly on a view they already hold.
 * bind looks up all fifteen required children by id in a fixed order and builds the instance only
 * when every one is found. Otherwise it throws, naming the first id that was missing. The instance
 * holds nothing but these final view references.
 */
package application.market.favoritesfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.favoritesfragment.R;

public final class TemplateSubscriptionLotBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is a LinearLayout because bind casts the
   * given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final ImageView icSubscribers;

  @NonNull
  public final LinearLayout linearLayoutSubscribers;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView saleTypeLabel;

  @NonNull
  public final TextView searchLabel;

  @NonNull
  public final ImageView searchUserImg;

  /**
   * A TextView, separate from switchSubActive, which is the Switch widget in this row.
   */
  @NonNull
  public final TextView statusSwitch;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView subToolbar;

  @NonNull
  public final TextView subscribersCount;

  @NonNull
  public final Switch switchSubActive;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes a view here only after finding it.
   */
  private TemplateSubscriptionLotBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView categoryLabel, @NonNull ImageView icSubscribers,
      @NonNull LinearLayout linearLayoutSubscribers, @NonNull TextView locationLabel,
      @NonNull TextView priceLabel, @NonNull TextView saleTypeLabel, @NonNull TextView searchLabel,
      @NonNull ImageView searchUserImg, @NonNull TextView statusSwitch, @NonNull TextView subTitle,
      @NonNull ImageView subToolbar, @NonNull TextView subscribersCount,
      @NonNull Switch switchSubActive, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoryLabel = categoryLabel;
    this.icSubscribers = icSubscribers;
    this.linearLayoutSubscribers = linearLayoutSubscribers;
    this.locationLabel = locationLabel;
    this.priceLabel = priceLabel;
    this.saleTypeLabel = saleTypeLabel;
    this.searchLabel = searchLabel;
    this.searchUserImg = searchUserImg;
    this.statusSwitch = statusSwitch;
    this.subTitle = subTitle;
    this.subToolbar = subToolbar;
    this.subscribersCount = subscribersCount;
    this.switchSubActive = switchSubActive;
    this.title = title;
  }

  /**
   * Returns the same view that was passed to bind; every other field is a descendant of it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the root element, so the
   * caller supplies layout params when it adds the view.
   */
  @NonNull
  public static TemplateSubscriptionLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateSubscriptionLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the new row itself rather than
    // parent, while parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.template_subscription_lot, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required ids, but the root must be a LinearLayout
   * or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static TemplateSubscriptionLotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping
    // construction; the return at the end of the block is the only normal exit.
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches beneath rootView, so rootView itself is never returned for an
      // id.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.category_label;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.ic_subscribers;
      ImageView icSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (icSubscribers == null) {
        break missingId;
      }

      id = R.id.linearLayout_subscribers;
      LinearLayout linearLayoutSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSubscribers == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.sale_type_label;
      TextView saleTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (saleTypeLabel == null) {
        break missingId;
      }

      id = R.id.search_label;
      TextView searchLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchLabel == null) {
        break missingId;
      }

      id = R.id.search_user_img;
      ImageView searchUserImg = ViewBindings.findChildViewById(rootView, id);
      if (searchUserImg == null) {
        break missingId;
      }

      id = R.id.status_switch;
      TextView statusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (statusSwitch == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sub_toolbar;
      ImageView subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      id = R.id.subscribers_count;
      TextView subscribersCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribersCount == null) {
        break missingId;
      }

      id = R.id.switch_sub_active;
      // The found view is cast to Switch at this assignment, so a different widget type under this
      // id throws ClassCastException.
      Switch switchSubActive = ViewBindings.findChildViewById(rootView, id);
      if (switchSubActive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so no field of the new instance is null.
      return new TemplateSubscriptionLotBinding((LinearLayout) rootView, cardView, categoryLabel,
          icSubscribers, linearLayoutSubscribers, locationLabel, priceLabel, saleTypeLabel,
          searchLabel, searchUserImg, statusSwitch, subTitle, subToolbar, subscribersCount,
          switchSubActive, title);
    }
    // id still holds the failing lookup's id; for example, if only title is absent,
    // getResourceName returns the full "package:id/title" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
