/*
 * Binds paged Offer items to proposal-list cards and sends each card's clicks back to the host
 * ProposalListingFragment. PagingDataAdapter diffs pages with OfferDiffCallback.
 * onCreateViewHolder inflates the card template and wraps it in a ViewHolder that caches its
 * views, and onBindViewHolder passes the current item to bind, which fills text, images and
 * visibility and sets the listeners. Click handlers reach the fragment's
 * activityForResultLauncher, lifecycleScope, view model and nav controller. Rows are recycled, so
 * bind resets the proposal button before deciding whether to show it.
 */
package application.market.profileproposalsfragment

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.core.paginators.offer.OfferDiffCallback
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.Offer
import application.market.methodModule.OfferMethods
import application.market.profileproposalsfragment.databinding.TemplateProposalLotBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProposalAdapter(
    private var context: Context,
    private val parentFragment: ProposalListingFragment,
) : PagingDataAdapter<Offer, ProposalAdapter.ViewHolder>(
    OfferDiffCallback()
) {

    /**
     * Created on first access, which happens in the options-icon click listener below.
     */
    private val offerMethods: OfferMethods by lazy {
        OfferMethods()
    }

    /**
     * Read as a guard in the options click listener; this class only reads it.
     */
    private var isClickOperation = false
    private val binding get() = _binding

    /**
     * Holds the binding from the latest onCreateViewHolder call, so it always points at the most
     * recently created row. Each ViewHolder keeps its own view references instead.
     */
    private lateinit var _binding: TemplateProposalLotBinding

    /**
     * Caches view references once per row, so rebinding does not look them up again.
     */
    class ViewHolder(binding : TemplateProposalLotBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val name: TextView = binding.name
        val lotType: TextView = binding.lotType
        val imageView: ImageView = binding.imageView
        val messageSeller: LinearLayout = binding.messageSeller

        val eyeTxt: TextView = binding.eyeTxt
        val subscribersCount: TextView = binding.subscribersCount

        val lotTb: ImageView = binding.lotTb

        val icLocation: ImageView = binding.icLocation
        val icDelivery: ImageView = binding.icDelivery

        val delivery: TextView = binding.deliveryLabel
        val location: TextView = binding.locationLabel

        val myWatchIc: ImageView = binding.myWatchIc
        val mySubIc: ImageView = binding.mySubIc

        val checkBox: CheckBox = binding.checkBox

        val timeLabel: TextView = binding.timeLabel
        /**
         * Captures the layout's original text size in pixels so bind can restore it after the
         * inactive-lot branch resizes the label.
         */
        val timeLabelTextSize: Float = binding.timeLabel.textSize
        val priceLot : TextView = binding.priceLot
        val icTime:  ImageView = binding.icTime
        val autoBind:  TextView = binding.autoBindLabel
        val icAutoBind :  ImageView = binding.icAutoBind

        val  proposalBtn: LinearLayout = binding.proposalBtn

        val autoLayout: LinearLayout = binding.autoBindLayout

        val itemCount: TextView = binding.itemCount
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProposalAdapter.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // attachToParent is false because RecyclerView attaches the row itself.
        _binding = TemplateProposalLotBinding.inflate(inflater, viewGroup, false)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins are raw pixels (2 px above and below), not dp.
        params.setMargins(0, 2, 0, 2)

        binding.root.layoutParams = params

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ProposalAdapter.ViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet; nothing is bound then.
        getItem(position)?.let { bind(viewHolder,it) }
    }

    private fun bind(
        holder: ViewHolder,
        offer: Offer
    ) {

        // Each bind replaces the listener, so it always acts on the offer currently shown in this
        // holder.
        holder.lotTb.setOnClickListener {
            // prevent multiple clicks
            if (!isClickOperation)
            offerMethods.setOptions(
                context,
                holder.lotTb,
                offer,
                parentFragment.lifecycleScope,
                {
                    // On success only this offer is refreshed, by id, rather than the whole list.
                    parentFragment.updateProposalItem(offer.id)
                },
                {
                    // postValue lets the error be delivered even when the callback runs off the
                    // main thread.
                    parentFragment.profileViewModel.errorMessage.postValue(it)
                },
                parentFragment.startActivityForResult
            )

        }

        // Reset first because a recycled holder may still show the button and listener of a
        // previous offer.
        holder.proposalBtn.visibility = View.GONE
        holder.proposalBtn.setOnClickListener(null)
        // When the logged-in user is the seller, the button opens the proposals screen as
        // "act_on_proposal"; anyone else gets "make_proposal". Both cases need isProposalEnabled.
        // A null sellerData compares as null, so it takes the else branch unless UserData.login is
        // also null.
        if (offer.sellerData?.id  == UserData.login) {
            // seller -> act on proposals

            if(offer.isProposalEnabled) {
                holder.proposalBtn.visibility = View.VISIBLE

                holder.proposalBtn.setOnClickListener {
                    parentFragment.activityForResultLauncher.launchProposalsActivity(
                        offerId = offer.id,
                        type = "act_on_proposal",
                        startActivityLauncher = parentFragment.startActivityForResult
                    )
                }
            }
        }
        else {
            if(offer.isProposalEnabled) {

                holder.proposalBtn.visibility = View.VISIBLE
                holder.proposalBtn.setOnClickListener {
                    parentFragment.activityForResultLauncher.launchProposalsActivity(
                        offerId = offer.id,
                        type = "make_proposal",
                        startActivityLauncher = parentFragment.startActivityForResult
                    )
                }
            }
        }

        // Tapping anywhere else on the card opens the offer's detail screen.
        holder.root.setOnClickListener {
            parentFragment.activityForResultLauncher.launchOfferActivity(
                offerId = offer.id,
                startActivityLauncher = parentFragment.startActivityForResult
            )
        }
        // name
        holder.name.text = offer.title
        // type
        when (offer.saleType) {
            "buy_now" -> {
                // Each known sale type sets its own label string and text color.
                holder.lotType.text = context.getString(R.string.SALE_TYPE_NAME_BUYNOW)
                holder.lotType.setTextColor(context.getColor(R.color.buy_now_color))
            }
            "ordinary_auction" -> {
                holder.lotType.text =
                    context.getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
                holder.lotType.setTextColor(context.getColor(R.color.titleTextColor))
            }
            "auction_with_buy_now" -> {
                holder.lotType.text =
                    context.getString(R.string.sale_type_blitz_auction)
                holder.lotType.setTextColor(context.getColor(R.color.auction_with_buy_now))
            }
        }
        // images
        val image = holder.imageView
        // A null or empty image list shows the placeholder. Otherwise the first image's mid-size
        // URL is loaded.
        if (offer.images.isNullOrEmpty())
            image.setImageResource(R.drawable.no_image_promo)
        else {
            // Picasso shows the same placeholder if the download fails.
            offer.images?.get(0)?.urls?.mid?.content?.let { uri ->
                Picasso.get().load(uri)
                    .error(R.drawable.no_image_promo).into(image)
            }
        }

        // relisting
        if (offer.relistingMode != null) {
            // The relisting row is shown, with the mode's name, only when a relisting mode is set.
            holder.autoLayout.visibility = View.VISIBLE
            holder.autoBind.text = offer.relistingMode?.name
        } else {
            holder.autoLayout.visibility = View.GONE
        }

        // With a region the text reads "freeLocation, regionName"; without one it is just
        // freeLocation.
        if (offer.region != null) {
            "${offer.freeLocation}, ${offer.region?.name}".also { holder.location.text = it }
        } else {
            holder.location.text = offer.freeLocation
        }

        // Appends estimatedActiveOffersCount after the localized items label.
        holder.itemCount.text = "${context.getString(R.string.ITEMS)}: ${offer.estimatedActiveOffersCount}"

        // time label and price label
        val session = offer.session
        if (session != null) {
            // Restores the original size because the no-session branch sets the label to 6 mm.
            holder.timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.timeLabelTextSize)
            val sdf = SimpleDateFormat("dd.MM HH:mm", Locale.getDefault())
            // Session times are strings of epoch seconds. A null or unparsable value becomes 1,
            // and multiplying by 1000 gives milliseconds for SimpleDateFormat; "1700000000"
            // becomes 1700000000000 ms.
            val startDate = sdf.format((session.start?.toLongOrNull() ?: 1) * 1000)
            val endDate = session.end?.toLongOrNull() ?: 1
            val endDatePrint = sdf.format(endDate * 1000)
            val valBuilder = "$startDate – $endDatePrint"

            // If the end time is still in the future the label shows the range; otherwise it shows
            // a colored FINALIZED prefix plus the end time.
            if (endDate * 1000 > Calendar.getInstance().timeInMillis) {
                holder.timeLabel.text = valBuilder
            } else {

                // Html.fromHtml turns the span markup into styled text for the TextView.
                holder.timeLabel.text = Html.fromHtml(
                    "<span style = 'color: ${
                        context.getColor(R.color.titleTextColor)
                    }'>${context.getString(R.string.FINALIZED)}  </span> $endDatePrint"
                )

                // This is the only place visibility is set for the time label.
                holder.timeLabel.visibility = View.VISIBLE
            }
        } else {
            // An offer with no session is shown as inactive, in a fixed 6 mm text size.
            holder.timeLabel.text = context.getString(R.string.inactive_lot)
            holder.timeLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_MM,
                6f
            )
        }

        "${offer.currentPricePerItem}${context.getString(R.string.currency_sign)}".also {
            // The price per item is followed by the localized currency sign with no space.
            holder.priceLot.text = it
        }

        // message to seller
        holder.messageSeller.setOnClickListener {
            (parentFragment.activity as? BaseActivity)?.setRequestedTabProfile(4)
            // Marks profile tab 4 as requested on the host activity (only when it is a
            // BaseActivity), then navigates to the profile destination.
            parentFragment.findNavController().navigate(
                ProfileProposalFragmentDirections.actionProfileProposalFragmentToNavigationProfile()
            )
        }

        "${offer.viewsCount}".also {
            // The views count is converted to text so setText does not treat it as a resource id.
            holder.eyeTxt.text = it
        }
        "${offer.watchersCount}".also {
            // The watchers count is handled the same way.
            holder.subscribersCount.text = it
        }

        // who pays for delivery
        "${context.getString(R.string.WHO_PAYS_FOR_DELIVERY)} ${offer.whoPaysForDelivery?.name ?: ""}".also {
            // A null payer leaves the label followed by an empty name.
            holder.delivery.text = it
        }
        // Tooltips are set again on every bind; they explain the meaning of each icon.
        TooltipCompat.setTooltipText(holder.icLocation, context.getString(R.string.LOCATION_OF_OFFER))
        TooltipCompat.setTooltipText(holder.icDelivery, context.getString(R.string.DELIVERY_METHOD))
        TooltipCompat.setTooltipText(holder.myWatchIc, context.getString(R.string.NUMBER_OF_VIEWS))
        TooltipCompat.setTooltipText(holder.mySubIc, context.getString(R.string.WATCHERS))
        TooltipCompat.setTooltipText(holder.icTime, context.getString(R.string.TIME_TO_END))
        TooltipCompat.setTooltipText(holder.icAutoBind, context.getString(R.string.AUTOMATIC_RELISTING))
    }

}
