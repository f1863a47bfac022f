/*
 * Shows the signed-in user's own offers as cards in a paged RecyclerView list. PagingDataAdapter
 * compares items with OfferDiffCallback, onCreateViewHolder inflates one card per holder, and
 * onBindViewHolder hands each non-null Offer to the bind extension. bind hides the card, fills it
 * step by step (sale type, image, session dates, bids, relisting, counters, promo badges,
 * tooltips), then shows it again and wires its click handlers back to parentFragment. The
 * adapter's isClickOption flag and its lazily created OfferMethods are shared by every row.
 */
package application.market.profilemyoffersfragment

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.core.paginators.offer.OfferDiffCallback
import application.market.data.R
import application.market.data.networkObjects.Offer
import application.market.methodModule.OfferMethods
import application.market.profilemyoffersfragment.databinding.MyLotBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The context is used for strings, colors and popups, and parentFragment supplies the launchers,
 * navigation, lifecycle scope and view model that the click handlers use.
 */
class MyOffersAdapter(
   private val context: Context, val parentFragment: MyOffersListingFragment)
    : PagingDataAdapter<Offer, MyOffersAdapter.ViewHolder>(OfferDiffCallback()) {


    /**
     * Caches every view of one card once, so that repeated binds of a recycled holder do not look
     * views up again.
     */
    class ViewHolder(
        binding: MyLotBinding
    ) : RecyclerView.ViewHolder(binding.root)
    {
        val root: View = binding.root
        val checkBox = binding.checkBox
        val myLotWinner = binding.myLotWinner
        val lotIdType = binding.lotIdType
        val mylotImageView = binding.mylotImageView
        val myLotTimeSpan = binding.myLotTimeSpan
        val bidsCount = binding.bidsCount
        val dealCount = binding.dealCount
        val myLotLayoutWinner = binding.myLotLayoutWinner
        val bidsIcon = binding.bidsIcon
        val promoOpt = binding.promoOpt

        val letterIcon = binding.letterIcon
        val dealIcon = binding.dealIcon
        val myCountIcon = binding.myCountIcon
        val myWatchIc = binding.myWatchIc
        val mySubIc = binding.mySubIc
        val myDateIc = binding.myDateIc
        val myWinnerIc = binding.myWinnerIc
        /**
         * Shown only when the offer has a relisting mode.
         */
        val relistingIcon = binding.eruoeor


        val topRec = binding.topRec
        val homeRec = binding.homeRec
        val offerRec = binding.offerRec
        val highlightRec = binding.highlightRec
        val listingRec = binding.listingRec

        val myLotSession = binding.myLotSession
        val myLotTb = binding.myLotTb

        val myCount = binding.myCount
        val myLotRelisting = binding.myLotRelisting
        val myLotPriceText = binding.myLotPriceText

        val eyeTxt = binding.eyeTxt
        val subscribersCount = binding.subscribersCount
        val myLotName = binding.myLotName

        /**
         * The two sizes are read in pixels from the freshly inflated layout. bind restores them
         * with COMPLEX_UNIT_PX after an earlier bind of the same holder has shrunk the text to
         * 6pt.
         */
        val myLotTimeSpanTextSize = binding.myLotTimeSpan.textSize
        val myLotWinnerTextSize = binding.myLotWinner.textSize
    }

    /**
     * Overwritten by every onCreateViewHolder call, so it only holds the most recently inflated
     * card; binding goes through the ViewHolder fields instead.
     */
    private lateinit var binding: MyLotBinding
    /**
     * Created on the first options tap and then reused by all rows.
     */
    private val offerMethods : OfferMethods by lazy { OfferMethods() }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        // attachToParent is false because RecyclerView attaches the returned view itself.
        binding = MyLotBinding.inflate(LayoutInflater
            .from(viewGroup.context),
            viewGroup,
            false)

        // Replaces the root's layout params with full width and wrap height. setMargins takes
        // pixels, so cards are 2 px apart above and below whatever the density.
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        params.setMargins(0,2,0,2)
        binding.root.setLayoutParams(params)


        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // getItem returns null for paging placeholders, and such rows are left unbound.
        getItem(position)?.let { item ->
            viewHolder.bind(item)
        }
    }

    /**
     * Read by the myLotTb click listener; while it is true, taps there open nothing.
     */
    private var isClickOption = false

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun ViewHolder.bind(item: Offer) {

        val viewHolder = this
        // Hidden while the card is filled and made visible again near the end of bind.
        this.root.visibility = View.GONE

        this.myLotName.text = item.title
        this.bidsIcon.visibility = View.GONE
        this.bidsCount.visibility = View.GONE
        this.dealCount.visibility = View.GONE
        this.dealIcon.visibility = View.GONE

        // Opens the offer's screen by id, and the result comes back through the parent fragment's
        // startActivityForResult launcher.
        this.root.setOnClickListener {

            parentFragment.activityForResultLauncher.launchOfferActivity(item.id,parentFragment.startActivityForResult)

        }






        // These are defaults: the title at its original size, the group icon and the participant
        // count. The sale-type branches and the bids block below may replace them.
        this.myLotWinner.text = item.title
        this.myLotWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myLotWinnerTextSize)
        this.myLotLayoutWinner.visibility = View.VISIBLE
        this.myLotSession.visibility = View.VISIBLE
        this.letterIcon.visibility = View.VISIBLE
        this.myWinnerIc.setImageResource(R.drawable.group_icon)
        this.dealCount.text = item.numParticipants.toString()

        item.saleType?.apply {
            // A null or unrecognised sale type keeps the defaults, with the bid and deal views
            // still hidden by the reset above.
            when (item.saleType) {

                // if sale type is buy now
                "buy_now" -> {
                    this@bind.myLotWinner.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.graytext
                        )
                    )
                    this@bind.lotIdType.text = context.getString(R.string.SALE_TYPE_NAME_BUYNOW)
                    this@bind.lotIdType.setTextColor(context.getColor(R.color.buy_now_color))

                    // With fewer than two items, a non-empty buyer login is shown in blue, and an
                    // empty or null login (including null buyerData) shows no_buyer. With two or
                    // more items the winner row is hidden.
                    if (item.currentQuantity < 2) {
                        if (item.buyerData?.login != "") {
                            if (item.buyerData?.login != null) {
                                this@bind.myLotWinner.text = item.buyerData?.login
                                this@bind.myLotWinner.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.waterBlue
                                    )
                                )

                            } else{
                                this@bind.myLotWinner.text = context.getString(R.string.no_buyer)


                            }
                        } else {
                            this@bind.myLotWinner.text = context.getString(R.string.no_buyer)
                        }

                    } else {
                        this@bind.myLotLayoutWinner.visibility = View.GONE
                    }

                    this@bind.bidsIcon.visibility = View.GONE
                    this@bind.bidsCount.visibility = View.GONE
                    this@bind.dealCount.text = item.numParticipants.toString()

                    // A prototype has no session, so the session row is hidden and the winner row
                    // is reused to show the region with a location icon. Otherwise the icons that
                    // an earlier bind may have swapped are restored.
                    if (item.isPrototype == true) {
                        this@bind.myLotSession.visibility = View.GONE
                        this@bind.myLotLayoutWinner.visibility = View.VISIBLE
                        this@bind.myWinnerIc.setImageResource(R.drawable.location)
                        this@bind.myLotWinner.text = item.region?.name.toString()


                        this@bind.letterIcon.visibility = View.GONE
                    } else {
                        this@bind.letterIcon.visibility = View.VISIBLE
                        this@bind.myLotSession.visibility = View.VISIBLE
                        this@bind.myWinnerIc.setImageResource(R.drawable.group_icon)
                    }
                }


                // if sale type is blitz auction
                "auction_with_buy_now" -> {
                    // Both auction types show the bid and deal views; they differ only in their
                    // label and its color.
                    this@bind.myLotLayoutWinner.visibility = View.VISIBLE
                    this@bind.bidsIcon.visibility = View.VISIBLE
                    this@bind.bidsCount.visibility = View.VISIBLE
                    this@bind.dealCount.visibility = View.VISIBLE
                    this@bind.dealIcon.visibility = View.VISIBLE
                    this@bind.lotIdType.text =
                        context.getString(R.string.sale_type_blitz_auction)
                    this@bind.lotIdType.setTextColor(context.getColor(R.color.auction_with_buy_now))

                }

                // if sale type is ordinary auction
                "ordinary_auction" -> {
                    this@bind.myLotLayoutWinner.visibility = View.VISIBLE
                    this@bind.bidsIcon.visibility = View.VISIBLE
                    this@bind.bidsCount.visibility = View.VISIBLE
                    this@bind.dealCount.visibility = View.VISIBLE
                    this@bind.dealIcon.visibility = View.VISIBLE
                    this@bind.lotIdType.text =
                        context.getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
                    this@bind.lotIdType.setTextColor(context.getColor(R.color.titleTextColor))

                }
            }

        }

        val img = this.mylotImageView
        // Cancels any load still pending for this ImageView, so that an image for the offer
        // previously bound to the holder cannot land here.
        Picasso.get().cancelRequest(img)
        // Order of preference: the mid-size URL of the first own image, then the first external
        // image, then the placeholder. If the chosen URL is null, no load is started.
        if (!item.images.isNullOrEmpty()) {

            val imageUrl = item.images?.get(0)?.urls?.mid?.content
            imageUrl?.let {
                Picasso.get()
                    .load(it)
                    .error(R.drawable.no_image_promo)
                    .into(img)
            }

        } else if (!item.externalImages.isNullOrEmpty()) {
            val imageUrl = item.externalImages?.first()
            imageUrl?.let {
                Picasso.get()
                    .load(it)
                    .error(R.drawable.no_image_promo)
                    .into(img)
            }

        } else {
            img.setImageResource(R.drawable.no_image_promo)
        }

        this.myLotTimeSpan.apply {
            val session = item.session
            session?.apply {
                // Dates use the device locale and time zone, as day.month hour:minute.
                val simpleDateFormat = SimpleDateFormat("dd.MM HH:mm", Locale.getDefault())
                this@bind.myLotTimeSpan.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@bind.myLotTimeSpanTextSize)

                // session bounds are unix seconds
                this@bind.myLotTimeSpan.text = "${
                    simpleDateFormat.format(
                        (this.start?.toLongOrNull() ?: 1L) * 1000L)
                } – ${
                    simpleDateFormat.format(
                        (this.end?.toLongOrNull() ?: 1L) * 1000L
                    )
                }"

            } ?: kotlin.run {
                // Without a session the label reads inactive at 6pt. The pixel size is restored
                // only on a later bind that has a session.
                this.text = (context.getString(R.string.inactive_lot))
                this.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
            }
        }

        // This runs after the sale-type branch, so a non-null bids list replaces the buyer text
        // for every sale type. The first bid's mover login is shown in blue; an empty list shows
        // NO_BIDS_YET in grey at 6pt.
        item.bids?.let { bids ->
            this@bind.bidsCount.text = bids.size.toString()
            if (bids.isNotEmpty()) {
                this@bind.myLotWinner.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.waterBlue
                    )
                )
                this@bind.myLotWinner.text = bids[0].moverLogin
            } else {
                this@bind.myLotWinner.text =
                    context.getString(R.string.NO_BIDS_YET)
                this@bind.myLotWinner.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.graytext
                    )
                )
                this@bind.myLotWinner.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)

            }
        } ?: run {
            // When bids is null, buy_now offers keep the buyer or region text set above.
            if (item.saleType != "buy_now") {
                this@bind.myLotWinner.text =
                    context.getString(R.string.NO_BIDS_YET)
                this@bind.myLotWinner.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.graytext
                    )
                )

                this@bind.myLotWinner.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
            }
        }

        // Sets the text only when a mode exists. Otherwise just the icon is hidden, and the text
        // view keeps whatever an earlier bind put there.
        if (item.relistingMode != null) {
            this@bind.myLotRelisting.text = item.relistingMode?.name
            this@bind.relistingIcon.visibility = View.VISIBLE
        } else {
            this@bind.relistingIcon.visibility = View.GONE
        }
        this@bind.myCount.text = item.originalQuantity.toString()
        // The price is its plain toString followed by the currency sign, with no number
        // formatting.
        this@bind.myLotPriceText.text =
            "${item.currentPricePerItem}" + context.getString(R.string.currency_sign)
        this@bind.eyeTxt.text = item.viewsCount.toString()
        this@bind.subscribersCount.text = item.watchersCount.toString()


        // All five promo badges start hidden, so badges from a recycled row do not carry over.
        this@bind.topRec.visibility = View.GONE
        this@bind.homeRec.visibility = View.GONE
        this@bind.listingRec.visibility = View.GONE
        this@bind.highlightRec.visibility = View.GONE

        this@bind.offerRec.visibility = View.GONE

        // Each known option id turns on one badge. Unknown ids map to null and change nothing, and
        // a repeated id just shows the same badge again.
        item.promoOptions?.forEach{promoOpt->
            when (promoOpt.id) {
                "featured_in_listing" -> this@bind.topRec
                "featured_on_main_page" -> this@bind.homeRec
                "backlignt_in_listing" -> this@bind.highlightRec
                "featured_in_offer" -> this@bind.offerRec
                "recommended_in_listing" -> this@bind.listingRec
                else -> null
            }?.visibility = View.VISIBLE
        }



        // TooltipCompat shows these labels on long press or hover. They are set again on every
        // bind.
        TooltipCompat.setTooltipText(
            this@bind.bidsIcon,
            context.getString(R.string.BIDS)
        )

        TooltipCompat.setTooltipText(
            this@bind.promoOpt, context.getString(R.string.OPERATION_PANEL_LINK_CAPTION_PROMO))


        TooltipCompat.setTooltipText(
            this@bind.letterIcon, context.getString(R.string.MESSAGES))

        TooltipCompat.setTooltipText(
            this@bind.dealIcon, context.getString(R.string.ORDERS))
        TooltipCompat.setTooltipText(
            this@bind.myCountIcon, context.getString(R.string.ITEMS))
        TooltipCompat.setTooltipText(
            this@bind.myWatchIc, context.getString(R.string.NUMBER_OF_VIEWS))
        TooltipCompat.setTooltipText(
            this@bind.mySubIc, context.getString(R.string.WATCHERS))
        TooltipCompat.setTooltipText(
            this@bind.myDateIc, context.getString(R.string.sales_time))
        TooltipCompat.setTooltipText(
            this@bind.myWinnerIc, context.getString(R.string.BUYER))
        TooltipCompat.setTooltipText(
            this@bind.relistingIcon, context.getString(R.string.AUTOMATIC_RELISTING))
        TooltipCompat.setTooltipText(
            this@bind.topRec, context.getString(R.string.top_rec))
        TooltipCompat.setTooltipText(
            this@bind.homeRec, context.getString(R.string.home_rec))
        TooltipCompat.setTooltipText(
            this@bind.offerRec, context.getString(R.string.offer_rec))
        TooltipCompat.setTooltipText(
            this@bind.highlightRec, context.getString(R.string.highlight_rec))
        TooltipCompat.setTooltipText(
            this@bind.listingRec, context.getString(R.string.listing_rec))


        // The card appears only after every field above has been set.
        this.root.visibility = View.VISIBLE

        // The popup only displays the promo menu. The listener returns false, so no item click is
        // consumed here.
        promoOpt.setOnClickListener { view ->
            PopupMenu(context, view).apply {
                setOnMenuItemClickListener {
                    false
                }

            }.also {
                it.inflate(R.menu.menu_mylot_promo_opt)
                it.show()
            }


        }

        // If the host activity is a BaseActivity, it is asked to select profile tab 4, and then
        // navigation goes through the generated direction to the profile destination.
        this@bind.letterIcon.setOnClickListener {

            (parentFragment.activity as? BaseActivity)?.setRequestedTabProfile(4)

            val navigationController = ProfileMyOffersFragmentDirections
                .actionProfileMyOfferFragmentToNavigationProfile()
            parentFragment.findNavController().navigate(navigationController)

        }

        // OfferMethods gets the tapped view as anchor, the item and the fragment's lifecycleScope.
        // On success it refreshes this one item by id; errors are posted to the view model's
        // errorMessage, and postValue accepts calls from any thread.
        this@bind.myLotTb.setOnClickListener {

            if(!isClickOption){

                offerMethods.setOptions(context,
                    viewHolder.myLotTb,item,
                    parentFragment.lifecycleScope,
                    { parentFragment.updateMyLotItem(item.id) },
                    { parentFragment.profLotsViewModel.errorMessage.postValue(it)},
                    parentFragment.startActivityForResult)


            }


        }



    }


}
