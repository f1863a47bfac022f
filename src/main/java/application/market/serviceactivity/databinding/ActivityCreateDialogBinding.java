/*
 * Holds typed references to the create-dialog layout's LinearLayout root, its button and its two
 * text fields. inflate builds the view tree and hands it to bind. bind looks up each child by id
 * in a fixed order and either returns a binding holding all three or throws, naming the first id
 * it could not find. The fields are final, so a binding never changes after bind returns.
 */
package application.market.serviceactivity.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.serviceactivity.R;

public final class ActivityCreateDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCreateDialog;

    @NonNull
    public final EditText commentDealDialog;

    @NonNull
    public final EditText input;

    private ActivityCreateDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCreateDialog, @NonNull EditText commentDealDialog,
            @NonNull EditText input) {
        this.rootView = rootView;
        this.btnCreateDialog = btnCreateDialog;
        this.commentDealDialog = commentDealDialog;
        this.input = input;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @SuppressLint("UnknownNullness") ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, and parent still sets layout params. addView
        // attaches only when asked, and it throws if parent is null.
        View root = inflater.inflate(R.layout.activity_create_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateDialogBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view. For
        // example, if btn_create_dialog is found but comment_deal_dialog is not, id is
        // R.id.comment_deal_dialog and input is never searched.
        missingId: {
            id = R.id.btn_create_dialog;
            Button btnCreateDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateDialog == null) {
                break missingId;
            }

            id = R.id.comment_deal_dialog;
            EditText commentDealDialog = ViewBindings.findChildViewById(rootView, id);
            if (commentDealDialog == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            return new ActivityCreateDialogBinding((LinearLayout) rootView, btnCreateDialog,
                    commentDealDialog, input);
        }
        // getResourceName returns the package:type/entry form, so the message ends in
        // id/comment_deal_dialog or similar after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
