/*
 * Exposes the mylot_type_rg RadioGroup and its two RadioButtons of a LinearLayout-rooted header
 * layout as fields. The single-argument inflate delegates to the three-argument one, which
 * inflates the resource and calls bind on the result. bind resolves the three children by ID in
 * field order. It throws NullPointerException carrying the resource name of the first one it fails
 * to find, so only a complete set reaches the constructor.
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

public final class HeaderExpandbleMylotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup mylotTypeRg;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  private HeaderExpandbleMylotBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup mylotTypeRg, @NonNull RadioButton rb1, @NonNull RadioButton rb2) {
    this.rootView = rootView;
    this.mylotTypeRg = mylotTypeRg;
    this.rb1 = rb1;
    this.rb2 = rb2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderExpandbleMylotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderExpandbleMylotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind sees the layout root. The parent argument only shapes
    // layout params, and addView attaches the root when asked, failing if parent is null.
    View root = inflater.inflate(R.layout.header_expandble_mylot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderExpandbleMylotBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.mylot_type_rg;
      RadioGroup mylotTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (mylotTypeRg == null) {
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

      // Requires the root to be a LinearLayout, else ClassCastException.
      return new HeaderExpandbleMylotBinding((LinearLayout) rootView, mylotTypeRg, rb1, rb2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
