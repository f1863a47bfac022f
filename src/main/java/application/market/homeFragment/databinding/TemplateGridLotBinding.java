/*
 * Holds typed references to the views of the template_grid_lot layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up six required children by id. It
 * returns a fully populated instance, or throws an exception naming the first child it could not
 * find. Every field is final, so callers read the public fields directly once binding has
 * succeeded.
 */
package application.market.homeFragment.databinding;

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

import application.market.homeFragment.R;

public final class TemplateGridLotBinding implements ViewBinding {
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

  private TemplateGridLotBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagePlot,
      @NonNull LinearLayout noPromo, @NonNull TextView pricePlot, @NonNull LinearLayout promoExist,
      @NonNull LinearLayout promoLayout, @NonNull TextView titlePlot) {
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
  public static TemplateGridLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateGridLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // parent, and bind needs that root. Parent still supplies layout params, and the root is added
    // by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.template_grid_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateGridLotBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for. For example, if image_plot is found but no_promo is not, id equals R.id.no_promo when
    // the message is built.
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

      id = R.id.promo_layout;
      LinearLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.title_plot;
      TextView titlePlot = ViewBindings.findChildViewById(rootView, id);
      if (titlePlot == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new TemplateGridLotBinding((LinearLayout) rootView, imagePlot, noPromo, pricePlot,
          promoExist, promoLayout, titlePlot);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
