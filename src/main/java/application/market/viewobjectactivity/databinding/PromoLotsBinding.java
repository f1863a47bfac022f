/*
 * Binds the promo lots layout, exposing an image, a title text, a price text and two containers,
 * promo_exist and no_promo, next to the root itself as promoLayout. The inflate overloads produce
 * the view tree and pass it to bind, which may also receive a root inflated elsewhere. bind looks
 * up five children by ID, uses the root as promoLayout and throws, naming the first missing child.
 * The root must be a LinearLayout.
 */
package application.market.viewobjectactivity.databinding;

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

import application.market.viewobjectactivity.R;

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
    // Inflates with parent only for layout params; attachToParent true then adds the root via
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.promo_lots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoLotsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookup order is image_plot, no_promo, price_plot, promo_exist, title_plot; id tracks the
    // current one, so with price_plot absent the message names price_plot and title_plot is never
    // checked.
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

      // promoLayout is the root, not a child, so it has no lookup and cannot be missing; it is the
      // same object that getRoot returns.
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
