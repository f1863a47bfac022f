/*
 * Handles offer actions started from the UI: logging a push-notification open, adding an offer to
 * favorites or removing it, and building an options popup for an offer. Each action launches a
 * coroutine in the caller's LifecycleCoroutineScope, which is cancelled when that lifecycle ends,
 * and sends requests through the Koin-injected OfferOperations. Responses carry either a success
 * body or a ServerErrorException. A successful body leads to analytics events or menu building,
 * and a failure shows an alert or posts to the view model's errorMessage. Views such as the
 * checkbox and popup are only touched on the main dispatcher.
 */
package application.market.methodModule

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope
import application.market.core.network.functions.OfferOperations
import application.market.core.viewModels.BaseViewModel
import application.market.data.R
import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.StartActivityForResultLauncher
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.UserRepository
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Offer
import application.market.yandexanalytics.AnalyticsHelper
import application.market.yandexanalytics.AnalyticsService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import org.json.JSONObject

class OfferMethods {
    /**
     * Set to true by setOptions before the popup is built; no method here sets it back to false.
     */
    internal var isClickOperation: Boolean = false

    val analyticsHelper: AnalyticsHelper = AnalyticsService.getInstance()

    /**
     * Koin resolves these on first access, not when the object is constructed.
     */
    internal val offerOperations: OfferOperations by KoinJavaComponent.inject(OfferOperations::class.java)
    val activityForResultLauncher: StartActivityForResultLauncher by KoinJavaComponent.inject(
        StartActivityForResultLauncher::class.java
    )
    /**
     * Built on first use; setOptions calls updateToken on it before the popup is filled.
     */
    val userRepository: UserRepository by lazy { UserRepositoryFactory() }

    internal val globalMethods: GlobalMethods by lazy {
        GlobalMethods()
    }

    /**
     * Always reports push_popup_pressed. The notification load starts only when UserData.token is
     * not empty, and it runs on the IO dispatcher against a NotificationEntity repository.
     */
    fun isFromPush(lifecycleScope: LifecycleCoroutineScope, offerId: Long) {
        // JSON is written by hand, and the timestamp uses the device's default locale in the form
        // yyyy-MM-dd HH:mm:ss.
        val stringBuilder = "{\"event_time\":\"${
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
            ).format(Calendar.getInstance().time)
        }\",\"push_open\":\"offer\"}"
        analyticsHelper.reportEvent("push_popup_pressed", stringBuilder)
        if (UserData.token != "") {
            val pushRepository =
                GenericRepository(NotificationEntity::class)
            lifecycleScope.launch(Dispatchers.IO) {
                isFromPushLoad(offerId, pushRepository)
            }
        }
    }

    fun addToFavorite(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        data: Offer,
        viewModel: BaseViewModel,
        checkBox: CheckBox?
    ) {
        // The outer launch uses the scope's main dispatcher; the request runs on IO, and the
        // result is handed back to Main to update views.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {

                val serverResponse =
                    offerOperations.postOfferOperationWatch(
                        data.id
                    )

                val result: AppResponse? = serverResponse.success
                val error: ServerErrorException? = serverResponse.error

                withContext(Dispatchers.Main) {
                    // There are three outcomes. A body with success true checks the box and logs
                    // analytics. A body with success false unchecks the box and shows humanMessage
                    // in an alert. No body unchecks the box and posts the error.
                    if (result != null) {
                        if (result.success) {
                            checkBox?.isChecked = true
                            // Each "\n|" starts a new line, and trimMargin strips everything up to
                            // and including the '|', which gives newline-separated JSON. Title and
                            // city pass through JSONObject.quote so their quotes are escaped. The
                            // category is the last element of catpath, or an empty string when
                            // catpath is empty. seller_id falls back to 1 when sellerData is null.
                            val stringBuilder =
                                "{" +
                                        "\"event_time\":\"${
                                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
                                        }\"," +
                                        "\n|\"lot_id\":${data.id}," +
                                        "\n|\"lot_name\":${JSONObject.quote(data.title)}," +
                                        "\n|\"lot_city\":${JSONObject.quote(data.freeLocation)}," +
                                        "\n|\"auc_delivery\":${data.safeDeal}," +
                                        "\n|\"lot_category\":\"${data.catpath.lastOrNull() ?: ""}\"," +
                                        "\n|\"seller_id\":${if (data.sellerData != null) data.sellerData?.id else 1}," +
                                        "\n|\"lot_price_start\":${data.currentPricePerItem}," +
                                        "\n|\"screen_type_favorites\":\"item\"" +
                                        "\n|}"
                            analyticsHelper.reportEvent(
                                "click_favorites_item", stringBuilder.trimMargin()
                            )
                        } else {
                            checkBox?.isChecked = false
                            globalMethods.alert(
                                context,
                                context.getString(R.string.message_about_error),
                                result.humanMessage
                            )
                        }
                    } else {
                        checkBox?.isChecked = false
                        // postValue works from any thread, so the error is delivered to observers
                        // asynchronously.
                        viewModel.errorMessage.postValue(error)
                    }
                }
            }
        }
    }

    /**
     * The whole request and its result handling are delegated to removeFromFavoriteRequest, which
     * is called on the IO dispatcher with the same offer, checkbox, context and view model.
     */
    fun removeFromFavorite(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        data: Offer,
        viewModel: BaseViewModel,
        checkBox: CheckBox?
    ) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                removeFromFavoriteRequest(
                    data,
                    checkBox,
                    context,
                    viewModel
                )
            }
        }
    }

    fun setOptions(
        context: Context,
        view: View,
        offer: Offer,
        lifecycleScope: LifecycleCoroutineScope,
        onSuccess: () -> Unit,
        onError: (ServerErrorException) -> Unit,
        startActivityLauncher: ActivityResultLauncher<Intent>? = null
    ) {
        isClickOperation = true

        val popup = PopupMenu(context, view)
        popup.setOnMenuItemClickListener { item: MenuItem? ->
            item?.itemId
            false
        }

        // The resource is inflated and then cleared right away, so only the items added in code
        // are shown.
        popup.inflate(R.menu.menu_mylot_promo_opt)

        popup.menu.clear()
        userRepository.updateToken()
        // The copy-ID item puts the offer id on the clipboard as plain text, shows a toast, and
        // returns true so the click counts as handled.
        popup.menu.add(context.getString(R.string.copy_offer_id)).setOnMenuItemClickListener {
            if (it.title == context.getString(R.string.copy_offer_id)) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", offer.id.toString())
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    context,
                    context.getString(R.string.id_copied),
                    Toast.LENGTH_SHORT
                ).show()
            }
            true
        }

        // The popup is not shown here. setOptionsMenu receives the operations response for this
        // offer together with the popup and callbacks, and decides which items to add and whether
        // to report onError.
        lifecycleScope.launch(Dispatchers.Main) {
            val serverResponse = offerOperations.getOperationsOffer(
                lotId = offer.id
            )

            val result = serverResponse.success
            val error = serverResponse.error

            withContext(Dispatchers.Main) {
                setOptionsMenu(
                    result,
                    error,
                    onError,
                    popup,
                    context,
                    lifecycleScope,
                    offer,
                    onSuccess,
                    startActivityLauncher
                )
            }
        }
    }
}
