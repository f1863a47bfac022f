/*
 * Gives typed access to the views of the activity_offer layout, so callers use final fields
 * instead of looking views up by id again and again. Control runs from inflate to bind to the
 * private constructor. inflate builds the view tree, bind looks up each required id under the root
 * in a fixed order, and the constructor stores what bind found. If any id is absent, bind stops at
 * the first one and throws a NullPointerException that names that resource, so an instance exists
 * only when every listed view was found. One nested layout is wrapped in its own
 * ActivityBaseBinding instead of being kept as a plain View.
 */
package application.market.viewobjectactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.viewobjectactivity.R;

import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityOfferBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept as a CoordinatorLayout. bind gets there by casting its View
     * argument, so a layout whose top element is any other class fails with a ClassCastException
     * at the final return, even after every child lookup has passed. This field is private and is
     * reached only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout RBidsRec;

    /**
     * Unlike its neighbours, this is a nested binding object and not a View. bind finds the view
     * at activity_base and passes it to ActivityBaseBinding.bind, and that result is stored here.
     * Views inside that section are reached through this object, not through fields of this class.
     */
    @NonNull
    public final ActivityBaseBinding activityBase;

    @NonNull
    public final ImageView addToCalendar;

    @NonNull
    public final LinearLayout additionalLay;

    @NonNull
    public final Button allLots;

    @NonNull
    public final TextView answerTimeLabel;

    @NonNull
    public final LinearLayout antiSniperLayout;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final LinearLayout auctionPriceLayout;

    @NonNull
    public final Button bidBtn;

    @NonNull
    public final LinearLayout bidLayout;

    /**
     * This is the only EditText in the binding. The binding only holds the reference; reading or
     * parsing what was typed, and any checks on it, happen elsewhere.
     */
    @NonNull
    public final EditText bidPrice;

    @NonNull
    public final LinearLayout bidsLayout;

    /**
     * The binding stores this RecyclerView as it is and sets no adapter or layout manager.
     * ourChoiceRecycler and visitedLots are the other two RecyclerView fields and are handled the
     * same way.
     */
    @NonNull
    public final RecyclerView bidsRec;

    @NonNull
    public final TextView bidsTxt;

    @NonNull
    public final ImageButton btnBasket;

    @NonNull
    public final LinearLayout buyNowPriceLayout;

    @NonNull
    public final Button buynowBtn;

    /**
     * Typed as FlexboxLayout from the flexbox library, so the layout element at cat_path_layout
     * must be that class, or bind fails with a ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    public final FlexboxLayout catPathLayout;

    @NonNull
    public final Button copyLotID;

    @NonNull
    public final TextView countBids;

    @NonNull
    public final TextView countBidsUsers;

    @NonNull
    public final TextView countOrWinner;

    @NonNull
    public final LinearLayout deliveryDescriptionLayout;

    @NonNull
    public final LinearLayout deliveryLayout;

    @NonNull
    public final TextView deliveryMethodsTxt;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final TextView discount;

    @NonNull
    public final TextView endDate;

    @NonNull
    public final LinearLayout freeUserLayout;

    @NonNull
    public final LinearLayout headerBidsLayout;

    @NonNull
    public final LinearLayout headerRBidsLayout;

    /**
     * highlightRec, homeRec, listingRec, offerRec, promoTag and topRec are the CardView fields.
     * Each one has to be an androidx CardView in the layout, matching the import above.
     */
    @NonNull
    public final CardView highlightRec;

    @NonNull
    public final CardView homeRec;

    @NonNull
    public final TextView htmlAdded;

    @NonNull
    public final TextView htmlViewer;

    /**
     * The ImageSlider type comes from an imported third-party library. bind only finds and stores
     * it; loading images into it is done elsewhere.
     */
    @NonNull
    public final ImageSlider imageSlider;

    @NonNull
    public final TextView labelParams;

    @NonNull
    public final LinearLayout letterLayout;

    @NonNull
    public final CardView listingRec;

    @NonNull
    public final LinearLayout lotActionLayout;

    /**
     * Held as the NestedScrollView at main_scroll, so callers can scroll or read the scroll
     * position of the content without another lookup.
     */
    @NonNull
    public final NestedScrollView mainScroll;

    @NonNull
    public final ImageView noPhotoLotView;

    @NonNull
    public final CardView offerRec;

    @NonNull
    public final TextView oldPrice;

    @NonNull
    public final LinearLayout ourChoiceLayout;

    @NonNull
    public final RecyclerView ourChoiceRecycler;

    @NonNull
    public final LinearLayout ownerActionsLayout;

    @NonNull
    public final LinearLayout parametrLayout;

    @NonNull
    public final LinearLayout paramsLayout;

    @NonNull
    public final LinearLayout payColumn;

    @NonNull
    public final TextView paymentMethodsTxt;

    @NonNull
    public final LinearLayout placeLayout;

    @NonNull
    public final TextView placeName2;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView priceBuyNow;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TextView priceTimeExp;

    @NonNull
    public final TextView promoOptions;

    @NonNull
    public final LinearLayout promoRecLayout;

    @NonNull
    public final CardView promoTag;

    @NonNull
    public final TextView rating;

    @NonNull
    public final ImageView ratingBadge;

    /**
     * The SwipeRefreshLayout at refresh_lotView. bind attaches no refresh listener, so a pull
     * gesture does nothing useful until a caller sets one.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLotView;

    @NonNull
    public final TextView regularOptions;

    @NonNull
    public final LinearLayout removedBidsLayout;

    @NonNull
    public final Button saleProposalBtn;

    /**
     * This is the only ConstraintLayout among the fields. The others are LinearLayout, CardView
     * and the more specific widget types listed here.
     */
    @NonNull
    public final ConstraintLayout sellerInfoLayout;

    @NonNull
    public final LinearLayout sessionEndPrice;

    @NonNull
    public final ImageView subUserBtn;

    @NonNull
    public final TextView tempPhoto;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView timeBidsLeft;

    @NonNull
    public final TextView timeName3;

    @NonNull
    public final LinearLayout timestampLayout;

    @NonNull
    public final TextView titleLot;

    /**
     * Typed as the androidx appcompat Toolbar, not android.widget.Toolbar. The layout must use the
     * appcompat class, because the typed assignment in bind would otherwise throw a
     * ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CardView topRec;

    @NonNull
    public final TextView txtDealTypes;

    @NonNull
    public final LinearLayout txtLetter;

    @NonNull
    public final LinearLayout upperLayout;

    @NonNull
    public final Button userAboutMe;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userStatusLabel;

    @NonNull
    public final TextView usersBlockLabel;

    @NonNull
    public final ImageView verifiedIcon;

    @NonNull
    public final ImageView videoBtn;

    @NonNull
    public final LinearLayout visitedLayout;

    @NonNull
    public final RecyclerView visitedLots;

    /**
     * The last field in alphabetical order. whoPaysForDelivery is also the last id bind checks, so
     * a missing view here is reported only when every earlier lookup has succeeded.
     */
    @NonNull
    public final TextView whoPaysForDelivery;

    /**
     * Private, so the static bind method is the only way to get an instance, and bind calls it
     * only after every required view was found. The views are passed by position, so the argument
     * order at the call in bind must match this list exactly. Many neighbours share a type; for
     * example, countBids and countBidsUsers are both TextView, so swapping them would still
     * compile but would wire each field to the other's view.
     */
    private ActivityOfferBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout RBidsRec,
            @NonNull ActivityBaseBinding activityBase, @NonNull ImageView addToCalendar,
            @NonNull LinearLayout additionalLay, @NonNull Button allLots, @NonNull TextView answerTimeLabel,
            @NonNull LinearLayout antiSniperLayout, @NonNull AppBarLayout appbar,
            @NonNull LinearLayout auctionPriceLayout, @NonNull Button bidBtn, @NonNull LinearLayout bidLayout,
            @NonNull EditText bidPrice, @NonNull LinearLayout bidsLayout, @NonNull RecyclerView bidsRec,
            @NonNull TextView bidsTxt, @NonNull ImageButton btnBasket, @NonNull LinearLayout buyNowPriceLayout,
            @NonNull Button buynowBtn, @NonNull FlexboxLayout catPathLayout, @NonNull Button copyLotID,
            @NonNull TextView countBids, @NonNull TextView countBidsUsers, @NonNull TextView countOrWinner,
            @NonNull LinearLayout deliveryDescriptionLayout, @NonNull LinearLayout deliveryLayout,
            @NonNull TextView deliveryMethodsTxt, @NonNull LinearLayout descriptionLayout, @NonNull TextView discount,
            @NonNull TextView endDate, @NonNull LinearLayout freeUserLayout, @NonNull LinearLayout headerBidsLayout,
            @NonNull LinearLayout headerRBidsLayout, @NonNull CardView highlightRec, @NonNull CardView homeRec,
            @NonNull TextView htmlAdded, @NonNull TextView htmlViewer, @NonNull ImageSlider imageSlider,
            @NonNull TextView labelParams, @NonNull LinearLayout letterLayout, @NonNull CardView listingRec,
            @NonNull LinearLayout lotActionLayout, @NonNull NestedScrollView mainScroll,
            @NonNull ImageView noPhotoLotView, @NonNull CardView offerRec, @NonNull TextView oldPrice,
            @NonNull LinearLayout ourChoiceLayout, @NonNull RecyclerView ourChoiceRecycler,
            @NonNull LinearLayout ownerActionsLayout, @NonNull LinearLayout parametrLayout,
            @NonNull LinearLayout paramsLayout, @NonNull LinearLayout payColumn, @NonNull TextView paymentMethodsTxt,
            @NonNull LinearLayout placeLayout, @NonNull TextView placeName2, @NonNull TextView price,
            @NonNull TextView priceBuyNow, @NonNull LinearLayout priceLayout, @NonNull TextView priceTimeExp,
            @NonNull TextView promoOptions, @NonNull LinearLayout promoRecLayout, @NonNull CardView promoTag,
            @NonNull TextView rating, @NonNull ImageView ratingBadge,
            @NonNull SwipeRefreshLayout refreshLotView, @NonNull TextView regularOptions,
            @NonNull LinearLayout removedBidsLayout, @NonNull Button saleProposalBtn,
            @NonNull ConstraintLayout sellerInfoLayout, @NonNull LinearLayout sessionEndPrice,
            @NonNull ImageView subUserBtn, @NonNull TextView tempPhoto, @NonNull TextView textView7,
            @NonNull TextView timeBidsLeft, @NonNull TextView timeName3, @NonNull LinearLayout timestampLayout,
            @NonNull TextView titleLot, @NonNull Toolbar toolbar, @NonNull CardView topRec,
            @NonNull TextView txtDealTypes, @NonNull LinearLayout txtLetter, @NonNull LinearLayout upperLayout,
            @NonNull Button userAboutMe, @NonNull TextView userName, @NonNull TextView userStatusLabel,
            @NonNull TextView usersBlockLabel, @NonNull ImageView verifiedIcon, @NonNull ImageView videoBtn,
            @NonNull LinearLayout visitedLayout, @NonNull RecyclerView visitedLots, @NonNull TextView whoPaysForDelivery) {
        // Each field is copied from the parameter of the same name with no checks. The non-null
        // guarantee comes entirely from the lookups in bind.
        this.rootView = rootView;
        this.RBidsRec = RBidsRec;
        this.activityBase = activityBase;
        this.addToCalendar = addToCalendar;
        this.additionalLay = additionalLay;
        this.allLots = allLots;
        this.answerTimeLabel = answerTimeLabel;
        this.antiSniperLayout = antiSniperLayout;
        this.appbar = appbar;
        this.auctionPriceLayout = auctionPriceLayout;
        this.bidBtn = bidBtn;
        this.bidLayout = bidLayout;
        this.bidPrice = bidPrice;
        this.bidsLayout = bidsLayout;
        this.bidsRec = bidsRec;
        this.bidsTxt = bidsTxt;
        this.btnBasket = btnBasket;
        this.buyNowPriceLayout = buyNowPriceLayout;
        this.buynowBtn = buynowBtn;
        this.catPathLayout = catPathLayout;
        this.copyLotID = copyLotID;
        this.countBids = countBids;
        this.countBidsUsers = countBidsUsers;
        this.countOrWinner = countOrWinner;
        this.deliveryDescriptionLayout = deliveryDescriptionLayout;
        this.deliveryLayout = deliveryLayout;
        this.deliveryMethodsTxt = deliveryMethodsTxt;
        this.descriptionLayout = descriptionLayout;
        this.discount = discount;
        this.endDate = endDate;
        this.freeUserLayout = freeUserLayout;
        this.headerBidsLayout = headerBidsLayout;
        this.headerRBidsLayout = headerRBidsLayout;
        this.highlightRec = highlightRec;
        this.homeRec = homeRec;
        this.htmlAdded = htmlAdded;
        this.htmlViewer = htmlViewer;
        this.imageSlider = imageSlider;
        this.labelParams = labelParams;
        this.letterLayout = letterLayout;
        this.listingRec = listingRec;
        this.lotActionLayout = lotActionLayout;
        this.mainScroll = mainScroll;
        this.noPhotoLotView = noPhotoLotView;
        this.offerRec = offerRec;
        this.oldPrice = oldPrice;
        this.ourChoiceLayout = ourChoiceLayout;
        this.ourChoiceRecycler = ourChoiceRecycler;
        this.ownerActionsLayout = ownerActionsLayout;
        this.parametrLayout = parametrLayout;
        this.paramsLayout = paramsLayout;
        this.payColumn = payColumn;
        this.paymentMethodsTxt = paymentMethodsTxt;
        this.placeLayout = placeLayout;
        this.placeName2 = placeName2;
        this.price = price;
        this.priceBuyNow = priceBuyNow;
        this.priceLayout = priceLayout;
        this.priceTimeExp = priceTimeExp;
        this.promoOptions = promoOptions;
        this.promoRecLayout = promoRecLayout;
        this.promoTag = promoTag;
        this.rating = rating;
        this.ratingBadge = ratingBadge;
        this.refreshLotView = refreshLotView;
        this.regularOptions = regularOptions;
        this.removedBidsLayout = removedBidsLayout;
        this.saleProposalBtn = saleProposalBtn;
        this.sellerInfoLayout = sellerInfoLayout;
        this.sessionEndPrice = sessionEndPrice;
        this.subUserBtn = subUserBtn;
        this.tempPhoto = tempPhoto;
        this.textView7 = textView7;
        this.timeBidsLeft = timeBidsLeft;
        this.timeName3 = timeName3;
        this.timestampLayout = timestampLayout;
        this.titleLot = titleLot;
        this.toolbar = toolbar;
        this.topRec = topRec;
        this.txtDealTypes = txtDealTypes;
        this.txtLetter = txtLetter;
        this.upperLayout = upperLayout;
        this.userAboutMe = userAboutMe;
        this.userName = userName;
        this.userStatusLabel = userStatusLabel;
        this.usersBlockLabel = usersBlockLabel;
        this.verifiedIcon = verifiedIcon;
        this.videoBtn = videoBtn;
        this.visitedLayout = visitedLayout;
        this.visitedLots = visitedLots;
        // After this assignment the object holds no other state and never changes, because every
        // field is final.
        this.whoPaysForDelivery = whoPaysForDelivery;
    }

    /**
     * Returns the CoordinatorLayout found at bind time, narrowing ViewBinding.getRoot's View
     * return type, so callers get the concrete class with no cast. Every call returns the same
     * instance.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater has nothing to
     * build layout params from, so the layout_ attributes on the root element are not turned into
     * layout params on the returned view.
     */
    @NonNull
    public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds it. parent may be null only
     * when attachToParent is false; with true and a null parent, the addView call throws a
     * NullPointerException.
     */
    @NonNull
    public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching is requested. With true,
        // LayoutInflater returns the parent rather than the layout's own root, and bind would then
        // look up ids under the wrong view and cast the parent to CoordinatorLayout. Passing
        // parent still lets the inflater build layout params for the root from that parent.
        View root = inflater.inflate(R.layout.activity_offer, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, so root stays the layout's own top view.
            // addView places it after any children parent already has.
            parent.addView(root);
        }
        // Binding happens after the optional attach, so any exception thrown by bind leaves the
        // view already added to parent.
        return bind(root);
    }

    /**
     * Builds a binding from a tree that already exists, whether it came from inflate or from some
     * other inflation. rootView has to be the top of an activity_offer tree: each id is looked up
     * under it, and it is cast to CoordinatorLayout at the end. The result is either a fully
     * populated binding or a thrown exception, never a partial one.
     */
    @NonNull
    public static ActivityOfferBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the id of the lookup that failed is still
        // available after break, where it becomes the name in the exception message.
        int id;
        // Any missing required view breaks out of this block with its id still set.
        missingId: {
            // Lookups run in a fixed order, and the first null stops the scan. If both bid_btn and
            // toolbar were absent, only bid_btn would be reported, because its check comes
            // earlier. The one generic lookup call returns whichever view type each local variable
            // asks for, so a view that exists but has an unrelated class throws a
            // ClassCastException here rather than breaking out.
            id = R.id.RBids_rec;
            LinearLayout RBidsRec = ViewBindings.findChildViewById(rootView, id);
            if (RBidsRec == null) {
                break missingId;
            }

            // The included section is first looked up as a plain View, since its own binding, not
            // a specific widget type, is what gets stored.
            id = R.id.activity_base;
            View activityBase = ViewBindings.findChildViewById(rootView, id);
            if (activityBase == null) {
                break missingId;
            }
            // The nested binding is built right away, in the middle of the scan. If the later
            // check for add_to_calendar then fails, this object is simply discarded.
            ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

            id = R.id.add_to_calendar;
            ImageView addToCalendar = ViewBindings.findChildViewById(rootView, id);
            if (addToCalendar == null) {
                break missingId;
            }

            id = R.id.additionalLay;
            LinearLayout additionalLay = ViewBindings.findChildViewById(rootView, id);
            if (additionalLay == null) {
                break missingId;
            }

            id = R.id.all_lots;
            Button allLots = ViewBindings.findChildViewById(rootView, id);
            if (allLots == null) {
                break missingId;
            }

            id = R.id.answer_time_label;
            TextView answerTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (answerTimeLabel == null) {
                break missingId;
            }

            id = R.id.antiSniperLayout;
            LinearLayout antiSniperLayout = ViewBindings.findChildViewById(rootView, id);
            if (antiSniperLayout == null) {
                break missingId;
            }

            // The AppBarLayout from the Material library. Like every other lookup, a missing
            // appbar is reported under its own id through the shared break.
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.auction_price_layout;
            LinearLayout auctionPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (auctionPriceLayout == null) {
                break missingId;
            }

            id = R.id.bid_btn;
            Button bidBtn = ViewBindings.findChildViewById(rootView, id);
            if (bidBtn == null) {
                break missingId;
            }

            id = R.id.bid_layout;
            LinearLayout bidLayout = ViewBindings.findChildViewById(rootView, id);
            if (bidLayout == null) {
                break missingId;
            }

            // The lookup result is assigned to an EditText, so a plain TextView at bid_price would
            // fail the cast, even though EditText is itself a subclass of TextView.
            id = R.id.bid_price;
            EditText bidPrice = ViewBindings.findChildViewById(rootView, id);
            if (bidPrice == null) {
                break missingId;
            }

            id = R.id.bidsLayout;
            LinearLayout bidsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bidsLayout == null) {
                break missingId;
            }

            // The same lookup pattern is used for RecyclerView ids. Here only the view's presence
            // and class are checked, not whether it has an adapter or any items.
            id = R.id.bids_rec;
            RecyclerView bidsRec = ViewBindings.findChildViewById(rootView, id);
            if (bidsRec == null) {
                break missingId;
            }

            id = R.id.bids_txt;
            TextView bidsTxt = ViewBindings.findChildViewById(rootView, id);
            if (bidsTxt == null) {
                break missingId;
            }

            id = R.id.btn_basket;
            ImageButton btnBasket = ViewBindings.findChildViewById(rootView, id);
            if (btnBasket == null) {
                break missingId;
            }

            id = R.id.buy_now_price_layout;
            LinearLayout buyNowPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (buyNowPriceLayout == null) {
                break missingId;
            }

            id = R.id.buynow_btn;
            Button buynowBtn = ViewBindings.findChildViewById(rootView, id);
            if (buynowBtn == null) {
                break missingId;
            }

            // The assignment forces a FlexboxLayout cast. A LinearLayout carrying this id in the
            // layout would compile fine here but throw a ClassCastException when bind runs.
            id = R.id.cat_path_layout;
            FlexboxLayout catPathLayout = ViewBindings.findChildViewById(rootView, id);
            if (catPathLayout == null) {
                break missingId;
            }

            id = R.id.copy_lotID;
            Button copyLotID = ViewBindings.findChildViewById(rootView, id);
            if (copyLotID == null) {
                break missingId;
            }

            id = R.id.countBids;
            TextView countBids = ViewBindings.findChildViewById(rootView, id);
            if (countBids == null) {
                break missingId;
            }

            id = R.id.countBidsUsers;
            TextView countBidsUsers = ViewBindings.findChildViewById(rootView, id);
            if (countBidsUsers == null) {
                break missingId;
            }

            id = R.id.count_or_winner;
            TextView countOrWinner = ViewBindings.findChildViewById(rootView, id);
            if (countOrWinner == null) {
                break missingId;
            }

            id = R.id.deliveryDescriptionLayout;
            LinearLayout deliveryDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDescriptionLayout == null) {
                break missingId;
            }

            id = R.id.deliveryLayout;
            LinearLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryLayout == null) {
                break missingId;
            }

            id = R.id.delivery_methods_txt;
            TextView deliveryMethodsTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryMethodsTxt == null) {
                break missingId;
            }

            id = R.id.descriptionLayout;
            LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.discount;
            TextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = R.id.endDate;
            TextView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.free_user_layout;
            LinearLayout freeUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (freeUserLayout == null) {
                break missingId;
            }

            id = R.id.header_bids_layout;
            LinearLayout headerBidsLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerBidsLayout == null) {
                break missingId;
            }

            id = R.id.header_RBids_layout;
            LinearLayout headerRBidsLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerRBidsLayout == null) {
                break missingId;
            }

            id = R.id.highlight_rec;
            CardView highlightRec = ViewBindings.findChildViewById(rootView, id);
            if (highlightRec == null) {
                break missingId;
            }

            id = R.id.home_rec;
            CardView homeRec = ViewBindings.findChildViewById(rootView, id);
            if (homeRec == null) {
                break missingId;
            }

            id = R.id.html_added;
            TextView htmlAdded = ViewBindings.findChildViewById(rootView, id);
            if (htmlAdded == null) {
                break missingId;
            }

            id = R.id.html_viewer;
            TextView htmlViewer = ViewBindings.findChildViewById(rootView, id);
            if (htmlViewer == null) {
                break missingId;
            }

            // The library ImageSlider is looked up like any framework widget. Its class only has
            // to match the type of the local variable.
            id = R.id.image_slider;
            ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
            if (imageSlider == null) {
                break missingId;
            }

            id = R.id.label_params;
            TextView labelParams = ViewBindings.findChildViewById(rootView, id);
            if (labelParams == null) {
                break missingId;
            }

            id = R.id.letter_layout;
            LinearLayout letterLayout = ViewBindings.findChildViewById(rootView, id);
            if (letterLayout == null) {
                break missingId;
            }

            id = R.id.listing_rec;
            CardView listingRec = ViewBindings.findChildViewById(rootView, id);
            if (listingRec == null) {
                break missingId;
            }

            id = R.id.lot_action_layout;
            LinearLayout lotActionLayout = ViewBindings.findChildViewById(rootView, id);
            if (lotActionLayout == null) {
                break missingId;
            }

            // main_scroll is required like every other id. This method has no optional views: each
            // lookup either succeeds or ends the scan.
            id = R.id.main_scroll;
            NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
            if (mainScroll == null) {
                break missingId;
            }

            id = R.id.no_photo_lot_view;
            ImageView noPhotoLotView = ViewBindings.findChildViewById(rootView, id);
            if (noPhotoLotView == null) {
                break missingId;
            }

            id = R.id.offer_rec;
            CardView offerRec = ViewBindings.findChildViewById(rootView, id);
            if (offerRec == null) {
                break missingId;
            }

            id = R.id.old_price;
            TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = R.id.ourChoiceLayout;
            LinearLayout ourChoiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (ourChoiceLayout == null) {
                break missingId;
            }

            id = R.id.ourChoiceRecycler;
            RecyclerView ourChoiceRecycler = ViewBindings.findChildViewById(rootView, id);
            if (ourChoiceRecycler == null) {
                break missingId;
            }

            id = R.id.owner_actions_layout;
            LinearLayout ownerActionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (ownerActionsLayout == null) {
                break missingId;
            }

            id = R.id.parametr_layout;
            LinearLayout parametrLayout = ViewBindings.findChildViewById(rootView, id);
            if (parametrLayout == null) {
                break missingId;
            }

            id = R.id.paramsLayout;
            LinearLayout paramsLayout = ViewBindings.findChildViewById(rootView, id);
            if (paramsLayout == null) {
                break missingId;
            }

            id = R.id.pay_column;
            LinearLayout payColumn = ViewBindings.findChildViewById(rootView, id);
            if (payColumn == null) {
                break missingId;
            }

            id = R.id.payment_methods_txt;
            TextView paymentMethodsTxt = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodsTxt == null) {
                break missingId;
            }

            id = R.id.placeLayout;
            LinearLayout placeLayout = ViewBindings.findChildViewById(rootView, id);
            if (placeLayout == null) {
                break missingId;
            }

            id = R.id.placeName2;
            TextView placeName2 = ViewBindings.findChildViewById(rootView, id);
            if (placeName2 == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.price_buy_now;
            TextView priceBuyNow = ViewBindings.findChildViewById(rootView, id);
            if (priceBuyNow == null) {
                break missingId;
            }

            id = R.id.price_layout;
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.price_time_exp;
            TextView priceTimeExp = ViewBindings.findChildViewById(rootView, id);
            if (priceTimeExp == null) {
                break missingId;
            }

            id = R.id.promoOptions;
            TextView promoOptions = ViewBindings.findChildViewById(rootView, id);
            if (promoOptions == null) {
                break missingId;
            }

            id = R.id.promo_rec_layout;
            LinearLayout promoRecLayout = ViewBindings.findChildViewById(rootView, id);
            if (promoRecLayout == null) {
                break missingId;
            }

            id = R.id.promo_tag;
            CardView promoTag = ViewBindings.findChildViewById(rootView, id);
            if (promoTag == null) {
                break missingId;
            }

            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.ratingBadge;
            ImageView ratingBadge = ViewBindings.findChildViewById(rootView, id);
            if (ratingBadge == null) {
                break missingId;
            }

            // The id is refresh_lotView, mixing an underscore with camel case. The lookup uses
            // that spelling exactly, and the field drops the underscore.
            id = R.id.refresh_lotView;
            SwipeRefreshLayout refreshLotView = ViewBindings.findChildViewById(rootView, id);
            if (refreshLotView == null) {
                break missingId;
            }

            id = R.id.regular_options;
            TextView regularOptions = ViewBindings.findChildViewById(rootView, id);
            if (regularOptions == null) {
                break missingId;
            }

            id = R.id.removed_bids_layout;
            LinearLayout removedBidsLayout = ViewBindings.findChildViewById(rootView, id);
            if (removedBidsLayout == null) {
                break missingId;
            }

            id = R.id.sale_proposal_btn;
            Button saleProposalBtn = ViewBindings.findChildViewById(rootView, id);
            if (saleProposalBtn == null) {
                break missingId;
            }

            // A ConstraintLayout is expected at sellerInfoLayout. Other ViewGroups in the tree are
            // not accepted in its place, because the assignment casts to this exact class or a
            // subclass.
            id = R.id.sellerInfoLayout;
            ConstraintLayout sellerInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (sellerInfoLayout == null) {
                break missingId;
            }

            id = R.id.session_end_price;
            LinearLayout sessionEndPrice = ViewBindings.findChildViewById(rootView, id);
            if (sessionEndPrice == null) {
                break missingId;
            }

            id = R.id.sub_user_btn;
            ImageView subUserBtn = ViewBindings.findChildViewById(rootView, id);
            if (subUserBtn == null) {
                break missingId;
            }

            id = R.id.tempPhoto;
            TextView tempPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tempPhoto == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.timeBidsLeft;
            TextView timeBidsLeft = ViewBindings.findChildViewById(rootView, id);
            if (timeBidsLeft == null) {
                break missingId;
            }

            id = R.id.timeName3;
            TextView timeName3 = ViewBindings.findChildViewById(rootView, id);
            if (timeName3 == null) {
                break missingId;
            }

            id = R.id.timestampLayout;
            LinearLayout timestampLayout = ViewBindings.findChildViewById(rootView, id);
            if (timestampLayout == null) {
                break missingId;
            }

            id = R.id.title_lot;
            TextView titleLot = ViewBindings.findChildViewById(rootView, id);
            if (titleLot == null) {
                break missingId;
            }

            // The appcompat Toolbar import decides the cast here. A framework
            // android.widget.Toolbar at this id would throw a ClassCastException, not take the
            // missing-view path.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_rec;
            CardView topRec = ViewBindings.findChildViewById(rootView, id);
            if (topRec == null) {
                break missingId;
            }

            id = R.id.txt_deal_types;
            TextView txtDealTypes = ViewBindings.findChildViewById(rootView, id);
            if (txtDealTypes == null) {
                break missingId;
            }

            id = R.id.txt_letter;
            LinearLayout txtLetter = ViewBindings.findChildViewById(rootView, id);
            if (txtLetter == null) {
                break missingId;
            }

            id = R.id.upper_layout;
            LinearLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
            if (upperLayout == null) {
                break missingId;
            }

            id = R.id.user_about_me;
            Button userAboutMe = ViewBindings.findChildViewById(rootView, id);
            if (userAboutMe == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_status_label;
            TextView userStatusLabel = ViewBindings.findChildViewById(rootView, id);
            if (userStatusLabel == null) {
                break missingId;
            }

            id = R.id.users_block_label;
            TextView usersBlockLabel = ViewBindings.findChildViewById(rootView, id);
            if (usersBlockLabel == null) {
                break missingId;
            }

            id = R.id.verifiedIcon;
            ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
            if (verifiedIcon == null) {
                break missingId;
            }

            id = R.id.video_btn;
            ImageView videoBtn = ViewBindings.findChildViewById(rootView, id);
            if (videoBtn == null) {
                break missingId;
            }

            id = R.id.visitedLayout;
            LinearLayout visitedLayout = ViewBindings.findChildViewById(rootView, id);
            if (visitedLayout == null) {
                break missingId;
            }

            id = R.id.visitedLots;
            RecyclerView visitedLots = ViewBindings.findChildViewById(rootView, id);
            if (visitedLots == null) {
                break missingId;
            }

            // Last lookup. Getting past this check means all required ids were found, so control
            // reaches the constructor call and never the code after the block.
            id = R.id.whoPaysForDelivery;
            TextView whoPaysForDelivery = ViewBindings.findChildViewById(rootView, id);
            if (whoPaysForDelivery == null) {
                break missingId;
            }

            // The only normal exit from the labelled block, so the statements after the block run
            // only after a break. The cast of rootView happens here, after every child has been
            // found, which means a wrong root type is reported only when the children are all
            // present. The argument list must keep the constructor's positional order.
            return new ActivityOfferBinding((CoordinatorLayout) rootView, RBidsRec, binding_activityBase, addToCalendar,
                    additionalLay, allLots, answerTimeLabel, antiSniperLayout, appbar, auctionPriceLayout, bidBtn,
                    bidLayout, bidPrice, bidsLayout, bidsRec, bidsTxt, btnBasket, buyNowPriceLayout, buynowBtn,
                    catPathLayout, copyLotID, countBids, countBidsUsers, countOrWinner, deliveryDescriptionLayout,
                    deliveryLayout, deliveryMethodsTxt, descriptionLayout, discount, endDate, freeUserLayout,
                    headerBidsLayout, headerRBidsLayout, highlightRec, homeRec, htmlAdded, htmlViewer, imageSlider,
                    labelParams, letterLayout, listingRec, lotActionLayout, mainScroll, noPhotoLotView, offerRec, oldPrice,
                    ourChoiceLayout, ourChoiceRecycler, ownerActionsLayout, parametrLayout, paramsLayout, payColumn,
                    paymentMethodsTxt, placeLayout, placeName2, price, priceBuyNow, priceLayout, priceTimeExp, promoOptions,
                    promoRecLayout, promoTag, rating, ratingBadge, refreshLotView, regularOptions, removedBidsLayout,
                    saleProposalBtn, sellerInfoLayout, sessionEndPrice, subUserBtn, tempPhoto, textView7, timeBidsLeft,
                    timeName3, timestampLayout, titleLot, toolbar, topRec, txtDealTypes, txtLetter, upperLayout,
                    userAboutMe, userName, userStatusLabel, usersBlockLabel, verifiedIcon, videoBtn, visitedLayout,
                    visitedLots, whoPaysForDelivery);
        }
        // id still holds the value set just before the failed check, so the name always refers to
        // the view that was missing. getResourceName gives the full package:type/entry form; for a
        // missing bid_btn the name ends in id/bid_btn.
        String resourceName = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown whenever a required view is missing, and the message
        // names one resource only, even if several ids are absent. A caller that catches it gets
        // no binding and no partial list of the views that were found.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
