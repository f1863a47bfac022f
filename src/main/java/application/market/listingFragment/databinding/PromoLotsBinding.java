/*
 * Binds the promo_lots layout to typed view references: the inflate methods build the view tree
 * from R.layout.promo_lots and hand its root to bind. bind finds each required child by id and
 * stores it in a final field. A binding is created only once every required view is found, so the
 * public fields are non-null afterward, and a missing id ends in an exception instead. promoLayout
 * is not searched for but is the root view itself, so it and getRoot() refer to the same
 * LinearLayout.
 */
package application.market.listingFragment.databinding;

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

import application.market.listingFragment.R;

public final class PromoLotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePlot;

  @NonNull
  public final LinearLayout noPromo;

  @NonNull
  public final TextView pricePlot;

  @NonNull
  public final LinearLayout promoExist;

  @NonNull
  public final LinearLayout promoLayout;

  @NonNull
  public final TextView titlePlot;

  private PromoLotsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagePlot,
      @NonNull LinearLayout noPromo, @NonNull TextView pricePlot,
      @NonNull LinearLayout promoExist, @NonNull LinearLayout promoLayout,
      @NonNull TextView titlePlot) {
    this.rootView = rootView;
    this.imagePlot = imagePlot;
    this.noPromo = noPromo;
    this.pricePlot = pricePlot;
    this.promoExist = promoExist;
    this.promoLayout = promoLayout;
    this.titlePlot = titlePlot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoLotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoLotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is always done afterward by hand. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.promo_lots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoLotsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so on a break id still holds the id that failed.
    // The exception below therefore names the first missing view in lookup order.
    missingId: {
      id = R.id.image_plot;
      ImageView imagePlot = ViewBindings.findChildViewById(rootView, id);
      if (imagePlot == null) {
        break missingId;
      }

      id = R.id.no_promo;
      LinearLayout noPromo = ViewBindings.findChildViewById(rootView, id);
      if (noPromo == null) {
        break missingId;
      }

      id = R.id.price_plot;
      TextView pricePlot = ViewBindings.findChildViewById(rootView, id);
      if (pricePlot == null) {
        break missingId;
      }

      id = R.id.promo_exist;
      LinearLayout promoExist = ViewBindings.findChildViewById(rootView, id);
      if (promoExist == null) {
        break missingId;
      }

      LinearLayout promoLayout = (LinearLayout) rootView;

      id = R.id.title_plot;
      TextView titlePlot = ViewBindings.findChildViewById(rootView, id);
      if (titlePlot == null) {
        break missingId;
      }

      return new PromoLotsBinding((LinearLayout) rootView, imagePlot, noPromo, pricePlot,
          promoExist, promoLayout, titlePlot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
