/*
 * Shows the details of one marketplace order and the actions available on it, choosing labels,
 * counterparty details and feedback slots by whether the signed-in user sells or buys in it.
 * onCreate wires the layout, the window insets, the progress and error observers, and the back
 * handling. onResume and the refresh listener both call update(), which requests the order from
 * OrderViewModel and fills every view once getResponseOrder delivers a non-null order. The root
 * view stays hidden while loading and is shown again when an order arrives or progress turns off.
 * Click handlers open OfferActivity, the profile screens, a mail chooser and DealsMethods dialogs,
 * or copy identifiers to the clipboard.
 */
package application.market.viewobjectactivity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.viewModels.OrderViewModel
import application.market.data.R
import application.market.data.databinding.TemplateDealListPartBinding
import application.market.data.globalObjects.UserData
import application.market.data.types.DealTypeGroup
import application.market.methodModule.DealsMethods
import application.market.viewobjectactivity.databinding.ActivityOrderBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other use, so reading binding before onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var _binding : ActivityOrderBinding
    internal val binding get() = _binding
    /** Order view model **/
    internal val orderViewModel: OrderViewModel by viewModel()

    /**
     * Created on first access and then reused by every click handler that update() installs.
     */
    internal val dealsMethods: DealsMethods by lazy{DealsMethods()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityOrderBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        setActivityBase(binding.activityBase)
        // The callback object is a property initializer, so it already exists here even though it
        // is declared further down.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // Edge-to-edge drawing lets content run under the system bars, so the root is padded by
        // the current bar insets. The insets are returned unconsumed so child views can still read
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // While progress is shown the whole content is hidden, and it is shown again when progress
        // turns off.
        orderViewModel.isShowProgress.observe(this) { result ->
            if (result) {
                binding.root.visibility = View.GONE
                showProgress()
            } else {
                binding.root.visibility = View.VISIBLE
                hideProgress()
            }
        }
        // Pull-to-refresh reloads the order through the same path as onResume.
        setOnRefreshListeners { update() }

        /** Error handler */
        orderViewModel.errorMessage.observe(this) { error ->
            orderViewModel.isShowProgress.postValue(false)
            // Some errors also hide the main content, so the screen does not show stale or partial
            // order data behind the error.
            if (isHideMain(error)) binding.root.visibility = View.GONE
            onError(error)
        }
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.title = getString(R.string.order_string)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Reloads on every return to the screen, so changes made in OfferActivity or in the action
        // dialogs show up.
        update()
    }

    /**
     * Callback action for Back button
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Returns RESULT_OK with the same intent that started this activity, so the caller
            // gets its own extras back, including orderId.
            setResult(RESULT_OK,intent)
            finish()
        }
    }

    /**
     * Hides the content, requests the order, and fills all views when the response is observed.
     * Every call also registers another observer on getResponseOrder, and each registered observer
     * rebuilds the views on each emission.
     */
    internal fun update() {

        // A missing "orderId" extra falls back to 1.
        val orderId = intent.getLongExtra("orderId",1L)

        binding.apply {
            root.visibility= View.GONE
            userRepository.updateToken()
            orderViewModel.getOrder(orderId)
            // A null emission leaves the root hidden and does not post the progress-off value.
            orderViewModel.getResponseOrder.observe(this@OrderActivity){order->
                if (order!=null){

                    val activity = this@OrderActivity
                    root.visibility= View.VISIBLE

                    // "sell" when the current user is the seller of this order
                    val role = order.sellerData?.let{if (it.id==UserData.login) "sell" else "buy"}?:"buy"
                    templateProfDeal.apply{
                        // Clears the parts from an earlier update() so that reloads do not stack
                        // duplicate rows.
                        dealBodyParts.removeAllViews()
                        order.suborders.forEachIndexed {idx, i ->
                        val item = TemplateDealListPartBinding.inflate(LayoutInflater.from(activity),null,false)
                            // Rows are numbered from 1, so index 0 shows "1)".
                            item.dealPartNumber.text = "${idx+1})"
                            // Only the first two parts start visible. With five suborders, rows
                            // "3)" to "5)" start as GONE with alpha 0, so the expand fade can take
                            // them from 0 to 1.
                            if (idx>1){item.root.visibility = View.GONE;item.root.alpha=0.0f;}

                             item.dealPartTitle.text = "${i.title}"
                             Picasso.get().load(i.image?.mid?.content).error(R.drawable.no_image_promo).into(item.dealPartImg)
                             // The price is formatted to a string, parsed as Double and multiplied
                             // by quantity. For example, pricePerItem 12.5 and quantity 3 show
                             // 37.5 followed by the currency code. The "cost" label is wrapped in
                             // a grey span.
                             item.dealPartPrice.text = Html.fromHtml("${i.quantity} ${activity.getString(R.string.LEADER_BIDDINGS_PIECES)} <span style = 'color:#A0AEC1'>${activity.getString(R.string.COST)}</span> ${"${i.pricePerItem}".toDouble()*i.quantity} ${activity.getString(R.string.CURRENCY_CODE)}")

                             item.root.setOnClickListener {
                                val intent = Intent(activity, OfferActivity::class.java)
                                // Opens the part as a snapshot, passing snapshotId as the offer id
                                // together with isSnapshot=true.
                                intent.putExtra("offerId", i.snapshotId)
                                intent.putExtra("Category", activity.getString(R.string.default_offer_header))
                                intent.putExtra("isSnapshot", true)
                                activity.startActivity(intent)
                            }
                            dealBodyParts.addView(item.root)
                        }

                        // The expand control is needed only when some rows are hidden, which means
                        // more than two parts.
                        if (dealBodyParts.childCount>2){
                            expandDeals.visibility = View.VISIBLE
                            // The tag holds the expanded state: false means collapsed. It is reset
                            // on every update, while the icon rotation kept by fillAfter is not
                            // reset.
                            expandDeals.tag = false
                            expandDeals.setOnClickListener {
                                when(it.tag){
                                    false->{
                                       // Expanding makes every row visible and fades it to full
                                       // opacity, including the first two rows, which are already
                                       // at 1.
                                       dealBodyParts.children.forEach{item->
                                           item.visibility = View.VISIBLE
                                           item.animate()
                                               .alpha(1.0f)
                                               .setDuration(300)
                                               .setListener(object : AnimatorListenerAdapter() {})
                                       }
                                        // Turns the arrow icon half a turn around its own centre.
                                        // fillAfter keeps it in the flipped position after the 150
                                        // ms animation ends.
                                        val rotateAnimation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                                            duration = 150
                                            interpolator = LinearInterpolator()
                                            fillAfter = true
                                        }
                                        expandDealsIcon.startAnimation(rotateAnimation)
                                        it.tag = true
                                    }
                                    else->{
                                        // Collapsing fades out every row from index 2 onward and
                                        // sets it GONE only when its fade ends, so the row keeps
                                        // its space during the 300 ms animation.
                                        for (i in 2 until dealBodyParts.childCount) {
                                            dealBodyParts.getChildAt(i)?.let { child ->
                                                child.animate()
                                                    ?.alpha(0.0f)
                                                    ?.setDuration(300)
                                                    ?.setListener(object : AnimatorListenerAdapter() {
                                                        override fun onAnimationEnd(animation: Animator) {
                                                            super.onAnimationEnd(animation)
                                                            child.visibility = View.GONE
                                                        }
                                                    })
                                            }
                                        }
                                        val rotateAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                                            duration = 150
                                            interpolator = LinearInterpolator()
                                            fillAfter = true
                                        }
                                        expandDealsIcon.startAnimation(rotateAnimation)
                                        it.setTag(false)
                                    }
                                }
                            }
                        }else expandDeals.visibility = View.GONE

                        // Tapping the delivery block opens the DealsMethods about-dialog for this
                        // order.
                        deliveryDataDeal.setOnClickListener { dealsMethods.showAboutDialog(activity,order) }

                        // The label uses the notification text colour, and the order number
                        // follows in blue with a leading '#'.
                        dealId.text = Html.fromHtml("<span style = ' color: ${activity.getColor(R.color.notifyTextColor)} '>${activity.getString(R.string.ORDER)} </span><span style = ' color: #109CF1 '> #${order.id}</span>")
                        // One Toast instance is created per update and reused. Cancelling it
                        // before show() restarts the message on repeated taps instead of queueing
                        // several toasts.
                        val toast = Toast.makeText(activity,activity.getString(R.string.copy_order_id), Toast.LENGTH_SHORT)
                        dealId.setOnClickListener {
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("text", "${order.id}")
                            // The clipboard is written only when its first item differs from the
                            // order id, which avoids replacing an identical clip. The toast still
                            // shows either way.
                            if (clipboard.primaryClip?.getItemAt(0)?.text != "${order.id}") {
                                clipboard.setPrimaryClip(clip)
                            }
                            toast.cancel()
                            toast.show()
                        }
                        // lastUpdatedTs is in seconds and is multiplied by 1000 because
                        // SimpleDateFormat expects milliseconds. The output follows the device
                        // locale in a two-digit year pattern.
                        dealTs.text = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(order.lastUpdatedTs * 1000)

                        // Default label text. It is replaced further down when the order has
                        // marks.
                        labelDealText.text = activity.getString(R.string.itis_saile)

                        // The tracker block is hidden here and again before the trackId check, so
                        // it shows only when a trackId exists.
                        buyerEmail.visibility = View.VISIBLE
                        dealTrackerLayout.visibility = View.GONE

                        // The button names the other side of the order: a buyer writes to the
                        // seller, a seller writes to the buyer.
                        createDialogBtn.text = activity.getString(if (role=="buy")R.string.action_write_to_seller else R.string.action_write_to_buyer)

                        sumDealPrice.text = Html.fromHtml("${activity.getString(R.string.TOTAL_COST)}: <span style = 'color: #2ED47A'>${order.total} ${activity.getString(R.string.CURRENCY_CODE)}</span>")

                        // A seller sees the buyer's name, email, login and rating here. If
                        // buyerData is null, these views keep whatever text they already had.
                        if (order.buyerData!=null && role =="sell"){
                                val buyerData = order.buyerData
                                buyerDeal.text = activity.getString(R.string.BUYER)
                                buyerEmail.text = buyerData?.email
                                buyerLogin.text = "${buyerData?.login}(${buyerData?.rating})"
                                // Uses a mailto: URI with ACTION_SENDTO so that only email apps
                                // appear in the chooser.
                                buyerEmail.setOnClickListener {
                                    activity.startActivity(
                                        Intent.createChooser(
                                            Intent(
                                                Intent.ACTION_SENDTO,
                                                Uri.fromParts("mailto", buyerData?.email,null)
                                            ),
                                            activity.getString(R.string.choose_app)
                                        )
                                    )
                                }
                                // With no buyer id, the profile launch falls back to id 1.
                                buyerDealLayout.setOnClickListener { activity.activityLauncher.launchUserActivity(order.buyerData?.id?:1L) }
                            }

                        // The mirror of the seller block: a buyer sees the seller's details in the
                        // same views.
                        if (order.sellerData!=null && role =="buy"){
                            val sellerData = order.sellerData
                            buyerDeal.text = activity.getString(R.string.SELLER)
                            buyerEmail.text = sellerData?.email
                            buyerLogin.text = "${sellerData?.login}(${sellerData?.rating})"
                            buyerEmail.setOnClickListener {
                                activity.startActivity(
                                    Intent.createChooser(
                                        Intent(
                                            Intent.ACTION_SENDTO,
                                            Uri.fromParts("mailto", sellerData?.email,null)
                                        ),
                                        activity.getString(R.string.choose_app)
                                    )
                                )
                            }
                            // With no seller id, the profile launch falls back to id 1.
                            buyerDealLayout.setOnClickListener { activity.activityLauncher.launchUserActivity(order.sellerData?.id?:1L) }
                        }

                        val toastTrack = Toast.makeText(activity,activity.getString(R.string.copy_track_id), Toast.LENGTH_SHORT)
                        dealTrackerLayout.visibility = View.GONE
                        // With no trackId, the tracker block stays hidden and no copy handler is
                        // set.
                        if (order.trackId!=null){
                            dealTrackerLayout.visibility = View.VISIBLE
                            trackIdText.text = order.trackId
                            dealTrackerLayout.setOnClickListener {
                                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("", order.trackId)
                                // Same copy rule as the order id: the clip is written only when
                                // the current clipboard text differs, and the toast always
                                // restarts.
                                if (clipboard.primaryClip?.getItemAt(0)?.text != order.trackId) {
                                    clipboard.setPrimaryClip(clip)
                                }
                                toastTrack.cancel()
                                toastTrack.show()
                            }
                        }

                        successFeeText.visibility = View.GONE
                        // A fee of exactly 0.0 keeps the fee line hidden.
                        if (order.successFee!=0.0f){
                            // When refundWasMade is true, a second line with the refund notice is
                            // added under the fee. Null or false shows only the fee.
                            if (order.refundWasMade == true){
                                successFeeText.text = Html.fromHtml(
                                    "${activity.getString(R.string.SUCCESS_FEE)}: ${activity.globalMethods.getSpanColor("${order.successFee}", activity.getColor(R.color.notifyTextColor))} ${activity.getString(R.string.CURRENCY_CODE)} <br>${activity.globalMethods.getSpanColor(activity.getString(R.string.refund_was_made),
                                        activity.getColor(R.color.notifyTextColor))}")
                            }else{
                                successFeeText.text = Html.fromHtml(
                                    "${activity.getString(R.string.SUCCESS_FEE)}: ${activity.globalMethods.getSpanColor("${order.successFee}", activity.getColor(R.color.notifyTextColor))} ${activity.getString(R.string.CURRENCY_CODE)}")
                            }

                            successFeeText.visibility = View.VISIBLE
                        }

                        dealLabelLayout.visibility = View.GONE
                        // Mark titles are joined with ", " and the trailing separator is cut. For
                        // titles A and B, the text is "A, B, ", whose lastIndex is 5, and
                        // substring(0, 4) gives "A, B".
                        if(!order.marks.isNullOrEmpty()){
                            var titles = ""
                            order.marks?.forEach { titles+="${it.title}, "}
                            labelDealText.text = titles.substring(0, titles.lastIndex - 1)
                            dealLabelLayout.visibility = View.VISIBLE
                        }

                        // For a buyer, b2s feedback fills the dealReportToMe slot with the
                        // my_report title, and s2b fills the dealMyReport slot with the
                        // report_to_me title. The whole block stays GONE unless at least one of
                        // them exists.
                        if(role=="buy"){
                          dealReportLayout.visibility = View.GONE
                          // INVISIBLE rather than GONE keeps the empty slot's space, so the other
                          // slot does not shift within the row.
                          dealReportToMe.visibility = View.INVISIBLE

                          if(order.feedbacks?.b2s!=null){
                              dealReportLayout.visibility = View.VISIBLE
                              dealReportToMe.visibility = View.VISIBLE

                              // A type other than the three listed leaves the icon as it was.
                              // "neutral" reuses the like icon with a light grey filter.
                              when(order.feedbacks?.b2s?.type){
                                  "positive" -> { dealReportIcon.setImageResource(R.drawable.ic_like) }
                                  "negative" -> { dealReportIcon.setImageResource(R.drawable.ic_dislike) }
                                  "neutral" -> { dealReportIcon.setImageResource(R.drawable.ic_like); dealReportIcon.setColorFilter(Color.LTGRAY) }
                              }
                              dealReportToMe.setOnClickListener {
                                 // The type and comment are string-interpolated, so a missing
                                 // value reaches the dialog as the text "null".
                                 dealsMethods.showAboutDialogReport(activity,order,"${order.feedbacks?.b2s?.type}","${order.feedbacks?.b2s?.comment}",activity.getString(R.string.my_report))
                              }
                          }

                            dealMyReport.visibility = View.INVISIBLE
                          if(order.feedbacks?.s2b!=null){
                              dealReportLayout.visibility = View.VISIBLE
                              dealMyReport.visibility = View.VISIBLE

                              when(order.feedbacks?.s2b?.type){
                                  "positive" -> { dealMyreportIcon.setImageResource(R.drawable.ic_like) }
                                  "negative" -> { dealMyreportIcon.setImageResource(R.drawable.ic_dislike) }
                                  "neutral" -> { dealMyreportIcon.setImageResource(R.drawable.ic_like); dealMyreportIcon.setColorFilter(Color.LTGRAY) }
                              }
                              dealMyReport.setOnClickListener {
                                  dealsMethods.showAboutDialogReport(activity,order,"${order.feedbacks?.s2b?.type}","${order.feedbacks?.s2b?.comment}",activity.getString(R.string.report_to_me))
                              }
                          }
                        }

                        // For a seller, the slots are swapped compared with the buyer branch: s2b
                        // goes to dealReportToMe with my_report, and b2s goes to dealMyReport with
                        // report_to_me.
                        if(role=="sell"){
                            dealReportLayout.visibility = View.GONE
                            dealReportToMe.visibility = View.INVISIBLE

                            if(order.feedbacks?.s2b!=null){
                                dealReportLayout.visibility = View.VISIBLE
                                dealReportToMe.visibility = View.VISIBLE

                                // Uses the same icon mapping as the buyer branch. Unlisted types
                                // leave the icon unchanged.
                                when(order.feedbacks?.s2b?.type){
                                    "positive" -> { dealReportIcon.setImageResource(R.drawable.ic_like) }
                                    "negative" -> { dealReportIcon.setImageResource(R.drawable.ic_dislike) }
                                    "neutral" -> { dealReportIcon.setImageResource(R.drawable.ic_like); dealReportIcon.setColorFilter(Color.LTGRAY) }
                                }
                                dealReportToMe.setOnClickListener {
                                    dealsMethods.showAboutDialogReport(activity,order,"${order.feedbacks?.s2b?.type}","${order.feedbacks?.s2b?.comment}",activity.getString(R.string.my_report))
                                }
                            }

                            dealMyReport.visibility = View.INVISIBLE
                            if(order.feedbacks?.b2s!=null){
                                dealReportLayout.visibility = View.VISIBLE
                                dealMyReport.visibility = View.VISIBLE

                                when(order.feedbacks?.b2s?.type){
                                    "positive" -> { dealMyreportIcon.setImageResource(R.drawable.ic_like) }
                                    "negative" -> { dealMyreportIcon.setImageResource(R.drawable.ic_dislike) }
                                    "neutral" -> { dealMyreportIcon.setImageResource(R.drawable.ic_like); dealMyreportIcon.setColorFilter(Color.LTGRAY) }
                                }
                                dealMyReport.setOnClickListener {
                                    dealsMethods.showAboutDialogReport(activity,order,"${order.feedbacks?.b2s?.type}","${order.feedbacks?.b2s?.comment}",activity.getString(R.string.report_to_me))
                                }
                            }
                        }

                        // Called here a second time after the same call at the start of update().
                        userRepository.updateToken()
                        ///DEAL ACTIONS
                        dealActions.setOnClickListener {
                            // On success DealsMethods calls back into update() to reload the
                            // order. Failures are posted to errorMessage, which clears progress
                            // and shows the error through the onCreate observer.
                            dealsMethods.setOptions(it,order,activity,lifecycleScope, { update() }, { orderViewModel.errorMessage.postValue(it) })
                        }

                        // Dialog with the other party of the order
                        createDialogBtn.setOnClickListener {
                            // The dialog is addressed to the opposite group: a seller writes to
                            // BUY, and anyone else writes to SELL.
                            val recipientRole = if (role=="sell") DealTypeGroup.BUY else DealTypeGroup.SELL
                            // On success the main activity opens on "profile_messages". Errors
                            // take the same errorMessage path as the deal actions.
                            dealsMethods.showAboutDialogCreateDialogForOrder(activity,order,recipientRole,lifecycleScope, { activity.activityLauncher.launchMainActivity("profile_messages") }, { orderViewModel.errorMessage.postValue(it) })
                        }
                    }
                    // Posted only after a non-null order has filled the views. The progress
                    // observer then shows the root and hides the progress indicator.
                    orderViewModel.isShowProgress.postValue(false)
                }
            }
        }
    }
}
