/*
 * Binds the template_load_image_mes layout, whose root is a CoordinatorLayout holding an image
 * button, an image view and a RelativeLayout panel. inflate builds the tree from the layout
 * resource, and bind checks the three children in order. It returns a binding with non-null final
 * fields or throws with the name of the first id it could not find.
 */
package application.market.messengeractivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.messengeractivity.R;

public final class TemplateLoadImageMesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton closeImageBtn;

  @NonNull
  public final ImageView imagePinMsg;

  @NonNull
  public final RelativeLayout loadingPanel;

  private TemplateLoadImageMesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton closeImageBtn, @NonNull ImageView imagePinMsg,
      @NonNull RelativeLayout loadingPanel) {
    this.rootView = rootView;
    this.closeImageBtn = closeImageBtn;
    this.imagePinMsg = imagePinMsg;
    this.loadingPanel = loadingPanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLoadImageMesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLoadImageMesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.template_load_image_mes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLoadImageMesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so the error path below reads the id that failed. With
    // closeImageBtn and imagePinMsg present but loadingPanel absent, id ends as R.id.loadingPanel.
    missingId: {
      id = R.id.close_image_btn;
      ImageButton closeImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeImageBtn == null) {
        break missingId;
      }

      id = R.id.image_pin_msg;
      ImageView imagePinMsg = ViewBindings.findChildViewById(rootView, id);
      if (imagePinMsg == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      return new TemplateLoadImageMesBinding((CoordinatorLayout) rootView, closeImageBtn,
          imagePinMsg, loadingPanel);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified; the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
