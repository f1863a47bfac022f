/*
 * Connects the activity_messanger layout to typed fields: inflate builds the tree and passes the
 * root to bind, which looks up fifteen required views by id in a fixed order before constructing
 * the binding. One of them, activity_base, is an included layout that is turned into its own
 * ActivityBaseBinding, so that binding's views are resolved as well. The root must be a
 * CoordinatorLayout because bind casts it, while main is a separate ConstraintLayout found inside
 * it. After construction all fields are final and non-null.
 */
package application.market.messengeractivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.messengeractivity.R;

public final class ActivityMessangerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding of the included base layout rather than a raw view, so its children are
   * reached through activityBase's own fields.
   */
  @NonNull
  public final ActivityBaseBinding activityBase;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CardView cardView6;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final TextView headerAboutDialog;

  @NonNull
  public final TextView headerDialogCost;

  @NonNull
  public final LinearLayout headerLayoutMessenger;

  @NonNull
  public final ImageView headerPhotoLot;

  @NonNull
  public final ImageButton imgBtnAdd;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar miniLoadingDialog;

  @NonNull
  public final LinearLayout pinWablonLayout;

  @NonNull
  public final RecyclerView recyclerViewChat;

  @NonNull
  public final ImageButton sendMsgIcon;

  @NonNull
  public final HorizontalScrollView wablonScroll;

  private ActivityMessangerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityBaseBinding activityBase, @NonNull ConstraintLayout bottomLayout,
      @NonNull CardView cardView6, @NonNull EditText editTextMessage,
      @NonNull TextView headerAboutDialog, @NonNull TextView headerDialogCost,
      @NonNull LinearLayout headerLayoutMessenger, @NonNull ImageView headerPhotoLot,
      @NonNull ImageButton imgBtnAdd, @NonNull ConstraintLayout main,
      @NonNull ProgressBar miniLoadingDialog, @NonNull LinearLayout pinWablonLayout,
      @NonNull RecyclerView recyclerViewChat, @NonNull ImageButton sendMsgIcon,
      @NonNull HorizontalScrollView wablonScroll) {
    this.rootView = rootView;
    this.activityBase = activityBase;
    this.bottomLayout = bottomLayout;
    this.cardView6 = cardView6;
    this.editTextMessage = editTextMessage;
    this.headerAboutDialog = headerAboutDialog;
    this.headerDialogCost = headerDialogCost;
    this.headerLayoutMessenger = headerLayoutMessenger;
    this.headerPhotoLot = headerPhotoLot;
    this.imgBtnAdd = imgBtnAdd;
    this.main = main;
    this.miniLoadingDialog = miniLoadingDialog;
    this.pinWablonLayout = pinWablonLayout;
    this.recyclerViewChat = recyclerViewChat;
    this.sendMsgIcon = sendMsgIcon;
    this.wablonScroll = wablonScroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessangerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no parent-derived layout parameters and is
    // not attached, so the caller must place getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added with addView only after
    // inflation, which needs a non-null parent in that case. bind then runs on the already
    // attached root.
    View root = inflater.inflate(R.layout.activity_messanger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessangerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump to the error path with break. id is assigned
    // before every search, so if editTextMessage is absent after the first three views are found,
    // id equals R.id.editTextMessage when the block ends.
    missingId: {
      id = R.id.activity_base;
      View activityBase = ViewBindings.findChildViewById(rootView, id);
      if (activityBase == null) {
        break missingId;
      }
      // The included view is bound here, before the later lookups, so any exception from this
      // nested bind propagates before the remaining views of this layout are checked.
      ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardView6;
      CardView cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.header_about_dialog;
      TextView headerAboutDialog = ViewBindings.findChildViewById(rootView, id);
      if (headerAboutDialog == null) {
        break missingId;
      }

      id = R.id.header_dialog_cost;
      TextView headerDialogCost = ViewBindings.findChildViewById(rootView, id);
      if (headerDialogCost == null) {
        break missingId;
      }

      id = R.id.header_layout_messenger;
      LinearLayout headerLayoutMessenger = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutMessenger == null) {
        break missingId;
      }

      id = R.id.header_photo_lot;
      ImageView headerPhotoLot = ViewBindings.findChildViewById(rootView, id);
      if (headerPhotoLot == null) {
        break missingId;
      }

      id = R.id.imgBtnAdd;
      ImageButton imgBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAdd == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.miniLoadingDialog;
      ProgressBar miniLoadingDialog = ViewBindings.findChildViewById(rootView, id);
      if (miniLoadingDialog == null) {
        break missingId;
      }

      id = R.id.pin_wablon_layout;
      LinearLayout pinWablonLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinWablonLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewChat;
      RecyclerView recyclerViewChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChat == null) {
        break missingId;
      }

      id = R.id.send_msg_icon;
      ImageButton sendMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgIcon == null) {
        break missingId;
      }

      id = R.id.wablon_scroll;
      HorizontalScrollView wablonScroll = ViewBindings.findChildViewById(rootView, id);
      if (wablonScroll == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every lookup succeeds, so a wrong root
      // type surfaces as a ClassCastException here rather than as a missing-id error.
      return new ActivityMessangerBinding((CoordinatorLayout) rootView, binding_activityBase,
          bottomLayout, cardView6, editTextMessage, headerAboutDialog, headerDialogCost,
          headerLayoutMessenger, headerPhotoLot, imgBtnAdd, main, miniLoadingDialog,
          pinWablonLayout, recyclerViewChat, sendMsgIcon, wablonScroll);
    }
    // getResourceName turns the integer id back into its package:type/entry name for the message.
    // The failure is raised as a NullPointerException, so only callers catching that type will
    // intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
