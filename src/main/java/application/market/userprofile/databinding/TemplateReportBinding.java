/*
 * Binds the template_report layout so that its root ConstraintLayout and thirteen child views are
 * reached through typed fields instead of repeated id lookups. Both inflate overloads build the
 * view tree and pass it to bind, and bind can also be called directly on a view inflated
 * elsewhere. bind looks up every id in a fixed order and fails on the first one it cannot find.
 * The constructor is private and only bind calls it, so every public field of an existing instance
 * holds a found view.
 */
package application.market.userprofile.databinding;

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

import application.market.userprofile.R;

/**
 * Class with binding template to represent complain information
 */
public final class TemplateReportBinding implements ViewBinding {
  /**
   * The inflated layout root; callers reach it only through getRoot, while child views are exposed
   * as public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final TextView lotReportTitle;

  @NonNull
  public final TextView offerId;

  @NonNull
  public final ImageView repTypeImg;

  @NonNull
  public final TextView reportDate;

  @NonNull
  public final TextView reportText;

  @NonNull
  public final ImageView reporterAvatar;

  @NonNull
  public final ConstraintLayout reporterLayout;

  @NonNull
  public final TextView reporterName;

  @NonNull
  public final TextView reporterStatus;

  @NonNull
  public final TextView showAnswer;

  private TemplateReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerText,
      @NonNull CardView cardView4, @NonNull LinearLayout linearLayout10,
      @NonNull TextView lotReportTitle, @NonNull TextView offerId, @NonNull ImageView repTypeImg,
      @NonNull TextView reportDate, @NonNull TextView reportText,
      @NonNull ImageView reporterAvatar, @NonNull ConstraintLayout reporterLayout,
      @NonNull TextView reporterName, @NonNull TextView reporterStatus,
      @NonNull TextView showAnswer) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.cardView4 = cardView4;
    this.linearLayout10 = linearLayout10;
    this.lotReportTitle = lotReportTitle;
    this.offerId = offerId;
    this.repTypeImg = repTypeImg;
    this.reportDate = reportDate;
    this.reportText = reportText;
    this.reporterAvatar = reporterAvatar;
    this.reporterLayout = reporterLayout;
    this.reporterName = reporterName;
    this.reporterStatus = reporterStatus;
    this.showAnswer = showAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return the parent
    // instead of the layout root, and bind needs the root. Attaching is done by addView below, and
    // passing the parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.template_report, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateReportBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so that after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, because the
    // return is inside the block.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.lot_report_title;
      TextView lotReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (lotReportTitle == null) {
        break missingId;
      }

      id = R.id.offer_id;
      TextView offerId = ViewBindings.findChildViewById(rootView, id);
      if (offerId == null) {
        break missingId;
      }

      id = R.id.rep_type_img;
      ImageView repTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (repTypeImg == null) {
        break missingId;
      }

      id = R.id.report_date;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.report_text;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.reporter_avatar;
      ImageView reporterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (reporterAvatar == null) {
        break missingId;
      }

      id = R.id.reporter_layout;
      ConstraintLayout reporterLayout = ViewBindings.findChildViewById(rootView, id);
      if (reporterLayout == null) {
        break missingId;
      }

      id = R.id.reporter_name;
      TextView reporterName = ViewBindings.findChildViewById(rootView, id);
      if (reporterName == null) {
        break missingId;
      }

      id = R.id.reporter_status;
      TextView reporterStatus = ViewBindings.findChildViewById(rootView, id);
      if (reporterStatus == null) {
        break missingId;
      }

      id = R.id.show_answer;
      TextView showAnswer = ViewBindings.findChildViewById(rootView, id);
      if (showAnswer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the passed root is not a ConstraintLayout.
      return new TemplateReportBinding((ConstraintLayout) rootView, answerText, cardView4,
          linearLayout10, lotReportTitle, offerId, repTypeImg, reportDate, reportText,
          reporterAvatar, reporterLayout, reporterName, reporterStatus, showAnswer);
    }
    // Converts the numeric id into its full resource name for the message, so a missing
    // show_answer view gives a message ending in "id/show_answer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
