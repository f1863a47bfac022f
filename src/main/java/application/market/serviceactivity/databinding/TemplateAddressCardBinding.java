/*
 * Binds an address card layout to seven TextView fields under a ConstraintLayout root. inflate
 * builds the card view and delegates to bind, which finds each text view beneath the root in a
 * fixed order. It hands all seven to the private constructor, or throws a NullPointerException
 * naming the first one not found.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateAddressCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardAddress;

  @NonNull
  public final TextView cardCity;

  @NonNull
  public final TextView cardCountry;

  @NonNull
  public final TextView cardDefault;

  @NonNull
  public final TextView cardPhone;

  @NonNull
  public final TextView cardSurname;

  @NonNull
  public final TextView cardZip;

  /**
   * Called only from bind after every lookup succeeded, so all seven fields are non-null TextViews
   * from the same tree as rootView.
   */
  private TemplateAddressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardAddress, @NonNull TextView cardCity, @NonNull TextView cardCountry,
      @NonNull TextView cardDefault, @NonNull TextView cardPhone, @NonNull TextView cardSurname,
      @NonNull TextView cardZip) {
    this.rootView = rootView;
    this.cardAddress = cardAddress;
    this.cardCity = cardCity;
    this.cardCountry = cardCountry;
    this.cardDefault = cardDefault;
    this.cardPhone = cardPhone;
    this.cardSurname = cardSurname;
    this.cardZip = cardZip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateAddressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateAddressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the card's own root; with attachToParent true
    // the view is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.template_address_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateAddressCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups follow the field order, card_address first and card_zip last, so an absent
    // card_address is reported even when later views are absent too.
    missingId: {
      id = R.id.card_address;
      TextView cardAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardAddress == null) {
        break missingId;
      }

      id = R.id.card_city;
      TextView cardCity = ViewBindings.findChildViewById(rootView, id);
      if (cardCity == null) {
        break missingId;
      }

      id = R.id.card_country;
      TextView cardCountry = ViewBindings.findChildViewById(rootView, id);
      if (cardCountry == null) {
        break missingId;
      }

      id = R.id.card_default;
      TextView cardDefault = ViewBindings.findChildViewById(rootView, id);
      if (cardDefault == null) {
        break missingId;
      }

      id = R.id.card_phone;
      TextView cardPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardPhone == null) {
        break missingId;
      }

      id = R.id.card_surname;
      TextView cardSurname = ViewBindings.findChildViewById(rootView, id);
      if (cardSurname == null) {
        break missingId;
      }

      id = R.id.card_zip;
      TextView cardZip = ViewBindings.findChildViewById(rootView, id);
      if (cardZip == null) {
        break missingId;
      }

      // Reached only with all seven views resolved; the root cast requires the layout's top view
      // to be a ConstraintLayout.
      return new TemplateAddressCardBinding((ConstraintLayout) rootView, cardAddress, cardCity,
          cardCountry, cardDefault, cardPhone, cardSurname, cardZip);
    }
    // getResourceName gives the package:id/entry form of the failed id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
