/*
 * Wraps a layout whose LinearLayout root holds a RadioGroup and two RadioButtons, exposing those
 * views as typed fields. Both inflate methods end in bind, and bind can also take a view inflated
 * elsewhere. bind looks up each required child by ID and returns a binding only when all of them
 * are found, since the private constructor is reached from nowhere else. Otherwise it throws, so a
 * returned instance has every field non-null.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

public final class ExpandHeaderFiltersDialogsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup dialogsTypeRg;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  private ExpandHeaderFiltersDialogsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup dialogsTypeRg, @NonNull RadioButton rb1, @NonNull RadioButton rb2) {
    this.rootView = rootView;
    this.dialogsTypeRg = dialogsTypeRg;
    this.rb1 = rb1;
    this.rb2 = rb2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandHeaderFiltersDialogsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandHeaderFiltersDialogsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. Attaching separately
    // keeps root as the layout's own root for bind. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.expand_header_filters_dialogs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandHeaderFiltersDialogsLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.dialogs_type_rg;
      RadioGroup dialogsTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (dialogsTypeRg == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      return new ExpandHeaderFiltersDialogsLayoutBinding((LinearLayout) rootView, dialogsTypeRg,
          rb1, rb2);
    }
    // Lookups run in field order, so if rb1 and rb2 are both absent the message names rb1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
