/*
 * Binds one notification entry, holding typed references to its header and body texts, time label,
 * type image, swipe button image and the body container. Callers inflate the entry through inflate
 * or pass an inflated root to bind; both paths end in bind, which resolves six children by ID in a
 * fixed order. A missing child stops binding with a NullPointerException naming it, so an instance
 * is only built when every view exists. The root must be a LinearLayout.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.viewobjectactivity.R;

public final class NotificationItemTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView bodyNotify;

  @NonNull
  public final TextView headerNotify;

  @NonNull
  public final ImageView imageTypeNotify;

  @NonNull
  public final ImageView swipeBtn;

  @NonNull
  public final TextView timeLabel;

  private NotificationItemTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull TextView bodyNotify,
      @NonNull TextView headerNotify, @NonNull ImageView imageTypeNotify,
      @NonNull ImageView swipeBtn, @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.bodyNotify = bodyNotify;
    this.headerNotify = headerNotify;
    this.imageTypeNotify = imageTypeNotify;
    this.swipeBtn = swipeBtn;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching; addView then attaches only
    // if requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.notification_item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup and breaks on null, leaving id at the failed view: with
    // body_notify missing, the message names body_notify, and later views such as time_label are
    // never searched.
    missingId: {
      id = R.id.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.body_notify;
      TextView bodyNotify = ViewBindings.findChildViewById(rootView, id);
      if (bodyNotify == null) {
        break missingId;
      }

      id = R.id.header_notify;
      TextView headerNotify = ViewBindings.findChildViewById(rootView, id);
      if (headerNotify == null) {
        break missingId;
      }

      id = R.id.image_type_notify;
      ImageView imageTypeNotify = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeNotify == null) {
        break missingId;
      }

      id = R.id.swipe_btn;
      ImageView swipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (swipeBtn == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // The cast assumes the entry's root is a LinearLayout; another root type throws
      // ClassCastException instead of the missing-view exception.
      return new NotificationItemTemplateBinding((LinearLayout) rootView, bodyLayout, bodyNotify,
          headerNotify, imageTypeNotify, swipeBtn, timeLabel);
    }
    // Runs only after a break; the resource name of the failed ID is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
