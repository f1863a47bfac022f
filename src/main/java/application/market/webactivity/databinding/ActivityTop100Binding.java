/*
 * Inflates the top-100 screen layout and wraps its root ConstraintLayout in a binding that holds
 * nothing but that root. Each inflate overload ends in bind; the one-argument form uses no parent
 * and never attaches.
 */
package application.market.webactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import application.market.webactivity.R;

public final class ActivityTop100Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTop100Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTop100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTop100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root, while attaching
    // happens only through addView below.
    View root = inflater.inflate(R.layout.activity_top100, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTop100Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for a root that is not a ConstraintLayout.
    return new ActivityTop100Binding((ConstraintLayout) rootView);
  }
}
