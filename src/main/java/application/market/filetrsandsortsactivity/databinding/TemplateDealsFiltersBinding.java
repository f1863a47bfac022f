/*
 * Binds a LinearLayout-rooted filter form to typed fields: two TextViews for a date range, two
 * LinearLayout sections, seven EditText inputs and a Spinner. inflate creates the view tree and
 * passes its root to bind. bind looks up twelve required children in a fixed order. It either
 * returns a binding holding all of them or throws NullPointerException naming the first ID it
 * could not find. Because the constructor is private and only bind calls it, no instance exists
 * with a missing view.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

public final class TemplateDealsFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datePickerFrom;

  @NonNull
  public final TextView datePickerTo;

  /**
   * filterBuyerLayout and filterSellerLayout are containers. The buyer and seller inputs are still
   * bound directly from rootView, so they are reachable wherever they sit in the tree.
   */
  @NonNull
  public final LinearLayout filterBuyerLayout;

  @NonNull
  public final LinearLayout filterSellerLayout;

  @NonNull
  public final EditText inputBuyerLogin;

  @NonNull
  public final EditText inputIdBuyer;

  @NonNull
  public final EditText inputIdLot;

  @NonNull
  public final EditText inputIdSeller;

  @NonNull
  public final EditText inputNameLot;

  @NonNull
  public final EditText inputOrderIdLot;

  @NonNull
  public final EditText inputSellerLogin;

  @NonNull
  public final Spinner selectTypeReports;

  /**
   * Only bind calls this, after every argument has passed a null check.
   */
  private TemplateDealsFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView datePickerFrom, @NonNull TextView datePickerTo,
      @NonNull LinearLayout filterBuyerLayout, @NonNull LinearLayout filterSellerLayout,
      @NonNull EditText inputBuyerLogin, @NonNull EditText inputIdBuyer,
      @NonNull EditText inputIdLot, @NonNull EditText inputIdSeller,
      @NonNull EditText inputNameLot, @NonNull EditText inputOrderIdLot,
      @NonNull EditText inputSellerLogin, @NonNull Spinner selectTypeReports) {
    this.rootView = rootView;
    this.datePickerFrom = datePickerFrom;
    this.datePickerTo = datePickerTo;
    this.filterBuyerLayout = filterBuyerLayout;
    this.filterSellerLayout = filterSellerLayout;
    this.inputBuyerLogin = inputBuyerLogin;
    this.inputIdBuyer = inputIdBuyer;
    this.inputIdLot = inputIdLot;
    this.inputIdSeller = inputIdSeller;
    this.inputNameLot = inputNameLot;
    this.inputOrderIdLot = inputOrderIdLot;
    this.inputSellerLogin = inputSellerLogin;
    this.selectTypeReports = selectTypeReports;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDealsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDealsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root, and parent, if
    // any, only supplies layout params. The addView below attaches on request and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.template_deals_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDealsFiltersBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID the exception reports: if date_picker_to and
      // select_type_reports are both missing, only date_picker_to is named.
      id = R.id.date_picker_from;
      TextView datePickerFrom = ViewBindings.findChildViewById(rootView, id);
      if (datePickerFrom == null) {
        break missingId;
      }

      id = R.id.date_picker_to;
      TextView datePickerTo = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTo == null) {
        break missingId;
      }

      id = R.id.filter_buyer_layout;
      LinearLayout filterBuyerLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBuyerLayout == null) {
        break missingId;
      }

      id = R.id.filter_seller_layout;
      LinearLayout filterSellerLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterSellerLayout == null) {
        break missingId;
      }

      id = R.id.input_buyer_login;
      EditText inputBuyerLogin = ViewBindings.findChildViewById(rootView, id);
      if (inputBuyerLogin == null) {
        break missingId;
      }

      id = R.id.input_id_buyer;
      EditText inputIdBuyer = ViewBindings.findChildViewById(rootView, id);
      if (inputIdBuyer == null) {
        break missingId;
      }

      id = R.id.input_id_lot;
      EditText inputIdLot = ViewBindings.findChildViewById(rootView, id);
      if (inputIdLot == null) {
        break missingId;
      }

      id = R.id.input_id_seller;
      EditText inputIdSeller = ViewBindings.findChildViewById(rootView, id);
      if (inputIdSeller == null) {
        break missingId;
      }

      id = R.id.input_name_lot;
      EditText inputNameLot = ViewBindings.findChildViewById(rootView, id);
      if (inputNameLot == null) {
        break missingId;
      }

      id = R.id.input_order_id_lot;
      EditText inputOrderIdLot = ViewBindings.findChildViewById(rootView, id);
      if (inputOrderIdLot == null) {
        break missingId;
      }

      id = R.id.input_seller_login;
      EditText inputSellerLogin = ViewBindings.findChildViewById(rootView, id);
      if (inputSellerLogin == null) {
        break missingId;
      }

      // Checked last, so a missing Spinner is only reported when all eleven earlier views were
      // found.
      id = R.id.select_type_reports;
      Spinner selectTypeReports = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeReports == null) {
        break missingId;
      }

      // Casting a root that is not a LinearLayout throws ClassCastException.
      return new TemplateDealsFiltersBinding((LinearLayout) rootView, datePickerFrom, datePickerTo,
          filterBuyerLayout, filterSellerLayout, inputBuyerLogin, inputIdBuyer, inputIdLot,
          inputIdSeller, inputNameLot, inputOrderIdLot, inputSellerLogin, selectTypeReports);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
