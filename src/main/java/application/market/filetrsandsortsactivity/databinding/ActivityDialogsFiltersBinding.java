/*
 * Binds the dialogs-filter screen, rooted at a CoordinatorLayout, to its scroll container,
 * expandable section, accept button and an included filter block. The included block is found by
 * id as a plain View and passed to TemplateDialogsFiltersBinding.bind, so its inner views are
 * reached through the nested baseFiltersDialogs binding. Both inflate overloads inflate the layout
 * and end in bind. bind checks the four children in order and throws, naming the first one
 * missing.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

import com.skydoves.expandablelayout.ExpandableLayout;

public final class ActivityDialogsFiltersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a raw view; the block's own children are reached through its
   * fields.
   */
  @NonNull
  public final TemplateDialogsFiltersBinding baseFiltersDialogs;

  @NonNull
  public final ExpandableLayout expandable;

  @NonNull
  public final Button filterDialogBtnAccept;

  @NonNull
  public final NestedScrollView nestedScrollViewDF;

  private ActivityDialogsFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TemplateDialogsFiltersBinding baseFiltersDialogs,
      @NonNull ExpandableLayout expandable, @NonNull Button filterDialogBtnAccept,
      @NonNull NestedScrollView nestedScrollViewDF) {
    this.rootView = rootView;
    this.baseFiltersDialogs = baseFiltersDialogs;
    this.expandable = expandable;
    this.filterDialogBtnAccept = filterDialogBtnAccept;
    this.nestedScrollViewDF = nestedScrollViewDF;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the CoordinatorLayout root rather than
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_dialogs_filters, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogsFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.base_filters_dialogs;
      // Looked up as a plain View, because only its id is checked here and the nested bind works
      // from that view.
      View baseFiltersDialogs = ViewBindings.findChildViewById(rootView, id);
      if (baseFiltersDialogs == null) {
        break missingId;
      }
      // The nested bind runs before expandable and the remaining views are checked.
      TemplateDialogsFiltersBinding binding_baseFiltersDialogs = TemplateDialogsFiltersBinding.bind(baseFiltersDialogs);

      id = R.id.expandable;
      ExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = R.id.filter_dialog_btn_accept;
      Button filterDialogBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (filterDialogBtnAccept == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewDF;
      NestedScrollView nestedScrollViewDF = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewDF == null) {
        break missingId;
      }

      // The cast requires the root being bound to be a CoordinatorLayout.
      return new ActivityDialogsFiltersBinding((CoordinatorLayout) rootView,
          binding_baseFiltersDialogs, expandable, filterDialogBtnAccept, nestedScrollViewDF);
    }
    // id is the one whose lookup just failed, so if only nestedScrollViewDF is absent, the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
