/*
 * Binds the views of the activity_create_offer layout to one object that has a typed, final field
 * for each view id, so callers reach each widget without looking it up themselves. A caller gets
 * an instance from inflate, which builds the view tree from the layout and hands it to bind, or by
 * calling bind directly on a tree inflated elsewhere. bind looks up every required id under the
 * root in a fixed order. It then either passes all of them to the private constructor or throws,
 * naming the first id it could not find. The root must be a CoordinatorLayout, and the included
 * activity_base view is wrapped in its own ActivityBaseBinding rather than held as a plain view.
 * Every field is assigned once in the constructor and there are no setters, so the set of views an
 * instance refers to never changes.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.serviceactivity.R;

/**
 * Implements ViewBinding so that code which accepts any binding can get the layout root through
 * getRoot. Instances can only be created through bind, because the constructor is private and both
 * inflate overloads end in bind.
 */
public final class ActivityCreateOfferBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is typed CoordinatorLayout because bind casts
   * the root it receives to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding built from the view with id activity_base, not the view itself. Views
   * inside that included layout are reached through this object, not through fields of this class.
   */
  @NonNull
  public final ActivityBaseBinding activityBase;

  /**
   * Each view field below is filled from the view with the matching snake_case id, found under the
   * root by bind. This one comes from buynow_price.
   */
  @NonNull
  public final EditText buynowPrice;

  @NonNull
  public final LinearLayout buynowPriceInput;

  @NonNull
  public final TextView buynowPriceName;

  @NonNull
  public final Button changeCategoryBtn;

  /**
   * Declared as TextView to match the view found under change_time_btn. Only TextView members are
   * available on it without a cast.
   */
  @NonNull
  public final TextView changeTimeBtn;

  @NonNull
  public final LinearLayout checkboxGroupPayType;

  @NonNull
  public final LinearLayout checkboxGroupSaleType;

  @NonNull
  public final EditText count;

  @NonNull
  public final TextView countName;

  @NonNull
  public final Button createLotBtn;

  @NonNull
  public final Button createLotNew;

  @NonNull
  public final NestedScrollView createLotScroll;

  @NonNull
  public final TextView createLotSuccessMsg;

  @NonNull
  public final Button createSimilarLot;

  @NonNull
  public final TextView datePicker;

  @NonNull
  public final LinearLayout deliveryTypeCheckbox;

  @NonNull
  public final EditText descriptionEdittext;

  @NonNull
  public final EditText editTitle;

  /**
   * The errorText fields are separate TextView instances, each found under its own error_text_ id.
   * Changing one does not touch any of the others.
   */
  @NonNull
  public final TextView errorTextBuynowPrice;

  @NonNull
  public final TextView errorTextCount;

  @NonNull
  public final TextView errorTextDeliverymethods;

  @NonNull
  public final TextView errorTextDescription;

  @NonNull
  public final TextView errorTextEditTitle;

  @NonNull
  public final TextView errorTextFutureTime;

  /**
   * Spelled the same way as its id, error_text_lenghtindays. Renaming the field alone would not
   * change which view bind finds.
   */
  @NonNull
  public final TextView errorTextLenghtindays;

  @NonNull
  public final TextView errorTextLocation;

  @NonNull
  public final TextView errorTextPayDelivery;

  @NonNull
  public final TextView errorTextPayType;

  @NonNull
  public final TextView errorTextRegions;

  @NonNull
  public final TextView errorTextRelisting;

  @NonNull
  public final TextView errorTextSaleType;

  @NonNull
  public final TextView errorTextStartingPrice;

  @NonNull
  public final Button goToLot;

  @NonNull
  public final TextView lengthInDaysName;

  /**
   * The Spinner is bound as found. This class sets no adapter, selection or listener on it or on
   * any other spinner.
   */
  @NonNull
  public final Spinner lengthInDaysSpinner;

  @NonNull
  public final EditText location;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final LinearLayout lotCreated;

  @NonNull
  public final ImageView lotImgIcon;

  @NonNull
  public final TextView lotName;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView namePayType;

  @NonNull
  public final TextView nameSaleType;

  /**
   * Filled from the id par_, not par. The trailing underscore in the id is dropped in the field
   * name.
   */
  @NonNull
  public final LinearLayout par;

  @NonNull
  public final LinearLayout payAndDelivery;

  @NonNull
  public final TextView payDeliveryName;

  @NonNull
  public final Spinner payDeliverySpinner;

  @NonNull
  public final TextView priceproposaltypeName;

  @NonNull
  public final Spinner priceproposaltypeSpinner;

  /**
   * The RecyclerView is bound as found. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recPhotos;

  @NonNull
  public final TextView regionsName;

  @NonNull
  public final Spinner regionsSpinner;

  @NonNull
  public final TextView relistingModeName;

  @NonNull
  public final Spinner relistingModeSpinner;

  @NonNull
  public final ImageView removeDescription;

  @NonNull
  public final LinearLayout reservePriceInput;

  @NonNull
  public final TextView saleTypeError;

  @NonNull
  public final LinearLayout saleTypeGroup;

  @NonNull
  public final TextView saleTypeName;

  @NonNull
  public final Spinner saleTypeSpinner;

  /**
   * Filled from the id start_. The three RadioButton fields below come from their own ids and are
   * looked up separately from this group.
   */
  @NonNull
  public final RadioGroup start;

  @NonNull
  public final RadioButton startFuture;

  @NonNull
  public final LinearLayout startFutureLayout;

  @NonNull
  public final RadioButton startNow;

  @NonNull
  public final RadioButton startUnactive;

  @NonNull
  public final EditText startingPrice;

  @NonNull
  public final LinearLayout startingPriceInput;

  @NonNull
  public final TextView startingPriceName;

  /**
   * The name matches the id textView10 exactly. The same holds for textView8 below.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final LinearLayout titleAndPar;

  @NonNull
  public final TextView titleCounter;

  @NonNull
  public final TextView titleCreatedLot;

  private ActivityCreateOfferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull EditText buynowPrice,
      @NonNull LinearLayout buynowPriceInput, @NonNull TextView buynowPriceName,
      @NonNull Button changeCategoryBtn, @NonNull TextView changeTimeBtn,
      @NonNull LinearLayout checkboxGroupPayType, @NonNull LinearLayout checkboxGroupSaleType,
      @NonNull EditText count, @NonNull TextView countName, @NonNull Button createLotBtn,
      @NonNull Button createLotNew, @NonNull NestedScrollView createLotScroll,
      @NonNull TextView createLotSuccessMsg, @NonNull Button createSimilarLot,
      @NonNull TextView datePicker, @NonNull LinearLayout deliveryTypeCheckbox,
      @NonNull EditText descriptionEdittext, @NonNull EditText editTitle,
      @NonNull TextView errorTextBuynowPrice, @NonNull TextView errorTextCount,
      @NonNull TextView errorTextDeliverymethods, @NonNull TextView errorTextDescription,
      @NonNull TextView errorTextEditTitle, @NonNull TextView errorTextFutureTime,
      @NonNull TextView errorTextLenghtindays, @NonNull TextView errorTextLocation,
      @NonNull TextView errorTextPayDelivery, @NonNull TextView errorTextPayType,
      @NonNull TextView errorTextRegions, @NonNull TextView errorTextRelisting,
      @NonNull TextView errorTextSaleType, @NonNull TextView errorTextStartingPrice,
      @NonNull Button goToLot, @NonNull TextView lengthInDaysName,
      @NonNull Spinner lengthInDaysSpinner, @NonNull EditText location,
      @NonNull TextView locationName, @NonNull LinearLayout lotCreated,
      @NonNull ImageView lotImgIcon, @NonNull TextView lotName, @NonNull LinearLayout mainLayout,
      @NonNull TextView namePayType, @NonNull TextView nameSaleType, @NonNull LinearLayout par,
      @NonNull LinearLayout payAndDelivery, @NonNull TextView payDeliveryName,
      @NonNull Spinner payDeliverySpinner, @NonNull TextView priceproposaltypeName,
      @NonNull Spinner priceproposaltypeSpinner, @NonNull RecyclerView recPhotos,
      @NonNull TextView regionsName, @NonNull Spinner regionsSpinner,
      @NonNull TextView relistingModeName, @NonNull Spinner relistingModeSpinner,
      @NonNull ImageView removeDescription, @NonNull LinearLayout reservePriceInput,
      @NonNull TextView saleTypeError, @NonNull LinearLayout saleTypeGroup,
      @NonNull TextView saleTypeName, @NonNull Spinner saleTypeSpinner, @NonNull RadioGroup start,
      @NonNull RadioButton startFuture, @NonNull LinearLayout startFutureLayout,
      @NonNull RadioButton startNow, @NonNull RadioButton startUnactive,
      @NonNull EditText startingPrice, @NonNull LinearLayout startingPriceInput,
      @NonNull TextView startingPriceName, @NonNull TextView textView10,
      @NonNull TextView textView8, @NonNull LinearLayout titleAndPar,
      @NonNull TextView titleCounter, @NonNull TextView titleCreatedLot) {
    // The assignments follow the order of the parameter list, one field per parameter, and each
    // field is written exactly once.
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.buynowPrice = buynowPrice;
    this.buynowPriceInput = buynowPriceInput;
    this.buynowPriceName = buynowPriceName;
    this.changeCategoryBtn = changeCategoryBtn;
    this.changeTimeBtn = changeTimeBtn;
    this.checkboxGroupPayType = checkboxGroupPayType;
    this.checkboxGroupSaleType = checkboxGroupSaleType;
    this.count = count;
    this.countName = countName;
    this.createLotBtn = createLotBtn;
    this.createLotNew = createLotNew;
    this.createLotScroll = createLotScroll;
    this.createLotSuccessMsg = createLotSuccessMsg;
    this.createSimilarLot = createSimilarLot;
    this.datePicker = datePicker;
    this.deliveryTypeCheckbox = deliveryTypeCheckbox;
    this.descriptionEdittext = descriptionEdittext;
    this.editTitle = editTitle;
    this.errorTextBuynowPrice = errorTextBuynowPrice;
    this.errorTextCount = errorTextCount;
    this.errorTextDeliverymethods = errorTextDeliverymethods;
    this.errorTextDescription = errorTextDescription;
    this.errorTextEditTitle = errorTextEditTitle;
    this.errorTextFutureTime = errorTextFutureTime;
    this.errorTextLenghtindays = errorTextLenghtindays;
    this.errorTextLocation = errorTextLocation;
    this.errorTextPayDelivery = errorTextPayDelivery;
    this.errorTextPayType = errorTextPayType;
    this.errorTextRegions = errorTextRegions;
    this.errorTextRelisting = errorTextRelisting;
    this.errorTextSaleType = errorTextSaleType;
    this.errorTextStartingPrice = errorTextStartingPrice;
    this.goToLot = goToLot;
    this.lengthInDaysName = lengthInDaysName;
    this.lengthInDaysSpinner = lengthInDaysSpinner;
    this.location = location;
    this.locationName = locationName;
    this.lotCreated = lotCreated;
    this.lotImgIcon = lotImgIcon;
    this.lotName = lotName;
    this.mainLayout = mainLayout;
    this.namePayType = namePayType;
    this.nameSaleType = nameSaleType;
    this.par = par;
    this.payAndDelivery = payAndDelivery;
    this.payDeliveryName = payDeliveryName;
    this.payDeliverySpinner = payDeliverySpinner;
    this.priceproposaltypeName = priceproposaltypeName;
    this.priceproposaltypeSpinner = priceproposaltypeSpinner;
    this.recPhotos = recPhotos;
    this.regionsName = regionsName;
    this.regionsSpinner = regionsSpinner;
    this.relistingModeName = relistingModeName;
    this.relistingModeSpinner = relistingModeSpinner;
    this.removeDescription = removeDescription;
    this.reservePriceInput = reservePriceInput;
    this.saleTypeError = saleTypeError;
    this.saleTypeGroup = saleTypeGroup;
    this.saleTypeName = saleTypeName;
    this.saleTypeSpinner = saleTypeSpinner;
    this.start = start;
    this.startFuture = startFuture;
    this.startFutureLayout = startFutureLayout;
    this.startNow = startNow;
    this.startUnactive = startUnactive;
    this.startingPrice = startingPrice;
    this.startingPriceInput = startingPriceInput;
    this.startingPriceName = startingPriceName;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.titleAndPar = titleAndPar;
    this.titleCounter = titleCounter;
    this.titleCreatedLot = titleCreatedLot;
  }

  /**
   * Returns the root that was passed to bind. It is the same object whether or not the root has
   * been attached to a parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Because there is no parent, LayoutInflater does
   * not build layout params for the root from its layout_ attributes, and the caller must add the
   * returned root to a view tree itself.
   */
  @NonNull
  public static ActivityCreateOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by LayoutInflater to create layout params for the root. The root is
   * attached to the parent only when attachToParent is true.
   */
  @NonNull
  public static ActivityCreateOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose even when the caller wants the root attached. With true,
    // LayoutInflater.inflate returns the parent instead of the new root, so bind would search and
    // cast the wrong view. Passing the parent here still lets the root's layout params be built
    // for that parent's type.
    View root = inflater.inflate(R.layout.activity_create_offer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start only after any attaching has happened. If a required id is missing, the root
    // therefore stays attached to the parent even though this call throws.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView, one id at a time. If all are found, it builds the
   * binding from them. If any lookup returns null, control leaves the labelled block and the
   * method throws, naming that id. rootView itself is cast to CoordinatorLayout only at
   * construction time.
   */
  @NonNull
  public static ActivityCreateOfferBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump past the final return straight to the throw
    // after the block. Only the successful path returns from inside it.
    missingId: {
      // The id is set before each lookup, so when a break happens, id always holds the id that was
      // just searched for.
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      // The included activity_base view is turned into its own binding as soon as it is found,
      // before any other id is checked. So the nested binding exists before the first ordinary
      // field lookup runs.
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      // findChildViewById is generic, and its result is cast to the declared local type. A view of
      // another class under this id fails with a ClassCastException at this assignment rather than
      // returning null.
      id = R.id.buynow_price;
      EditText buynowPrice = ViewBindings.findChildViewById(rootView, id);
      if (buynowPrice == null) {
        break missingId;
      }

      // Each later step repeats the same three moves: set id, look up, break on null. Keeping that
      // order ensures the error message names the view that was missing, not the one before it.
      id = R.id.buynow_price_input;
      LinearLayout buynowPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (buynowPriceInput == null) {
        break missingId;
      }

      id = R.id.buynow_price_name;
      TextView buynowPriceName = ViewBindings.findChildViewById(rootView, id);
      if (buynowPriceName == null) {
        break missingId;
      }

      id = R.id.change_category_btn;
      Button changeCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeCategoryBtn == null) {
        break missingId;
      }

      id = R.id.change_time_btn;
      TextView changeTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeBtn == null) {
        break missingId;
      }

      id = R.id.checkbox_group_pay_type;
      LinearLayout checkboxGroupPayType = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGroupPayType == null) {
        break missingId;
      }

      id = R.id.checkbox_group_sale_type;
      LinearLayout checkboxGroupSaleType = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGroupSaleType == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields are declared. So when several ids are missing,
      // only the first one in that order is reported, for example count before count_name.
      id = R.id.count;
      EditText count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count_name;
      TextView countName = ViewBindings.findChildViewById(rootView, id);
      if (countName == null) {
        break missingId;
      }

      id = R.id.create_lot_btn;
      Button createLotBtn = ViewBindings.findChildViewById(rootView, id);
      if (createLotBtn == null) {
        break missingId;
      }

      id = R.id.create_lot_new;
      Button createLotNew = ViewBindings.findChildViewById(rootView, id);
      if (createLotNew == null) {
        break missingId;
      }

      id = R.id.create_lot_scroll;
      NestedScrollView createLotScroll = ViewBindings.findChildViewById(rootView, id);
      if (createLotScroll == null) {
        break missingId;
      }

      id = R.id.create_lot_success_msg;
      TextView createLotSuccessMsg = ViewBindings.findChildViewById(rootView, id);
      if (createLotSuccessMsg == null) {
        break missingId;
      }

      id = R.id.create_similar_lot;
      Button createSimilarLot = ViewBindings.findChildViewById(rootView, id);
      if (createSimilarLot == null) {
        break missingId;
      }

      id = R.id.date_picker;
      TextView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.delivery_type_checkbox;
      LinearLayout deliveryTypeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeCheckbox == null) {
        break missingId;
      }

      // A view found here is only stored in a local variable. Nothing is set on it, and the locals
      // are passed on together only once every lookup has succeeded.
      id = R.id.description_edittext;
      EditText descriptionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdittext == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.error_text_buynow_price;
      TextView errorTextBuynowPrice = ViewBindings.findChildViewById(rootView, id);
      if (errorTextBuynowPrice == null) {
        break missingId;
      }

      id = R.id.error_text_count;
      TextView errorTextCount = ViewBindings.findChildViewById(rootView, id);
      if (errorTextCount == null) {
        break missingId;
      }

      id = R.id.error_text_deliverymethods;
      TextView errorTextDeliverymethods = ViewBindings.findChildViewById(rootView, id);
      if (errorTextDeliverymethods == null) {
        break missingId;
      }

      id = R.id.error_text_description;
      TextView errorTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorTextDescription == null) {
        break missingId;
      }

      id = R.id.error_text_edit_title;
      TextView errorTextEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTextEditTitle == null) {
        break missingId;
      }

      id = R.id.error_text_future_time;
      TextView errorTextFutureTime = ViewBindings.findChildViewById(rootView, id);
      if (errorTextFutureTime == null) {
        break missingId;
      }

      id = R.id.error_text_lenghtindays;
      TextView errorTextLenghtindays = ViewBindings.findChildViewById(rootView, id);
      if (errorTextLenghtindays == null) {
        break missingId;
      }

      id = R.id.error_text_location;
      TextView errorTextLocation = ViewBindings.findChildViewById(rootView, id);
      if (errorTextLocation == null) {
        break missingId;
      }

      id = R.id.error_text_pay_delivery;
      TextView errorTextPayDelivery = ViewBindings.findChildViewById(rootView, id);
      if (errorTextPayDelivery == null) {
        break missingId;
      }

      id = R.id.error_text_pay_type;
      TextView errorTextPayType = ViewBindings.findChildViewById(rootView, id);
      if (errorTextPayType == null) {
        break missingId;
      }

      id = R.id.error_text_regions;
      TextView errorTextRegions = ViewBindings.findChildViewById(rootView, id);
      if (errorTextRegions == null) {
        break missingId;
      }

      id = R.id.error_text_relisting;
      TextView errorTextRelisting = ViewBindings.findChildViewById(rootView, id);
      if (errorTextRelisting == null) {
        break missingId;
      }

      id = R.id.error_text_sale_type;
      TextView errorTextSaleType = ViewBindings.findChildViewById(rootView, id);
      if (errorTextSaleType == null) {
        break missingId;
      }

      id = R.id.error_text_starting_price;
      TextView errorTextStartingPrice = ViewBindings.findChildViewById(rootView, id);
      if (errorTextStartingPrice == null) {
        break missingId;
      }

      id = R.id.go_to_lot;
      Button goToLot = ViewBindings.findChildViewById(rootView, id);
      if (goToLot == null) {
        break missingId;
      }

      id = R.id.length_in_days_name;
      TextView lengthInDaysName = ViewBindings.findChildViewById(rootView, id);
      if (lengthInDaysName == null) {
        break missingId;
      }

      id = R.id.length_in_days_spinner;
      Spinner lengthInDaysSpinner = ViewBindings.findChildViewById(rootView, id);
      if (lengthInDaysSpinner == null) {
        break missingId;
      }

      id = R.id.location;
      EditText location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.lot_created;
      LinearLayout lotCreated = ViewBindings.findChildViewById(rootView, id);
      if (lotCreated == null) {
        break missingId;
      }

      id = R.id.lot_img_icon;
      ImageView lotImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (lotImgIcon == null) {
        break missingId;
      }

      id = R.id.lot_name;
      TextView lotName = ViewBindings.findChildViewById(rootView, id);
      if (lotName == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.name_pay_type;
      TextView namePayType = ViewBindings.findChildViewById(rootView, id);
      if (namePayType == null) {
        break missingId;
      }

      id = R.id.name_sale_type;
      TextView nameSaleType = ViewBindings.findChildViewById(rootView, id);
      if (nameSaleType == null) {
        break missingId;
      }

      // The id carries a trailing underscore while the local variable and the field are named par.
      // Both refer to the same view.
      id = R.id.par_;
      LinearLayout par = ViewBindings.findChildViewById(rootView, id);
      if (par == null) {
        break missingId;
      }

      id = R.id.pay_and_delivery;
      LinearLayout payAndDelivery = ViewBindings.findChildViewById(rootView, id);
      if (payAndDelivery == null) {
        break missingId;
      }

      id = R.id.pay_delivery_name;
      TextView payDeliveryName = ViewBindings.findChildViewById(rootView, id);
      if (payDeliveryName == null) {
        break missingId;
      }

      id = R.id.pay_delivery_spinner;
      Spinner payDeliverySpinner = ViewBindings.findChildViewById(rootView, id);
      if (payDeliverySpinner == null) {
        break missingId;
      }

      id = R.id.priceproposaltype_name;
      TextView priceproposaltypeName = ViewBindings.findChildViewById(rootView, id);
      if (priceproposaltypeName == null) {
        break missingId;
      }

      id = R.id.priceproposaltype_spinner;
      Spinner priceproposaltypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (priceproposaltypeSpinner == null) {
        break missingId;
      }

      // The lookup only checks that a view exists under rec_photos and casts it to RecyclerView.
      // Its adapter and contents are not inspected.
      id = R.id.rec_photos;
      RecyclerView recPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recPhotos == null) {
        break missingId;
      }

      id = R.id.regions_name;
      TextView regionsName = ViewBindings.findChildViewById(rootView, id);
      if (regionsName == null) {
        break missingId;
      }

      id = R.id.regions_spinner;
      Spinner regionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (regionsSpinner == null) {
        break missingId;
      }

      id = R.id.relisting_mode_name;
      TextView relistingModeName = ViewBindings.findChildViewById(rootView, id);
      if (relistingModeName == null) {
        break missingId;
      }

      id = R.id.relisting_mode_spinner;
      Spinner relistingModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (relistingModeSpinner == null) {
        break missingId;
      }

      id = R.id.remove_description;
      ImageView removeDescription = ViewBindings.findChildViewById(rootView, id);
      if (removeDescription == null) {
        break missingId;
      }

      id = R.id.reserve_price_input;
      LinearLayout reservePriceInput = ViewBindings.findChildViewById(rootView, id);
      if (reservePriceInput == null) {
        break missingId;
      }

      id = R.id.sale_type_error;
      TextView saleTypeError = ViewBindings.findChildViewById(rootView, id);
      if (saleTypeError == null) {
        break missingId;
      }

      id = R.id.sale_type_group;
      LinearLayout saleTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (saleTypeGroup == null) {
        break missingId;
      }

      id = R.id.sale_type_name;
      TextView saleTypeName = ViewBindings.findChildViewById(rootView, id);
      if (saleTypeName == null) {
        break missingId;
      }

      id = R.id.sale_type_spinner;
      Spinner saleTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (saleTypeSpinner == null) {
        break missingId;
      }

      // As with par_, the id start_ carries an underscore that the local start drops. The
      // RadioGroup is found on its own, and so are the buttons that follow.
      id = R.id.start_;
      RadioGroup start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_future;
      RadioButton startFuture = ViewBindings.findChildViewById(rootView, id);
      if (startFuture == null) {
        break missingId;
      }

      id = R.id.start_future_layout;
      LinearLayout startFutureLayout = ViewBindings.findChildViewById(rootView, id);
      if (startFutureLayout == null) {
        break missingId;
      }

      id = R.id.start_now;
      RadioButton startNow = ViewBindings.findChildViewById(rootView, id);
      if (startNow == null) {
        break missingId;
      }

      id = R.id.start_unactive;
      RadioButton startUnactive = ViewBindings.findChildViewById(rootView, id);
      if (startUnactive == null) {
        break missingId;
      }

      id = R.id.starting_price;
      EditText startingPrice = ViewBindings.findChildViewById(rootView, id);
      if (startingPrice == null) {
        break missingId;
      }

      id = R.id.starting_price_input;
      LinearLayout startingPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (startingPriceInput == null) {
        break missingId;
      }

      id = R.id.starting_price_name;
      TextView startingPriceName = ViewBindings.findChildViewById(rootView, id);
      if (startingPriceName == null) {
        break missingId;
      }

      // The id keeps its camel-case form, textView10, unlike the snake_case ids used for the other
      // views.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.title_and_par;
      LinearLayout titleAndPar = ViewBindings.findChildViewById(rootView, id);
      if (titleAndPar == null) {
        break missingId;
      }

      id = R.id.title_counter;
      TextView titleCounter = ViewBindings.findChildViewById(rootView, id);
      if (titleCounter == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every id from activity_base through
      // title_created_lot was found.
      id = R.id.title_created_lot;
      TextView titleCreatedLot = ViewBindings.findChildViewById(rootView, id);
      if (titleCreatedLot == null) {
        break missingId;
      }

      // Reached only when no lookup hit null. The cast throws ClassCastException if rootView is
      // not a CoordinatorLayout, even though every child view was found. The arguments are listed
      // in the same order as the constructor parameters.
      return new ActivityCreateOfferBinding((CoordinatorLayout) rootView, binding_activityBase,
          buynowPrice, buynowPriceInput, buynowPriceName, changeCategoryBtn, changeTimeBtn,
          checkboxGroupPayType, checkboxGroupSaleType, count, countName, createLotBtn, createLotNew,
          createLotScroll, createLotSuccessMsg, createSimilarLot, datePicker, deliveryTypeCheckbox,
          descriptionEdittext, editTitle, errorTextBuynowPrice, errorTextCount,
          errorTextDeliverymethods, errorTextDescription, errorTextEditTitle, errorTextFutureTime,
          errorTextLenghtindays, errorTextLocation, errorTextPayDelivery, errorTextPayType,
          errorTextRegions, errorTextRelisting, errorTextSaleType, errorTextStartingPrice,
          goToLot, lengthInDaysName, lengthInDaysSpinner, location, locationName, lotCreated,
          lotImgIcon, lotName, mainLayout, namePayType, nameSaleType, par, payAndDelivery,
          payDeliveryName, payDeliverySpinner, priceproposaltypeName, priceproposaltypeSpinner,
          recPhotos, regionsName, regionsSpinner, relistingModeName, relistingModeSpinner,
          removeDescription, reservePriceInput, saleTypeError, saleTypeGroup, saleTypeName,
          saleTypeSpinner, start, startFuture, startFutureLayout, startNow, startUnactive,
          startingPrice, startingPriceInput, startingPriceName, textView10, textView8, titleAndPar,
          titleCounter, titleCreatedLot);
    }
    // Reached only through a break from the labelled block, with id holding the first missing
    // view's id. getResourceName turns that int into a full name of the form package:id/name. For
    // example, if count_name were absent, id would be R.id.count_name and the message would end
    // with that full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException whose message names the missing view. No
    // partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
