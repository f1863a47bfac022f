/*
 * Gives typed, non-null access to the views of the template_proposal layout. The two inflate
 * methods turn the layout resource into a view tree and hand its root to bind. bind looks up each
 * required child by its resource ID, stops at the first one that is absent and reports it by name,
 * and otherwise passes every view it found to the private constructor. The resulting object holds
 * only final references set once at bind time. Callers read the public fields and use getRoot to
 * put the tree on screen.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.viewobjectactivity.R;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot without knowing
 * this layout's concrete views.
 */
public final class TemplateProposalBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; it is kept private and exposed only through getRoot,
   * which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptProposalBtn;

  @NonNull
  public final LinearLayout additionalDataLayout;

  /**
   * Refers to the same object as rootView, because bind takes it from the root by cast instead of
   * by ID lookup; changing this view's background or layout parameters changes the root itself.
   */
  @NonNull
  public final LinearLayout backColorLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final Button cancelProposalBtn;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView commentCounter;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final TextView errorComment;

  @NonNull
  public final TextView errorCost;

  @NonNull
  public final TextView errorCount;

  @NonNull
  public final TextView historyLabel;

  @NonNull
  public final EditText inputComment;

  @NonNull
  public final EditText inputCost;

  @NonNull
  public final EditText inputCount;

  @NonNull
  public final TextView inputCountLabel;

  @NonNull
  public final TextView inputLabel;

  @NonNull
  public final TextView leftTime;

  @NonNull
  public final TextView mayResponseTo;

  @NonNull
  public final TextView proposalLabel;

  @NonNull
  public final LinearLayout proposalLayout;

  @NonNull
  public final RadioButton rbAccept;

  @NonNull
  public final RadioButton rbCancel;

  @NonNull
  public final RadioButton rbYourProposal;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView subStatusLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userLabel;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final LinearLayout yourCommentLayout;

  @NonNull
  public final ConstraintLayout yourCostLayout;

  @NonNull
  public final ConstraintLayout yourCountLayout;

  /**
   * Private so that instances come only from bind, after every view has been found. Many
   * parameters share a type, so swapping two TextView or LinearLayout arguments at the call site
   * would still compile while wiring fields to the wrong views; the call in bind must follow this
   * parameter order exactly.
   */
  private TemplateProposalBinding(@NonNull LinearLayout rootView, @NonNull Button acceptProposalBtn,
      @NonNull LinearLayout additionalDataLayout, @NonNull LinearLayout backColorLayout,
      @NonNull LinearLayout bodyLayout, @NonNull Button cancelProposalBtn,
      @NonNull CardView cardView, @NonNull TextView commentCounter, @NonNull TextView commentText,
      @NonNull TextView discountLabel, @NonNull LinearLayout endLayout,
      @NonNull TextView errorComment, @NonNull TextView errorCost, @NonNull TextView errorCount,
      @NonNull TextView historyLabel, @NonNull EditText inputComment, @NonNull EditText inputCost,
      @NonNull EditText inputCount, @NonNull TextView inputCountLabel, @NonNull TextView inputLabel,
      @NonNull TextView leftTime, @NonNull TextView mayResponseTo, @NonNull TextView proposalLabel,
      @NonNull LinearLayout proposalLayout, @NonNull RadioButton rbAccept,
      @NonNull RadioButton rbCancel, @NonNull RadioButton rbYourProposal, @NonNull RadioGroup rg,
      @NonNull ImageView statusImage, @NonNull ConstraintLayout statusLayout,
      @NonNull TextView subStatusLabel, @NonNull TextView timeLabel, @NonNull TextView typeLabel,
      @NonNull ImageView userAvatar, @NonNull TextView userLabel,
      @NonNull ConstraintLayout userLayout, @NonNull LinearLayout yourCommentLayout,
      @NonNull ConstraintLayout yourCostLayout, @NonNull ConstraintLayout yourCountLayout) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on the lookups in
    // bind.
    this.rootView = rootView;
    this.acceptProposalBtn = acceptProposalBtn;
    this.additionalDataLayout = additionalDataLayout;
    this.backColorLayout = backColorLayout;
    this.bodyLayout = bodyLayout;
    this.cancelProposalBtn = cancelProposalBtn;
    this.cardView = cardView;
    this.commentCounter = commentCounter;
    this.commentText = commentText;
    this.discountLabel = discountLabel;
    this.endLayout = endLayout;
    this.errorComment = errorComment;
    this.errorCost = errorCost;
    this.errorCount = errorCount;
    this.historyLabel = historyLabel;
    this.inputComment = inputComment;
    this.inputCost = inputCost;
    this.inputCount = inputCount;
    this.inputCountLabel = inputCountLabel;
    this.inputLabel = inputLabel;
    this.leftTime = leftTime;
    this.mayResponseTo = mayResponseTo;
    this.proposalLabel = proposalLabel;
    this.proposalLayout = proposalLayout;
    this.rbAccept = rbAccept;
    this.rbCancel = rbCancel;
    this.rbYourProposal = rbYourProposal;
    this.rg = rg;
    this.statusImage = statusImage;
    this.statusLayout = statusLayout;
    this.subStatusLabel = subStatusLabel;
    this.timeLabel = timeLabel;
    this.typeLabel = typeLabel;
    this.userAvatar = userAvatar;
    this.userLabel = userLabel;
    this.userLayout = userLayout;
    this.yourCommentLayout = yourCommentLayout;
    this.yourCostLayout = yourCostLayout;
    this.yourCountLayout = yourCountLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateProposalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateProposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout's own root; with true, LayoutInflater
    // would return parent instead, and bind would then search the wrong tree and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.template_proposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the exception is
    // thrown after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static TemplateProposalBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is declared outside the labeled block so that the
    // failure path after the block can still read which ID was tried last.
    int id;
    // Each lookup breaks out of this block on its first null, skipping the remaining lookups and
    // the constructor; the block ends in a return, so control reaches the code after it only
    // through a break.
    missingId: {
      id = R.id.accept_proposal_btn;
      // findChildViewById searches below rootView, and the checks run in this fixed order, so only
      // the first absent ID is ever reported, even when several are missing.
      Button acceptProposalBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptProposalBtn == null) {
        break missingId;
      }

      id = R.id.additional_data_layout;
      LinearLayout additionalDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalDataLayout == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so there is no null check here; the cast
      // throws ClassCastException if the root is not a LinearLayout, but only after the two
      // lookups above have succeeded.
      LinearLayout backColorLayout = (LinearLayout) rootView;

      id = R.id.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.cancel_proposal_btn;
      Button cancelProposalBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelProposalBtn == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.comment_counter;
      TextView commentCounter = ViewBindings.findChildViewById(rootView, id);
      if (commentCounter == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.end_layout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.error_comment;
      TextView errorComment = ViewBindings.findChildViewById(rootView, id);
      if (errorComment == null) {
        break missingId;
      }

      id = R.id.error_cost;
      TextView errorCost = ViewBindings.findChildViewById(rootView, id);
      if (errorCost == null) {
        break missingId;
      }

      id = R.id.error_count;
      TextView errorCount = ViewBindings.findChildViewById(rootView, id);
      if (errorCount == null) {
        break missingId;
      }

      id = R.id.history_label;
      TextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = R.id.input_comment;
      EditText inputComment = ViewBindings.findChildViewById(rootView, id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.input_cost;
      EditText inputCost = ViewBindings.findChildViewById(rootView, id);
      if (inputCost == null) {
        break missingId;
      }

      id = R.id.input_count;
      EditText inputCount = ViewBindings.findChildViewById(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      id = R.id.input_count_label;
      TextView inputCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputCountLabel == null) {
        break missingId;
      }

      id = R.id.input_label;
      TextView inputLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = R.id.left_time;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.may_response_to;
      TextView mayResponseTo = ViewBindings.findChildViewById(rootView, id);
      if (mayResponseTo == null) {
        break missingId;
      }

      id = R.id.proposal_label;
      TextView proposalLabel = ViewBindings.findChildViewById(rootView, id);
      if (proposalLabel == null) {
        break missingId;
      }

      id = R.id.proposal_layout;
      LinearLayout proposalLayout = ViewBindings.findChildViewById(rootView, id);
      if (proposalLayout == null) {
        break missingId;
      }

      id = R.id.rb_accept;
      RadioButton rbAccept = ViewBindings.findChildViewById(rootView, id);
      if (rbAccept == null) {
        break missingId;
      }

      id = R.id.rb_cancel;
      RadioButton rbCancel = ViewBindings.findChildViewById(rootView, id);
      if (rbCancel == null) {
        break missingId;
      }

      id = R.id.rb_your_proposal;
      RadioButton rbYourProposal = ViewBindings.findChildViewById(rootView, id);
      if (rbYourProposal == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_layout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.sub_status_label;
      TextView subStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (subStatusLabel == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_label;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.your_comment_layout;
      LinearLayout yourCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourCommentLayout == null) {
        break missingId;
      }

      id = R.id.your_cost_layout;
      ConstraintLayout yourCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourCostLayout == null) {
        break missingId;
      }

      id = R.id.your_count_layout;
      ConstraintLayout yourCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourCountLayout == null) {
        break missingId;
      }

      // Reached only when all 37 ID lookups returned non-null. The root is cast again here and
      // passed as rootView, so rootView and backColorLayout end up as the same object.
      return new TemplateProposalBinding((LinearLayout) rootView, acceptProposalBtn,
          additionalDataLayout, backColorLayout, bodyLayout, cancelProposalBtn, cardView,
          commentCounter, commentText, discountLabel, endLayout, errorComment, errorCost,
          errorCount, historyLabel, inputComment, inputCost, inputCount, inputCountLabel,
          inputLabel, leftTime, mayResponseTo, proposalLabel, proposalLayout, rbAccept, rbCancel,
          rbYourProposal, rg, statusImage, statusLayout, subStatusLabel, timeLabel, typeLabel,
          userAvatar, userLabel, userLayout, yourCommentLayout, yourCostLayout, yourCountLayout);
    }
    // Converts the numeric ID into its resource name for the message. For example, if every lookup
    // through comment_text succeeds and discount_label is absent, id still holds
    // R.id.discount_label and the exception names that entry in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception here reports a layout that does not match this binding rather than a null
    // argument, and the caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
