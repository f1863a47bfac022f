/*
 * Holds typed references to the twelve required child views of one basket lot layout, stored in
 * final fields. inflate builds the layout and hands its root to bind. bind looks the children up
 * one at a time, in the same order as the fields, and constructs the holder only when every one is
 * present. Otherwise bind throws a NullPointerException that names the first absent id. Callers
 * then reach the children through the public fields and the LinearLayout root through getRoot.
 */
package application.market.basketfragment.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.basketfragment.R;

public final class BasketLotBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. It is typed as LinearLayout because bind casts the
     * root to that type before storing it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView basketAvatar;

    @NonNull
    public final CheckBox basketSelectSeller;

    @NonNull
    public final LinearLayout bodyBasketLot;

    @NonNull
    public final Button buttonBuy;

    @NonNull
    public final CardView cardView7;

    @NonNull
    public final ImageView deleteSelect;

    @NonNull
    public final ImageView expandBasket;

    @NonNull
    public final LinearLayout seller;

    @NonNull
    public final ConstraintLayout sellerLayout;

    @NonNull
    public final TextView sellerTv;

    @NonNull
    public final TextView sumPrice;

    @NonNull
    public final TextView textView17;

    /**
     * Private, so every instance comes from bind with all twelve references already checked for
     * null. Each argument is stored unchanged and in the same order as the fields.
     */
    private BasketLotBinding(@NonNull LinearLayout rootView, @NonNull ImageView basketAvatar,
            @NonNull CheckBox basketSelectSeller, @NonNull LinearLayout bodyBasketLot,
            @NonNull Button buttonBuy, @NonNull CardView cardView7, @NonNull ImageView deleteSelect,
            @NonNull ImageView expandBasket, @NonNull LinearLayout seller,
            @NonNull ConstraintLayout sellerLayout, @NonNull TextView sellerTv,
            @NonNull TextView sumPrice, @NonNull TextView textView17) {
        this.rootView = rootView;
        this.basketAvatar = basketAvatar;
        this.basketSelectSeller = basketSelectSeller;
        this.bodyBasketLot = bodyBasketLot;
        this.buttonBuy = buttonBuy;
        this.cardView7 = cardView7;
        this.deleteSelect = deleteSelect;
        this.expandBasket = expandBasket;
        this.seller = seller;
        this.sellerLayout = sellerLayout;
        this.sellerTv = sellerTv;
        this.sumPrice = sumPrice;
        this.textView17 = textView17;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BasketLotBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from a container and is returned
        // detached. The caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BasketLotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while
        // inflate still returns the layout root itself. Attaching is done separately with addView,
        // and this requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.basket_lot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasketLotBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id and then leaves the block on null, so the code
        // after the block always sees the id that failed. Order decides what is reported: if both
        // delete_select and sum_price are absent, only delete_select is named because it is
        // checked first.
        missingId: {
            id = R.id.basket_avatar;
            // findChildViewById is generic, so the declared variable type sets the cast. A view
            // with the right id but a different class throws ClassCastException here instead of
            // breaking out.
            ImageView basketAvatar = ViewBindings.findChildViewById(rootView, id);
            if (basketAvatar == null) {
                break missingId;
            }

            id = R.id.basket_select_seller;
            CheckBox basketSelectSeller = ViewBindings.findChildViewById(rootView, id);
            if (basketSelectSeller == null) {
                break missingId;
            }

            id = R.id.body_basket_lot;
            LinearLayout bodyBasketLot = ViewBindings.findChildViewById(rootView, id);
            if (bodyBasketLot == null) {
                break missingId;
            }

            id = R.id.button_buy;
            Button buttonBuy = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuy == null) {
                break missingId;
            }

            id = R.id.cardView7;
            CardView cardView7 = ViewBindings.findChildViewById(rootView, id);
            if (cardView7 == null) {
                break missingId;
            }

            id = R.id.delete_select;
            ImageView deleteSelect = ViewBindings.findChildViewById(rootView, id);
            if (deleteSelect == null) {
                break missingId;
            }

            id = R.id.expand_basket;
            ImageView expandBasket = ViewBindings.findChildViewById(rootView, id);
            if (expandBasket == null) {
                break missingId;
            }

            id = R.id.seller;
            LinearLayout seller = ViewBindings.findChildViewById(rootView, id);
            if (seller == null) {
                break missingId;
            }

            id = R.id.seller_layout;
            ConstraintLayout sellerLayout = ViewBindings.findChildViewById(rootView, id);
            if (sellerLayout == null) {
                break missingId;
            }

            id = R.id.seller_tv;
            TextView sellerTv = ViewBindings.findChildViewById(rootView, id);
            if (sellerTv == null) {
                break missingId;
            }

            id = R.id.sum_price;
            TextView sumPrice = ViewBindings.findChildViewById(rootView, id);
            if (sumPrice == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            // This is reached only when all twelve lookups returned non-null. The root must be a
            // LinearLayout, or this cast throws ClassCastException.
            return new BasketLotBinding((LinearLayout) rootView, basketAvatar, basketSelectSeller,
                    bodyBasketLot, buttonBuy, cardView7, deleteSelect, expandBasket, seller,
                    sellerLayout, sellerTv, sumPrice, textView17);
        }
        // getResourceName turns the numeric id into its resource name, so the message can name the
        // missing view directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
