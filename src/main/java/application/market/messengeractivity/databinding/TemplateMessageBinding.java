/*
 * Binds the views of the template_message layout to typed fields so callers can reach them without
 * doing their own lookups. Callers either call inflate, which builds R.layout.template_message and
 * can attach it to a parent, or call bind on a view that already exists; both paths end in bind.
 * bind looks up fifteen children by id in a fixed order and calls the private constructor only
 * after every lookup has returned a view, so every public field is non-null in any instance it
 * returns. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package application.market.messengeractivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.messengeractivity.R;

public final class TemplateMessageBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed only through getRoot with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineIncomingMessage;

  @NonNull
  public final Guideline guidelineOutgoingMessage;

  @NonNull
  public final ConstraintLayout headerOutmsgLayout;

  @NonNull
  public final GridLayout incomingImages;

  @NonNull
  public final LinearLayout layoutIncomingMessage;

  @NonNull
  public final LinearLayout layoutOutgoingMessage;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final LinearLayout msgDateLayout;

  @NonNull
  public final GridLayout outcomingImages;

  @NonNull
  public final TextView textViewIncomingMessage;

  @NonNull
  public final TextView textViewIncomingMessageInfo;

  @NonNull
  public final TextView textViewOutgoingMessage;

  @NonNull
  public final TextView textViewOutgoingMessageInfo;

  @NonNull
  public final TextView unreadMsgLabel;

  /**
   * Only bind calls this, passing arguments in parameter order. Six parameters are TextViews and
   * four are LinearLayouts, so swapping two of the same type would still compile but would bind
   * the wrong view to a field.
   */
  private TemplateMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineIncomingMessage, @NonNull Guideline guidelineOutgoingMessage,
      @NonNull ConstraintLayout headerOutmsgLayout, @NonNull GridLayout incomingImages,
      @NonNull LinearLayout layoutIncomingMessage, @NonNull LinearLayout layoutOutgoingMessage,
      @NonNull LinearLayout linearLayout17, @NonNull TextView msgDate,
      @NonNull LinearLayout msgDateLayout, @NonNull GridLayout outcomingImages,
      @NonNull TextView textViewIncomingMessage, @NonNull TextView textViewIncomingMessageInfo,
      @NonNull TextView textViewOutgoingMessage, @NonNull TextView textViewOutgoingMessageInfo,
      @NonNull TextView unreadMsgLabel) {
    this.rootView = rootView;
    this.guidelineIncomingMessage = guidelineIncomingMessage;
    this.guidelineOutgoingMessage = guidelineOutgoingMessage;
    this.headerOutmsgLayout = headerOutmsgLayout;
    this.incomingImages = incomingImages;
    this.layoutIncomingMessage = layoutIncomingMessage;
    this.layoutOutgoingMessage = layoutOutgoingMessage;
    this.linearLayout17 = linearLayout17;
    this.msgDate = msgDate;
    this.msgDateLayout = msgDateLayout;
    this.outcomingImages = outcomingImages;
    this.textViewIncomingMessage = textViewIncomingMessage;
    this.textViewIncomingMessageInfo = textViewIncomingMessageInfo;
    this.textViewOutgoingMessage = textViewOutgoingMessage;
    this.textViewOutgoingMessageInfo = textViewOutgoingMessageInfo;
    this.unreadMsgLabel = unreadMsgLabel;
  }

  /**
   * Returns the same instance that was passed to bind, so attaching or detaching it moves the
   * whole inflated tree, including every view held in the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so it gets no layout params from a parent and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static TemplateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false, so it uses parent only to create layout params for the new
   * root. Attaching is done here with addView, which means bind sees the same root either way. A
   * true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static TemplateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child by id and builds the binding. When a view is absent it throws a
   * NullPointerException naming only the first missing id, and later ids are not checked. For
   * example, if header_outmsg_layout were absent, both guidelines would be found, id would hold
   * R.id.header_outmsg_layout at the break, and the message would carry that resource name.
   */
  @NonNull
  public static TemplateMessageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block takes the place of nested ifs. Any break skips the return and jumps to the
    // error lines below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.guidelineIncomingMessage;
      Guideline guidelineIncomingMessage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIncomingMessage == null) {
        break missingId;
      }

      id = R.id.guidelineOutgoingMessage;
      Guideline guidelineOutgoingMessage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOutgoingMessage == null) {
        break missingId;
      }

      id = R.id.header_outmsg_layout;
      ConstraintLayout headerOutmsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerOutmsgLayout == null) {
        break missingId;
      }

      id = R.id.incoming_images;
      GridLayout incomingImages = ViewBindings.findChildViewById(rootView, id);
      if (incomingImages == null) {
        break missingId;
      }

      id = R.id.layoutIncomingMessage;
      LinearLayout layoutIncomingMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncomingMessage == null) {
        break missingId;
      }

      id = R.id.layoutOutgoingMessage;
      LinearLayout layoutOutgoingMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutgoingMessage == null) {
        break missingId;
      }

      id = R.id.linearLayout17;
      LinearLayout linearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout17 == null) {
        break missingId;
      }

      id = R.id.msg_date;
      TextView msgDate = ViewBindings.findChildViewById(rootView, id);
      if (msgDate == null) {
        break missingId;
      }

      id = R.id.msg_date_layout;
      LinearLayout msgDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgDateLayout == null) {
        break missingId;
      }

      id = R.id.outcoming_images;
      GridLayout outcomingImages = ViewBindings.findChildViewById(rootView, id);
      if (outcomingImages == null) {
        break missingId;
      }

      id = R.id.textViewIncomingMessage;
      TextView textViewIncomingMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncomingMessage == null) {
        break missingId;
      }

      id = R.id.textViewIncomingMessageInfo;
      TextView textViewIncomingMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncomingMessageInfo == null) {
        break missingId;
      }

      id = R.id.textViewOutgoingMessage;
      TextView textViewOutgoingMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewOutgoingMessage == null) {
        break missingId;
      }

      id = R.id.textViewOutgoingMessageInfo;
      TextView textViewOutgoingMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewOutgoingMessageInfo == null) {
        break missingId;
      }

      id = R.id.unread_msg_label;
      TextView unreadMsgLabel = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. A root of another type
      // passes all the lookups above and then throws ClassCastException here.
      return new TemplateMessageBinding((ConstraintLayout) rootView, guidelineIncomingMessage,
          guidelineOutgoingMessage, headerOutmsgLayout, incomingImages, layoutIncomingMessage,
          layoutOutgoingMessage, linearLayout17, msgDate, msgDateLayout, outcomingImages,
          textViewIncomingMessage, textViewIncomingMessageInfo, textViewOutgoingMessage,
          textViewOutgoingMessageInfo, unreadMsgLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
