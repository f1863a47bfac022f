/*
 * Binds the registration screen layout to typed fields, including the nested ActivityBaseBinding
 * for the included base view. inflate builds the tree from R.layout.activity_registration and
 * passes it to bind. bind looks up nine required views in declaration order and builds the binding
 * only if all of them are found. The private constructor only stores references, so every instance
 * comes from bind and every field is non-null.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Класс привязки данных к активити создание аккаунта
 */
public final class ActivityRegistrationBinding implements ViewBinding {
  /**
   * Root cast to CoordinatorLayout in bind and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built from the view under R.id.activity_base by its own bind method, before any other lookup.
   */
  @NonNull
  public final ActivityBaseBinding activityBase;

  /**
   * Уже зарегистрированы? авторизуйтесь
   */
  @NonNull
  public final Button goLogin;

  /**
   * ImageView under R.id.imageView2; required like every other field.
   */
  @NonNull
  public final ImageView imageView2;

  /**
   * Служебное тело регистрации (вставка полей регистраций)
   */
  @NonNull
  public final LinearLayout regFields;

  /**
   * Тело активити
   */
  @NonNull
  public final LinearLayout regLayout;

  /**
   * Скролл регистрации
   */
  @NonNull
  public final NestedScrollView regScroll;

  /**
   * Создать аккаунт
   */
  @NonNull
  public final Button registrationBtn;

  /**
   * Сообщение об успешной регистрации, если она без ошибок выполнена
   */
  @NonNull
  public final LinearLayout successLayReg;

  /**
   * TextView under R.id.vacation_label, the last view bind checks, so the constructor runs only
   * after it is found.
   */
  @NonNull
  public final TextView vacationLabel;

  private ActivityRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull Button goLogin,
      @NonNull ImageView imageView2, @NonNull LinearLayout regFields,
      @NonNull LinearLayout regLayout, @NonNull NestedScrollView regScroll,
      @NonNull Button registrationBtn, @NonNull LinearLayout successLayReg,
      @NonNull TextView vacationLabel) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.goLogin = goLogin;
    this.imageView2 = imageView2;
    this.regFields = regFields;
    this.regLayout = regLayout;
    this.regScroll = regScroll;
    this.registrationBtn = registrationBtn;
    this.successLayReg = successLayReg;
    this.vacationLabel = vacationLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params for the root; the root is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its ID.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the failing ID. For example, if
    // reg_fields is absent, activity_base, go_login and imageView2 pass, and the message names
    // reg_fields.
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      // The nested binding is created partway through, so if a later view is missing, the work
      // done here is discarded along with the exception.
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      id = R.id.go_login;
      Button goLogin = ViewBindings.findChildViewById(rootView, id);
      if (goLogin == null) {
        break missingId;
      }

      // IDs here mix spellings such as imageView2, reg_layout and regScroll; each R.id constant
      // must match the layout's ID exactly or this lookup returns null.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.reg_fields;
      LinearLayout regFields = ViewBindings.findChildViewById(rootView, id);
      if (regFields == null) {
        break missingId;
      }

      id = R.id.reg_layout;
      LinearLayout regLayout = ViewBindings.findChildViewById(rootView, id);
      if (regLayout == null) {
        break missingId;
      }

      id = R.id.regScroll;
      NestedScrollView regScroll = ViewBindings.findChildViewById(rootView, id);
      if (regScroll == null) {
        break missingId;
      }

      id = R.id.registration_btn;
      Button registrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationBtn == null) {
        break missingId;
      }

      id = R.id.success_lay_reg;
      LinearLayout successLayReg = ViewBindings.findChildViewById(rootView, id);
      if (successLayReg == null) {
        break missingId;
      }

      id = R.id.vacation_label;
      TextView vacationLabel = ViewBindings.findChildViewById(rootView, id);
      if (vacationLabel == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so missing views are reported before a
      // wrong root type would be.
      return new ActivityRegistrationBinding((CoordinatorLayout) rootView, binding_activityBase,
          goLogin, imageView2, regFields, regLayout, regScroll, registrationBtn, successLayReg,
          vacationLabel);
    }
    // getResourceName gives the full package:type/entry name of the failing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
