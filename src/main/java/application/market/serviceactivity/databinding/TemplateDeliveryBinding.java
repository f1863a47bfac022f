/*
 * Binds the template_delivery layout, whose root is a LinearLayout, to sixteen typed final fields.
 * These cover a delivery checkbox, a group layout, a comment field with a counter, and three
 * ConstraintLayout containers. For each of city, country and world there is also a cost EditText,
 * a label and an error text. The constructor is private, so instances come only from bind, which
 * both inflate overloads call with the freshly inflated root. bind resolves all sixteen children
 * before building the instance, so a returned binding holds every view non-null. Because the
 * fields are final, they keep pointing at the same views for the binding's lifetime.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxDelivery;

  @NonNull
  public final TextView commentCounter;

  /**
   * findChildViewById returns whatever type the assignment asks for, so the layout must use
   * ConstraintLayout (or a subclass) for this id and its two siblings. Otherwise bind fails with
   * ClassCastException rather than a missing-view message.
   */
  @NonNull
  public final ConstraintLayout deliveryCity;

  @NonNull
  public final EditText deliveryCityCost;

  @NonNull
  public final TextView deliveryCityLabel;

  @NonNull
  public final EditText deliveryComment;

  @NonNull
  public final ConstraintLayout deliveryCountry;

  @NonNull
  public final EditText deliveryCountryCost;

  @NonNull
  public final TextView deliveryCountryLabel;

  @NonNull
  public final ConstraintLayout deliveryWorld;

  @NonNull
  public final EditText deliveryWorldCost;

  @NonNull
  public final TextView deliveryWorldLabel;

  @NonNull
  public final TextView errorTextDeliveryCity;

  @NonNull
  public final TextView errorTextDeliveryCountry;

  @NonNull
  public final TextView errorTextDeliveryWorld;

  @NonNull
  public final LinearLayout groupDelivery;

  /**
   * Stores the views exactly as bind passes them, with no checks of its own. Many parameters share
   * a type (several EditTexts and TextViews), so swapping two of them would still compile but bind
   * the wrong view.
   */
  private TemplateDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxDelivery, @NonNull TextView commentCounter,
      @NonNull ConstraintLayout deliveryCity, @NonNull EditText deliveryCityCost,
      @NonNull TextView deliveryCityLabel, @NonNull EditText deliveryComment,
      @NonNull ConstraintLayout deliveryCountry, @NonNull EditText deliveryCountryCost,
      @NonNull TextView deliveryCountryLabel, @NonNull ConstraintLayout deliveryWorld,
      @NonNull EditText deliveryWorldCost, @NonNull TextView deliveryWorldLabel,
      @NonNull TextView errorTextDeliveryCity, @NonNull TextView errorTextDeliveryCountry,
      @NonNull TextView errorTextDeliveryWorld, @NonNull LinearLayout groupDelivery) {
    this.rootView = rootView;
    this.checkboxDelivery = checkboxDelivery;
    this.commentCounter = commentCounter;
    this.deliveryCity = deliveryCity;
    this.deliveryCityCost = deliveryCityCost;
    this.deliveryCityLabel = deliveryCityLabel;
    this.deliveryComment = deliveryComment;
    this.deliveryCountry = deliveryCountry;
    this.deliveryCountryCost = deliveryCountryCost;
    this.deliveryCountryLabel = deliveryCountryLabel;
    this.deliveryWorld = deliveryWorld;
    this.deliveryWorldCost = deliveryWorldCost;
    this.deliveryWorldLabel = deliveryWorldLabel;
    this.errorTextDeliveryCity = errorTextDeliveryCity;
    this.errorTextDeliveryCountry = errorTextDeliveryCountry;
    this.errorTextDeliveryWorld = errorTextDeliveryWorld;
    this.groupDelivery = groupDelivery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters from the layout file are not applied until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its layout parameters shape the root.
    // The add itself is left to the explicit step below, and a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.template_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss, so when several views are missing
    // only the earliest is named. For example, if both delivery_world and group_delivery are
    // absent, the exception reports delivery_world.
    missingId: {
      id = R.id.checkbox_delivery;
      CheckBox checkboxDelivery = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDelivery == null) {
        break missingId;
      }

      id = R.id.comment_counter;
      TextView commentCounter = ViewBindings.findChildViewById(rootView, id);
      if (commentCounter == null) {
        break missingId;
      }

      id = R.id.delivery_city;
      ConstraintLayout deliveryCity = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCity == null) {
        break missingId;
      }

      id = R.id.delivery_city_cost;
      EditText deliveryCityCost = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityCost == null) {
        break missingId;
      }

      id = R.id.delivery_city_label;
      TextView deliveryCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityLabel == null) {
        break missingId;
      }

      id = R.id.delivery_comment;
      EditText deliveryComment = ViewBindings.findChildViewById(rootView, id);
      if (deliveryComment == null) {
        break missingId;
      }

      id = R.id.delivery_country;
      ConstraintLayout deliveryCountry = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCountry == null) {
        break missingId;
      }

      id = R.id.delivery_country_cost;
      EditText deliveryCountryCost = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCountryCost == null) {
        break missingId;
      }

      id = R.id.delivery_country_label;
      TextView deliveryCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCountryLabel == null) {
        break missingId;
      }

      id = R.id.delivery_world;
      ConstraintLayout deliveryWorld = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWorld == null) {
        break missingId;
      }

      id = R.id.delivery_world_cost;
      EditText deliveryWorldCost = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWorldCost == null) {
        break missingId;
      }

      id = R.id.delivery_world_label;
      TextView deliveryWorldLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWorldLabel == null) {
        break missingId;
      }

      id = R.id.error_text_delivery_city;
      TextView errorTextDeliveryCity = ViewBindings.findChildViewById(rootView, id);
      if (errorTextDeliveryCity == null) {
        break missingId;
      }

      id = R.id.error_text_delivery_country;
      TextView errorTextDeliveryCountry = ViewBindings.findChildViewById(rootView, id);
      if (errorTextDeliveryCountry == null) {
        break missingId;
      }

      id = R.id.error_text_delivery_world;
      TextView errorTextDeliveryWorld = ViewBindings.findChildViewById(rootView, id);
      if (errorTextDeliveryWorld == null) {
        break missingId;
      }

      id = R.id.group_delivery;
      LinearLayout groupDelivery = ViewBindings.findChildViewById(rootView, id);
      if (groupDelivery == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The LinearLayout cast then throws
      // ClassCastException for any other root type instead of producing a missing-view message.
      return new TemplateDeliveryBinding((LinearLayout) rootView, checkboxDelivery, commentCounter,
          deliveryCity, deliveryCityCost, deliveryCityLabel, deliveryComment, deliveryCountry,
          deliveryCountryCost, deliveryCountryLabel, deliveryWorld, deliveryWorldCost,
          deliveryWorldLabel, errorTextDeliveryCity, errorTextDeliveryCountry,
          errorTextDeliveryWorld, groupDelivery);
    }
    // getResourceName maps the stored id back to its package-qualified resource name, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
