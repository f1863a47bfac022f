/*
 * Builds the popup menu and dialogs through which a user acts on one marketplace order: copying
 * its id, writing to the other party, viewing payment and delivery data, leaving a private comment
 * or feedback, attaching a tracking number, and reading a received review. Most dependencies are
 * resolved from Koin on first use; the analytics helper is taken when the object is constructed.
 * Each input dialog collects its fields into a string map when confirmed. It then launches a
 * coroutine on the caller's lifecycle scope that passes the map, with the onSuccess and onError
 * callbacks, to a request helper, and dismisses itself without waiting for the result. Most
 * dialogs are shown through globalMethods.showAlertDialog; the conversation dialog calls show
 * itself.
 */
package application.market.methodModule

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.LifecycleCoroutineScope

import application.market.core.network.functions.OrderOperations
import application.market.data.R
import application.market.data.databinding.DialogCommentBinding
import application.market.data.databinding.TemplateDialogDealBinding
import application.market.data.databinding.TemplateDialogDealReportBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.StartActivityForResultLauncher
import application.market.data.globalObjects.UserRepository
import application.market.data.networkObjects.Order
import application.market.data.types.DealTypeGroup
import application.market.yandexanalytics.AnalyticsHelper
import application.market.yandexanalytics.AnalyticsService

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonPrimitive

import org.koin.java.KoinJavaComponent

class DealsMethods() {
    private var isClickOperation = false
    /**
     * Resolved lazily, so Koin is asked for the repository only when updateToken is first called.
     */
    val userRepository: UserRepository by lazy { KoinJavaComponent.get<UserRepository>(UserRepository::class.java) }
    internal val globalMethods: GlobalMethods by lazy { KoinJavaComponent.get<GlobalMethods>(GlobalMethods::class.java) }
    /**
     * Taken eagerly at construction, unlike the other dependencies.
     */
    internal val analyticsHelper: AnalyticsHelper = AnalyticsService.getInstance()
    /**
     * inject returns a Lazy delegate, so OrderOperations is looked up only on first use.
     */
    internal val orderOperations: OrderOperations by KoinJavaComponent.inject(OrderOperations::class.java)
    val activityForResultLauncher: StartActivityForResultLauncher by KoinJavaComponent.inject(StartActivityForResultLauncher::class.java)

    /**
     * Builds a popup anchored to view with a single copy-id entry, then fetches the order's
     * operations off the main thread. It passes that result and the popup to handleOptionsResult,
     * so anything done there with the menu happens only after the request returns.
     */
    fun setOptions(
        view: View, order: Order, context: Context, lifecycleScope: LifecycleCoroutineScope,
        onSuccess: () -> Unit, onError: (ServerErrorException) -> Unit
    ) {
        isClickOperation = true
        userRepository.updateToken()
        val popupMenu: PopupMenu = PopupMenu(context, view).apply {
            setOnMenuItemClickListener { item ->
                item?.itemId
                false
            }
        }
        // The inflated items are removed on the next line, so the menu starts holding only the
        // copy entry added below.
        popupMenu.inflate(R.menu.menu_mylot_promo_opt)
        popupMenu.menu.clear()
        popupMenu.menu.add(context.getString(R.string.copy_deal_id))
            .setOnMenuItemClickListener { item ->
                if (item.title == context.getString(R.string.copy_deal_id)) {
                    val clipboard: ClipboardManager =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The label is empty and the clip holds only the numeric id; order 1234 copies
                    // the text 1234.
                    val clip: ClipData = ClipData.newPlainText("", order.id.toString())
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(
                        context,
                        context.getString(R.string.id_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Returning true consumes the click, so the menu-wide listener set above is not
                // consulted for this item.
                true
            }
        // Loads the operations available for the order, then fills the menu on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO; only the success and error parts of the result are passed
            // on.
            val getOper = orderOperations.getOperationsOrder(order.id)
            val success = getOper.success
            val error = getOper.error
            // Switches back to Main because handleOptionsResult receives views that may only be
            // touched on the UI thread.
            withContext(Dispatchers.Main) {
                handleOptionsResult(
                    success,
                    this@DealsMethods,
                    onError,
                    error,
                    popupMenu,
                    context, order, lifecycleScope, onSuccess
                )
            }
        }
    }

    /**
     * Opens a dialog for a message to the counterparty. For a SELL order that is the buyer; for
     * any other type it is the seller.
     */
    fun showAboutDialogCreateDialogForOrder(
        context: Context,
        info: Order,
        type: DealTypeGroup,
        lifecycleScope: LifecycleCoroutineScope,
        onSuccess: () -> Unit,
        onError: (ServerErrorException) -> Unit
    ) {
        val inflaterCreate = LayoutInflater.from(context)
        val bindingCreate = DialogCommentBinding.inflate(inflaterCreate, null, false)
        bindingCreate.reportTypeDeals.visibility = View.GONE
        bindingCreate.commentDealDialog.hint = context.getString(R.string.MESSAGE)
        // A missing login stays null, and string interpolation then puts the text null into the
        // title.
        val tempName = when (type) {
            DealTypeGroup.SELL -> {
                info.buyerData?.login
            }
            else -> {
                info.sellerData?.login
            }
        }
        // Only the two fixed labels are wrapped in grey spans, so the login and the order id keep
        // the dialog's default title colour.
        val createConversationTitle = Html.fromHtml(
            "<span style = 'color: #b1b1b1;'>${context.getString(R.string.CREATE_CONVERSATION_WITH_USER)} </span>  " +
                    "$tempName <span style = 'color: #b1b1b1;'>${context.getString(R.string.orders_to)}</span> #${info.id} "
        )
        val invoke = AlertDialog.Builder(context).setTitle(createConversationTitle)
            .setView(bindingCreate.root)
            .setPositiveButton(context.getString(R.string.ACTION_CONFIRM)) { dialog, _ ->
                val tempMap = HashMap<String, String>()
                (dialog as AlertDialog).findViewById<EditText>(R.id.comment_deal_dialog)?.let {
                    tempMap["message"] = it.text.toString()
                }
                // No dispatcher is given, so this starts on the lifecycle scope's default, the
                // main thread.
                lifecycleScope.launch {
                    writeOrderToPartner(info, tempMap, onSuccess, context, onError)
                }
                dialog.dismiss()
            }
            .setNegativeButton(context.getString(R.string.BACK)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        // Dialog buttons exist only once the dialog is shown, so their state and colours are set
        // here. Confirm starts disabled and light grey, and the watcher receives the dialog and
        // the counter view.
        invoke.setOnShowListener { dialog ->
            invoke.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
            invoke.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.light_gray))
            invoke.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.black))
            val editText = (dialog as AlertDialog).findViewById<EditText>(R.id.comment_deal_dialog)
            val textView = dialog.findViewById<TextView>(R.id.comment_deal_count)
            editText?.addTextChangedListener(
                OrderTextWatcher(
                    invoke,
                    context,
                    textView
                )
            )
        }
        invoke.show()
    }

    /**
     * Shows read-only payment and delivery details. Each label keeps its layout text as a prefix
     * and gets the value appended after a space, so prefix P with phone 555 reads "P 555". A
     * missing field leaves the prefix with a trailing space. The binding is inflated fresh on
     * every call, so values never pile up across calls.
     */
    fun showAboutDialog(
        context: Context,
        profileDeal: Order
    ) {
        val infalter = LayoutInflater.from(context)
        val binding = TemplateDialogDealBinding.inflate(infalter, null, false)
        val address = profileDeal.deliveryAddress?.address ?: ""
        // City is a JSON element; content is read only from a primitive, and an object or array
        // here would make jsonPrimitive throw.
        val city = profileDeal.deliveryAddress?.city?.jsonPrimitive?.content ?: ""
        val comment = profileDeal.comment
        val dealType = profileDeal.dealType?.name ?: ""
        val deliverymethod = profileDeal.deliveryMethod?.name ?: ""
        val name = profileDeal.deliveryAddress?.name ?: ""
        val country = profileDeal.deliveryAddress?.country ?: ""
        val paymentMethod = profileDeal.paymentMethod?.name ?: ""
        val phone = profileDeal.deliveryAddress?.phone ?: ""
        val zip = profileDeal.deliveryAddress?.zip ?: ""
        binding.dialogPhone.text = binding.dialogPhone.text.toString() + " " + phone

        binding.dialogZip.text = binding.dialogZip.text.toString() + " " + zip

        binding.dialogPaymentMethod.text =
            binding.dialogPaymentMethod.text.toString() + " " + paymentMethod

        binding.dialogAddress.text = binding.dialogAddress.text.toString() + " " + address

        binding.dialogCity.text = binding.dialogCity.text.toString() + " " + city

        binding.dialogCountry.text = binding.dialogCountry.text.toString() + " " + country

        binding.dialogComment.text = binding.dialogComment.text.toString() + " " + comment

        binding.dialogDealType.text = binding.dialogDealType.text.toString() + " " + dealType

        // Unlike the other rows, this one is blanked instead of being given a suffix.
        binding.dialogDeliveryData.text = null

        binding.dialogDeliveryMethod.text =
            binding.dialogDeliveryMethod.text.toString() + " " + deliverymethod

        binding.dialogFio.text = binding.dialogFio.text.toString() + " " + name

        val setProfileData = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.PAYMENT_AND_DELIVERY_DATA))
            .setView(binding.root)
            .setNegativeButton(context.getString(R.string.ACTION_CLOSE)) { dialog, _ ->
                dialog.dismiss()
            }.create()
        globalMethods.showAlertDialog(setProfileData, context)
    }

    /**
     * Serves three cases. Without reportMode it saves a private comment. With reportMode,
     * orderType 0 sends buyer feedback and 1 sends seller feedback. Any other orderType gets a
     * dialog with only the view, without title or buttons.
     */
    internal fun showAboutDialogComment(
        context: Context,
        reportMode: Boolean,
        orderID: Long,
        orderType: Int = 0,
        lifecycleScope: LifecycleCoroutineScope,
        onSuccess: () -> Unit,
        onError: (ServerErrorException) -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        val binding = DialogCommentBinding.inflate(inflater, null, false)
        // Pre-selects the first child of the radio group when it is a RadioButton, so a feedback
        // type is checked by default.
        binding.reportTypeDeals[0].let {
            if (it is RadioButton) it else null
        }.let { it?.isChecked = true }
        val builder = AlertDialog.Builder(context).setView(binding.root)
        if (!reportMode) {
            binding.reportTypeDeals.visibility = View.GONE
            builder.setTitle(context.getString(R.string.LEAVE_A_COMMENT_IT_WILL_ONLY_BE_VISIBLE_TO_YOU))
            builder.setPositiveButton(context.getString(R.string.ACTION_CONFIRM)) { dialog, _ ->
                val tempMap = HashMap<String, String>()
                tempMap["comment"] = binding.commentDealDialog.text.toString()
                // Uses Dispatchers.IO here, unlike the conversation dialog, which launches on the
                // main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    sendComment(this@DealsMethods, orderID, tempMap, onSuccess, context, onError)
                }
                dialog.dismiss()
            }
            builder.setNegativeButton(context.getString(R.string.BACK)) { dialog, _ ->
                dialog.dismiss()
            }
        } else {
            if (orderType == 0) {
                builder.setTitle(context.getString(R.string.set_report_bayer))
                binding.reportTypeDeals.visibility = View.VISIBLE
                binding.commentDealDialog.setText(
                    context.getString(R.string.set_empty_report_string)
                )
                // The feedback type is chosen by comparing the checked button's label with the
                // three feedback strings. Selecting neutral stores "2". No selection gives id -1,
                // findViewById returns null, and the else branch sends 1.
                builder.setPositiveButton(context.getString(R.string.ACTION_CONFIRM)) { dialog, _ ->
                    val selectedId = binding.reportTypeDeals.checkedRadioButtonId
                    // Feedback type codes: 1 positive, 2 neutral, 0 negative
                    val range = when (binding.root.findViewById<RadioButton>(selectedId)
                        ?.text) {
                        context.getString(R.string.FEEDBACK_TYPE_POSITIVE) -> 1
                        context.getString(R.string.FEEDBACK_TYPE_NEUTRAL) -> 2
                        context.getString(R.string.FEEDBACK_TYPE_NEGATIVE) -> 0
                        else -> 1
                    }
                    val tempMap = HashMap<String, String>()
                    tempMap["comment"] = binding.commentDealDialog.text.toString()
                    // The numeric code goes into the map as a string, like every other value these
                    // requests take.
                    tempMap["feedback_type"] = range.toString()
                    lifecycleScope.launch(Dispatchers.IO) {
                        sendBuyerFeedback(orderID, tempMap, onSuccess, onError)
                    }
                    dialog.dismiss()
                }
                builder.setNegativeButton(context.getString(R.string.BACK)) { dialog, _ ->
                    dialog.dismiss()
                }
            } else if (orderType == 1) {
                builder.setTitle(context.getString(R.string.set_report_seller))
                binding.reportTypeDeals.visibility = View.VISIBLE
                binding.commentDealDialog.setText(
                    context.getString(R.string.set_empty_report_string)
                )
                builder.setPositiveButton(context.getString(R.string.ACTION_CONFIRM)) { dialog, _ ->
                    val selectedId = binding.reportTypeDeals.checkedRadioButtonId
                    // Same label-to-code mapping as in the buyer branch; an unmatched or absent
                    // label sends 1.
                    val range = when (binding.root.findViewById<RadioButton>(selectedId)?.text) {
                        context.getString(R.string.FEEDBACK_TYPE_POSITIVE) -> 1
                        context.getString(R.string.FEEDBACK_TYPE_NEUTRAL) -> 2
                        context.getString(R.string.FEEDBACK_TYPE_NEGATIVE) -> 0
                        else -> 1
                    }
                    val tempMap = HashMap<String, String>()
                    tempMap["comment"] = binding.commentDealDialog.text.toString()
                    tempMap["feedback_type"] = range.toString()
                    lifecycleScope.launch(Dispatchers.IO) {
                        sendSellerFeedback(orderID, tempMap, onSuccess, context, onError)
                    }
                    dialog.dismiss()
                }
                builder.setNegativeButton(context.getString(R.string.BACK)) { dialog, _ ->
                    dialog.dismiss()
                }
            }
        }
        val alertDialog = builder.create()
        globalMethods.showAlertDialog(alertDialog, context)
    }

    /**
     * Asks for a tracking number and sends it under track_id.
     */
    internal fun provideTrackId(
        context: Context,
        orderID: Long,
        lifecycleScope: LifecycleCoroutineScope,
        onSuccess: () -> Unit,
        onError: (ServerErrorException) -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        val binding = DialogCommentBinding.inflate(inflater, null, false)
        binding.reportTypeDeals.visibility = View.GONE
        val builder =
            AlertDialog.Builder(context).setView(binding.root)
                .setTitle(context.getString(R.string.pin_track_id))
                .setPositiveButton(context.getString(R.string.ACTION_CONFIRM)) { dialog, _ ->
                    val text = binding.commentDealDialog.text.toString()
                    // An empty entry skips the request, but the dialog is still dismissed and
                    // neither callback runs.
                    if (text != "") {
                        val tempMap = HashMap<String, String>()
                        tempMap["track_id"] = text
                        lifecycleScope.launch(Dispatchers.IO) {
                            // This helper reports a nullable error; only a non-null one reaches
                            // onError.
                            provideTrackIdRequest(this@DealsMethods, orderID, tempMap, onSuccess, context) { it?.let(onError) }
                        }
                    }
                    dialog.dismiss()
                }
                .setNegativeButton(context.getString(R.string.BACK)) { dialog, _ ->
                    dialog.dismiss()
                }.create()
        globalMethods.showAlertDialog(builder, context)
    }


/**
 * Records an analytics event for opening a received review, then shows its mood, text and title.
 * type serves both as the dialog title and as the selector for the event name.
 */
fun showAboutDialogReport(
    context: Context,
    order: Order,
    mood: String,
    text: String,
    type: String
) {
    val infalter = LayoutInflater.from(context)
    // trimMargin strips everything up to the bar on the continuation lines and keeps the unbarred
    // first line as written. Ids are inserted unquoted, so order 7 with buyer 3 and no seller
    // yields "order_id":7, "buyer_id":3 and "seller_id":null on separate lines.
    val jsonString =
        """{"event_time":"${
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Calendar.getInstance().time)
        }",
                |"order_id":${order.id},
                |"buyer_id":${order.buyerData?.id},
                |"seller_id":${order.sellerData?.id}
                |}""".trimMargin()
    // Only a type equal to the report_to_me string logs the to-seller event; every other title
    // logs the to-buyer event.
    if (type == context.getString(R.string.report_to_me)) analyticsHelper.reportEvent(
        "click_review_to_seller", jsonString
    ) else analyticsHelper.reportEvent("click_review_to_buyer", jsonString)
    val binding = TemplateDialogDealReportBinding.inflate(infalter, null, false)
    // A mood other than these three lowercase strings leaves the label with its layout text and
    // colour.
    when (mood) {
        "positive" -> {
            binding.reportType.text = context.getString(R.string.FEEDBACK_TYPE_POSITIVE)
            binding.reportType.setTextColor(ContextCompat.getColor(context, R.color.positiveGreen))
        }

        "negative" -> {
            binding.reportType.text = context.getString(R.string.FEEDBACK_TYPE_NEGATIVE)
            binding.reportType.setTextColor(ContextCompat.getColor(context, R.color.negativeRed))
        }

        "neutral" -> {
            binding.reportType.text = context.getString(R.string.FEEDBACK_TYPE_NEUTRAL)
            binding.reportType.setTextColor(ContextCompat.getColor(context, R.color.graytext))
        }
    }

    binding.reportText.text = text

    val setProfileData = AlertDialog.Builder(context).setTitle(type)
        .setView(binding.root)
        .setNegativeButton(context.getString(R.string.ACTION_CLOSE)) { dialog, _ ->
            dialog.dismiss()
        }.create()
    globalMethods.showAlertDialog(setProfileData, context)
}
}
