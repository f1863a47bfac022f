/*
 * Binds one row layout for a favorite lot: a LinearLayout root holding 24 required child views,
 * namely text counters, icons, a check box and nested linear layouts. inflate and bind resolve
 * these into public final fields. bind runs the lookups one after another, each guarded by a null
 * check, and calls the private constructor only when all 24 are found; otherwise it throws, naming
 * the first missing id. The constructor takes its views positionally, so the argument order in
 * bind must match its parameter order exactly.
 */
package application.market.favoritesfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.favoritesfragment.R;

public final class TemplateFavoriteLotBinding implements ViewBinding {
    /**
     * Each public field holds the child found under the id of the matching snake_case name, for
     * example bidsCount from R.id.bids_count and linearLayout5 from R.id.linearLayout5. All are
     * assigned once in the constructor.
     */
    public final TextView bidsCount;
    public final ImageView bidsIcon;
    public final LinearLayout buyerLayout;
    /**
     * Typed as CheckBox, so the view under R.id.checkBox must be a CheckBox or the cast in bind
     * throws ClassCastException.
     */
    public final CheckBox checkBox;
    public final TextView dealCount;
    public final ImageView dealIcon;
    public final TextView eyeTxt;
    public final TextView favCount;
    public final ImageView favCountIcon;
    public final ImageView favImageView;
    public final TextView favLotName;
    public final TextView favPriceText;
    public final TextView favSellerLogin;
    public final TextView favTimeSpan;
    /**
     * Typed as ImageView, matching the cast applied to R.id.fav_toolbar2 in bind.
     */
    public final ImageView favToolbar2;
    public final TextView favWinner;
    public final ImageView favWinnerIcon;
    /**
     * icClockFav, icSubFav and icViewsFav are looked up consecutively in bind, between
     * fav_winner_icon and id_lot. That order decides which missing icon is reported first.
     */
    public final ImageView icClockFav;
    public final ImageView icSubFav;
    public final ImageView icViewsFav;
    public final TextView idLot;
    /**
     * Found under R.id.linearLayout5. In bind it is held in the local linearLayout2, while the
     * constructor names its parameter linearLayout3.
     */
    public final LinearLayout linearLayout5;
    public final TextView subscribersCount;
    public final LinearLayout timeLayout;

    /**
     * Parameters are positional and many share a type: eleven TextView, nine ImageView, four
     * LinearLayout counting the root, and one CheckBox. Swapping two same-typed arguments in bind
     * still compiles but wires the wrong view into a field. The names are also offset: here
     * linearLayout is the root, whereas bind's local linearLayout is the buyer layout.
     */
    private TemplateFavoriteLotBinding(LinearLayout linearLayout, TextView textView, ImageView imageView, LinearLayout linearLayout2, CheckBox checkBox, TextView textView2, ImageView imageView2, TextView textView3, TextView textView4, ImageView imageView3, ImageView imageView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, ImageView imageView5, TextView textView9, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, TextView textView10, LinearLayout linearLayout3, TextView textView11, LinearLayout linearLayout4) {
        // rootView is declared below getRoot; Java permits the later declaration, and the final
        // field is still assigned exactly once here.
        this.rootView = linearLayout;
        this.bidsCount = textView;
        this.bidsIcon = imageView;
        this.buyerLayout = linearLayout2;
        this.checkBox = checkBox;
        this.dealCount = textView2;
        this.dealIcon = imageView2;
        this.eyeTxt = textView3;
        this.favCount = textView4;
        this.favCountIcon = imageView3;
        this.favImageView = imageView4;
        this.favLotName = textView5;
        this.favPriceText = textView6;
        this.favSellerLogin = textView7;
        this.favTimeSpan = textView8;
        this.favToolbar2 = imageView5;
        this.favWinner = textView9;
        this.favWinnerIcon = imageView6;
        this.icClockFav = imageView7;
        this.icSubFav = imageView8;
        this.icViewsFav = imageView9;
        this.idLot = textView10;
        this.linearLayout5 = linearLayout3;
        this.subscribersCount = textView11;
        this.timeLayout = linearLayout4;
    }

    /**
     * Returns the LinearLayout that bind received, which for inflated rows is the inflated
     * layout's root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
    private final LinearLayout rootView;

    /**
     * Passes no parent, so the root's layout_ attributes produce no layout parameters and the row
     * stays detached.
     */
    public static TemplateFavoriteLotBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TemplateFavoriteLotBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here. Attaching happens only through the explicit addView
        // when z is true, which then requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.template_favorite_lot, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static TemplateFavoriteLotBinding bind(View view) {
        // id names the lookup in progress and is overwritten before each one, so on failure it
        // still holds the missing view's id. If both bids_count and fav_winner were absent, the
        // first check fails and the message names bids_count only.
        int id = R.id.bids_count;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.bids_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.buyer_layout;
                // This local is the buyer layout, not the root; the root is cast separately in the
                // constructor call.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.checkBox;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
                    if (checkBox != null) {
                        id = R.id.deal_count;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.deal_icon;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView2 != null) {
                                id = R.id.eye_txt;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.fav_count;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView4 != null) {
                                        id = R.id.fav_count_icon;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView3 != null) {
                                            id = R.id.fav_imageView;
                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView4 != null) {
                                                id = R.id.fav_lotName;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView5 != null) {
                                                    id = R.id.fav_priceText;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView6 != null) {
                                                        id = R.id.fav_seller_login;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView7 != null) {
                                                            id = R.id.fav_time_span;
                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView8 != null) {
                                                                id = R.id.fav_toolbar2;
                                                                // R.id.fav_toolbar2 is cast to ImageView. If the
                                                                // layout places a different view type under that id,
                                                                // the cast throws ClassCastException instead of
                                                                // producing the missing-view message.
                                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (imageView5 != null) {
                                                                    id = R.id.fav_winner;
                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (textView9 != null) {
                                                                        id = R.id.fav_winner_icon;
                                                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (imageView6 != null) {
                                                                            id = R.id.ic_clock_fav;
                                                                            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (imageView7 != null) {
                                                                                id = R.id.ic_sub_fav;
                                                                                ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (imageView8 != null) {
                                                                                    id = R.id.ic_views_fav;
                                                                                    ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (imageView9 != null) {
                                                                                        id = R.id.id_lot;
                                                                                        // textView10 becomes idLot. The numbered locals
                                                                                        // count up by type in lookup order; for example,
                                                                                        // textView2 is deal_count and textView11 is
                                                                                        // subscribers_count.
                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (textView10 != null) {
                                                                                            id = R.id.linearLayout5;
                                                                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (linearLayout2 != null) {
                                                                                                id = R.id.subscribers_count;
                                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (textView11 != null) {
                                                                                                    id = R.id.time_layout;
                                                                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                    if (linearLayout3 != null) {
                                                                                                        // Reached only after all 24 checks pass. The root
                                                                                                        // cast to LinearLayout is unchecked. Arguments
                                                                                                        // follow the constructor's parameter order, so
                                                                                                        // linearLayout2 lands in the linearLayout5 field and
                                                                                                        // linearLayout3 in timeLayout.
                                                                                                        return new TemplateFavoriteLotBinding((LinearLayout) view, textView, imageView, linearLayout, checkBox, textView2, imageView2, textView3, textView4, imageView3, imageView4, textView5, textView6, textView7, textView8, imageView5, textView9, imageView6, imageView7, imageView8, imageView9, textView10, linearLayout2, textView11, linearLayout3);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so a missing time_layout, for
        // instance, yields a message ending in id/time_layout, raised as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
