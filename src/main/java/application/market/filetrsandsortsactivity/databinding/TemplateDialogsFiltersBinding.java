/*
 * Binds a LinearLayout-rooted filter form for dialogs to typed fields: three EditTexts, a TextView
 * with the input_msg_search ID and a Spinner. inflate builds the tree from the layout resource and
 * passes its root to bind. bind resolves the five required children by ID in field order and
 * constructs the binding only when every lookup succeeds. The first failure ends the lookups and
 * becomes a NullPointerException carrying that view's resource name.
 */
package application.market.filetrsandsortsactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.filetrsandsortsactivity.R;

public final class TemplateDialogsFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputIdInterlocutor;

  @NonNull
  public final EditText inputIdObject;

  @NonNull
  public final EditText inputLoginInterlocutor;

  /**
   * Declared as TextView even though its ID reads like an input, so EditText-specific methods are
   * not available through this field.
   */
  @NonNull
  public final TextView inputMsgSearch;

  @NonNull
  public final Spinner selectTypeMsg;

  private TemplateDialogsFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputIdInterlocutor, @NonNull EditText inputIdObject,
      @NonNull EditText inputLoginInterlocutor, @NonNull TextView inputMsgSearch,
      @NonNull Spinner selectTypeMsg) {
    this.rootView = rootView;
    this.inputIdInterlocutor = inputIdInterlocutor;
    this.inputIdObject = inputIdObject;
    this.inputLoginInterlocutor = inputLoginInterlocutor;
    this.inputMsgSearch = inputMsgSearch;
    this.selectTypeMsg = selectTypeMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDialogsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDialogsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root, which bind needs. The addView
    // below attaches only when asked and throws if parent is null.
    View root = inflater.inflate(R.layout.template_dialogs_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDialogsFiltersBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.input_id_interlocutor;
      EditText inputIdInterlocutor = ViewBindings.findChildViewById(rootView, id);
      if (inputIdInterlocutor == null) {
        break missingId;
      }

      id = R.id.input_id_object;
      EditText inputIdObject = ViewBindings.findChildViewById(rootView, id);
      if (inputIdObject == null) {
        break missingId;
      }

      id = R.id.input_login_interlocutor;
      EditText inputLoginInterlocutor = ViewBindings.findChildViewById(rootView, id);
      if (inputLoginInterlocutor == null) {
        break missingId;
      }

      id = R.id.input_msg_search;
      // Looked up as TextView, so an EditText with this ID still binds, since EditText extends
      // TextView.
      TextView inputMsgSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputMsgSearch == null) {
        break missingId;
      }

      id = R.id.select_type_msg;
      Spinner selectTypeMsg = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeMsg == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new TemplateDialogsFiltersBinding((LinearLayout) rootView, inputIdInterlocutor,
          inputIdObject, inputLoginInterlocutor, inputMsgSearch, selectTypeMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
