/*
 * Binds a captcha image layout with a LinearLayout root and one required ImageView, captchaImg.
 * inflate builds the layout and passes its root to bind. bind finds the image by id or throws a
 * NullPointerException that names the missing id. The binding only stores the references; it loads
 * no image itself.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateCaptchaImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the captcha_img id among the root's descendants, so this view always lies inside
   * rootView.
   */
  @NonNull
  public final ImageView captchaImg;

  private TemplateCaptchaImgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView captchaImg) {
    this.rootView = rootView;
    this.captchaImg = captchaImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateCaptchaImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateCaptchaImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the addView below attaches the root and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.template_captcha_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateCaptchaImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.captcha_img;
      ImageView captchaImg = ViewBindings.findChildViewById(rootView, id);
      if (captchaImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after the
      // lookup has succeeded.
      return new TemplateCaptchaImgBinding((LinearLayout) rootView, captchaImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
