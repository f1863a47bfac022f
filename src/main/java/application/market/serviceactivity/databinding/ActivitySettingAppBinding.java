/*
 * Binds the app-settings layout to typed fields for its seven required views: two ImageViews, four
 * TextViews and a SwitchCompat. inflate builds the tree from R.layout.activity_setting_app and
 * passes it to bind. bind resolves each ID in declaration order and stops at the first one
 * missing; otherwise it hands every view to the private constructor, which only stores them.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

/**
 * Класс привязки данных к активити настроек приложения
 */
public final class ActivitySettingAppBinding implements ViewBinding {
  /**
   * Root cast to CoordinatorLayout in bind and returned by getRoot; all other fields are views
   * inside it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * TextView under R.id.bstw2, the first ID bind checks.
   */
  @NonNull
  public final TextView bstw2;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView30;

  /**
   * Лейбл "уведомления"
   */
  @NonNull
  public final TextView notificationSwitch;

  /**
   * Переключательная кнопка
   */
  @NonNull
  public final SwitchCompat switchTheme;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so each instance comes from bind with every argument already found; it stores
   * references without checks.
   */
  private ActivitySettingAppBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView bstw2,
      @NonNull ImageView imageView20, @NonNull ImageView imageView30,
      @NonNull TextView notificationSwitch, @NonNull SwitchCompat switchTheme,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.bstw2 = bstw2;
    this.imageView20 = imageView20;
    this.imageView30 = imageView30;
    this.notificationSwitch = notificationSwitch;
    this.switchTheme = switchTheme;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params for the root; the root is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAppBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its ID.
    int id;
    // Because id is updated before each lookup, a break leaves it at the failing ID. For example,
    // if imageView30 and textView3 are both absent, imageView30 is checked first and is the one
    // named.
    missingId: {
      id = R.id.bstw2;
      TextView bstw2 = ViewBindings.findChildViewById(rootView, id);
      if (bstw2 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      // Bound as a TextView; switch_theme below is the only view bound as a SwitchCompat.
      TextView notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.switch_theme;
      // The assignment fails with ClassCastException if the layout declares a view that is not a
      // SwitchCompat under switch_theme.
      SwitchCompat switchTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing view is reported
      // before a wrong root type would be.
      return new ActivitySettingAppBinding((CoordinatorLayout) rootView, bstw2, imageView20,
          imageView30, notificationSwitch, switchTheme, textView2, textView3);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name of the
    // failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
