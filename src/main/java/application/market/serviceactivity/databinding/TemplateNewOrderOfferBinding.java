/*
 * Binds the template_new_order_offer layout, a LinearLayout with an image view and four text
 * views, to five final fields. Both inflate overloads end in bind, so an inflated binding and one
 * made from an existing view pass the same checks. Every child must be found under the root, in
 * the order the fields are declared, or a NullPointerException names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateNewOrderOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countItems;

  @NonNull
  public final ImageView imageNewOrder;

  @NonNull
  public final TextView priceFor1;

  @NonNull
  public final TextView summForOrder;

  @NonNull
  public final TextView titleNewOrder;

  private TemplateNewOrderOfferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countItems, @NonNull ImageView imageNewOrder, @NonNull TextView priceFor1,
      @NonNull TextView summForOrder, @NonNull TextView titleNewOrder) {
    this.rootView = rootView;
    this.countItems = countItems;
    this.imageNewOrder = imageNewOrder;
    this.priceFor1 = priceFor1;
    this.summForOrder = summForOrder;
    this.titleNewOrder = titleNewOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateNewOrderOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built detached and its own layout parameters from the layout
    // file are not applied. Callers that will add it to a container can use the three-argument
    // form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateNewOrderOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added with
    // addView afterwards, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.template_new_order_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateNewOrderOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup exits the block and reaches the throw; reaching the return means all
    // five views were found.
    missingId: {
      id = R.id.count_items;
      TextView countItems = ViewBindings.findChildViewById(rootView, id);
      if (countItems == null) {
        break missingId;
      }

      id = R.id.image_new_order;
      ImageView imageNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (imageNewOrder == null) {
        break missingId;
      }

      id = R.id.price_for_1;
      TextView priceFor1 = ViewBindings.findChildViewById(rootView, id);
      if (priceFor1 == null) {
        break missingId;
      }

      id = R.id.summ_for_order;
      TextView summForOrder = ViewBindings.findChildViewById(rootView, id);
      if (summForOrder == null) {
        break missingId;
      }

      id = R.id.title_new_order;
      TextView titleNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (titleNewOrder == null) {
        break missingId;
      }

      // The arguments are positional and four of them are TextViews, so their order must match the
      // constructor parameters or views land in the wrong fields without any error.
      return new TemplateNewOrderOfferBinding((LinearLayout) rootView, countItems, imageNewOrder,
          priceFor1, summForOrder, titleNewOrder);
    }
    // For example, if only title_new_order is absent, the four earlier lookups succeed and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
