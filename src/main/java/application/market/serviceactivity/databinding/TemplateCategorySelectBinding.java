/*
 * Binds the template_category_select layout, a LinearLayout with a filter text, an error text and
 * an image view, to three non-null fields. The inflate overloads create the view tree and pass its
 * root to bind. bind finds each child in a fixed order and throws on the first one that is
 * missing.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateCategorySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catFilterText;

  @NonNull
  public final TextView errorTextInput;

  @NonNull
  public final ImageView unsetCategoryBtn;

  private TemplateCategorySelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView catFilterText, @NonNull TextView errorTextInput,
      @NonNull ImageView unsetCategoryBtn) {
    this.rootView = rootView;
    this.catFilterText = catFilterText;
    this.errorTextInput = errorTextInput;
    this.unsetCategoryBtn = unsetCategoryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout parameters from the layout file are not applied
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters at inflation. The root is added to it afterwards
    // only on request, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.template_category_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateCategorySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A lookup that finds nothing leaves the block early; only a fully found set of three reaches
    // the constructor.
    missingId: {
      id = R.id.cat_filter_text;
      TextView catFilterText = ViewBindings.findChildViewById(rootView, id);
      if (catFilterText == null) {
        break missingId;
      }

      id = R.id.error_text_input;
      TextView errorTextInput = ViewBindings.findChildViewById(rootView, id);
      if (errorTextInput == null) {
        break missingId;
      }

      id = R.id.unset_category_btn;
      ImageView unsetCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (unsetCategoryBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root has another type fails with
      // ClassCastException even when all three children exist.
      return new TemplateCategorySelectBinding((LinearLayout) rootView, catFilterText,
          errorTextInput, unsetCategoryBtn);
    }
    // Lookups stop at the first miss. If both error_text_input and unset_category_btn are absent,
    // the message names error_text_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
