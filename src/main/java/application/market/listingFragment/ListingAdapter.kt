/*
 * Renders paged offer rows for a listing screen. It adds a header label, a strip of promo offers
 * above the first row on the first page, and a favourite toggle, and reports analytics events
 * along the way. PagingDataAdapter supplies each Offer, diffed by OfferDiffCallback, and
 * onBindViewHolder forwards non-null items to bind. bind resets every recycled view, fills it from
 * the offer and attaches click listeners. The adapter reads and writes state owned by the parent
 * ListingFragment (searchData, listingData, the swipe-refresh layout, the activity launcher and
 * the view model) and by the global UserData and searchData objects. Favourite clicks go to watch
 * or unWatch, which call OfferOperations on the IO dispatcher and then switch back to the main
 * dispatcher to update the checkbox, the badge and analytics.
 */
package application.market.listingFragment

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.base_front.BaseActivity
import application.market.core.network.functions.OfferOperations
import application.market.core.paginators.offer.OfferDiffCallback
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.searchData
import application.market.data.networkObjects.Offer
import application.market.listingFragment.databinding.LotLayoutBinding
import application.market.listingFragment.databinding.PromoLotsBinding
import application.market.yandexanalytics.AnalyticsHelper

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent
import org.json.JSONObject

/**
 * promoData is mutated in place when the first row is bound (padded with nulls), so the caller's
 * list changes too. categoryName is sent in every analytics payload and passed to
 * launchOfferActivity.
 */
class ListingAdapter(
    val context: Context,
    val categoryName: String,
    private val promoData: ArrayList<Offer?>,
    val parentFragment: ListingFragment
) : PagingDataAdapter<Offer, ListingAdapter.ViewHolder>(OfferDiffCallback()) {

    /**
     * Holds only the most recently inflated row binding, because each onCreateViewHolder call
     * overwrites it. Per-row views must therefore be reached through ViewHolder fields, never
     * through binding.
     */
    private lateinit var _binding: LotLayoutBinding
    private val binding get() = _binding
    /**
     * Resolved lazily by Koin on first access, which happens inside watch or unWatch.
     */
    val offerOperations: OfferOperations by KoinJavaComponent.inject(OfferOperations::class.java)
    /**
     * Read once from the fragment at construction, so parentFragment.analyticsHelper must already
     * be set when the adapter is created.
     */
    val analyticsHelper: AnalyticsHelper = parentFragment.analyticsHelper
    /**
     * A single adapter-wide flag rather than per-row state. Every bind overwrites it, which is why
     * the row click listener copies it into rowHighlightEvent first.
     */
    private var highlightEvent = false
    /**
     * Caches the view references of one inflated row so bind can reach them without further
     * lookups. Each holder keeps its own references even after the adapter's _binding moves on to
     * a newer row.
     */
    class ViewHolder(binding: LotLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val icLocationListing = binding.icLocationListing
        val imageView = binding.imageView
        val icClockListing = binding.icClockListing
        val timeName = binding.timeName
        val placeName = binding.placeName
        val lotName = binding.lotName
        val sellerLoginLabel = binding.sellerLoginLabel
        val safePic = binding.safePic
        val countName = binding.countName
        val imageCount = binding.imageCount
        val discountLabel = binding.discountLabel
        val imageTrust = binding.imageTrust
        val priceText = binding.priceText
        val oldPriceLabel = binding.oldPriceLabel
        val buyNowLayoutLabel = binding.buyNowLayoutLabel
        val bnText = binding.bnText
        val btnFav = binding.btnFavourite
        val timeLayout = binding.timeLayout
        val topLotsLayout = binding.topLotsLayout
        val typeOffer = binding.typeOfferLabel
        val videoIc = binding.videoIc
        val promoLayout = binding.promoLayout
        val offerLayout = binding.offerLayout
        val root: View = binding.root
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        _binding = LotLayoutBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // Replaces the layout params from inflation with full-width, wrap-content LinearLayout
        // params.
        binding.root.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Margins are in pixels, so rows are separated by 2 px above and 2 px below regardless
            // of screen density.
            setMargins(0, 2, 0, 2)
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // getItem returns null for placeholders that paging has not loaded yet. Such rows skip
        // bind and keep whatever the recycled view last displayed.
        val item = getItem(position)
        if (item != null) {
            bind(viewHolder, item, position)
        }
    }

    /**
     * Runs on every bind and recycle, so every visibility, text, tag and listener it touches is
     * first reset and then set from lotInfo. The promo header and first-page logic depend on
     * position and on the fragment's listingData.prevPage.
     */
    private fun bind(viewHolder: ViewHolder, lotInfo: Offer, position: Int) {
        // Unless userID equals 1L, the first bound item of a listing with a searchChoice stores
        // that item's seller login into searchUsersLots and rebuilds the filters. Later binds see
        // a non-null searchUsersLots and skip this, so it happens at most once per searchData
        // state.
        if (parentFragment.searchData.userID != 1L) {
            if ((parentFragment.searchData.searchChoice != null) && (parentFragment.searchData.searchUsersLots == null)) {
                parentFragment.searchData.searchUsersLots = lotInfo.sellerData?.login
                parentFragment.formFilters()
            }
        }
        viewHolder.apply {
            // Resets the header, promo strip, background and buy-now label so a recycled row shows
            // nothing from the offer it displayed before.
            topLotsLayout.visibility = View.GONE
            promoLayout.removeAllViews()
            promoLayout.visibility = View.GONE
            offerLayout.setBackgroundResource(R.color.white)
            buyNowLayoutLabel.visibility = View.GONE
            // Pull-to-refresh is disabled on every bind. It is switched back on below only when
            // the first page is being shown (prevPage 0 or null).
            parentFragment.binding.refreshLayouListing.isEnabled = false
            // A row counts as featured when its promoOptions contain the id "featured_in_listing".
            // This value also decides the header text for position 0.
            val highlighted = lotInfo.promoOptions?.firstOrNull { it.id == "featured_in_listing" }
            // Because the flag is cleared just before it is checked, a featured row that also has
            // "backlignt_in_listing" reports show_top_lots each time it is bound, including
            // rebinds after scrolling.
            highlightEvent = false
            if (highlighted != null) {
                val highlight = lotInfo.promoOptions?.firstOrNull { it.id == "backlignt_in_listing" }
                if (highlight != null) {
                    offerLayout.setBackgroundResource(R.color.promo_highlight)
                    if (!highlightEvent) {
                        highlightEvent = true
                        // lot_category is written unquoted, using the first catpath entry or 1
                        // when catpath is empty, while catalog_category is quoted.
                        analyticsHelper.reportEvent("show_top_lots",
                            "{\"event_time\":\"${
                                SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault()
                                ).format(Calendar.getInstance().time)
                            }\"," +
                                    "\"catalog_category\":\"${categoryName}\"," +
                                    "\"lot_category\":${lotInfo.catpath.firstOrNull() ?: 1}}"
                        )
                    }
                }
            } else if (position > 0 && parentFragment.searchData.searchChoice == null) {
                // Only for non-featured rows outside a search choice. If the previous item was
                // featured, this row is the first after the featured block, so the header shows
                // the promo-end label in title colour without caps.
                val prevItem = getItem(position - 1)?.promoOptions?.firstOrNull { it.id == "featured_in_listing" }
                if (prevItem != null) {
                    topLotsLayout.visibility = View.VISIBLE
                    typeOffer.text = context.getString(R.string.promoEndLabel)
                    typeOffer.setTextColor(context.getColor(R.color.titleTextColor))
                    typeOffer.isAllCaps = false
                }
            }

            // True only for the first page, since prevPage is null or 0 there. The header and
            // promo strip below are drawn only on position 0 of that page.
            if ((parentFragment.listingData.prevPage == 0) || (parentFragment.listingData.prevPage == null)) {
                // Position 0 gets the caps "top lots" header when it is featured, and the plain
                // offers label otherwise.
                if (position == 0) {
                    if (highlighted != null) {
                        topLotsLayout.visibility = View.VISIBLE
                        typeOffer.text = context.getString(R.string.topLots)
                        typeOffer.setTextColor(context.getColor(R.color.black))
                        typeOffer.isAllCaps = true
                    } else {
                        topLotsLayout.visibility = View.VISIBLE
                        typeOffer.text = context.getString(R.string.offers_label)
                    }
                    if (promoData.isNotEmpty()) {
                        // Padding runs only when there are 1 to 3 entries and continues while size
                        // is at most 4. For example, 2 offers become 5 entries (3 nulls added),
                        // while a list of 4 or more is left unchanged.
                        if (promoData.size < 4) {
                            while (promoData.size <= 4) {
                                promoData.add(null)
                            }
                        }
                        promoLayout.removeAllViews()
                        // Inflates a new PromoLotsBinding for every entry on every bind of
                        // position 0. A null entry shows the noPromo view instead of the offer
                        // card.
                        for ((_, offer) in promoData.withIndex()) {
                            val promoBind =
                                PromoLotsBinding.inflate(LayoutInflater.from(context))
                            if (offer == null) {
                                promoBind.promoExist.visibility = View.GONE
                                promoBind.noPromo.visibility = View.VISIBLE
                            } else {
                                promoBind.imagePlot.setImageResource(R.drawable.no_image_promo)
                                if (!offer.images.isNullOrEmpty()) {
                                    // Loads only when the first image's mid URL is not an empty
                                    // string. Otherwise the no_image_promo drawable set just above
                                    // remains.
                                    if (offer.images?.get(0)?.urls?.mid?.content != "") {
                                        Picasso.get().load(offer.images?.get(0)?.urls?.mid?.content.toString())
                                            .error(R.drawable.no_image_promo)
                                            .into(promoBind.imagePlot)
                                    }
                                }
                                val lotSum =
                                    "${offer.currentPricePerItem}${context.getString(R.string.currency_sign)}"
                                promoBind.titlePlot.text = offer.title
                                promoBind.pricePlot.text = lotSum
                                // Clicking a promo card reports click_super_top_lots with the
                                // screen category, then opens that promo offer's screen.
                                promoBind.promoLayout.setOnClickListener {
                                    val firstScreenID = "{\"event_time\":\"${
                                        SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss",
                                            Locale.getDefault()
                                        ).format(Calendar.getInstance().time)
                                    }\"," +
                                            "\"lot_category\":\"${categoryName}\"}"
                                    analyticsHelper.reportEvent(
                                        "click_super_top_lots",
                                        firstScreenID
                                    )
                                    parentFragment.activityLauncher.launchOfferActivity(offer.id, categoryName)
                                }
                            }
                            promoLayout.addView(promoBind.root)
                        }
                        promoLayout.visibility = View.VISIBLE
                    }
                }
                // Reached for every row of the first page, not only position 0, and undoes the
                // disable at the top of the apply block.
                parentFragment.binding.refreshLayouListing.isEnabled = true
            }


            // Cancels any pending Picasso load into this recycled ImageView, so an image requested
            // for the previous offer cannot land on this row.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageResource(R.drawable.no_image_promo)
            // The offer's own images take priority. externalImages are used only when images is
            // null or empty, and the first external URL is loaded.
            if (!lotInfo.images.isNullOrEmpty()) {
                if (lotInfo.images?.get(0)?.urls?.mid?.content != "") {
                    Picasso.get().load(lotInfo.images?.get(0)?.urls?.mid?.content.toString())
                        .placeholder(R.drawable.no_image_promo)
                        .error(R.drawable.no_image_promo)
                        .into(imageView)
                }
            } else if (!lotInfo.externalImages.isNullOrEmpty()) {
                Picasso.get().load(
                    lotInfo.externalImages
                        ?.first()
                ).placeholder(R.drawable.no_image_promo)
                    .error(R.drawable.no_image_promo)
                    .into(imageView)
            }
            // set ic showing lot is in safe deal
            safePic.visibility = View.GONE
            if (lotInfo.safeDeal) {
                safePic.visibility = View.VISIBLE
            }

            lotName.text = lotInfo.title.toString()

            // Prototype offers hide the end-time row entirely.
            if (lotInfo.isPrototype) {
                timeLayout.visibility = View.GONE
            } else {
                timeLayout.visibility = View.VISIBLE
                val pattern = "dd.MM.yy HH:mm"
                // session.end is multiplied by 1000 because SimpleDateFormat expects milliseconds.
                // With no session end it formats 1 ms after the epoch in the device time zone.
                val simpleTime = SimpleDateFormat(pattern, Locale.getDefault()).format(
                    lotInfo.session?.end?.toLong()?.times(1000) ?: 1L
                )
                timeName.text = Html.fromHtml(simpleTime)
            }
            // With both values present the text is "freeLocation, region name". With only one,
            // that one is shown. With neither, placeName is not reset and keeps the recycled row's
            // text.
            if (lotInfo.freeLocation != null) {
                val arr = lotInfo.freeLocation
                if (lotInfo.region != null) {
                    placeName.text = "$arr, ${lotInfo.region?.name}"
                } else {
                    placeName.text = arr
                }
            } else {
                if (lotInfo.region != null) {
                    placeName.text = lotInfo.region?.name.toString()
                }
            }
            var videoIsNotEmptyOrNull = lotInfo.videoUrls
            videoIc.visibility = View.GONE
            // The video icon is shown only when videoUrls has at least one entry.
            if (!videoIsNotEmptyOrNull.isNullOrEmpty()) {
                videoIc.visibility = View.VISIBLE
            }
            val textCount: String
            // For buy_now offers the counter shows the current quantity and the buy-now label
            // appears. For other sale types it shows numParticipants with a bids tooltip.
            if (lotInfo.saleType == "buy_now") {
                textCount = lotInfo.currentQuantity.toString()
                countName.text = textCount
                buyNowLayoutLabel.visibility = View.VISIBLE
                imageCount.setImageResource(R.drawable.count_icon_listing)
                TooltipCompat.setTooltipText(
                    itemView.findViewById(application.market.listingFragment.R.id.imageCount),
                    context.getString(R.string.number_of_items)
                )
            } else {
                textCount = lotInfo.numParticipants.toString()
                TooltipCompat.setTooltipText(
                    itemView.findViewById(application.market.listingFragment.R.id.imageCount),
                    context.getString(R.string.NUMBER_OF_BIDS)
                )
                countName.text = textCount
            }
            // Resets the discount and old-price views and shows bnText by default before the
            // discount check decides otherwise.
            discountLabel.visibility = View.GONE
            oldPriceLabel.visibility = View.GONE
            bnText.visibility = View.VISIBLE
            val lotSum =
                "${lotInfo.currentPricePerItem}${context.getString(R.string.currency_sign)}"
            val discount = lotInfo.discountPercentage
            // A discount is drawn only when the percentage is positive and buyNowPrice differs
            // from the current price. For example, 20, 1000 and 800 give a struck-through "1000"
            // with the currency sign, a price of "800" with the sign, and the label "-20%".
            if (discount > 0 && lotInfo.buyNowPrice?.toDouble() != lotInfo.currentPricePerItem?.toDouble()) {
                val oldPrice =
                    "<span style='text-decoration: line-through;'>${lotInfo.buyNowPrice}${context.getString(R.string.currency_sign)}</span>"
                oldPriceLabel.text = Html.fromHtml(oldPrice)
                oldPriceLabel.visibility = View.VISIBLE
                // For non-buy_now offers the buy-now label is still hidden here, so it is made
                // visible to hold the old price but its bnText is hidden.
                if (buyNowLayoutLabel.visibility == View.GONE) {
                    buyNowLayoutLabel.visibility = View.VISIBLE
                    bnText.visibility = View.GONE
                }
                val discountText = "-" + lotInfo.discountPercentage.toString() + "%"
                priceText.text = lotSum
                discountLabel.text = discountText
                discountLabel.visibility = View.VISIBLE
            } else {
                priceText.text = lotSum
            }
            // The tag mirrors the watch state, 0 for not watched and 1 for watched. The click
            // handler reads it to choose between watch and unWatch, and watch and unWatch rewrite
            // it on success.
            btnFav.tag = 0
            imageTrust.visibility = View.GONE
            if (lotInfo.sellerData?.isVerified == true) {
                imageTrust.visibility = View.VISIBLE
            }
            if (lotInfo.isWatchedByMe) {
                btnFav.isChecked = true
                btnFav.tag = 1
            } else {
                btnFav.isChecked = false
                btnFav.tag = 0
            }

            // A CheckBox toggles itself before this listener runs. The unchecks below restore the
            // box when the action is refused, and watch and unWatch set the final state from the
            // server answer.
            btnFav.setOnClickListener {
                parentFragment.userRepository.updateToken()
                // The token is refreshed first, and an empty token sends the user to the login
                // screen instead of calling the server.
                if (UserData.token == "") {
                    btnFav.isChecked = false
                    parentFragment.activityLauncher.launchLoginActivity(true)
                } else {
                    // A user whose login matches the seller's login cannot watch their own offer.
                    // The box is reset and an error alert is shown.
                    if (UserData.userInfo?.login != lotInfo.sellerData?.login) {
                        if (btnFav.tag == 0) {
                            watch(lotInfo, btnFav)
                        } else {
                            unWatch(lotInfo, btnFav)
                        }
                    } else {
                        btnFav.isChecked = false
                        btnFav.tag = 0
                        parentFragment.globalMethods.alert(
                            parentFragment.requireContext(),
                            context.getString(R.string.message_about_error),
                            context.getString(R.string.operation_add_to_fav_can_not_be_preformed_by_owner)
                        )
                    }
                }
            }

            // Logins longer than 12 characters are cut to their first 11 characters plus "...".
            // For example, a 15-character login keeps 11 characters before the rating in
            // parentheses. A null login prints as "null".
            var loginText = "${lotInfo.sellerData?.login}(${lotInfo.sellerData?.rating})"
            if (lotInfo.sellerData?.login.toString().length > 12) {
                loginText =
                    "${lotInfo.sellerData?.login?.substring(0, 11)}...(${lotInfo.sellerData?.rating})"
                sellerLoginLabel.text = loginText
            } else {
                sellerLoginLabel.text = loginText
            }
            TooltipCompat.setTooltipText(icClockListing, context.getString(R.string.time_end))
            TooltipCompat.setTooltipText(
                icLocationListing, context.getString(R.string.LOCATION_OF_OFFER)
            )
            TooltipCompat.setTooltipText(btnFav, context.getString(R.string.add_to_favorites))
            TooltipCompat.setTooltipText(
                imageTrust, context.getString(R.string.VERIFIED_USER)
            )


            // Copies the adapter-wide flag so the click listener below keeps this row's value even
            // after other rows are bound.
            val rowHighlightEvent = highlightEvent
            // A row click always opens the offer and reports click_item_at_catalog. It also
            // reports click_top_lots when the row was flagged, and click_search_results_item when
            // the global searchData marks the listing as coming from search.
            offerLayout.setOnClickListener {
                parentFragment.activityLauncher.launchOfferActivity(lotInfo.id, categoryName)
                // Uses the flag value captured when this row was bound, so it reflects this row.
                if (rowHighlightEvent) {
                    analyticsHelper.reportEvent("click_top_lots",
                        "{\"event_time\":\"${
                            SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.getDefault()
                            ).format(Calendar.getInstance().time)
                        }\"," +
                                "\"catalog_category\":\"${categoryName}\"," +
                                "\"lot_category\":${lotInfo.catpath.firstOrNull() ?: 1}}"
                    )
                }
                // This is the global searchData object imported at the top, not
                // parentFragment.searchData used at the start of bind.
                if (searchData.fromSearch) {
                    // trimMargin strips each line's leading spaces up to and including the "|", so
                    // the payload is JSON split across lines. String fields go through
                    // JSONObject.quote so that quotes inside titles and cities are escaped.
                    val firstScreenID = ("{\"event_time\":\"${SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)}\",\n" +
                            "                            |\"search_query\":${JSONObject.quote(searchData.searchString.toString())},\n" +
                            "                            |\"lot_id\":${lotInfo.id},\n" +
                            "                            |\"lot_name\":${JSONObject.quote(lotInfo.title)},\n" +
                            "                            |\"lot_city\":${JSONObject.quote(lotInfo.freeLocation)},\n" +
                            "                            |\"auc_delivery\":${lotInfo.safeDeal},\n" +
                            "                            |\"lot_category\":\"${categoryName}\",\n" +
                            "                            |\"seller_id\":${lotInfo.sellerData?.id},\n" +
                            "                            |\"lot_price_start\":${lotInfo.currentPricePerItem}\n" +
                            "                            |}").trimMargin()
                    analyticsHelper.reportEvent("click_search_results_item", firstScreenID)
                }
                // Built and reported on every row click, whether or not the search event above was
                // sent.
                val catalogScreenID = ("{\"event_time\":\"${SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)}\",\n" +
                        "                            |\"lot_id\":${lotInfo.id},\n" +
                        "                            |\"lot_name\":${JSONObject.quote(lotInfo.title)},\n" +
                        "                            |\"lot_city\":${JSONObject.quote(lotInfo.freeLocation)},\n" +
                        "                            |\"auc_delivery\":${lotInfo.safeDeal},\n" +
                        "                            |\"lot_category\":\"${categoryName}\",\n" +
                        "                            |\"seller_id\":${lotInfo.sellerData?.id},\n" +
                        "                            |\"lot_price_start\":${lotInfo.currentPricePerItem}\n" +
                        "                            |}").trimMargin()
                analyticsHelper.reportEvent("click_item_at_catalog", catalogScreenID)
            }
        }

    }

    /**
     * Launched in the fragment's lifecycleScope, so the request and its UI update are cancelled if
     * the fragment's lifecycle is destroyed first.
     */
    private fun watch(lotInfo: Offer, btnFav: CheckBox) {
        parentFragment.lifecycleScope.launch {
            // The network call runs on the IO dispatcher. Its result carries either a success body
            // or an error, read into res and err.
            withContext(Dispatchers.IO) {
                val result =
                    offerOperations.postOfferOperationWatch(lotInfo.id)
                val res = result.success
                val err = result.error
                // Switches back to the main dispatcher because the checkbox, alerts and badge are
                // views.
                withContext(Dispatchers.Main)
                {
                    // A non-null success body with success false shows the server's humanMessage
                    // in an alert. A null body sends err to the view model's errorMessage.
                    if (res != null) {
                        if (res.success) {
                            btnFav.isChecked = true
                            btnFav.tag = 1
                            (parentFragment.activity as BaseActivity).updateUserInfo()
                            val lotScreenID =
                                ("{\"event_time\":\"${
                                    SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss",
                                        Locale.getDefault()
                                    ).format(Calendar.getInstance().time)
                                }\",\n" +
                                        "                                |\"lot_id\":${lotInfo.id},\n" +
                                        "                                |\"lot_name\":${JSONObject.quote(lotInfo.title)},\n" +
                                        "                                |\"lot_city\":${JSONObject.quote(lotInfo.freeLocation)},\n" +
                                        "                                |\"auc_delivery\":${lotInfo.safeDeal},\n" +
                                        "                                |\"lot_category\":\"${categoryName}\",\n" +
                                        "                                |\"seller_id\":${lotInfo.sellerData?.id},\n" +
                                        "                                |\"lot_price_start\":${lotInfo.currentPricePerItem},\n" +
                                        "                                |\"screen_type_favorites\":\"catalog\"\n" +
                                        "                                |}").trimMargin()
                            analyticsHelper.reportEvent(
                                "offer_watch",
                                lotScreenID
                            )
                            // The safe cast leaves the badge null when the activity is not a
                            // BaseActivity, and the badge update is then skipped.
                            val badgeFav = (parentFragment.activity as? BaseActivity)
                                ?.navView?.getOrCreateBadge(R.id.navigation_favorites)
                            // The badge shows UserData.userInfo.countWatchedOffers as held at this
                            // moment and is hidden when that count is 0.
                            if (badgeFav != null && UserData.userInfo != null) {
                                badgeFav.number = UserData.userInfo?.countWatchedOffers ?: 0
                                badgeFav.isVisible = true
                                if (UserData.userInfo?.countWatchedOffers == 0) {
                                    badgeFav.isVisible = false
                                }
                            }
                        } else {
                            parentFragment.globalMethods.alert(
                                context,
                                context.getString(R.string.message_about_error),
                                res.humanMessage
                            )
                        }
                    } else {
                        // postValue is used even though this code already runs on the main
                        // dispatcher. err is posted as-is, even when it is null.
                        parentFragment.listingViewModel.errorMessage.postValue(err)
                    }
                }
            }
        }
    }

    /**
     * Mirrors watch: it calls the unwatch operation, sets the box unchecked with tag 0 on success,
     * and reports offer_unwatch with the same payload fields.
     */
    private fun unWatch(lotInfo: Offer, btnFav: CheckBox) {
        parentFragment.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val unResult =
                    offerOperations.postOfferOperationUnwatch(lotInfo.id)
                val res = unResult.success
                val err = unResult.error
                withContext(Dispatchers.Main)
                {
                    if (res != null) {
                        if (res.success) {
                            btnFav.isChecked = false
                            btnFav.tag = 0
                            (parentFragment.activity as BaseActivity).updateUserInfo()
                            val lotScreenID =
                                ("{\"event_time\":\"${
                                    SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss",
                                        Locale.getDefault()
                                    ).format(Calendar.getInstance().time)
                                }\",\n" +
                                        "                                    |\"lot_id\":${lotInfo.id},\n" +
                                        "                                    |\"lot_name\":${JSONObject.quote(lotInfo.title)},\n" +
                                        "                                    |\"lot_city\":${JSONObject.quote(lotInfo.freeLocation)},\n" +
                                        "                                    |\"auc_delivery\":${lotInfo.safeDeal},\n" +
                                        "                                    |\"lot_category\":\"${categoryName}\",\n" +
                                        "                                    |\"seller_id\":${lotInfo.sellerData?.id},\n" +
                                        "                                    |\"lot_price_start\":${lotInfo.currentPricePerItem},\n" +
                                        "                                    |\"screen_type_favorites\":\"catalog\"\n" +
                                        "                                    |}").trimMargin()
                            analyticsHelper.reportEvent(
                                "offer_unwatch",
                                lotScreenID
                            )
                            val badgeFav = (parentFragment.activity as? BaseActivity)
                                ?.navView?.getOrCreateBadge(R.id.navigation_favorites)
                            // The badge uses the same UserData count as in watch and is hidden
                            // when the count reaches 0.
                            if (badgeFav != null && UserData.userInfo != null) {
                                badgeFav.number = UserData.userInfo?.countWatchedOffers ?: 0
                                badgeFav.isVisible = true
                                if (UserData.userInfo?.countWatchedOffers == 0) {
                                    badgeFav.isVisible = false
                                }
                            }
                        } else {
                            parentFragment.globalMethods.alert(
                                context,
                                context.getString(R.string.message_about_error),
                                res.humanMessage
                            )
                        }
                    } else if (err != null) {
                        // Unlike watch, errorMessage is posted only when err is non-null.
                        parentFragment.listingViewModel.errorMessage.postValue(err)
                    }
                }
            }
        }
    }
}
