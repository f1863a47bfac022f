/*
 * Binds the template_dialog_deal layout, whose ScrollView root holds eleven TextViews, each
 * exposed as a public field. The inflate overloads inflate the layout, optionally attach its root,
 * and delegate to bind. bind looks up the eleven children one after another in a fixed sequence.
 * Only when every lookup returns a view does the private constructor build the object, so no field
 * of an instance is ever null. The first lookup that finds nothing stops the sequence, and a
 * NullPointerException is thrown with that id's resource name.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

public final class TemplateDialogDealBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView dialogAddress;

    @NonNull
    public final TextView dialogCity;

    @NonNull
    public final TextView dialogComment;

    @NonNull
    public final TextView dialogCountry;

    @NonNull
    public final TextView dialogDealType;

    @NonNull
    public final TextView dialogDeliveryData;

    @NonNull
    public final TextView dialogDeliveryMethod;

    @NonNull
    public final TextView dialogFio;

    @NonNull
    public final TextView dialogPaymentMethod;

    @NonNull
    public final TextView dialogPhone;

    @NonNull
    public final TextView dialogZip;

    /**
     * Every view parameter is a TextView, so a call that swapped two of them would still compile
     * and bind the wrong views to fields. The argument order in bind must keep matching this
     * parameter list.
     */
    private TemplateDialogDealBinding(@NonNull ScrollView rootView, @NonNull TextView dialogAddress,
            @NonNull TextView dialogCity, @NonNull TextView dialogComment, @NonNull TextView dialogCountry,
            @NonNull TextView dialogDealType, @NonNull TextView dialogDeliveryData,
            @NonNull TextView dialogDeliveryMethod, @NonNull TextView dialogFio, @NonNull TextView dialogPaymentMethod,
            @NonNull TextView dialogPhone, @NonNull TextView dialogZip) {
        this.rootView = rootView;
        this.dialogAddress = dialogAddress;
        this.dialogCity = dialogCity;
        this.dialogComment = dialogComment;
        this.dialogCountry = dialogCountry;
        this.dialogDealType = dialogDealType;
        this.dialogDeliveryData = dialogDeliveryData;
        this.dialogDeliveryMethod = dialogDeliveryMethod;
        this.dialogFio = dialogFio;
        this.dialogPaymentMethod = dialogPaymentMethod;
        this.dialogPhone = dialogPhone;
        this.dialogZip = dialogZip;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateDialogDealBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached and has no layout params
        // taken from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateDialogDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to create the root's layout params. Attaching is a separate step
        // below, and it dereferences the parent, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.template_dialog_deal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateDialogDealBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.dialog_address;
            // Each step sets id before its lookup, so when a null result triggers the break, id
            // identifies the view that was missing.
            TextView dialogAddress = ViewBindings.findChildViewById(rootView, id);
            if (dialogAddress == null) {
                break missingId;
            }

            id = R.id.dialog_city;
            TextView dialogCity = ViewBindings.findChildViewById(rootView, id);
            if (dialogCity == null) {
                break missingId;
            }

            id = R.id.dialog_comment;
            TextView dialogComment = ViewBindings.findChildViewById(rootView, id);
            if (dialogComment == null) {
                break missingId;
            }

            id = R.id.dialog_country;
            TextView dialogCountry = ViewBindings.findChildViewById(rootView, id);
            if (dialogCountry == null) {
                break missingId;
            }

            id = R.id.dialog_deal_type;
            TextView dialogDealType = ViewBindings.findChildViewById(rootView, id);
            if (dialogDealType == null) {
                break missingId;
            }

            // The lookup order here sets which id is reported when several views are missing at
            // once: the earliest in this sequence wins.
            id = R.id.dialog_delivery_data;
            TextView dialogDeliveryData = ViewBindings.findChildViewById(rootView, id);
            if (dialogDeliveryData == null) {
                break missingId;
            }

            id = R.id.dialog_delivery_method;
            TextView dialogDeliveryMethod = ViewBindings.findChildViewById(rootView, id);
            if (dialogDeliveryMethod == null) {
                break missingId;
            }

            id = R.id.dialog_fio;
            TextView dialogFio = ViewBindings.findChildViewById(rootView, id);
            if (dialogFio == null) {
                break missingId;
            }

            id = R.id.dialog_payment_method;
            TextView dialogPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (dialogPaymentMethod == null) {
                break missingId;
            }

            id = R.id.dialog_phone;
            TextView dialogPhone = ViewBindings.findChildViewById(rootView, id);
            if (dialogPhone == null) {
                break missingId;
            }

            id = R.id.dialog_zip;
            TextView dialogZip = ViewBindings.findChildViewById(rootView, id);
            if (dialogZip == null) {
                break missingId;
            }

            // The ScrollView cast requires the root passed to bind to be a ScrollView. The eleven
            // arguments follow the constructor's parameter order exactly.
            return new TemplateDialogDealBinding((ScrollView) rootView, dialogAddress, dialogCity, dialogComment,
                    dialogCountry, dialogDealType, dialogDeliveryData, dialogDeliveryMethod, dialogFio,
                    dialogPaymentMethod, dialogPhone, dialogZip);
        }
        // Example: if the first four lookups succeed and dialog_deal_type fails, the later seven
        // lookups never run, and the message names dialog_deal_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
