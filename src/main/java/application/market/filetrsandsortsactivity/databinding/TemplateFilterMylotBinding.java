/*
 * Gives typed access to the filter form in the template_filter_mylot layout: a label, three text
 * inputs and a spinner under a LinearLayout root. Both inflate methods end in bind, and callers
 * can also pass an already inflated root to bind. bind resolves every child by id before it builds
 * the object, so an instance exists only when all five views were found.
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

public final class TemplateFilterMylotBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with its LinearLayout type rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catFilterText;

  @NonNull
  public final EditText inputIdLot;

  @NonNull
  public final EditText inputLoginSeller;

  @NonNull
  public final EditText inputNameLot;

  @NonNull
  public final Spinner selectTypeLots;

  private TemplateFilterMylotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView catFilterText, @NonNull EditText inputIdLot,
      @NonNull EditText inputLoginSeller, @NonNull EditText inputNameLot,
      @NonNull Spinner selectTypeLots) {
    this.rootView = rootView;
    this.catFilterText = catFilterText;
    this.inputIdLot = inputIdLot;
    this.inputLoginSeller = inputLoginSeller;
    this.inputNameLot = inputNameLot;
    this.selectTypeLots = selectTypeLots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFilterMylotBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFilterMylotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it, and attaching is left to
    // the addView below. The parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_filter_mylot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFilterMylotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the earliest one is
      // reported. For example, if cat_filter_text is present but input_id_lot is absent, id still
      // holds input_id_lot at the break.
      id = R.id.cat_filter_text;
      TextView catFilterText = ViewBindings.findChildViewById(rootView, id);
      if (catFilterText == null) {
        break missingId;
      }

      id = R.id.input_id_lot;
      EditText inputIdLot = ViewBindings.findChildViewById(rootView, id);
      if (inputIdLot == null) {
        break missingId;
      }

      id = R.id.input_login_seller;
      EditText inputLoginSeller = ViewBindings.findChildViewById(rootView, id);
      if (inputLoginSeller == null) {
        break missingId;
      }

      id = R.id.input_name_lot;
      EditText inputNameLot = ViewBindings.findChildViewById(rootView, id);
      if (inputNameLot == null) {
        break missingId;
      }

      id = R.id.select_type_lots;
      Spinner selectTypeLots = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeLots == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it is reached
      // only after all five lookups succeed.
      return new TemplateFilterMylotBinding((LinearLayout) rootView, catFilterText, inputIdLot,
          inputLoginSeller, inputNameLot, selectTypeLots);
    }
    // getResourceName gives the id's package:type/entry name, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
