/*
 * Shows paged Subscription items as rows and turns each row into a saved search. For each bound
 * row, bind fills the labels from the item and, along the way, builds two fresh objects, ld and
 * sd, with filter values and search fields. A tap on the row stores them through setSearchData and
 * setListingData and asks the parent fragment's launcher to open the listing. The switch launches
 * enable or disable calls in the fragment's lifecycle scope. The toolbar icon runs setOptions,
 * which fetches the subscription's operations on IO and hands them to showSubscriptionOptions on
 * Main.
 */
package application.market.favoritesfragment

import android.content.Context
import android.content.res.ColorStateList
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.core.network.functions.SubscriptionOperations
import application.market.core.paginators.subscriptions.SubDiffCallback
import application.market.data.R
import application.market.data.filtersObjects.EmptyFilters
import application.market.data.globalData.LD
import application.market.data.globalData.SD
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.setListingData
import application.market.data.globalObjects.setSearchData
import application.market.data.networkObjects.Subscription
import application.market.favoritesfragment.databinding.TemplateSubscriptionLotBinding
import application.market.methodModule.GlobalMethods
import application.market.yandexanalytics.AnalyticsHelper
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

/**
 * SubDiffCallback decides which paged items changed. context supplies strings and colours, and
 * parentFragment supplies the coroutine scope, token refresh, analytics and navigation.
 */
class SubAdapter(
    internal var context: Context,
    internal val parentFragment: SubscriptionListingFragment
) : PagingDataAdapter<Subscription, SubAdapter.ViewHolder>(SubDiffCallback()) {
    /**
     * Holds only the binding of the most recently created row. Each ViewHolder copies its own view
     * references when it is built, so bind reads the holder and never this field.
     */
    private lateinit var _binding: TemplateSubscriptionLotBinding
    private val binding get() = _binding
    /**
     * While true, clicks on a row's toolbar icon open no menu; setOptions sets it before building
     * the menu.
     */
    internal var isClickOperation = false
    /**
     * Koin's inject is lazy, so the instance is resolved from the container on first use rather
     * than when the adapter is built.
     */
    internal val subOperations: SubscriptionOperations by inject(SubscriptionOperations::class.java)
    /**
     * Read once from the fragment when the adapter is constructed, so the fragment's helper must
     * already be available by then.
     */
    internal val analyticsHelper: AnalyticsHelper = parentFragment.analyticsHelper
    internal val globalMethods: GlobalMethods by lazy { GlobalMethods() }

    /**
     * Looks up every child view once per holder, so rebinding a recycled row only assigns values.
     */
    class ViewHolder(
        binding: TemplateSubscriptionLotBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val title: TextView = binding.title
        val subTitle: TextView = binding.subTitle
        val subToolbar: ImageView = binding.subToolbar
        val subscribersCount: TextView = binding.subscribersCount
        val searchUserImg: ImageView = binding.searchUserImg
        val searchLabel: TextView = binding.searchLabel
        val locationLabel: TextView = binding.locationLabel
        val priceLabel: TextView = binding.priceLabel
        val saleTypeLabel: TextView = binding.saleTypeLabel
        val statusSwitch: TextView = binding.statusSwitch
        val switchSubActive: Switch = binding.switchSubActive
        val cardView: CardView = binding.cardView
        val subCountLayout: LinearLayout = binding.linearLayoutSubscribers
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        _binding = TemplateSubscriptionLotBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so the gap above and below each row is 2 px on every screen
        // density.
        params.setMargins(0, 2, 0, 2)
        binding.root.layoutParams = params
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item: Subscription? = getItem(position)
        // Paging can return null for a placeholder position. Such a row is left untouched and
        // keeps whatever it last showed.
        item?.let { bind(viewHolder, it) }
    }

    /**
     * Each optional label is hidden first and shown only when its field is present, because
     * holders are reused across items. ld and sd are new per call and are captured by the row's
     * click listener.
     */
    private fun bind(holder: ViewHolder, info: Subscription) {
        val ld = LD()
        val sd = SD()
        var str = ""
        // Later lookups search this list by key. When no filter has the key, the ?. assignments
        // change nothing.
        ld.filters = EmptyFilters.empty
        holder.title.text = info.name ?: ""
        if (info.sellerData != null) {
            // Overrides the name with login and rating; for example, login "seller1" and rating 12
            // give "seller1 (12)", and a null part prints as "null".
            holder.title.text = "${info.sellerData?.login} (${info.sellerData?.rating})"
            sd.searchChoice = "user_search"
            // Falls back to 1 when the seller has no id.
            sd.userID = info.sellerData?.id ?: 1L
            sd.searchUsersLots = info.sellerData?.login
            holder.cardView.setContentPadding(0, 0, 0, 0)
            // Cancelling first stops a slow load started for the previous item in this recycled
            // view from replacing the image set below.
            Picasso.get().cancelRequest(holder.searchUserImg)
            holder.searchUserImg.setImageResource(R.drawable.no_avatar)
            val ava = info.sellerData?.avatar?.thumb?.content
            if (ava != null)
                // The avatar is fetched only when it is not null and differs from the server's own
                // no_avatar.svg path, so that path keeps the local placeholder set above.
                if (ava != "${SAPI.SERVER_BASE}images/no_avatar.svg")
                    Picasso.get().load(ava).error(R.drawable.no_avatar).into(holder.searchUserImg)
            holder.subCountLayout.visibility = View.VISIBLE
            // Followers default to 0, so the counter shows "0" rather than staying empty.
            holder.subscribersCount.text = (info.sellerData?.followersCount ?: 0).toString()
        } else {
            Picasso.get().cancelRequest(holder.searchUserImg)
            holder.searchUserImg.setImageResource(R.drawable.ic_search_black_24dp)
            // Search rows get 8 px of padding around the icon, while seller rows use none so the
            // avatar fills the card.
            holder.cardView.setContentPadding(8, 8, 8, 8)
            holder.subCountLayout.visibility = View.GONE
        }

        //  Visible items
        holder.searchLabel.visibility = View.GONE
        // The query both fills sd.searchString and is shown as a grey caption followed by the
        // black value.
        info.searchQuery?.let {
            sd.searchString = it
            val text = globalMethods.getSpanColor(
                context.getString(R.string.search_param),
                context.getColor(R.color.text_A0AE)
            ) + globalMethods.getSpanColor(": " + it, context.getColor(R.color.black))
            // The coloured pieces are joined and then parsed with Html.fromHtml, so getSpanColor
            // output is treated as markup.
            holder.searchLabel.text = Html.fromHtml(text)
            holder.searchLabel.visibility = View.VISIBLE
        }

        holder.locationLabel.visibility = View.GONE
        info.region?.name?.let {
            // The region code is written as text. A null code becomes "null" here, since only the
            // name is checked above.
            ld.filters?.firstOrNull { filter ->
                filter.key == "region"
            }?.value = info.region?.code.toString()

            ld.filters?.firstOrNull { filter ->
                filter.key == "region"
            }?.interpritation = info.region?.name

            val text = globalMethods.getSpanColor(
                context.getString(R.string.REGION_PARAMETER_NAME),
                context.getColor(R.color.text_A0AE)
            ) +
                    globalMethods.getSpanColor(": " + info.region?.name, context.getColor(R.color.black))

            holder.locationLabel.text = Html.fromHtml(text)
            holder.locationLabel.visibility = View.VISIBLE
        }

        holder.priceLabel.visibility = View.GONE
        // A price counts only if it parses as a number above zero. For example, priceFrom "abc" or
        // "0" with priceTo null skips the whole block, while priceFrom "100" enters it.
        if ((info.priceFrom?.toDoubleOrNull() ?: 0.0) > 0.0 || (info.priceTo?.toDoubleOrNull() ?: 0.0) > 0.0) {

            if ((info.priceFrom?.toDoubleOrNull() ?: 0.0) > 0.0) {
                 // The lower bound goes into the filter whose operation is "gte", and its
                 // interpritation spells out the price, the "from" word, the value and the
                 // currency code.
                 ld.filters?.firstOrNull { filter ->
                     filter.key == "current_price" && filter.operation == "gte"
                }?.value = info.priceFrom.toString()
                
                ld.filters?.firstOrNull { filter ->
                    filter.key == "current_price" && filter.operation == "gte"
                }?.interpritation = context.getString(R.string.PRICE) + " " +
                                    context.getString(R.string.FROM_ABOUT_PRICE) + " - " +
                                    info.priceFrom + " " +
                                    context.getString(R.string.CURRENCY_CODE)
            }

            if ((info.priceTo?.toDoubleOrNull() ?: 0.0) > 0.0) {
                 // The upper bound goes into the "lte" filter in the same way.
                 ld.filters?.firstOrNull { filter ->
                    filter.key == "current_price" && filter.operation == "lte"
                }?.value = info.priceTo.toString()
                
                ld.filters?.firstOrNull { filter ->
                    filter.key == "current_price" && filter.operation == "lte"
                }?.interpritation = context.getString(R.string.PRICE) + " " +
                                    context.getString(R.string.TO_ABOUT_PRICE) + " - " +
                                    info.priceTo + "  " +
                                    context.getString(R.string.CURRENCY_CODE)
            }

            // Each side appears only if it passed its own check. For example, priceFrom "100" with
            // priceTo empty builds the price caption followed by ": " plus the "from" text, "100"
            // and the currency sign, then a space.
            val text = globalMethods.getSpanColor(
                context.getString(R.string.PRICE),
                context.getColor(R.color.text_A0AE)
            ) +
                globalMethods.getSpanColor(": " +
                    "${if ((info.priceFrom?.toDoubleOrNull() ?: 0.0) > 0.0) context.getString(R.string.price_from).plus(" ").plus(info.priceFrom).plus(context.getString(R.string.currency_sign)) else ""} " +
                    "${if ((info.priceTo?.toDoubleOrNull() ?: 0.0) > 0.0) context.getString(R.string.price_to).plus(" ").plus(info.priceTo).plus(context.getString(R.string.currency_sign)) else ""}",
                context.getColor(R.color.black)
            )
            holder.priceLabel.text = Html.fromHtml(text)
            holder.priceLabel.visibility = View.VISIBLE
        }

        holder.saleTypeLabel.visibility = View.GONE
        info.saleType?.let {
            val text = StringBuilder("")
            // "ordinary_auction" and "buy_now" set the sale_type filter and the label. Note that
            // "buy_now" stores the value "buynow". "auction_with_buy_now" only builds the label.
            // Any other value leaves text empty, yet the label is still made visible.
            when (it) {
                "ordinary_auction" -> {
                     ld.filters?.firstOrNull { filter ->
                        filter.key == "sale_type"
                    }?.value = "ordinary_auction"

                    ld.filters?.firstOrNull { filter ->
                        filter.key == "sale_type"
                    }?.interpritation = context.getString(
                        R.string.SALE_TYPE_NAME_ORDINARY_AUCTION
                    )

                    text.append(
                        globalMethods.getSpanColor(
                            context.getString(R.string.SALE_TYPE),
                            context.getColor(R.color.text_A0AE)
                        ) +
                            globalMethods.getSpanColor(
                                ": " + context.getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION),
                                context.getColor(R.color.black)
                            )
                    )
                }
                "buy_now" -> {
                    ld.filters?.firstOrNull { filter ->
                        filter.key == "sale_type"
                    }?.value = "buynow"

                    ld.filters?.firstOrNull { filter ->
                        filter.key == "sale_type"
                    }?.interpritation = context.getString(
                        R.string.SALE_TYPE_NAME_BUYNOW
                    )

                    text.append(
                        globalMethods.getSpanColor(
                            context.getString(R.string.SALE_TYPE),
                            context.getColor(R.color.text_A0AE)
                        ) +
                            globalMethods.getSpanColor(
                                ": " + context.getString(R.string.SALE_TYPE_NAME_BUYNOW),
                                context.getColor(R.color.black)
                            )
                    )
                }
                "auction_with_buy_now" -> text.append(
                    globalMethods.getSpanColor(
                        context.getString(R.string.SALE_TYPE),
                        context.getColor(R.color.text_A0AE)
                    ) +
                            globalMethods.getSpanColor(
                                ": " + context.getString(R.string.sale_type_blitz_auction),
                                context.getColor(R.color.black)
                            )
                )
            }
            holder.saleTypeLabel.text = Html.fromHtml(text.toString())
            holder.saleTypeLabel.visibility = View.VISIBLE
        }

        holder.subTitle.visibility = View.GONE
        if (info.catpath != null) {
            info.catpath?.forEach {
                // Entries with key 1 are skipped. For example, {1: "All", 5: "Cars", 9: "Sedans"}
                // gives "Cars->Sedans->", and sd ends with the last entry iterated, here 9 and
                // "Sedans".
                if (it.key != 1L) {
                    str += it.value + "->"
                    sd.searchCategoryID = it.key
                    sd.searchCategoryName = it.value
                }
            }
            // Removes the trailing "->". If every entry was skipped, the subtitle is shown empty.
            holder.subTitle.text = str.dropLast(2)
            holder.subTitle.visibility = View.VISIBLE
        }

        //  Checkbox operations
        if (info.enabled) {
            // Both branches set the checked state, both tints and the status text, because a
            // recycled switch would otherwise keep the previous row's look.
            holder.switchSubActive.isChecked = true
            holder.switchSubActive.trackTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.positiveGreen))
            holder.switchSubActive.thumbTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_A0AE))
            holder.statusSwitch.text = context.getString(R.string.subscription_on)
        } else {
            holder.switchSubActive.isChecked = false
            holder.switchSubActive.trackTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.negativeRed))
            holder.switchSubActive.thumbTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_A0AE))
            holder.statusSwitch.text = context.getString(R.string.subscription_off)
        }


        holder.switchSubActive.setOnClickListener {
            // By the time the click listener runs, the switch has already toggled, so checked
            // means the user just turned the subscription on.
            if (holder.switchSubActive.isChecked)
                parentFragment.lifecycleScope.launch {
                    setSubscriptionEnabled(info, holder)
                }
            else parentFragment.lifecycleScope.launch {
                setSubscriptionDisabled(info, holder)
            }
        }

        holder.subToolbar.setOnClickListener {
            if (!isClickOperation)
                // Passes the tapped icon as the menu anchor.
                setOptions(it, info)
        }

        holder.root.setOnClickListener {
            // Uses the ld and sd built in this bind call, so the listing opens with this row's
            // query, region, price, sale type and category.
            setSearchData(sd)
            setListingData(ld)
            parentFragment.activityLauncher.launchMainActivity("userListing")
        }


    }

    /**
     * Builds an empty anchored popup, refreshes the user token, then loads this subscription's
     * operations in the background before showSubscriptionOptions fills and presents the menu.
     */
    private fun setOptions(view: View, info: Subscription) {
        isClickOperation = true
        val menu = PopupMenu(context, view)
        // The when has only an else branch, so every item click returns false and is left to other
        // handlers.
        menu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                else -> return@setOnMenuItemClickListener false
            }
        }
        // The inflated items are cleared at once. The empty menu is passed to showSubscriptionOptions together
        // with the operations fetched for this subscription id.
        menu.inflate(R.menu.menu_mylot_promo_opt)
        menu.menu.clear()
        parentFragment.userRepository.updateToken()
        val id = info.id
        // The request runs on IO. showSubscriptionOptions runs back on Main because it works with the
        // PopupMenu.
        parentFragment.lifecycleScope.launch(Dispatchers.IO) {
            val res = subOperations.getOperationsSubscription(id)
            // A null result is passed on as null operations alongside res.error.
            val operations = res.success
            // Both fields are read from the same response, so a failed request still reaches the
            // menu code together with its error.
            val errors = res.error
            withContext(Dispatchers.Main) {
                showSubscriptionOptions(
                    buffer = operations,
                    menu = menu,
                    adapter = this@SubAdapter,
                    error = errors,
                    subId = id
                )
            }
        }
    }

}
