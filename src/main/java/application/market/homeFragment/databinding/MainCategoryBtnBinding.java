/*
 * Binds the main_category_btn layout, a LinearLayout root with an icon image and a category name
 * text, to two typed fields. The inflate overloads inflate the layout and pass its root to bind,
 * which builds the binding only if both children are found.
 */
package application.market.homeFragment.databinding;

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

import application.market.homeFragment.R;

public final class MainCategoryBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emojiIconHome;

  @NonNull
  public final TextView nameCategoryHome;

  private MainCategoryBtnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emojiIconHome, @NonNull TextView nameCategoryHome) {
    this.rootView = rootView;
    this.emojiIconHome = emojiIconHome;
    this.nameCategoryHome = nameCategoryHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCategoryBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCategoryBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_category_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCategoryBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The icon is checked first, and a miss skips the name lookup. For example, with both views
      // absent, emoji_icon_home is the one reported.
      id = R.id.emoji_icon_home;
      ImageView emojiIconHome = ViewBindings.findChildViewById(rootView, id);
      if (emojiIconHome == null) {
        break missingId;
      }

      id = R.id.name_category_home;
      TextView nameCategoryHome = ViewBindings.findChildViewById(rootView, id);
      if (nameCategoryHome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it is reached
      // only after both lookups succeed.
      return new MainCategoryBtnBinding((LinearLayout) rootView, emojiIconHome, nameCategoryHome);
    }
    // The id left from the break is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
