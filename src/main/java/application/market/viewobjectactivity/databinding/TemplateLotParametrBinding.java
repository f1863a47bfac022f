/*
 * Binds a small layout made of a root LinearLayout with two text views, par_name and par_value.
 * inflate builds the tree and passes it to bind. bind resolves both texts by ID and throws a
 * NullPointerException naming the first one absent.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.viewobjectactivity.R;

public final class TemplateLotParametrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parName;

  @NonNull
  public final TextView parValue;

  private TemplateLotParametrBinding(@NonNull LinearLayout rootView, @NonNull TextView parName,
      @NonNull TextView parValue) {
    this.rootView = rootView;
    this.parName = parName;
    this.parValue = parValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLotParametrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLotParametrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; when attachToParent is true addView
    // attaches it, so parent must then be non-null.
    View root = inflater.inflate(R.layout.template_lot_parametr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLotParametrBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // par_name is looked up before par_value, so if both are missing the message names par_name.
    missingId: {
      id = R.id.par_name;
      TextView parName = ViewBindings.findChildViewById(rootView, id);
      if (parName == null) {
        break missingId;
      }

      id = R.id.par_value;
      TextView parValue = ViewBindings.findChildViewById(rootView, id);
      if (parValue == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new TemplateLotParametrBinding((LinearLayout) rootView, parName, parValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
