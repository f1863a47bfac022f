/*
 * Gives typed access to the child views of the template_prof_deal layout, so callers can reach
 * each one without looking it up themselves. Either inflate overload creates the layout and passes
 * its root to bind. Callers can also call bind directly on a view that was inflated elsewhere.
 * bind resolves all 27 child IDs in a fixed order and calls the private constructor only after
 * every lookup succeeds. As a result, an instance exists only when the full set of views is
 * present. Beyond these final view references the object holds no state.
 */
package application.market.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.data.R;

/**
 * Every field is final and set once by the constructor, so an instance never changes after bind
 * returns. Each public field matches the R.id looked up in bind, with the snake_case ID turned
 * into camelCase, for example buyer_deal_layout becomes buyerDealLayout.
 */
public final class TemplateProfDealBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot. It is typed as ConstraintLayout because bind
     * casts the view it receives to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buyerDeal;

    @NonNull
    public final LinearLayout buyerDealLayout;

    @NonNull
    public final TextView buyerEmail;

    @NonNull
    public final TextView buyerLogin;

    /**
     * The IDs checkBox and constraintLayout3 are already camelCase in the layout, so these field
     * names repeat them unchanged.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final Button createDialogBtn;

    @NonNull
    public final ImageView dealActions;

    @NonNull
    public final LinearLayout dealBodyParts;

    @NonNull
    public final TextView dealId;

    @NonNull
    public final LinearLayout dealLabelLayout;

    @NonNull
    public final LinearLayout dealMyReport;

    @NonNull
    public final ImageView dealMyreportIcon;

    @NonNull
    public final ImageView dealReportIcon;

    @NonNull
    public final LinearLayout dealReportLayout;

    @NonNull
    public final LinearLayout dealReportToMe;

    @NonNull
    public final LinearLayout dealTrackerLayout;

    @NonNull
    public final TextView dealTs;

    @NonNull
    public final Button deliveryDataDeal;

    @NonNull
    public final LinearLayout expandDeals;

    @NonNull
    public final ImageView expandDealsIcon;

    @NonNull
    public final TextView labelDealText;

    @NonNull
    public final LinearLayout linearLayout11;

    @NonNull
    public final LinearLayout linearLayout12;

    @NonNull
    public final TextView successFeeText;

    @NonNull
    public final TextView sumDealPrice;

    @NonNull
    public final TextView trackIdText;

    private TemplateProfDealBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyerDeal,
                                    @NonNull LinearLayout buyerDealLayout, @NonNull TextView buyerEmail, @NonNull TextView buyerLogin,
                                    @NonNull CheckBox checkBox, @NonNull ConstraintLayout constraintLayout3, @NonNull Button createDialogBtn,
                                    @NonNull ImageView dealActions, @NonNull LinearLayout dealBodyParts, @NonNull TextView dealId,
                                    @NonNull LinearLayout dealLabelLayout, @NonNull LinearLayout dealMyReport,
                                    @NonNull ImageView dealMyreportIcon, @NonNull ImageView dealReportIcon,
                                    @NonNull LinearLayout dealReportLayout, @NonNull LinearLayout dealReportToMe,
                                    @NonNull LinearLayout dealTrackerLayout, @NonNull TextView dealTs, @NonNull Button deliveryDataDeal,
                                    @NonNull LinearLayout expandDeals, @NonNull ImageView expandDealsIcon,
                                    @NonNull TextView labelDealText, @NonNull LinearLayout linearLayout11,
                                    @NonNull LinearLayout linearLayout12, @NonNull TextView successFeeText,
                                    @NonNull TextView sumDealPrice, @NonNull TextView trackIdText) {
        this.rootView = rootView;
        this.buyerDeal = buyerDeal;
        this.buyerDealLayout = buyerDealLayout;
        this.buyerEmail = buyerEmail;
        this.buyerLogin = buyerLogin;
        this.checkBox = checkBox;
        this.constraintLayout3 = constraintLayout3;
        this.createDialogBtn = createDialogBtn;
        this.dealActions = dealActions;
        this.dealBodyParts = dealBodyParts;
        this.dealId = dealId;
        this.dealLabelLayout = dealLabelLayout;
        this.dealMyReport = dealMyReport;
        this.dealMyreportIcon = dealMyreportIcon;
        this.dealReportIcon = dealReportIcon;
        this.dealReportLayout = dealReportLayout;
        this.dealReportToMe = dealReportToMe;
        this.dealTrackerLayout = dealTrackerLayout;
        this.dealTs = dealTs;
        this.deliveryDataDeal = deliveryDataDeal;
        this.expandDeals = expandDeals;
        this.expandDealsIcon = expandDealsIcon;
        this.labelDealText = labelDealText;
        this.linearLayout11 = linearLayout11;
        this.linearLayout12 = linearLayout12;
        this.successFeeText = successFeeText;
        this.sumDealPrice = sumDealPrice;
        this.trackIdText = trackIdText;
    }

    /**
     * Returns the same object that was passed to bind, so after inflate this is the root of the
     * newly inflated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching. Because there is no parent, LayoutInflater
     * cannot build layout parameters for the root view from one.
     */
    @NonNull
    public static TemplateProfDealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to LayoutInflater only so it can create layout parameters that fit the
     * parent's type. Attaching is done separately afterwards. When attachToParent is true, parent
     * must be non-null, because addView is called on it.
     */
    @NonNull
    public static TemplateProfDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated root rather than the parent,
        // which is the view bind needs.
        View root = inflater.inflate(R.layout.template_prof_deal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the IDs in a fixed order and stops at the first one that is missing. For example, if
     * buyer_deal is found but buyer_deal_layout is not, id still holds R.id.buyer_deal_layout when
     * the break runs, and the exception names that resource. The view passed in must be a
     * ConstraintLayout, or the cast at construction throws ClassCastException.
     */
    @NonNull
    public static TemplateProfDealBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so it stays in scope after a break and can be used
        // to name the missing view.
        int id;
        // A break leaves this block and skips the return, so the code below it runs only when a
        // lookup has failed.
        missingId: {
            // Each ID is stored in id before its lookup, so whichever lookup fails leaves its own
            // ID behind for the error message.
            id = R.id.buyer_deal;
            TextView buyerDeal = ViewBindings.findChildViewById(rootView, id);
            if (buyerDeal == null) {
                break missingId;
            }

            id = R.id.buyer_deal_layout;
            LinearLayout buyerDealLayout = ViewBindings.findChildViewById(rootView, id);
            if (buyerDealLayout == null) {
                break missingId;
            }

            id = R.id.buyer_email;
            TextView buyerEmail = ViewBindings.findChildViewById(rootView, id);
            if (buyerEmail == null) {
                break missingId;
            }

            id = R.id.buyer_login;
            TextView buyerLogin = ViewBindings.findChildViewById(rootView, id);
            if (buyerLogin == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            id = R.id.create_dialog_btn;
            Button createDialogBtn = ViewBindings.findChildViewById(rootView, id);
            if (createDialogBtn == null) {
                break missingId;
            }

            id = R.id.deal_actions;
            ImageView dealActions = ViewBindings.findChildViewById(rootView, id);
            if (dealActions == null) {
                break missingId;
            }

            id = R.id.deal_body_parts;
            LinearLayout dealBodyParts = ViewBindings.findChildViewById(rootView, id);
            if (dealBodyParts == null) {
                break missingId;
            }

            id = R.id.deal_id;
            TextView dealId = ViewBindings.findChildViewById(rootView, id);
            if (dealId == null) {
                break missingId;
            }

            id = R.id.deal_label_layout;
            LinearLayout dealLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (dealLabelLayout == null) {
                break missingId;
            }

            id = R.id.deal_my_report;
            LinearLayout dealMyReport = ViewBindings.findChildViewById(rootView, id);
            if (dealMyReport == null) {
                break missingId;
            }

            id = R.id.deal_myreport_icon;
            ImageView dealMyreportIcon = ViewBindings.findChildViewById(rootView, id);
            if (dealMyreportIcon == null) {
                break missingId;
            }

            id = R.id.deal_report_icon;
            ImageView dealReportIcon = ViewBindings.findChildViewById(rootView, id);
            if (dealReportIcon == null) {
                break missingId;
            }

            id = R.id.deal_report_layout;
            LinearLayout dealReportLayout = ViewBindings.findChildViewById(rootView, id);
            if (dealReportLayout == null) {
                break missingId;
            }

            id = R.id.deal_report_to_me;
            LinearLayout dealReportToMe = ViewBindings.findChildViewById(rootView, id);
            if (dealReportToMe == null) {
                break missingId;
            }

            id = R.id.deal_tracker_layout;
            LinearLayout dealTrackerLayout = ViewBindings.findChildViewById(rootView, id);
            if (dealTrackerLayout == null) {
                break missingId;
            }

            id = R.id.deal_ts;
            TextView dealTs = ViewBindings.findChildViewById(rootView, id);
            if (dealTs == null) {
                break missingId;
            }

            id = R.id.delivery_data_deal;
            Button deliveryDataDeal = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDataDeal == null) {
                break missingId;
            }

            id = R.id.expand_deals;
            LinearLayout expandDeals = ViewBindings.findChildViewById(rootView, id);
            if (expandDeals == null) {
                break missingId;
            }

            id = R.id.expand_deals_icon;
            ImageView expandDealsIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandDealsIcon == null) {
                break missingId;
            }

            id = R.id.label_deal_text;
            TextView labelDealText = ViewBindings.findChildViewById(rootView, id);
            if (labelDealText == null) {
                break missingId;
            }

            // Generic IDs such as linearLayout11 and linearLayout12 are just as required as the
            // named ones. Removing either from the layout makes bind throw.
            id = R.id.linearLayout11;
            LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout11 == null) {
                break missingId;
            }

            id = R.id.linearLayout12;
            LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout12 == null) {
                break missingId;
            }

            id = R.id.success_fee_text;
            TextView successFeeText = ViewBindings.findChildViewById(rootView, id);
            if (successFeeText == null) {
                break missingId;
            }

            id = R.id.sum_deal_price;
            TextView sumDealPrice = ViewBindings.findChildViewById(rootView, id);
            if (sumDealPrice == null) {
                break missingId;
            }

            // Last of the 27 lookups. Passing this check means every required view was found.
            id = R.id.track_id_text;
            TextView trackIdText = ViewBindings.findChildViewById(rootView, id);
            if (trackIdText == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many share a type
            // (TextView, LinearLayout, ImageView), so swapping two of them would still compile but
            // would wire the fields to the wrong views.
            return new TemplateProfDealBinding((ConstraintLayout) rootView, buyerDeal, buyerDealLayout,
                    buyerEmail, buyerLogin, checkBox, constraintLayout3, createDialogBtn, dealActions,
                    dealBodyParts, dealId, dealLabelLayout, dealMyReport, dealMyreportIcon, dealReportIcon,
                    dealReportLayout, dealReportToMe, dealTrackerLayout, dealTs, deliveryDataDeal,
                    expandDeals, expandDealsIcon, labelDealText, linearLayout11, linearLayout12, successFeeText,
                    sumDealPrice, trackIdText);
        }
        // getResourceName turns the numeric ID into its full resource name in package:type/entry
        // form, which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
