/*
 * Binds the template_user_deleted layout, whose root is a LinearLayout, and exposes only that
 * root, because no child views are looked up. The inflate overloads create the view and hand it to
 * bind, which checks it for null and casts it.
 */
package application.market.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import application.market.userprofile.R;

/**
 * Template's binding to show deleted user instead on his own page
 */
public final class TemplateUserDeletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TemplateUserDeletedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateUserDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateUserDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than the parent, and attaching
    // is left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.template_user_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateUserDeletedBinding bind(@NonNull View rootView) {
    // Checks explicitly because the @NonNull annotation is not enforced at runtime, and the
    // message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new TemplateUserDeletedBinding((LinearLayout) rootView);
  }
}
