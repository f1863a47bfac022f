/*
 * Binds a photo slot layout whose CoordinatorLayout root holds six required views: two ImageViews,
 * a TextView, a RelativeLayout named loadingPanel and two ImageButtons. inflate builds the layout
 * and hands its root to bind. bind looks up the children in a fixed order and creates the binding
 * only when every one is found. The binding stores references and changes no visibility, image or
 * listener on the views.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateAddPhotoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addPhotoImg;

  @NonNull
  public final TextView addPhotoTw;

  /**
   * Typed RelativeLayout, so the view with the loadingPanel id must be a RelativeLayout or the
   * assignment in bind fails.
   */
  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final ImageView photoImg;

  @NonNull
  public final ImageButton removePhoto;

  @NonNull
  public final ImageButton rotatePhoto;

  private TemplateAddPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addPhotoImg, @NonNull TextView addPhotoTw,
      @NonNull RelativeLayout loadingPanel, @NonNull ImageView photoImg,
      @NonNull ImageButton removePhoto, @NonNull ImageButton rotatePhoto) {
    this.rootView = rootView;
    this.addPhotoImg = addPhotoImg;
    this.addPhotoTw = addPhotoTw;
    this.loadingPanel = loadingPanel;
    this.photoImg = photoImg;
    this.removePhoto = removePhoto;
    this.rotatePhoto = rotatePhoto;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; when attachToParent is true it must be non-null, because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.template_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateAddPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order add_photo_img, add_photo_tw, loadingPanel, photo_img, remove_photo,
    // rotate_photo. For example, if only remove_photo and rotate_photo are absent, the break at
    // remove_photo fires, rotate_photo is never checked, and the message names remove_photo.
    missingId: {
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

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.photo_img;
      ImageView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.remove_photo;
      ImageButton removePhoto = ViewBindings.findChildViewById(rootView, id);
      if (removePhoto == null) {
        break missingId;
      }

      id = R.id.rotate_photo;
      ImageButton rotatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (rotatePhoto == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; otherwise this cast throws ClassCastException after
      // all six lookups have succeeded.
      return new TemplateAddPhotoBinding((CoordinatorLayout) rootView, addPhotoImg, addPhotoTw,
          loadingPanel, photoImg, removePhoto, rotatePhoto);
    }
    // Reached only through a break, with id still holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
