/*
 * Holds typed references to the sixteen child views of one basket lot row: two ImageButtons, eight
 * TextViews, two CheckBoxes, three ImageViews and one nested LinearLayout. inflate builds the
 * layout and passes its root to bind. bind checks every child in a fixed order and builds the
 * holder only when all of them are found. The first missing id ends the process with a
 * NullPointerException carrying its resource name. Because all references are final and checked
 * for null, callers can use any field without null checks.
 */
package application.market.basketfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.basketfragment.R;

public final class TemplateBasketLotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field is named after its view id with the underscores dropped and the next letter
     * capitalised. For example, add_btn becomes addBtn and sum_price_for_position becomes
     * sumPriceForPosition.
     */
    @NonNull
    public final ImageButton addBtn;

    @NonNull
    public final TextView basketCountAvailable;

    @NonNull
    public final CheckBox basketFavBtn;

    @NonNull
    public final TextView basketLocation;

    @NonNull
    public final CheckBox basketSelectLot;

    /**
     * Held as a TextView, not an image view, because bind looks up count_basket_img with that
     * type.
     */
    @NonNull
    public final TextView countBasketImg;

    @NonNull
    public final TextView countItems;

    @NonNull
    public final ImageView deleteLot;

    @NonNull
    public final ImageView imageBasket;

    @NonNull
    public final ImageView locationImg;

    @NonNull
    public final ImageButton minusBtn;

    @NonNull
    public final LinearLayout offerLayout;

    /**
     * Bound from the id price_for_1: the digit after the underscore stays as it is in the field
     * name priceFor1.
     */
    @NonNull
    public final TextView priceFor1;

    @NonNull
    public final TextView sumPriceForPosition;

    @NonNull
    public final TextView textView52;

    @NonNull
    public final TextView titleBasket;

    /**
     * Private, so the only way to get an instance is through bind, after all sixteen lookups have
     * succeeded. Each argument is stored unchanged.
     */
    private TemplateBasketLotBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addBtn,
            @NonNull TextView basketCountAvailable, @NonNull CheckBox basketFavBtn,
            @NonNull TextView basketLocation, @NonNull CheckBox basketSelectLot,
            @NonNull TextView countBasketImg, @NonNull TextView countItems,
            @NonNull ImageView deleteLot, @NonNull ImageView imageBasket,
            @NonNull ImageView locationImg, @NonNull ImageButton minusBtn,
            @NonNull LinearLayout offerLayout, @NonNull TextView priceFor1,
            @NonNull TextView sumPriceForPosition, @NonNull TextView textView52,
            @NonNull TextView titleBasket) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.basketCountAvailable = basketCountAvailable;
        this.basketFavBtn = basketFavBtn;
        this.basketLocation = basketLocation;
        this.basketSelectLot = basketSelectLot;
        this.countBasketImg = countBasketImg;
        this.countItems = countItems;
        this.deleteLot = deleteLot;
        this.imageBasket = imageBasket;
        this.locationImg = locationImg;
        this.minusBtn = minusBtn;
        this.offerLayout = offerLayout;
        this.priceFor1 = priceFor1;
        this.sumPriceForPosition = sumPriceForPosition;
        this.textView52 = textView52;
        this.titleBasket = titleBasket;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TemplateBasketLotBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the returned root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateBasketLotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the row root itself rather than the parent.
        // Attaching is done afterwards with addView, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.template_basket_lot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateBasketLotBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup and read only after the block ends through a break. For
        // example, if every child up to minus_btn is found but offer_layout is absent, id equals
        // R.id.offer_layout when control reaches the throw.
        missingId: {
            id = R.id.add_btn;
            // The declared type selects the cast in the generic lookup. A view that has this id
            // but is not an ImageButton throws ClassCastException instead of being reported as
            // missing.
            ImageButton addBtn = ViewBindings.findChildViewById(rootView, id);
            if (addBtn == null) {
                break missingId;
            }

            id = R.id.basket_count_available;
            TextView basketCountAvailable = ViewBindings.findChildViewById(rootView, id);
            if (basketCountAvailable == null) {
                break missingId;
            }

            id = R.id.basket_fav_btn;
            CheckBox basketFavBtn = ViewBindings.findChildViewById(rootView, id);
            if (basketFavBtn == null) {
                break missingId;
            }

            id = R.id.basket_location;
            TextView basketLocation = ViewBindings.findChildViewById(rootView, id);
            if (basketLocation == null) {
                break missingId;
            }

            id = R.id.basket_select_lot;
            CheckBox basketSelectLot = ViewBindings.findChildViewById(rootView, id);
            if (basketSelectLot == null) {
                break missingId;
            }

            id = R.id.count_basket_img;
            TextView countBasketImg = ViewBindings.findChildViewById(rootView, id);
            if (countBasketImg == null) {
                break missingId;
            }

            id = R.id.count_items;
            TextView countItems = ViewBindings.findChildViewById(rootView, id);
            if (countItems == null) {
                break missingId;
            }

            id = R.id.delete_lot;
            ImageView deleteLot = ViewBindings.findChildViewById(rootView, id);
            if (deleteLot == null) {
                break missingId;
            }

            id = R.id.image_basket;
            ImageView imageBasket = ViewBindings.findChildViewById(rootView, id);
            if (imageBasket == null) {
                break missingId;
            }

            id = R.id.location_img;
            ImageView locationImg = ViewBindings.findChildViewById(rootView, id);
            if (locationImg == null) {
                break missingId;
            }

            id = R.id.minus_btn;
            ImageButton minusBtn = ViewBindings.findChildViewById(rootView, id);
            if (minusBtn == null) {
                break missingId;
            }

            id = R.id.offer_layout;
            LinearLayout offerLayout = ViewBindings.findChildViewById(rootView, id);
            if (offerLayout == null) {
                break missingId;
            }

            id = R.id.price_for_1;
            TextView priceFor1 = ViewBindings.findChildViewById(rootView, id);
            if (priceFor1 == null) {
                break missingId;
            }

            id = R.id.sum_price_for_position;
            TextView sumPriceForPosition = ViewBindings.findChildViewById(rootView, id);
            if (sumPriceForPosition == null) {
                break missingId;
            }

            id = R.id.textView52;
            TextView textView52 = ViewBindings.findChildViewById(rootView, id);
            if (textView52 == null) {
                break missingId;
            }

            id = R.id.title_basket;
            TextView titleBasket = ViewBindings.findChildViewById(rootView, id);
            if (titleBasket == null) {
                break missingId;
            }

            // This is reached only after all sixteen lookups returned non-null. The row root must
            // be a LinearLayout, or the cast throws ClassCastException.
            return new TemplateBasketLotBinding((LinearLayout) rootView, addBtn,
                    basketCountAvailable, basketFavBtn, basketLocation, basketSelectLot,
                    countBasketImg, countItems, deleteLot, imageBasket, locationImg, minusBtn,
                    offerLayout, priceFor1, sumPriceForPosition, textView52, titleBasket);
        }
        // Runs only after a break, so exactly one missing id is reported even if several children
        // are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
