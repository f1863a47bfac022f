/*
 * Wraps the support-request screen layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload inflates the layout and hands the resulting
 * view to bind, which is the only path to the private constructor. bind looks up every required
 * view in a fixed order, stops at the first one absent, and throws a NullPointerException naming
 * it. When all are found it passes them to the constructor at once. The included base layout is
 * stored as its own binding type rather than as a plain view.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.serviceactivity.R;

/**
 * Instances hold nothing beyond the view references captured at construction, so one binding stays
 * tied to the single view tree it was built from.
 */
public final class ActivitySupportServiceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CoordinatorLayout; bind casts the
   * given root to that type, so a layout whose top view is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed binding for the included base layout, built by ActivityBaseBinding.bind from the view
   * found under the activity_base id; the raw included view is not kept.
   */
  @NonNull
  public final ActivityBaseBinding activityBase;

  @NonNull
  public final CardView addDocBtn;

  @NonNull
  public final ImageView addPhotoImg;

  @NonNull
  public final TextView addPhotoTw;

  @NonNull
  public final ImageView captchaImgRep;

  @NonNull
  public final LinearLayout docPicLayout;

  @NonNull
  public final TextView errorMesInput;

  @NonNull
  public final TextView errorTxtCaptcha;

  @NonNull
  public final TextView errorTxtEmail;

  @NonNull
  public final TextView errorTxtName;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final EditText inputCaptcha;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final EditText messageEdittext;

  @NonNull
  public final ImageView removeDescription;

  @NonNull
  public final ImageView removeFile;

  @NonNull
  public final ConstraintLayout resultPickLayout;

  @NonNull
  public final NestedScrollView sendRepScroll;

  @NonNull
  public final Button sendToSupport;

  @NonNull
  public final Spinner topicSelectSpinner;

  /**
   * Private so that bind is the only way in; bind reaches this call only after every lookup
   * returned non-null, so each public field is non-null for the life of the binding.
   */
  private ActivitySupportServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull CardView addDocBtn,
      @NonNull ImageView addPhotoImg, @NonNull TextView addPhotoTw,
      @NonNull ImageView captchaImgRep, @NonNull LinearLayout docPicLayout,
      @NonNull TextView errorMesInput, @NonNull TextView errorTxtCaptcha,
      @NonNull TextView errorTxtEmail, @NonNull TextView errorTxtName, @NonNull TextView fileName,
      @NonNull EditText inputCaptcha, @NonNull EditText inputEmail, @NonNull EditText inputName,
      @NonNull RelativeLayout loadingPanel, @NonNull LinearLayout mainLayout,
      @NonNull EditText messageEdittext, @NonNull ImageView removeDescription,
      @NonNull ImageView removeFile, @NonNull ConstraintLayout resultPickLayout,
      @NonNull NestedScrollView sendRepScroll, @NonNull Button sendToSupport,
      @NonNull Spinner topicSelectSpinner) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.addDocBtn = addDocBtn;
    this.addPhotoImg = addPhotoImg;
    this.addPhotoTw = addPhotoTw;
    this.captchaImgRep = captchaImgRep;
    this.docPicLayout = docPicLayout;
    this.errorMesInput = errorMesInput;
    this.errorTxtCaptcha = errorTxtCaptcha;
    this.errorTxtEmail = errorTxtEmail;
    this.errorTxtName = errorTxtName;
    this.fileName = fileName;
    this.inputCaptcha = inputCaptcha;
    this.inputEmail = inputEmail;
    this.inputName = inputName;
    this.loadingPanel = loadingPanel;
    this.mainLayout = mainLayout;
    this.messageEdittext = messageEdittext;
    this.removeDescription = removeDescription;
    this.removeFile = removeFile;
    this.resultPickLayout = resultPickLayout;
    this.sendRepScroll = sendRepScroll;
    this.sendToSupport = sendToSupport;
    this.topicSelectSpinner = topicSelectSpinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
   * layout parameters from a parent and is not placed in any hierarchy.
   */
  @NonNull
  public static ActivitySupportServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with attach false lets the inflater build layout
    // parameters from the parent and makes it return the layout's own root rather than the parent,
    // which is the view bind needs to cast.
    View root = inflater.inflate(R.layout.activity_support_service, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from the same layout; findChildViewById searches the
   * views below rootView and never matches rootView itself.
   */
  @NonNull
  public static ActivitySupportServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookup order fixes which id is reported: when several views are absent, only the first in
    // this sequence reaches the exception, e.g. with both add_doc_btn and input_email gone the
    // message names add_doc_btn.
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      // The included layout's view is replaced by its typed binding here, and that binding, not
      // the view, is what the constructor receives.
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      id = R.id.add_doc_btn;
      CardView addDocBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDocBtn == null) {
        break missingId;
      }

      id = R.id.add_photo_img;
      ImageView addPhotoImg = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoImg == null) {
        break missingId;
      }

      id = R.id.add_photo_tw;
      TextView addPhotoTw = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoTw == null) {
        break missingId;
      }

      id = R.id.captcha_img_rep;
      ImageView captchaImgRep = ViewBindings.findChildViewById(rootView, id);
      if (captchaImgRep == null) {
        break missingId;
      }

      id = R.id.doc_pic_layout;
      LinearLayout docPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (docPicLayout == null) {
        break missingId;
      }

      id = R.id.error_mes_input;
      TextView errorMesInput = ViewBindings.findChildViewById(rootView, id);
      if (errorMesInput == null) {
        break missingId;
      }

      id = R.id.error_txt_captcha;
      TextView errorTxtCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (errorTxtCaptcha == null) {
        break missingId;
      }

      id = R.id.error_txt_email;
      TextView errorTxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (errorTxtEmail == null) {
        break missingId;
      }

      id = R.id.error_txt_name;
      TextView errorTxtName = ViewBindings.findChildViewById(rootView, id);
      if (errorTxtName == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.input_captcha;
      EditText inputCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (inputCaptcha == null) {
        break missingId;
      }

      id = R.id.input_email;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message_edittext;
      EditText messageEdittext = ViewBindings.findChildViewById(rootView, id);
      if (messageEdittext == null) {
        break missingId;
      }

      id = R.id.remove_description;
      ImageView removeDescription = ViewBindings.findChildViewById(rootView, id);
      if (removeDescription == null) {
        break missingId;
      }

      id = R.id.remove_file;
      ImageView removeFile = ViewBindings.findChildViewById(rootView, id);
      if (removeFile == null) {
        break missingId;
      }

      id = R.id.result_pick_layout;
      ConstraintLayout resultPickLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultPickLayout == null) {
        break missingId;
      }

      id = R.id.send_rep_scroll;
      NestedScrollView sendRepScroll = ViewBindings.findChildViewById(rootView, id);
      if (sendRepScroll == null) {
        break missingId;
      }

      id = R.id.send_to_support;
      Button sendToSupport = ViewBindings.findChildViewById(rootView, id);
      if (sendToSupport == null) {
        break missingId;
      }

      id = R.id.topic_select_spinner;
      Spinner topicSelectSpinner = ViewBindings.findChildViewById(rootView, id);
      if (topicSelectSpinner == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the arguments follow the constructor's
      // parameter order, which matches the field order.
      return new ActivitySupportServiceBinding((CoordinatorLayout) rootView, binding_activityBase,
          addDocBtn, addPhotoImg, addPhotoTw, captchaImgRep, docPicLayout, errorMesInput,
          errorTxtCaptcha, errorTxtEmail, errorTxtName, fileName, inputCaptcha, inputEmail,
          inputName, loadingPanel, mainLayout, messageEdittext, removeDescription, removeFile,
          resultPickLayout, sendRepScroll, sendToSupport, topicSelectSpinner);
    }
    // Turns the id left by the failed step into its full resource name, in the form
    // package:id/entry, so the message names the view rather than an integer; an id unknown to
    // these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so a layout lacking any required view fails at bind time instead of later,
    // when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
