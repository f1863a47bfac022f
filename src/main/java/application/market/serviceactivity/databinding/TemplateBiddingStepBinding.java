/*
 * Binds the views of the template_bidding_step layout to typed final fields. The layout's root is
 * a ConstraintLayout, and the bound children are two text views, a header text and a radio group
 * with two radio buttons. Callers either inflate the layout through one of the two inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which looks up every child
 * once and fails fast if any is absent, so a returned instance never holds a null view.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class TemplateBiddingStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bstw1;

  @NonNull
  public final TextView bstw2;

  @NonNull
  public final TextView headerDescriptions;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  private TemplateBiddingStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bstw1,
      @NonNull TextView bstw2, @NonNull TextView headerDescriptions,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rb1, @NonNull RadioButton rb2) {
    this.rootView = rootView;
    this.bstw1 = bstw1;
    this.bstw2 = bstw2;
    this.headerDescriptions = headerDescriptions;
    this.radioGroup = radioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateBiddingStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached. With no parent, LayoutInflater does not
    // apply the layout parameters written on the layout's root until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateBiddingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout parameters. Attaching is done
    // explicitly below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.template_bidding_step, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateBiddingStepBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for failures: the first lookup that returns null breaks
    // out to the throw below, and only a complete set reaches the return.
    missingId: {
      id = R.id.bstw1;
      TextView bstw1 = ViewBindings.findChildViewById(rootView, id);
      if (bstw1 == null) {
        break missingId;
      }

      id = R.id.bstw2;
      TextView bstw2 = ViewBindings.findChildViewById(rootView, id);
      if (bstw2 == null) {
        break missingId;
      }

      id = R.id.header_descriptions;
      TextView headerDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (headerDescriptions == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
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

      // The cast assumes the bound root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new TemplateBiddingStepBinding((ConstraintLayout) rootView, bstw1, bstw2,
          headerDescriptions, radioGroup, rb1, rb2);
    }
    // Turns the failing id into its resource name. For example, a missing rb2 yields the message
    // text followed by a package-qualified name ending in id/rb2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
