/*
 * Shows the user's bids as a paged RecyclerView list, one row per Offer, with OfferDiffCallback
 * deciding which rows change when a new page arrives. onCreateViewHolder inflates a row and caches
 * its views in a ViewHolder, and onBindViewHolder passes each loaded Offer to bind, which fills
 * every field and wires the row's click listeners. Clicks are handed back to parentFragment: its
 * launchers open the offer, messenger or main screens, and network errors are posted to its
 * profileViewModel. Messaging a seller runs its network calls on the IO dispatcher in the
 * fragment's lifecycleScope and switches to Main before touching dialogs or views.
 */
package application.market.profilebidsfragment

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.base_front.BaseActivity
import application.market.core.network.functions.OfferOperations
import application.market.core.paginators.offer.OfferDiffCallback
import application.market.data.R
import application.market.data.databinding.DialogCommentBinding
import application.market.data.filtersObjects.DealFilters
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.Offer
import application.market.methodModule.OfferMethods
import application.market.profilebidsfragment.databinding.TemplateBidsLotBinding

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

/**
 * Each bind call resets every view it may have changed before, because RecyclerView reuses rows
 * for other offers.
 */
class BidsAdapter(
    var context: Context,
    val parentFragment: BidsListingFragment
) : PagingDataAdapter<Offer, BidsAdapter.ViewHolder>(OfferDiffCallback()) {

    /**
     * Holds the binding of the most recently created row only; it is overwritten on each
     * onCreateViewHolder, so bind always works through the holder's own fields instead.
     */
    private lateinit var _binding: TemplateBidsLotBinding
    private val binding get() = _binding

    private var isClickOperation: Boolean = false

    /**
     * Resolved from Koin on first use; it serves the conversation check and the message to the
     * seller.
     */
    internal val offerOperations: OfferOperations by KoinJavaComponent.inject(OfferOperations::class.java)

    /**
     * Besides caching view references, it records the layout's initial time-span text size and
     * price label. bind restores both on rows that an earlier offer had changed.
     */
    class ViewHolder(binding: TemplateBidsLotBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val myBidsName: TextView = binding.myBidsName
        val bidsLotType: TextView = binding.bidsLotType
        val mybidsImageView: ImageView = binding.mybidsImageView
        val sellerInfo: TextView = binding.sellerInfo
        val myBidsTimeSpan: TextView = binding.myBidsTimeSpan
        val myBidsWinType: TextView = binding.myBidsWinType
        val myBidsPriceType: TextView = binding.myBidsPriceType
        val myBidsItemCount: TextView = binding.myBidsItemCount
        val myBidsCurPrice: TextView = binding.myBidsCurPrice
        val myBidsBidPrice: TextView = binding.myBidsBidPrice
        val myBidsLocation: TextView = binding.myBidsLocation
        val myBidsDelivery: TextView = binding.myBidsDelivery
        val messageSeller: LinearLayout = binding.messageSeller
        val eyeTxt: TextView = binding.eyeTxt
        val myBidsLotTb: ImageView = binding.lotTb
        val subscribersCount: TextView = binding.subscribersCount
        val myBidsBidCount: TextView = binding.myBidsBidCount
        val myBidsWinner: TextView = binding.myBidsWinner
        val orderBids: TextView = binding.orderBids
        val icBidLocation: ImageView = binding.icBidLocation
        val icBidDelivery: ImageView = binding.icBidDelivery
        val myWatchIc: ImageView = binding.myWatchIc
        val mySubIc: ImageView = binding.mySubIc
        val defaultTimeSpanSize: Float = binding.myBidsTimeSpan.textSize
        val defaultPriceType: CharSequence = binding.myBidsPriceType.text
    }

    /**
     * Created lazily on the first tap of the options icon.
     */
    private val offerMethods by lazy { OfferMethods() }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // The items label is set once per row here, because it does not depend on the offer.
        _binding = TemplateBidsLotBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val myLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.myBidItem.text = this.context.getString(R.string.ITEMS) + ": "
        // setMargins takes pixels, so rows are separated by 2 px above and below on any screen
        // density.
        myLayout.setMargins(0, 2, 0, 2)
        binding.root.layoutParams = myLayout
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet, and such a row keeps
        // whatever it showed before.
        getItem(position)?.let {
            bind(viewHolder, it)
        }
    }

    private fun bind(holder: ViewHolder, offer: Offer) {
        // The row stays hidden while it is filled and becomes visible again at the end of bind.
        holder.root.visibility = View.GONE

        holder.root.setOnClickListener {
            parentFragment.activityForResultLauncher.launchOfferActivity(offer.id, parentFragment.startActivityForResult)
        }

        holder.myBidsName.text = offer.title

        // For any other saleType value the label keeps the text and colour of the offer this row
        // showed before.
        when (offer.saleType) {
            "buy_now" -> {
                holder.bidsLotType.text = context.getString(R.string.SALE_TYPE_NAME_BUYNOW)
                holder.bidsLotType.setTextColor(context.getColor(R.color.buy_now_color))
            }

            "ordinary_auction" -> {
                holder.bidsLotType.text = context.getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
                holder.bidsLotType.setTextColor(context.getColor(R.color.titleTextColor))
            }

            "auction_with_buy_now" -> {
                holder.bidsLotType.text = context.getString(R.string.sale_type_blitz_auction)
                holder.bidsLotType.setTextColor(context.getColor(R.color.auction_with_buy_now))
            }
        }

        // Only the first image's mid-size URL is loaded, and Picasso shows the placeholder if
        // loading fails. If that URL is null, nothing is loaded and the previous image stays.
        if (offer.images?.isNotEmpty() == true) {
            offer.images?.get(0)?.urls?.mid?.content?.let {
                Picasso.get().load(it).error(R.drawable.no_image_promo).into(holder.mybidsImageView)
            }
        } else {
            holder.mybidsImageView.setImageResource(R.drawable.no_image_promo)
        }


        // A login longer than 9 characters is cut to its first 7 plus "...". For example, a
        // 12-character login shows 7 characters. A null login becomes the 4-character string
        // "null", so the short branch prints it as "null".
        if(offer.sellerData?.login.toString().length > 9)
            holder.sellerInfo.text = Html.fromHtml(
                "<span>" + context.getString(R.string.SELLER) + " " + "</span>" + "<span style = 'color: "
                        + context.getColor(R.color.waterBlue) + "'>" + offer.sellerData?.login?.substring(0, 7) + "...(" +
                        "${offer.sellerData?.rating}" + ")</span>"
            )
        else
            holder.sellerInfo.text = Html.fromHtml(
                "<span>" + context.getString(R.string.SELLER) + " " + "</span>" + "<span style = 'color: "
                        + context.getColor(R.color.waterBlue) + "'>" + offer.sellerData?.login + "(" +
                        "${offer.sellerData?.rating}" + ")</span>")


        // Hidden by default and shown only while the session runs, so a recycled row never keeps
        // the button of an earlier offer.
        holder.messageSeller.visibility = View.GONE
        if (offer.session != null) {
            // Restores the layout's size in pixels, because the inactive branch below shrinks the
            // text to 6 pt.
            holder.myBidsTimeSpan.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTimeSpanSize)
            val simpleDate = SimpleDateFormat("dd.MM HH:mm",
                Locale.getDefault())
            // Session times are in seconds and are multiplied by 1000 for the formatter; a missing
            // value falls back to 1 second.
            val sessionStart: String = simpleDate.format((offer.session?.start?.toLong() ?: 1) * 1000L)
            val sessionEnd: String = simpleDate.format((offer.session?.end?.toLong() ?: 1) * 1000L)
            val sessionTime = "$sessionStart – $sessionEnd"

            // The session still runs while its end, in milliseconds, is later than the current
            // time. An end of 1,700,000,000 s compares as 1,700,000,000,000 ms.
            when ((offer.session?.end?.toLong() ?: 1) * 1000L > Calendar.getInstance().timeInMillis) {
                true -> {
                    holder.messageSeller.visibility = View.VISIBLE
                    // Opens the existing conversation, otherwise asks for a first message to the seller
                    holder.messageSeller.setOnClickListener {
                        // The network calls run on IO, and every UI step below is moved to Main
                        // with withContext.
                        parentFragment.lifecycleScope.launch(Dispatchers.IO) {
                            val res =
                                offerOperations.postCheckingConversationExistence(offer.id)
                            val success = res.success
                            val error = res.error

                            withContext(Dispatchers.Main) {
                                if (success != null) {
                                    // An existing conversation needs both an "ok" result and a
                                    // non-null conversationId. Otherwise a dialog asks for a first
                                    // message.
                                    if (success.operationResult?.result == "ok" && success.operationResult?.additionalData?.conversationId != null) {
                                        parentFragment.activityLauncher.launchMessengerActivity(
                                            success.operationResult?.additionalData?.conversationId ?: 1
                                        )

                                    } else {
                                        val view = DialogCommentBinding.inflate(
                                            LayoutInflater.from(context),
                                            null,
                                            false
                                        )
                                        // Reuses the deal comment layout, with its report-type
                                        // selector hidden and the field hinted as a message.
                                        view.reportTypeDeals.visibility = View.GONE
                                        view.commentDealDialog.hint = context.getString(R.string.MESSAGE)
                                        val dialogTitle = Html.fromHtml(
                                            "<span style = 'color: #b1b1b1;'>" +
                                                    context.getString(R.string.CREATE_CONVERSATION_WITH_USER) + """ </span>  """
                                                    + offer.sellerData?.login + " <span style = 'color: #b1b1b1;'>" + context.getString(
                                                R.string.ABOUT_OFFER) + "</span> " +
                                                    "${offer.title}" + " "
                                        )

                                        // Despite its name, builder holds the created AlertDialog,
                                        // which is why getButton and show are called on it.
                                        val builder = AlertDialog.Builder(context)
                                            .setView(view.root)
                                            .setTitle(dialogTitle)
                                            .setPositiveButton(context.getString(R.string.ACTION_CONFIRM))
                                            { dialog, _ ->
                                                val body: HashMap<String, String> = hashMapOf()
                                                // The message is read from the dialog's own field by
                                                // id when the confirm button is pressed.
                                                body["message"] = (dialog as AlertDialog).findViewById<EditText?>(R.id.comment_deal_dialog)?.text.toString()
                                                parentFragment.lifecycleScope.launch(Dispatchers.IO) {
                                                    val res = offerOperations.postWriteToSeller(offer.id, body)
                                                    val success = res.success
                                                    val error = res.error

                                                    withContext(Dispatchers.Main) {
                                                        if (success != null) {
                                                            // A conversationId of 0 does nothing. Any other
                                                            // value, including null, opens the messages through
                                                            // BaseActivity. The dialog is dismissed after the
                                                            // response either way.
                                                            when (success.operationResult?.additionalData?.conversationId) {
                                                                0L -> {
                                                                }
                                                                else -> (parentFragment.activity as BaseActivity).callMessages()
                                                            }
                                                        } else parentFragment.profileViewModel.errorMessage.postValue(error)
                                                        dialog.dismiss() }
                                                }
                                            }
                                            .setNegativeButton(context.getString(R.string.BACK)) { dialog, _ -> dialog.dismiss() }.create()

                                        // getButton returns the buttons only once the dialog is
                                        // shown, so they are set up in this listener. Confirm
                                        // starts disabled, which blocks an empty first message.
                                        builder.setOnShowListener {
                                            builder.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                                            val dialog = it as AlertDialog
                                            val editText = dialog.findViewById<EditText?>(R.id.comment_deal_dialog)
                                            val charCount = dialog.findViewById<TextView?>(R.id.comment_deal_count)
                                            editText?.addTextChangedListener(object : TextWatcher {
                                                override fun beforeTextChanged(
                                                    s: CharSequence?,
                                                    start: Int,
                                                    count: Int,
                                                    after: Int,
                                                ) {}

                                                override fun onTextChanged(
                                                    s: CharSequence?, start: Int, before: Int, count: Int
                                                ) {}

                                                override fun afterTextChanged(s: Editable?) {
                                                    // Whitespace alone keeps confirm disabled, because
                                                    // the text is trimmed before the comparison.
                                                    if (s?.trim().toString() != "") {
                                                        builder.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                                                    } else builder.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                                                    // The counter subtracts the untrimmed length from
                                                    // 2000. After typing 150 characters it shows "1850"
                                                    // followed by the characters-left text.
                                                    val charQty = "${2000 - s.toString().length}" + " ${context.getString(R.string.CHARACTERS_LEFT)}."
                                                    charCount?.text = charQty
                                                }
                                            })

                                            builder.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getColor(
                                                R.color.black))
                                            builder.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getColor(
                                                R.color.black))
                                        }

                                        builder.show()
                                    }
                                } else parentFragment.profileViewModel.errorMessage.postValue(error)
                            }
                        }
                    }

                    holder.myBidsTimeSpan.text = sessionTime
                }

                false -> {
                    // A finished session shows the finalized label in the notify colour, followed
                    // by only its end time.
                    holder.myBidsTimeSpan.text = Html.fromHtml("<span style = 'color: " + context.getColor(
                        R.color.notifyTextColor) + "'>" + context.getString(R.string.FINALIZED)
                            + "  </span> $sessionEnd")
                }
            }
        } else {
            // An offer without a session shows the inactive text at 6 pt, and the running-session
            // branch restores the size on the next bind.
            holder.myBidsTimeSpan.text = context.getString(R.string.inactive_lot)
            holder.myBidsTimeSpan.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6f)
        }

        // Bid count and winner are reset first, because each branch below sets them only when bids
        // exist.
        holder.myBidsBidCount.text = "0"
        holder.myBidsWinner.text = ""
        // A sleeping offer shows the winner with the layout's default price label. Its order
        // button appears only when the buyer is the current user.
        if (offer.state == "sleeping") {
            holder.myBidsWinType.text = context.getString(R.string.WINNER)
            holder.myBidsPriceType.text = holder.defaultPriceType
            holder.orderBids.visibility = View.GONE
            holder.orderBids.setOnClickListener {
                // The purchases in work open filtered to this offer: the "offer_id" entry of
                // filtersBuysInWork is set to its id and label. If there is no such entry, nothing
                // is changed.
                DealFilters.filtersBuysInWork.firstOrNull { it.key == "offer_id" }
                    .also {
                        if(it != null) {
                            it.value = offer.id.toString()
                            it.interpritation = context.getString(R.string.OFFER_ID)
                        }
                }
                // Opens the main screen on the "profile_order_buy" section, after the filter above
                // has been set.
                parentFragment.activityLauncher.launchMainActivity("profile_order_buy", true)
            }

            if (offer.bids?.isNotEmpty() == true) {
                holder.myBidsBidCount.text = (offer.bids?.size ?: 0).toString()
                // The buyer counts as the current user when its login equals the localized I_am
                // string. The user's own login is then truncated by the same 9/7 rule as the
                // seller's.
                if (offer.buyerData?.login == context.getString(R.string.I_am)) {
                    holder.orderBids.visibility = View.VISIBLE
                    if(UserData.userInfo?.login.toString().length > 9)
                        holder.myBidsWinner.text =
                            Html.fromHtml("<font color='" + context.getColor(R.color.notifyTextColor) + "'>" + context.getString(R.string.you) +
                                    "</font> " + UserData.userInfo?.login?.substring(0, 7) + "... (" + UserData.userInfo?.rating + ')')
                    else holder.myBidsWinner.text =
                        Html.fromHtml("<font color='" + context.getColor(R.color.notifyTextColor) + "'>" + context.getString(R.string.you) +
                                "</font> " + UserData.userInfo?.login + " (" + UserData.userInfo?.rating + ')')

                } else if (!offer.bids.isNullOrEmpty()) holder.myBidsWinner.text = offer.bids!![0]?.obfuscatedMoverLogin
            }
        } else {
            // For other states the first bid's mover login is shown as the sales leader, and the
            // order button stays hidden.
            if (!offer.bids.isNullOrEmpty()) {
                holder.myBidsBidCount.text = offer.bids?.size.toString()
                holder.myBidsWinner.text = offer.bids?.get(0)?.obfuscatedMoverLogin
            }

            holder.myBidsWinType.text = context.getString(R.string.sales_leader)
            holder.myBidsPriceType.text = context.getString(R.string.CURRENT_PRICE)
            holder.orderBids.visibility = View.GONE
        }

        holder.myBidsItemCount.text = offer.originalQuantity.toString()
        // The currency sign is appended to the raw number, so a null price renders as "null" plus
        // the sign.
        val currentPriceStr = offer.currentPricePerItem.toString() + context.getString(R.string.currency_sign)
        val bidPriceStr = offer.myMaximalBid.toString() + context.getString(R.string.currency_sign)

        holder.myBidsCurPrice.text = currentPriceStr
        holder.myBidsBidPrice.text = bidPriceStr

        // Without a region only freeLocation is shown; otherwise the region name follows it after
        // a comma.
        holder.myBidsLocation.text = if (offer.region != null) {
            "${offer.freeLocation}, ${offer.region?.name}"
        } else offer.freeLocation

        var deliveryMethods = ""
        // Each method name is followed by ", ", and dropLast(2) removes the last separator. For
        // example, "Mail, Courier, " becomes "Mail, Courier", and a null or empty list gives an
        // empty text.
        if (offer.deliveryMethods != null) for (method in offer.deliveryMethods!!) {
            deliveryMethods = deliveryMethods + method.name + ", "
        }

        holder.myBidsDelivery.text = deliveryMethods.dropLast(2)
        holder.eyeTxt.text = offer.viewsCount.toString()
        holder.subscribersCount.text = offer.watchersCount.toString()

        // Tooltips explain the icons, which have no labels of their own.
        TooltipCompat.setTooltipText(holder.icBidLocation, context.getString(R.string.LOCATION_OF_OFFER))
        TooltipCompat.setTooltipText(holder.icBidDelivery, context.getString(R.string.DELIVERY_METHOD))
        TooltipCompat.setTooltipText(holder.myWatchIc, context.getString(R.string.NUMBER_OF_VIEWS))
        TooltipCompat.setTooltipText(holder.mySubIc, context.getString(R.string.WATCHERS))

        holder.root.visibility = View.VISIBLE

        holder.myBidsLotTb.setOnClickListener {
            // The options menu opens only while isClickOperation is false. On success it asks the
            // fragment to refresh this offer by id, and errors go to the view model's
            // errorMessage.
            if (!isClickOperation) {
                offerMethods.setOptions(
                    context,
                    holder.myBidsLotTb,
                    offer,
                    parentFragment.lifecycleScope,
                    {parentFragment.updateMyBidsItem(offer.id) },
                    { error -> parentFragment.profileViewModel.errorMessage.postValue(error) },
                    parentFragment.startActivityForResult
                )
            }
        }
    }
}
