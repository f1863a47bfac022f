/*
 * Binds the template_error_settings layout, a LinearLayout with a header text and a body text, to
 * two fields. inflate builds the tree and passes its root to bind. bind finds both children and
 * throws a NullPointerException naming the first id it cannot find.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateErrorSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyError;

  @NonNull
  public final TextView headerError;

  private TemplateErrorSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyError, @NonNull TextView headerError) {
    this.rootView = rootView;
    this.bodyError = bodyError;
    this.headerError = headerError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateErrorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not applied during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateErrorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.template_error_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateErrorSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // body_error is checked before header_error, so when both are missing the message names
      // body_error.
      id = R.id.body_error;
      TextView bodyError = ViewBindings.findChildViewById(rootView, id);
      if (bodyError == null) {
        break missingId;
      }

      id = R.id.header_error;
      TextView headerError = ViewBindings.findChildViewById(rootView, id);
      if (headerError == null) {
        break missingId;
      }

      // Casting the root assumes it is a LinearLayout; another root type throws ClassCastException
      // here.
      return new TemplateErrorSettingsBinding((LinearLayout) rootView, bodyError, headerError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
