/*
 * Binds the template_vacation layout, a LinearLayout with two date text views, a header text, a
 * switch and an included layout, to final fields. The included part is found as a generic View and
 * then passed to TemplateTextAriaBinding.bind, so templateInput holds a nested binding rather than
 * a view. Both inflate overloads route the inflated root through bind, which throws on the first
 * direct child it cannot find.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.databinding.TemplateTextAriaBinding;
import application.market.serviceactivity.R;

public final class TemplateVacationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datePickerFrom;

  @NonNull
  public final TextView datePickerTo;

  @NonNull
  public final TextView headerDescriptions;

  @NonNull
  public final Switch switchVacation;

  /**
   * Holds the nested binding for the view found under template_input; the views inside that
   * included layout are reached through this object.
   */
  @NonNull
  public final TemplateTextAriaBinding templateInput;

  private TemplateVacationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView datePickerFrom, @NonNull TextView datePickerTo,
      @NonNull TextView headerDescriptions, @NonNull Switch switchVacation,
      @NonNull TemplateTextAriaBinding templateInput) {
    this.rootView = rootView;
    this.datePickerFrom = datePickerFrom;
    this.datePickerTo = datePickerTo;
    this.headerDescriptions = headerDescriptions;
    this.switchVacation = switchVacation;
    this.templateInput = templateInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateVacationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, so its layout parameters from the layout file are
    // not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateVacationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.template_vacation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateVacationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.header_descriptions;
      TextView headerDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (headerDescriptions == null) {
        break missingId;
      }

      id = R.id.switch_vacation;
      Switch switchVacation = ViewBindings.findChildViewById(rootView, id);
      if (switchVacation == null) {
        break missingId;
      }

      id = R.id.template_input;
      // Looked up as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested binding.
      View templateInput = ViewBindings.findChildViewById(rootView, id);
      if (templateInput == null) {
        break missingId;
      }
      // The nested bind runs only after this view is found. Any failure inside it comes from that
      // call, not from this block's missing-id path, so id is not used to report it.
      TemplateTextAriaBinding binding_templateInput = TemplateTextAriaBinding.bind(templateInput);

      return new TemplateVacationBinding((LinearLayout) rootView, datePickerFrom, datePickerTo,
          headerDescriptions, switchVacation, binding_templateInput);
    }
    // Only the five direct lookups can lead here. For example, a missing switch_vacation stops the
    // search before template_input is checked, and the message names switch_vacation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
