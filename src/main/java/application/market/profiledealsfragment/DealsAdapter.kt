/*
 * Shows paged Order items as deal cards in a RecyclerView, with DealsDiffCallback deciding how the
 * adapter compares incoming items. onCreateViewHolder inflates one card and caches its views in
 * ViewHolder. onBindViewHolder hands each non-null item to bind, which rebuilds the whole card:
 * sub-order rows with a collapse/expand toggle, header, totals, feedback icons, counterparty
 * contact, tracking number, fee and marks. The type given at construction picks whether the card
 * shows the buyer or the seller and which feedback goes into which slot. Clicks are passed on to
 * parentFragment's launchers and view model, and to one shared DealsMethods helper.
 */
package application.market.profiledealsfragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.base_front.BaseActivity
import application.market.core.paginators.deals.DealsDiffCallback
import application.market.data.R
import application.market.data.databinding.TemplateDealListPartBinding
import application.market.data.databinding.TemplateProfDealBinding
import application.market.data.networkObjects.Order
import application.market.data.types.DealTypeGroup
import application.market.methodModule.DealsMethods

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * context inflates every view and resolves every string and color. parentFragment supplies the
 * launchers, the lifecycle scope, the view model and globalMethods used by bind. type stays fixed
 * for the adapter's lifetime and drives the SELL / non-SELL branch in bind.
 */
class DealsAdapter(
    private var context: Context,
    var parentFragment: DealListingFragment,
    private val type: DealTypeGroup
) :
    PagingDataAdapter<Order, DealsAdapter.ViewHolder>(DealsDiffCallback()) {
    /**
     * Reassigned on every onCreateViewHolder call, so it only ever points at the most recently
     * inflated card. bind works through the holder's own cached views instead.
     */
    private lateinit var binding: TemplateProfDealBinding
    /**
     * dealActions runs setOptions only while this is false. Nothing shown here changes it.
     */
    private var isClickOperation = false
    private val DealMethods by lazy { DealsMethods() }
    /**
     * Each holder gets a fresh card with full width, content height and 4-pixel top and bottom
     * margins. setMargins takes pixels, not dp.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): application.market.profiledealsfragment.DealsAdapter.ViewHolder {
        binding = TemplateProfDealBinding.inflate(
            LayoutInflater.from(context), viewGroup,
            false
        )
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT    // height
        )
        // Margins are in raw pixels, so the gap between cards changes with screen density.
        layoutParams.setMargins(0, 4, 0, 4)
        binding.root.layoutParams = layoutParams
        return application.market.profiledealsfragment.DealsAdapter.ViewHolder(binding)
    }

    /**
     * PagingDataAdapter returns null for placeholders. Such a row is not bound and keeps whatever
     * it showed before.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val deal = getItem(position)
        if (deal != null) bind(viewHolder, deal)
    }

    /**
     * Fills every view on each call because holders are recycled. Anything one deal could set must
     * be reset or overwritten for the next one. The click lambdas capture this deal, so they act
     * on the deal bound last.
     */
    private fun bind(holder: ViewHolder, deal: Order) {
        // A recycled holder still holds the previous deal's part rows. Without clearing them,
        // parts from different deals would pile up.
        holder.dealBodyParts.removeAllViews()
        // A 1-based counter that labels the rows and decides which start hidden.
        var num = 1
        for (part in deal.suborders) {
            val partView =
                TemplateDealListPartBinding.inflate(LayoutInflater.from(context), null, false)
            partView.apply {
                dealPartNumber.text = "$num)"
                // Rows from the third on start collapsed. They are GONE with alpha 0 so the expand
                // handler can fade them in. For example, with 5 sub-orders rows 1–2 show and rows
                // 3–5 are hidden.
                if (num > 2) {
                    root.visibility = View.GONE
                    root.alpha = 0F
                }
                // The line total is quantity times pricePerItem, with the price parsed to Double.
                // For example, 3 pieces at 2.5 show 7.5 after the grey cost label.
                dealPartTitle.text = part.title.toString()
                //add Title
                Picasso.get().load(part.image?.mid?.content)
                    .error(R.drawable.no_image_promo).into(dealPartImg)
                //add image
                dealPartPrice.text = Html.fromHtml(
                    (part.quantity.toString() + " " + context.getString(R.string.LEADER_BIDDINGS_PIECES)
                            + " <span style = 'color:#A0AEC1'>" + context.getString(R.string.COST) + "</span> " +
                            part.pricePerItem.toString().toDouble() * part.quantity + " " + context.getString(
                        R.string.CURRENCY_CODE
                    ))
                )
                //addPrice
                root.setOnClickListener {
                    // Opens the offer as it was captured in the order (its snapshot), not the live
                    // listing.
                    parentFragment.activityLauncher.launchOfferActivity(part.snapshotId, isSnapshot = true)
                }

            }

            // Part views are inflated with a null parent, so they get default layout params from
            // dealBodyParts when added here.
            holder.dealBodyParts.addView(partView.root)
            num++
        }
        // The toggle only appears with more than two parts, because those are the only rows that
        // can be hidden. Its tag holds the state: false means collapsed, true means expanded. The
        // tag is reset here along with the icon animation, so a recycled card does not start out
        // rotated or marked as expanded.
        if (holder.dealBodyParts.childCount > 2) {
            holder.expandDeals.visibility = View.VISIBLE
            holder.expandDeals.tag = false
            holder.expandDealsIcon.clearAnimation()
            holder.expandDeals.setOnClickListener { view ->
                if (view.tag == false) {
                    // Expanding makes every row visible and fades it to full opacity over 300 ms,
                    // including the first two, which are already opaque.
                    for (i in 0 until holder.dealBodyParts.childCount) {
                        val childView = holder.dealBodyParts.getChildAt(i)
                        childView.apply {
                            visibility = View.VISIBLE
                            animate().alpha(1F).setDuration(300).setListener(object :
                                AnimatorListenerAdapter() {})
                        }
                    }
                    // Turns the arrow 180° around its center in 150 ms. fillAfter keeps it flipped
                    // after the animation ends, because the view's own rotation is never changed.
                    val anim = RotateAnimation(
                        0.0f,
                        180.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    anim.duration = 150
                    anim.interpolator = LinearInterpolator()
                    anim.fillAfter = true
                    holder.expandDealsIcon.startAnimation(anim)
                    view.tag = true
                } else {
                    // Collapsing starts at index 2, so the first two rows stay. Each later row
                    // fades out and is set GONE only in onAnimationEnd, so the fade stays visible
                    // before the space closes up.
                    for (i in 2 until holder.dealBodyParts.childCount) {
                        val childView = holder.dealBodyParts.getChildAt(i)
                        childView?.animate()?.alpha(0F)?.setDuration(300)
                            ?.setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    childView.visibility = View.GONE
                                }
                            })

                    }
                    // The reverse rotation brings the arrow from 180° back to 0°.
                    val anim = RotateAnimation(
                        180.0f,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    anim.duration = 150
                    anim.interpolator = LinearInterpolator()
                    anim.fillAfter = true
                    holder.expandDealsIcon.startAnimation(anim)
                    view.tag = false
                }

            }
        } else holder.expandDeals.visibility = View.GONE
        // Shows the delivery and details dialog for the deal bound last.
        holder.deliveryDataDeal.setOnClickListener {
            DealMethods.showAboutDialog(context, deal)
        }


        // Builds the order header as a colored "ORDER" label followed by the id in blue with a
        // leading #.
        holder.dealId.text = Html.fromHtml(
            "<span style = ' color: " + context.getColor(R.color.notifyTextColor) + " '>" + context.getString(
                R.string.ORDER
            ) + " </span><span style = ' color: #109CF1 '> #" + deal.id + "</span>"
        )
        holder.dealId.setOnClickListener() {

            // Opens the order screen through the fragment's result launcher, so the fragment gets
            // a result back when that screen closes.
            parentFragment.activityForResultLauncher.launchOrderActivity(
                deal.id,
                parentFragment.startActivityForResult
            )
        }

        //set the name of the deal

        val date =
            (SimpleDateFormat(
                "dd.MM.yy HH:mm",
                Locale.getDefault()
            ).format(deal.createdTs * 1000))
        // createdTs is multiplied by 1000, so it is in seconds; SimpleDateFormat expects
        // milliseconds. The pattern shows day.month.two-digit-year and 24-hour time in the device
        // locale.
        holder.dealTs.text = date
        holder.buyerEmail.visibility = View.VISIBLE
        holder.dealTrackerLayout.visibility = View.GONE

        // Shows the deal's total as sent, in green, followed by the currency code. It is not
        // summed from the part rows.
        holder.sumDealPrice.text =
            Html.fromHtml(
                context.getString(R.string.TOTAL_COST) + ": <span style = 'color: #2ED47A'>" + deal.total + " " + context.getString(
                    R.string.CURRENCY_CODE
                ) + "</span>"
            )

        // A neutral feedback leaves a grey color filter on the icon, and earlier deals leave
        // contact text and click listeners. All of these are cleared before the branch below so a
        // recycled card does not show stale data.
        holder.dealReportIcon.clearColorFilter()
        holder.dealMyreportIcon.clearColorFilter()
        holder.buyerEmail.text = ""
        holder.buyerLogin.text = ""
        holder.buyerEmail.setOnClickListener(null)
        holder.buyerDealLayout.setOnClickListener(null)
        // The two feedback slots swap sources by type. For SELL, "to me" shows s2b and "my" shows
        // b2s. Otherwise, "to me" shows b2s and "my" shows s2b. Either way the user's own
        // feedback is titled "my report" and the other side's "report to me".
        if (type == DealTypeGroup.SELL) {
            // Within each branch, dealReportLayout stays GONE unless at least one feedback exists.
            // Each slot is INVISIBLE rather than GONE, so it keeps its space when only the other
            // slot is filled.
            holder.createDialogBtn.text = context.getString(R.string.action_write_to_buyer)
            holder.dealReportLayout.visibility = View.GONE
            holder.dealReportToMe.visibility = View.INVISIBLE
            if (deal.feedbacks?.s2b != null) {
                holder.dealReportLayout.visibility = View.VISIBLE
                holder.dealReportToMe.visibility = View.VISIBLE
                // Neutral feedback reuses the like icon, tinted light grey. Any other type string
                // leaves the icon's current image as it was.
                when (deal.feedbacks?.s2b?.type) {
                    "positive" -> holder.dealReportIcon.setImageResource(R.drawable.ic_like)
                    "negative" -> holder.dealReportIcon.setImageResource(R.drawable.ic_dislike)
                    "neutral" -> {
                        holder.dealReportIcon.setImageResource(R.drawable.ic_like)
                        holder.dealReportIcon.setColorFilter(Color.LTGRAY)
                    }
                }
                holder.dealReportToMe.setOnClickListener {
                    DealMethods.showAboutDialogReport(
                        context,
                        deal,
                        deal.feedbacks?.s2b?.type.toString(),
                        deal.feedbacks?.s2b?.comment.toString(),
                        context.getString(R.string.my_report)
                    )
                }
            }
            holder.dealMyReport.visibility = View.INVISIBLE
            if (deal.feedbacks?.b2s != null) {
                holder.dealReportLayout.visibility = View.VISIBLE
                holder.dealMyReport.visibility = View.VISIBLE
                when (deal.feedbacks?.b2s?.type) {
                    "positive" -> holder.dealMyreportIcon.setImageResource(R.drawable.ic_like)
                    "negative" -> holder.dealMyreportIcon.setImageResource(R.drawable.ic_dislike)
                    "neutral" -> {
                        holder.dealMyreportIcon.setImageResource(R.drawable.ic_like)
                        holder.dealMyreportIcon.setColorFilter(Color.LTGRAY)
                    }
                }
                holder.dealMyReport.setOnClickListener {
                    DealMethods.showAboutDialogReport(
                        context,
                        deal,
                        deal.feedbacks?.b2s?.type.toString(),
                        deal.feedbacks?.b2s?.comment.toString(),
                        context.getString(R.string.report_to_me)
                    )
                }
            }
            // In the SELL branch, the contact block shows the buyer's email and login with the
            // rating in parentheses. Without buyerData, these fields keep the empty text and null
            // listeners set above.
            if (deal.buyerData != null) {
                holder.buyerDeal.text = context.getString(R.string.BUYER)
                holder.buyerEmail.text = deal.buyerData?.email
                holder.buyerLogin.text =
                    deal.buyerData?.login + "(" + deal.buyerData?.rating + ")"
                holder.buyerEmail.setOnClickListener {
                    // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The
                    // activity is started through the host activity, which must be a BaseActivity
                    // or the cast throws.
                    val emailIntent = Intent(
                        Intent.ACTION_SENDTO,
                        Uri.fromParts(
                            "mailto",
                            deal.buyerData?.email,
                            null
                        )
                    )
                    (parentFragment.activity as BaseActivity).startActivity(
                        Intent.createChooser(
                            emailIntent,
                            context.getString(R.string.choose_app)
                        )
                    )
                }
                holder.buyerDealLayout.setOnClickListener {
                    // The non-null assertion relies on buyerData having been non-null at bind
                    // time, because this listener is only attached inside that check.
                    parentFragment.activityLauncher.launchUserActivity(deal.buyerData!!.id)
                }

            }
        } else {
            // The buyer-side branch mirrors the SELL branch with the sources swapped. It addresses
            // the seller and shows sellerData as the contact.
            holder.createDialogBtn.text = context.getString(R.string.action_write_to_seller)
            holder.dealReportLayout.visibility = View.GONE
            holder.dealReportToMe.visibility = View.INVISIBLE
            if (deal.feedbacks?.b2s != null) {
                holder.dealReportLayout.visibility = View.VISIBLE
                holder.dealReportToMe.visibility = View.VISIBLE
                when (deal.feedbacks?.b2s?.type) {
                    "positive" -> holder.dealReportIcon.setImageResource(R.drawable.ic_like)
                    "negative" -> holder.dealReportIcon.setImageResource(R.drawable.ic_dislike)
                    "neutral" -> {
                        holder.dealReportIcon.setImageResource(R.drawable.ic_like)
                        holder.dealReportIcon.setColorFilter(Color.LTGRAY)
                    }
                }
                holder.dealReportToMe.setOnClickListener {
                    DealMethods.showAboutDialogReport(
                        context,
                        deal,
                        deal.feedbacks?.b2s?.type.toString(),
                        deal.feedbacks?.b2s?.comment.toString(),
                        context.getString(R.string.my_report)
                    )
                }
            }
            holder.dealMyReport.visibility = View.INVISIBLE
            if (deal.feedbacks?.s2b != null) {
                holder.dealReportLayout.visibility = View.VISIBLE
                holder.dealMyReport.visibility = View.VISIBLE
                when (deal.feedbacks?.s2b?.type) {
                    "positive" -> holder.dealMyreportIcon.setImageResource(R.drawable.ic_like)
                    "negative" -> holder.dealMyreportIcon.setImageResource(R.drawable.ic_dislike)
                    "neutral" -> {
                        holder.dealMyreportIcon.setImageResource(R.drawable.ic_like)
                        holder.dealMyreportIcon.setColorFilter(Color.LTGRAY)
                    }
                }
                holder.dealMyReport.setOnClickListener {
                    DealMethods.showAboutDialogReport(
                        context,
                        deal,
                        deal.feedbacks?.s2b?.type.toString(),
                        deal.feedbacks?.s2b?.comment.toString(),
                        context.getString(R.string.report_to_me)
                    )
                }
            }
            if (deal.sellerData != null) {
                holder.buyerDeal.text = context.getString(R.string.SELLER)
                holder.buyerEmail.text = deal.sellerData?.email
                holder.buyerLogin.text =
                    deal.sellerData?.login + "(" + deal.sellerData?.rating + ")"
                holder.buyerEmail.setOnClickListener {

                    val emailIntent = Intent(
                        Intent.ACTION_SENDTO,
                        Uri.fromParts(
                            "mailto",
                            deal.sellerData?.email,
                            null
                        )
                    )
                    (parentFragment.activity as BaseActivity).startActivity(
                        Intent.createChooser(
                            emailIntent,
                            context.getString(R.string.choose_app)
                        )
                    )
                }
                holder.buyerDealLayout.setOnClickListener {
                    // This listener is only attached when sellerData was present at bind time, so
                    // the assertion holds for the deal bound here.
                    parentFragment.activityLauncher.launchUserActivity(deal.sellerData!!.id)
                }
            }
        }
        // One toast per bind, reused by every tap. Calling cancel before show restarts the message
        // instead of queuing a new toast for each tap.
        val copyToastMes = Toast.makeText(
            context,
            context.getString(R.string.copy_track_id),
            Toast.LENGTH_SHORT
        )
        holder.dealTrackerLayout.visibility = View.GONE
        // The tracker row appears only for a non-null, non-empty trackId.
        if (deal.trackId != "" && deal.trackId != null) {
            holder.dealTrackerLayout.visibility = View.VISIBLE
            holder.trackIdText.text = deal.trackId
            holder.dealTrackerLayout.setOnClickListener {
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", deal.trackId)

                // The clipboard is written only when its first item differs from the track id. A
                // null clip or a missing item compares as unequal, so the id is copied.
                if (clipboard.primaryClip?.getItemAt(0)?.text != deal.trackId) {
                    clipboard.setPrimaryClip(clip)
                }
                copyToastMes.cancel()
                copyToastMes.show()
            }
        }

        holder.successFeeText.visibility = View.GONE
        // A fee of exactly 0.0 hides the row. When a refund was made, a second colored line is
        // added under the amount. A null refundWasMade is treated as no refund.
        if (deal.successFee != 0.0f) {
            if (deal.refundWasMade == true) {
                holder.successFeeText.text =
                    Html.fromHtml(
                        context.getString(R.string.SUCCESS_FEE) + ": " + parentFragment.globalMethods.getSpanColor(
                            deal.successFee.toString(),
                            context.getColor(R.color.notifyTextColor)
                        ) + " " + context.getString(
                            R.string.CURRENCY_CODE
                        ) + " <br>" + parentFragment.globalMethods.getSpanColor(
                            context.getString(
                                R.string.refund_was_made
                            ), context.getColor(R.color.notifyTextColor)
                        )
                    )
            } else {
                holder.successFeeText.text =
                    Html.fromHtml(
                        context.getString(R.string.SUCCESS_FEE) + ": " + parentFragment.globalMethods.getSpanColor(
                            deal.successFee.toString(),
                            context.getColor(R.color.notifyTextColor)
                        ) + " " + context.getString(
                            R.string.CURRENCY_CODE
                        )
                    )
            }
            holder.successFeeText.visibility = View.VISIBLE
        }

        holder.dealLabelLayout.visibility = View.GONE
        // Joins mark titles with ", " and then removes the trailing separator. For example, titles
        // A and B build "A, B, ", which has lastIndex 5; substring(0, 4) gives "A, B".
        if (!(deal.marks.isNullOrEmpty())) {

            var marksString = ""
            for (element in deal.marks!!) {
                marksString += (element.title + ", ")
            }
            marksString = marksString.substring(0, marksString.lastIndex - 1)
            holder.labelDealText.text = marksString

            holder.dealLabelLayout.visibility = View.VISIBLE
        }

        // setOptions gets two callbacks: success reloads this row through updateItem(deal.id), and
        // any error message is posted to the view model. postValue makes that safe to call off the
        // main thread.
        holder.dealActions.setOnClickListener {
            if (!isClickOperation) DealMethods.setOptions(
                it,
                deal,
                context,
                parentFragment.lifecycleScope,
                { parentFragment.updateItem(deal.id) },
                { msg ->
                    parentFragment.profileViewModel.errorMessage.postValue(
                        msg
                    )
                })
        }
        holder.createDialogBtn.setOnClickListener {
            // After the dialog for this order succeeds, the user is taken to the main activity's
            // profile messages section. Errors follow the same postValue path as the actions menu.
            DealMethods.showAboutDialogCreateDialogForOrder(context, deal, type,
                parentFragment.lifecycleScope,
                {
                    parentFragment.activityLauncher
                        .launchMainActivity("profile_messages")
                }
            ) { msg -> parentFragment.profileViewModel.errorMessage.postValue(msg) }
        }


    }


    /**
     * Looks up each card view once when the holder is created, so bind can reach them directly
     * without going through the binding on every call.
     */
    class ViewHolder(binding: TemplateProfDealBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val dealBodyParts = binding.dealBodyParts
        val dealId = binding.dealId
        val dealTs = binding.dealTs


        val labelDealText = binding.labelDealText


        val buyerEmail = binding.buyerEmail
        val sumDealPrice = binding.sumDealPrice
        val buyerDeal = binding.buyerDeal
        val buyerLogin = binding.buyerLogin

        val dealTrackerLayout = binding.dealTrackerLayout
        val trackIdText = binding.trackIdText
        val successFeeText = binding.successFeeText

        val dealLabelLayout = binding.dealLabelLayout
        val dealReportLayout = binding.dealReportLayout
        val dealReportIcon = binding.dealReportIcon
        val dealMyReport = binding.dealMyReport
        val dealMyreportIcon = binding.dealMyreportIcon

        val createDialogBtn = binding.createDialogBtn

        val dealActions = binding.dealActions
        val expandDeals = binding.expandDeals
        val expandDealsIcon = binding.expandDealsIcon

        val deliveryDataDeal = binding.deliveryDataDeal
        val buyerDealLayout = binding.buyerDealLayout
        val dealReportToMe = binding.dealReportToMe

    }
}
