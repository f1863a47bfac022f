/*
 * Binds the auto-feedback settings layout: two Switch controls, four TextViews and an included
 * text-area layout wrapped in its own binding type. inflate builds the view tree and passes it to
 * bind, which resolves the seven required views in declaration order. bind stops at the first one
 * absent and turns its id into the NullPointerException message. The root must be a
 * CoordinatorLayout, since getRoot returns it as one and bind casts it to that type.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.databinding.TemplateTextAriaBinding;
import application.market.serviceactivity.R;

public final class TemplateAutoFeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView subtitleAutoFeedback;

  @NonNull
  public final TextView subtitleAutoFeedbackAfterExceededDayLimit;

  @NonNull
  public final Switch switchAutoFeedback;

  @NonNull
  public final Switch switchAutoFeedbackAfterExceededDayLimit;

  /**
   * Typed binding over the included text-area layout, built by TemplateTextAriaBinding.bind from
   * the view found under template_input; the raw included view is not kept.
   */
  @NonNull
  public final TemplateTextAriaBinding templateInput;

  @NonNull
  public final TextView titleAutoFeedback;

  @NonNull
  public final TextView titleAutoFeedbackAfterExceededDayLimit;

  /**
   * Private: the only caller is bind, once every view has been found, so no field can be null.
   */
  private TemplateAutoFeedbackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView subtitleAutoFeedback,
      @NonNull TextView subtitleAutoFeedbackAfterExceededDayLimit,
      @NonNull Switch switchAutoFeedback, @NonNull Switch switchAutoFeedbackAfterExceededDayLimit,
      @NonNull TemplateTextAriaBinding templateInput, @NonNull TextView titleAutoFeedback,
      @NonNull TextView titleAutoFeedbackAfterExceededDayLimit) {
    this.rootView = rootView;
    this.subtitleAutoFeedback = subtitleAutoFeedback;
    this.subtitleAutoFeedbackAfterExceededDayLimit = subtitleAutoFeedbackAfterExceededDayLimit;
    this.switchAutoFeedback = switchAutoFeedback;
    this.switchAutoFeedbackAfterExceededDayLimit = switchAutoFeedbackAfterExceededDayLimit;
    this.templateInput = templateInput;
    this.titleAutoFeedback = titleAutoFeedback;
    this.titleAutoFeedbackAfterExceededDayLimit = titleAutoFeedbackAfterExceededDayLimit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateAutoFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateAutoFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind casts; attaching
    // afterwards with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.template_auto_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateAutoFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Each step sets id before its lookup, so a step that breaks out leaves id naming its own
    // view; e.g. a missing switch_auto_feedback leaves id at that value, and the four lookups
    // after it are never made.
    missingId: {
      id = R.id.subtitle_auto_feedback;
      TextView subtitleAutoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (subtitleAutoFeedback == null) {
        break missingId;
      }

      id = R.id.subtitle_auto_feedback_after_exceeded_day_limit;
      TextView subtitleAutoFeedbackAfterExceededDayLimit = ViewBindings.findChildViewById(rootView, id);
      if (subtitleAutoFeedbackAfterExceededDayLimit == null) {
        break missingId;
      }

      id = R.id.switch_auto_feedback;
      Switch switchAutoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoFeedback == null) {
        break missingId;
      }

      id = R.id.switch_auto_feedback_after_exceeded_day_limit;
      Switch switchAutoFeedbackAfterExceededDayLimit = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoFeedbackAfterExceededDayLimit == null) {
        break missingId;
      }

      id = R.id.template_input;
      // Found as a plain View because only its typed binding is stored; the null check has to come
      // before the nested bind call receives it.
      View templateInput = ViewBindings.findChildViewById(rootView, id);
      if (templateInput == null) {
        break missingId;
      }
      TemplateTextAriaBinding binding_templateInput = TemplateTextAriaBinding.bind(templateInput);

      id = R.id.title_auto_feedback;
      TextView titleAutoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoFeedback == null) {
        break missingId;
      }

      id = R.id.title_auto_feedback_after_exceeded_day_limit;
      TextView titleAutoFeedbackAfterExceededDayLimit = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoFeedbackAfterExceededDayLimit == null) {
        break missingId;
      }

      // The arguments follow the constructor order, with the nested binding, not the raw included
      // view, in the templateInput slot.
      return new TemplateAutoFeedbackBinding((CoordinatorLayout) rootView, subtitleAutoFeedback,
          subtitleAutoFeedbackAfterExceededDayLimit, switchAutoFeedback,
          switchAutoFeedbackAfterExceededDayLimit, binding_templateInput, titleAutoFeedback,
          titleAutoFeedbackAfterExceededDayLimit);
    }
    // The resource name of the view whose lookup failed, in package:id/entry form, completes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
