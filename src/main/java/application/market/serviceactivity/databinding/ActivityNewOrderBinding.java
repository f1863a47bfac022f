/*
 * Binds the new-order screen layout to typed view fields, so callers reach each widget without
 * repeated lookups. Callers either use inflate, which builds the tree from
 * R.layout.activity_new_order and passes it on, or call bind directly on a tree they already have.
 * Both paths end in the same ID-by-ID lookup. bind resolves twenty views in a fixed order and
 * builds the nested ActivityBaseBinding from the included view. It then hands everything to the
 * private constructor, which only stores the references, so every final field points into the tree
 * returned by getRoot.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.serviceactivity.R;

/**
 * Класс привязки данных для активити новый заказ
 */
public final class ActivityNewOrderBinding implements ViewBinding {
  /**
   * The layout's top view, cast to CoordinatorLayout in bind and returned by getRoot; every other
   * field refers to a view inside it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding for the included view found under R.id.activity_base, created by
   * ActivityBaseBinding.bind before any other lookup runs.
   */
  @NonNull
  public final ActivityBaseBinding activityBase;

  /**
   * Кнопка добавить доставку
   */
  @NonNull
  public final Button addDeliveryCardBtn;

  /**
   * Дополнительная информация о заказе
   */
  @NonNull
  public final LinearLayout additionalInfoLayout;

  /**
   * Тело активити
   */
  @NonNull
  public final LinearLayout bodyNewOrder;

  /**
   * LinearLayout under R.id.cards_and_fields_layout; like every other field it is required, and
   * bind throws if it is absent.
   */
  @NonNull
  public final LinearLayout cardsAndFieldsLayout;

  /**
   * Оформление доставки
   */
  @NonNull
  public final LinearLayout cardsOrderLayout;

  /**
   * Кнопка удалить доставку
   */
  @NonNull
  public final Button deleteDeliveryCard;

  /**
   * Кнопка редактировать доставку
   */
  @NonNull
  public final Button editDeliveryCard;

  /**
   * Служебный шаблон выпадающих списков
   */
  @NonNull
  public final LinearLayout fieldsLayout;

  /**
   * Кнопка оформить заказ
   */
  @NonNull
  public final Button finishOrderBtn;

  /**
   * Служебный заголовок раздела "Оформление доставки"
   */
  @NonNull
  public final LinearLayout headerCards;

  /**
   * Настройки
   */
  @NonNull
  public final TextView headerSettings;

  /**
   * Служебное тело раздела дополнительной информации
   */
  @NonNull
  public final LinearLayout newOrderInfoLayout;

  /**
   * Скролл для содержимого
   */
  @NonNull
  public final NestedScrollView newOrderScroll;

  /**
   * Результат сумма
   */
  @NonNull
  public final TextView resultSumOrder;

  /**
   * Кнопка сохранить
   */
  @NonNull
  public final Button saveDeliveryCard;

  /**
   * Выпадающие списки
   */
  @NonNull
  public final Spinner selectSpinner34;

  /**
   * Выпадающие списки
   */
  @NonNull
  public final Spinner selectSpinner35;

  /**
   * Выпадающие списки
   */
  @NonNull
  public final Spinner selectSpinner36;

  /**
   * Продавец
   */
  @NonNull
  public final TextView sellerOrder;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found; the constructor stores references and does no checks of its own.
   */
  private ActivityNewOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull Button addDeliveryCardBtn,
      @NonNull LinearLayout additionalInfoLayout, @NonNull LinearLayout bodyNewOrder,
      @NonNull LinearLayout cardsAndFieldsLayout, @NonNull LinearLayout cardsOrderLayout,
      @NonNull Button deleteDeliveryCard, @NonNull Button editDeliveryCard,
      @NonNull LinearLayout fieldsLayout, @NonNull Button finishOrderBtn,
      @NonNull LinearLayout headerCards, @NonNull TextView headerSettings,
      @NonNull LinearLayout newOrderInfoLayout, @NonNull NestedScrollView newOrderScroll,
      @NonNull TextView resultSumOrder, @NonNull Button saveDeliveryCard,
      @NonNull Spinner selectSpinner34, @NonNull Spinner selectSpinner35,
      @NonNull Spinner selectSpinner36, @NonNull TextView sellerOrder) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.addDeliveryCardBtn = addDeliveryCardBtn;
    this.additionalInfoLayout = additionalInfoLayout;
    this.bodyNewOrder = bodyNewOrder;
    this.cardsAndFieldsLayout = cardsAndFieldsLayout;
    this.cardsOrderLayout = cardsOrderLayout;
    this.deleteDeliveryCard = deleteDeliveryCard;
    this.editDeliveryCard = editDeliveryCard;
    this.fieldsLayout = fieldsLayout;
    this.finishOrderBtn = finishOrderBtn;
    this.headerCards = headerCards;
    this.headerSettings = headerSettings;
    this.newOrderInfoLayout = newOrderInfoLayout;
    this.newOrderScroll = newOrderScroll;
    this.resultSumOrder = resultSumOrder;
    this.saveDeliveryCard = saveDeliveryCard;
    this.selectSpinner34 = selectSpinner34;
    this.selectSpinner35 = selectSpinner35;
    this.selectSpinner36 = selectSpinner36;
    this.sellerOrder = sellerOrder;
  }

  /**
   * Returns the same root object on every call; no lookup is done here.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityNewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without attaching
    // the root yet.
    View root = inflater.inflate(R.layout.activity_new_order, parent, false);
    // The root is attached by hand only when asked; with true, parent must be non-null because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required ID, so a layout missing any of them fails here rather than on
    // first use of the field.
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a CoordinatorLayout and returns only when all twenty
   * required views are found.
   */
  @NonNull
  public static ActivityNewOrderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its ID.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. Lookups
    // run in field order, so only the first missing view is reported: if both header_cards and
    // seller_order are absent, header_cards is checked first and names the exception.
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      // The included view is bound as a whole by its own binding class, not cast to a single
      // widget type like the others.
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      id = R.id.add_delivery_card_btn;
      // The assignment to Button relies on findChildViewById's generic return type, so a view of a
      // different type under this ID throws ClassCastException here.
      Button addDeliveryCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDeliveryCardBtn == null) {
        break missingId;
      }

      id = R.id.additional_info_layout;
      LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.body_new_order;
      LinearLayout bodyNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (bodyNewOrder == null) {
        break missingId;
      }

      id = R.id.cards_and_fields_layout;
      LinearLayout cardsAndFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsAndFieldsLayout == null) {
        break missingId;
      }

      id = R.id.cards_order_layout;
      LinearLayout cardsOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsOrderLayout == null) {
        break missingId;
      }

      id = R.id.delete_delivery_card;
      Button deleteDeliveryCard = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeliveryCard == null) {
        break missingId;
      }

      id = R.id.edit_delivery_card;
      Button editDeliveryCard = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryCard == null) {
        break missingId;
      }

      id = R.id.fields_layout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.finish_order_btn;
      Button finishOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishOrderBtn == null) {
        break missingId;
      }

      id = R.id.header_cards;
      LinearLayout headerCards = ViewBindings.findChildViewById(rootView, id);
      if (headerCards == null) {
        break missingId;
      }

      id = R.id.header_settings;
      TextView headerSettings = ViewBindings.findChildViewById(rootView, id);
      if (headerSettings == null) {
        break missingId;
      }

      id = R.id.new_order_info_layout;
      LinearLayout newOrderInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (newOrderInfoLayout == null) {
        break missingId;
      }

      id = R.id.new_order_scroll;
      NestedScrollView newOrderScroll = ViewBindings.findChildViewById(rootView, id);
      if (newOrderScroll == null) {
        break missingId;
      }

      id = R.id.result_sum_order;
      TextView resultSumOrder = ViewBindings.findChildViewById(rootView, id);
      if (resultSumOrder == null) {
        break missingId;
      }

      id = R.id.save_delivery_card;
      Button saveDeliveryCard = ViewBindings.findChildViewById(rootView, id);
      if (saveDeliveryCard == null) {
        break missingId;
      }

      id = R.id.select_spinner34;
      Spinner selectSpinner34 = ViewBindings.findChildViewById(rootView, id);
      if (selectSpinner34 == null) {
        break missingId;
      }

      id = R.id.select_spinner35;
      Spinner selectSpinner35 = ViewBindings.findChildViewById(rootView, id);
      if (selectSpinner35 == null) {
        break missingId;
      }

      id = R.id.select_spinner36;
      Spinner selectSpinner36 = ViewBindings.findChildViewById(rootView, id);
      if (selectSpinner36 == null) {
        break missingId;
      }

      id = R.id.seller_order;
      TextView sellerOrder = ViewBindings.findChildViewById(rootView, id);
      if (sellerOrder == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing view is reported before a
      // wrong root type would be.
      return new ActivityNewOrderBinding((CoordinatorLayout) rootView, binding_activityBase,
          addDeliveryCardBtn, additionalInfoLayout, bodyNewOrder, cardsAndFieldsLayout,
          cardsOrderLayout, deleteDeliveryCard, editDeliveryCard, fieldsLayout, finishOrderBtn,
          headerCards, headerSettings, newOrderInfoLayout, newOrderScroll, resultSumOrder,
          saveDeliveryCard, selectSpinner34, selectSpinner35, selectSpinner36, sellerOrder);
    }
    // Reached only through a break; getResourceName turns the failing int ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
