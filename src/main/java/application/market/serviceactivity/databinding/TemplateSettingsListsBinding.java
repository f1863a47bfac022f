/*
 * Binds the template_settings_lists layout to seven typed final fields under a LinearLayout root.
 * The fields cover a scroll view, a recycler list, two header texts, and a LinearLayout, CardView
 * and button for adding entries. The private constructor is reached only through bind, which both
 * inflate overloads call with the inflated root. bind looks up the seven children in field order,
 * stops at the first one absent, and reports it by resource name.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateSettingsListsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFields;

  @NonNull
  public final Button addSubmitBtn;

  @NonNull
  public final CardView addSubmitLay;

  @NonNull
  public final TextView headerDescriptions;

  @NonNull
  public final TextView headerList;

  @NonNull
  public final NestedScrollView mainScroll;

  /**
   * The RecyclerView is only located here; nothing in this class sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recList;

  private TemplateSettingsListsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFields, @NonNull Button addSubmitBtn,
      @NonNull CardView addSubmitLay, @NonNull TextView headerDescriptions,
      @NonNull TextView headerList, @NonNull NestedScrollView mainScroll,
      @NonNull RecyclerView recList) {
    this.rootView = rootView;
    this.addFields = addFields;
    this.addSubmitBtn = addSubmitBtn;
    this.addSubmitLay = addSubmitLay;
    this.headerDescriptions = headerDescriptions;
    this.headerList = headerList;
    this.mainScroll = mainScroll;
    this.recList = recList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateSettingsListsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root's layout parameters from the layout file are ignored
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateSettingsListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true the root is added
    // afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.template_settings_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateSettingsListsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // findChildViewById searches only the views below rootView. An id such as header_descriptions,
    // which the bidding-step and vacation layouts also use, therefore resolves only within this
    // tree.
    missingId: {
      id = R.id.add_fields;
      LinearLayout addFields = ViewBindings.findChildViewById(rootView, id);
      if (addFields == null) {
        break missingId;
      }

      id = R.id.add_submit_btn;
      Button addSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (addSubmitBtn == null) {
        break missingId;
      }

      id = R.id.add_submit_lay;
      // add_submit_lay must be an androidx CardView or a subclass; any other view type makes this
      // assignment fail with ClassCastException instead of a missing-view message.
      CardView addSubmitLay = ViewBindings.findChildViewById(rootView, id);
      if (addSubmitLay == null) {
        break missingId;
      }

      id = R.id.header_descriptions;
      TextView headerDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (headerDescriptions == null) {
        break missingId;
      }

      id = R.id.header_list;
      TextView headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.rec_list;
      RecyclerView recList = ViewBindings.findChildViewById(rootView, id);
      if (recList == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the LinearLayout cast then fails
      // with ClassCastException if the root has another type.
      return new TemplateSettingsListsBinding((LinearLayout) rootView, addFields, addSubmitBtn,
          addSubmitLay, headerDescriptions, headerList, mainScroll, recList);
    }
    // For example, if rec_list alone is absent, the six lookups before it succeed and the message
    // names rec_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
