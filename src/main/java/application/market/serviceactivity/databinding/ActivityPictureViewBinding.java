/*
 * Binds the picture-view layout, whose root is also the pictureLayout field, together with one
 * required TextView inside it. inflate builds the tree from R.layout.activity_picture_view and
 * passes it to bind, which checks that single child and then stores the references.
 */
package application.market.serviceactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

/**
 * Класс привязки данных к картинке просмотра
 */
public final class ActivityPictureViewBinding implements ViewBinding {
  /**
   * Same object as pictureLayout, because both come from casting the root passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Наблюдатель
   */
  @NonNull
  public final TextView picWatcher;

  /**
   * Тело активити картинки
   */
  @NonNull
  public final CoordinatorLayout pictureLayout;

  private ActivityPictureViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView picWatcher, @NonNull CoordinatorLayout pictureLayout) {
    this.rootView = rootView;
    this.picWatcher = picWatcher;
    this.pictureLayout = pictureLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; the root is attached below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_picture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its ID.
    int id;
    missingId: {
      id = R.id.pic_watcher;
      TextView picWatcher = ViewBindings.findChildViewById(rootView, id);
      if (picWatcher == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this layout; a root of another type throws
      // ClassCastException instead of the missing-view exception.
      CoordinatorLayout pictureLayout = (CoordinatorLayout) rootView;

      return new ActivityPictureViewBinding((CoordinatorLayout) rootView, picWatcher,
          pictureLayout);
    }
    // Only pic_watcher can break to this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
