/*
 * Gives typed access to the views of a profile menu layout, so callers can reach them as fields
 * instead of looking them up one by one. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up each required child by id in a fixed order and hands them all to the
 * private constructor. Callers that already have an inflated view can call bind directly. The root
 * must be a ConstraintLayout, and it is also exposed as mainLayout. After construction the binding
 * does no more lookups, so its fields stay tied to the one view tree that was passed to bind.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class ProfileMainMenuBinding implements ViewBinding {
  /**
   * Holds the view that bind received, so getRoot can return it typed as ConstraintLayout;
   * mainLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Found by its own id among the root's descendants like the other LinearLayout fields; bind
   * fails rather than leave it null.
   */
  @NonNull
  public final LinearLayout id568945;

  @NonNull
  public final LinearLayout id56895486945;

  @NonNull
  public final LinearLayout linearLayout15;

  /**
   * This field is typed ConstraintLayout whatever its name says, so the view with this id must be
   * a ConstraintLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * This field is not looked up by id: bind assigns the root view itself here, so mainLayout and
   * getRoot() return the same instance.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView profBalanceTitle;

  @NonNull
  public final LinearLayout profMenuBalance;

  @NonNull
  public final LinearLayout profMenuCreatelot;

  @NonNull
  public final LinearLayout profMenuExit;

  @NonNull
  public final LinearLayout profMenuMessages;

  @NonNull
  public final TextView profMenuMsgTitle;

  @NonNull
  public final LinearLayout profMenuMybids;

  @NonNull
  public final LinearLayout profMenuMybuys;

  @NonNull
  public final LinearLayout profMenuMylots;

  @NonNull
  public final LinearLayout profMenuMysells;

  @NonNull
  public final LinearLayout profMenuProposal;

  @NonNull
  public final TextView profMenuProposalTitle;

  @NonNull
  public final LinearLayout profMenuReports;

  @NonNull
  public final LinearLayout profMenuSettings;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final TextView ratingTv;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userLogin;

  @NonNull
  public final TextView vacationLabel;

  @NonNull
  public final ImageView verifiedIcon;

  /**
   * Within this class only bind calls this constructor, and only after every lookup has succeeded,
   * so no argument is null; it stores the references and does nothing else.
   */
  private ProfileMainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout id568945, @NonNull LinearLayout id56895486945,
      @NonNull LinearLayout linearLayout15, @NonNull ConstraintLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView profBalanceTitle, @NonNull LinearLayout profMenuBalance,
      @NonNull LinearLayout profMenuCreatelot, @NonNull LinearLayout profMenuExit,
      @NonNull LinearLayout profMenuMessages, @NonNull TextView profMenuMsgTitle,
      @NonNull LinearLayout profMenuMybids, @NonNull LinearLayout profMenuMybuys,
      @NonNull LinearLayout profMenuMylots, @NonNull LinearLayout profMenuMysells,
      @NonNull LinearLayout profMenuProposal, @NonNull TextView profMenuProposalTitle,
      @NonNull LinearLayout profMenuReports, @NonNull LinearLayout profMenuSettings,
      @NonNull ImageView ratingIcon, @NonNull TextView ratingTv, @NonNull ImageView userAvatar,
      @NonNull TextView userId, @NonNull TextView userLogin, @NonNull TextView vacationLabel,
      @NonNull ImageView verifiedIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.id568945 = id568945;
    this.id56895486945 = id56895486945;
    this.linearLayout15 = linearLayout15;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.mainLayout = mainLayout;
    this.profBalanceTitle = profBalanceTitle;
    this.profMenuBalance = profMenuBalance;
    this.profMenuCreatelot = profMenuCreatelot;
    this.profMenuExit = profMenuExit;
    this.profMenuMessages = profMenuMessages;
    this.profMenuMsgTitle = profMenuMsgTitle;
    this.profMenuMybids = profMenuMybids;
    this.profMenuMybuys = profMenuMybuys;
    this.profMenuMylots = profMenuMylots;
    this.profMenuMysells = profMenuMysells;
    this.profMenuProposal = profMenuProposal;
    this.profMenuProposalTitle = profMenuProposalTitle;
    this.profMenuReports = profMenuReports;
    this.profMenuSettings = profMenuSettings;
    this.ratingIcon = ratingIcon;
    this.ratingTv = ratingTv;
    this.userAvatar = userAvatar;
    this.userId = userId;
    this.userLogin = userLogin;
    this.vacationLabel = vacationLabel;
    this.verifiedIcon = verifiedIcon;
  }

  /**
   * Returns the exact view given to bind, narrowed from View to ConstraintLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is built without a container's layout params and
   * is left unattached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ProfileMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the inflated root itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.profile_main_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with findChildViewById, which searches the descendants of rootView. On
   * success every field is non-null. For example, if user_login is absent, every lookup up to
   * user_id succeeds, id holds the user_login id when the break runs, and the exception message
   * names that resource.
   */
  @NonNull
  public static ProfileMainMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labelled block lets every failed check jump straight to the error code, with id still
    // holding the id that was not found; the return inside the block runs only when all checks
    // pass.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.id568945;
      LinearLayout id568945 = ViewBindings.findChildViewById(rootView, id);
      if (id568945 == null) {
        break missingId;
      }

      id = R.id.id56895486945;
      LinearLayout id56895486945 = ViewBindings.findChildViewById(rootView, id);
      if (id56895486945 == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Here the root is cast instead of being searched, so a root that is not a ConstraintLayout
      // throws ClassCastException at this point, before any of the later lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.prof_balance_title;
      TextView profBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (profBalanceTitle == null) {
        break missingId;
      }

      id = R.id.prof_menu_balance;
      LinearLayout profMenuBalance = ViewBindings.findChildViewById(rootView, id);
      if (profMenuBalance == null) {
        break missingId;
      }

      id = R.id.prof_menu_createlot;
      LinearLayout profMenuCreatelot = ViewBindings.findChildViewById(rootView, id);
      if (profMenuCreatelot == null) {
        break missingId;
      }

      id = R.id.prof_menu_exit;
      LinearLayout profMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (profMenuExit == null) {
        break missingId;
      }

      id = R.id.prof_menu_messages;
      LinearLayout profMenuMessages = ViewBindings.findChildViewById(rootView, id);
      if (profMenuMessages == null) {
        break missingId;
      }

      id = R.id.prof_menu_msg_title;
      TextView profMenuMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (profMenuMsgTitle == null) {
        break missingId;
      }

      id = R.id.prof_menu_mybids;
      LinearLayout profMenuMybids = ViewBindings.findChildViewById(rootView, id);
      if (profMenuMybids == null) {
        break missingId;
      }

      id = R.id.prof_menu_mybuys;
      LinearLayout profMenuMybuys = ViewBindings.findChildViewById(rootView, id);
      if (profMenuMybuys == null) {
        break missingId;
      }

      id = R.id.prof_menu_mylots;
      LinearLayout profMenuMylots = ViewBindings.findChildViewById(rootView, id);
      if (profMenuMylots == null) {
        break missingId;
      }

      id = R.id.prof_menu_mysells;
      LinearLayout profMenuMysells = ViewBindings.findChildViewById(rootView, id);
      if (profMenuMysells == null) {
        break missingId;
      }

      id = R.id.prof_menu_proposal;
      LinearLayout profMenuProposal = ViewBindings.findChildViewById(rootView, id);
      if (profMenuProposal == null) {
        break missingId;
      }

      id = R.id.prof_menu_proposal_title;
      TextView profMenuProposalTitle = ViewBindings.findChildViewById(rootView, id);
      if (profMenuProposalTitle == null) {
        break missingId;
      }

      id = R.id.prof_menu_reports;
      LinearLayout profMenuReports = ViewBindings.findChildViewById(rootView, id);
      if (profMenuReports == null) {
        break missingId;
      }

      id = R.id.prof_menu_settings;
      LinearLayout profMenuSettings = ViewBindings.findChildViewById(rootView, id);
      if (profMenuSettings == null) {
        break missingId;
      }

      id = R.id.rating_icon;
      ImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.rating_tv;
      TextView ratingTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTv == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextView userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.vacation_label;
      TextView vacationLabel = ViewBindings.findChildViewById(rootView, id);
      if (vacationLabel == null) {
        break missingId;
      }

      id = R.id.verified_icon;
      ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already stored as
      // mainLayout.
      return new ProfileMainMenuBinding((ConstraintLayout) rootView, cardView, id568945,
          id56895486945, linearLayout15, linearLayout3, linearLayout4, mainLayout, profBalanceTitle,
          profMenuBalance, profMenuCreatelot, profMenuExit, profMenuMessages, profMenuMsgTitle,
          profMenuMybids, profMenuMybuys, profMenuMylots, profMenuMysells, profMenuProposal,
          profMenuProposalTitle, profMenuReports, profMenuSettings, ratingIcon, ratingTv,
          userAvatar, userId, userLogin, vacationLabel, verifiedIcon);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is a hard failure rather than a null field, which keeps the @NonNull
    // declarations true for every binding that is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
