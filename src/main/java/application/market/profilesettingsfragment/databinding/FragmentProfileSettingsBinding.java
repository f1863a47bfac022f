/*
 * Binds the views of the fragment_profile_settings layout into typed final fields so callers reach
 * them without their own lookups. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks up each required child by id in a fixed order, wraps the fragment_base view in
 * its own nested binding, and builds the object through the private constructor. If any lookup
 * comes back null, bind stops at that id and throws a NullPointerException naming it, so an
 * instance exists only when every view was found. The root must be a DrawerLayout, and that same
 * object is stored as both the root and drawerLayout.
 */
package application.market.profilesettingsfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.profilesettingsfragment.R;

import com.google.android.material.navigation.NavigationView;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * Same object as drawerLayout: bind passes the cast root view for both, so getRoot and
   * drawerLayout never differ.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button avatarBtn;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView editAboutMe;

  @NonNull
  public final TextView editPhone;

  /**
   * Nested binding built by FragmentBaseBinding.bind from the view found under fragment_base, not
   * a plain View; reach that layout's children through it.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final NavigationView navSet;

  @NonNull
  public final Button saveGenderBtn;

  @NonNull
  public final TextView setEmail;

  @NonNull
  public final TextView setEmailEdit;

  @NonNull
  public final TextView setGenderEdit;

  @NonNull
  public final TextView setLogin;

  @NonNull
  public final TextView setLoginEdit;

  @NonNull
  public final TextView setPassEdit;

  @NonNull
  public final TextView setPhone;

  @NonNull
  public final LinearLayout sexLayout;

  @NonNull
  public final Spinner sexSpinner;

  @NonNull
  public final ImageView verifyIc;

  /**
   * Private, so bind is the only way to create an instance; it stores the arguments as given and
   * does no checks of its own, relying on bind to have rejected any null lookup.
   */
  private FragmentProfileSettingsBinding(@NonNull DrawerLayout rootView, @NonNull Button avatarBtn,
      @NonNull ImageView avatarImg, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView editAboutMe, @NonNull TextView editPhone,
      @NonNull FragmentBaseBinding fragmentBase, @NonNull TextView genderText,
      @NonNull NestedScrollView mainScroll, @NonNull NavigationView navSet,
      @NonNull Button saveGenderBtn, @NonNull TextView setEmail, @NonNull TextView setEmailEdit,
      @NonNull TextView setGenderEdit, @NonNull TextView setLogin, @NonNull TextView setLoginEdit,
      @NonNull TextView setPassEdit, @NonNull TextView setPhone, @NonNull LinearLayout sexLayout,
      @NonNull Spinner sexSpinner, @NonNull ImageView verifyIc) {
    this.rootView = rootView;
    this.avatarBtn = avatarBtn;
    this.avatarImg = avatarImg;
    this.drawerLayout = drawerLayout;
    this.editAboutMe = editAboutMe;
    this.editPhone = editPhone;
    this.fragmentBase = fragmentBase;
    this.genderText = genderText;
    this.mainScroll = mainScroll;
    this.navSet = navSet;
    this.saveGenderBtn = saveGenderBtn;
    this.setEmail = setEmail;
    this.setEmailEdit = setEmailEdit;
    this.setGenderEdit = setGenderEdit;
    this.setLogin = setLogin;
    this.setLoginEdit = setLoginEdit;
    this.setPassEdit = setPassEdit;
    this.setPhone = setPhone;
    this.sexLayout = sexLayout;
    this.sexSpinner = sexSpinner;
    this.verifyIc = verifyIc;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build matching layout params and is always told not to
    // attach; attaching is done below by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, so a layout edit that drops or renames a required
    // id fails at inflation time.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that was
    // being looked up, so control falls to the throw after the block; only a full pass reaches the
    // return inside it.
    missingId: {
      id = R.id.avatar_btn;
      // findChildViewById searches under rootView and returns null when nothing has this id; the
      // generic result is cast to Button on assignment, so a view of another type under this id
      // throws ClassCastException instead of reaching the null check.
      Button avatarBtn = ViewBindings.findChildViewById(rootView, id);
      if (avatarBtn == null) {
        break missingId;
      }

      id = R.id.avatar_img;
      ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so binding a view whose root is not a DrawerLayout
      // fails here with ClassCastException rather than with the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.edit_about_me;
      TextView editAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (editAboutMe == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextView editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.fragment_base;
      // Kept as a plain View and null-checked first, because the nested binding below is built
      // from it and must only be given a found view.
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.gender_text;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.navSet;
      NavigationView navSet = ViewBindings.findChildViewById(rootView, id);
      if (navSet == null) {
        break missingId;
      }

      id = R.id.save_gender_btn;
      Button saveGenderBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveGenderBtn == null) {
        break missingId;
      }

      id = R.id.set_email;
      TextView setEmail = ViewBindings.findChildViewById(rootView, id);
      if (setEmail == null) {
        break missingId;
      }

      id = R.id.set_email_edit;
      TextView setEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (setEmailEdit == null) {
        break missingId;
      }

      id = R.id.set_gender_edit;
      TextView setGenderEdit = ViewBindings.findChildViewById(rootView, id);
      if (setGenderEdit == null) {
        break missingId;
      }

      id = R.id.set_login;
      TextView setLogin = ViewBindings.findChildViewById(rootView, id);
      if (setLogin == null) {
        break missingId;
      }

      id = R.id.set_login_edit;
      TextView setLoginEdit = ViewBindings.findChildViewById(rootView, id);
      if (setLoginEdit == null) {
        break missingId;
      }

      id = R.id.set_pass_edit;
      TextView setPassEdit = ViewBindings.findChildViewById(rootView, id);
      if (setPassEdit == null) {
        break missingId;
      }

      id = R.id.set_phone;
      TextView setPhone = ViewBindings.findChildViewById(rootView, id);
      if (setPhone == null) {
        break missingId;
      }

      id = R.id.sex_layout;
      LinearLayout sexLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexLayout == null) {
        break missingId;
      }

      id = R.id.sex_spinner;
      Spinner sexSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sexSpinner == null) {
        break missingId;
      }

      id = R.id.verifyIc;
      ImageView verifyIc = ViewBindings.findChildViewById(rootView, id);
      if (verifyIc == null) {
        break missingId;
      }

      return new FragmentProfileSettingsBinding((DrawerLayout) rootView, avatarBtn, avatarImg,
          drawerLayout, editAboutMe, editPhone, binding_fragmentBase, genderText, mainScroll,
          navSet, saveGenderBtn, setEmail, setEmailEdit, setGenderEdit, setLogin, setLoginEdit,
          setPassEdit, setPhone, sexLayout, sexSpinner, verifyIc);
    }
    // Example: if avatar_btn is found but avatar_img is not, id still holds R.id.avatar_img,
    // getResourceName turns it into the package:id/avatar_img form, and the message is the fixed
    // prefix followed by that name. Only the first missing view is reported, since the lookups run
    // in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
