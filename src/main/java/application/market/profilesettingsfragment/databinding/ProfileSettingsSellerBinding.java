/*
 * Binds the views of the profile_settings_seller layout, rooted in a CoordinatorLayout, into typed
 * final fields. Both inflate overloads inflate the layout and call bind. bind looks up every
 * required child in turn, wraps the fragment_base view in a nested FragmentBaseBinding and creates
 * the object only when all lookups succeed; the first missing id is reported in a
 * NullPointerException.
 */
package application.market.profilesettingsfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.profilesettingsfragment.R;

public final class ProfileSettingsSellerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A LinearLayout in this layout, although the same edit_about_me id is bound as a TextView in
   * FragmentProfileSettingsBinding; the type follows whichever layout is being bound.
   */
  @NonNull
  public final LinearLayout editAboutMe;

  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout setAutoFeedback;

  @NonNull
  public final LinearLayout setBiddingStep;

  @NonNull
  public final LinearLayout setMessageToBuyers;

  @NonNull
  public final LinearLayout setVacation;

  @NonNull
  public final LinearLayout setWatermark;

  private ProfileSettingsSellerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout editAboutMe, @NonNull FragmentBaseBinding fragmentBase,
      @NonNull LinearLayout setAutoFeedback, @NonNull LinearLayout setBiddingStep,
      @NonNull LinearLayout setMessageToBuyers, @NonNull LinearLayout setVacation,
      @NonNull LinearLayout setWatermark) {
    this.rootView = rootView;
    this.editAboutMe = editAboutMe;
    this.fragmentBase = fragmentBase;
    this.setAutoFeedback = setAutoFeedback;
    this.setBiddingStep = setBiddingStep;
    this.setMessageToBuyers = setMessageToBuyers;
    this.setVacation = setVacation;
    this.setWatermark = setWatermark;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller adds getRoot() to a hierarchy itself when it needs
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_settings_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsSellerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order and the first null one breaks out, leaving id at that view's id
    // for the error after the block.
    missingId: {
      id = R.id.edit_about_me;
      // The generic result is cast to LinearLayout on assignment, so a view of another type under
      // this id throws ClassCastException rather than reaching the null check.
      LinearLayout editAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (editAboutMe == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // Only reached with a found view, since the null check above breaks out first.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.set_auto_feedback;
      LinearLayout setAutoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (setAutoFeedback == null) {
        break missingId;
      }

      id = R.id.set_bidding_step;
      LinearLayout setBiddingStep = ViewBindings.findChildViewById(rootView, id);
      if (setBiddingStep == null) {
        break missingId;
      }

      id = R.id.set_message_to_buyers;
      LinearLayout setMessageToBuyers = ViewBindings.findChildViewById(rootView, id);
      if (setMessageToBuyers == null) {
        break missingId;
      }

      id = R.id.set_vacation;
      LinearLayout setVacation = ViewBindings.findChildViewById(rootView, id);
      if (setVacation == null) {
        break missingId;
      }

      id = R.id.set_watermark;
      LinearLayout setWatermark = ViewBindings.findChildViewById(rootView, id);
      if (setWatermark == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a CoordinatorLayout fails
      // here with ClassCastException, not with the missing-view message.
      return new ProfileSettingsSellerBinding((CoordinatorLayout) rootView, editAboutMe,
          binding_fragmentBase, setAutoFeedback, setBiddingStep, setMessageToBuyers, setVacation,
          setWatermark);
    }
    // Example: with every view present but set_watermark, the lookups all pass until the last, id
    // stays R.id.set_watermark and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
