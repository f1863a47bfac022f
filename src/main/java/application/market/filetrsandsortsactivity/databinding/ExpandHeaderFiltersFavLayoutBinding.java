/*
 * Gives typed access to the fav_type_rg RadioGroup and its rbfav1 and rbfav2 buttons inside a
 * layout rooted at a LinearLayout. inflate builds the view tree from the layout resource and hands
 * its root to bind, and bind can also be called on a view tree created some other way. Each child
 * is required: bind returns an instance only after finding all three and throws otherwise, so
 * every public field of a returned binding refers to a found view.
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

public final class ExpandHeaderFiltersFavLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup favTypeRg;

  @NonNull
  public final RadioButton rbfav1;

  @NonNull
  public final RadioButton rbfav2;

  private ExpandHeaderFiltersFavLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup favTypeRg, @NonNull RadioButton rbfav1, @NonNull RadioButton rbfav2) {
    this.rootView = rootView;
    this.favTypeRg = favTypeRg;
    this.rbfav1 = rbfav1;
    this.rbfav2 = rbfav2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandHeaderFiltersFavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandHeaderFiltersFavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done detached, so the returned root is the layout itself. addView then
    // attaches it on request, which throws if parent is null.
    View root = inflater.inflate(R.layout.expand_header_filters_fav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandHeaderFiltersFavLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.fav_type_rg;
      RadioGroup favTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (favTypeRg == null) {
        break missingId;
      }

      id = R.id.rbfav1;
      RadioButton rbfav1 = ViewBindings.findChildViewById(rootView, id);
      if (rbfav1 == null) {
        break missingId;
      }

      id = R.id.rbfav2;
      RadioButton rbfav2 = ViewBindings.findChildViewById(rootView, id);
      if (rbfav2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ExpandHeaderFiltersFavLayoutBinding((LinearLayout) rootView, favTypeRg, rbfav1,
          rbfav2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
