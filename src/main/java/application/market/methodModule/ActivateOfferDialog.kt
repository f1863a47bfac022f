/*
 * Loads the activation options for an offer, fills the caller's selection template with them, and
 * shows a confirmation dialog whose positive button posts the chosen duration back to the server.
 * The lookup runs in the caller's coroutine context. All view work then switches to the main
 * dispatcher. The post runs on the IO dispatcher inside the given lifecycle scope and returns to
 * main to report. A spinner listener stores the chosen option's name in the spinner's tag, and the
 * confirm handler reads that tag as the duration.
 */
package application.market.methodModule

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import application.market.data.R
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

//последовательная таска активации
suspend fun activateOfferDialog(
    methods: OfferMethods,
    offer: Offer,
    context: Context,
    binding: TemplateSelectBinding,
    onError: (ServerErrorException?) -> Unit,
    choiceNames: ArrayList<String>,
    lifecycleScope: LifecycleCoroutineScope,
    onSuccess: () -> Unit,
) {
    // The fetch happens before any dispatcher switch, so it runs on whatever dispatcher the caller
    // used; both success and error are kept because the else branch at the end needs the error.
    val offersByAdId = methods.offerOperations.getOfferOperationsActivateOffer(offer.id)
    val response = offersByAdId.success
    val error = offersByAdId.error
    withContext(Dispatchers.Main) {
        if (response != null) {
            // Only the first returned entry is used; an empty list leaves fields null, so the
            // template is not filled, yet the dialog below is still built and shown.
            val fields = response.firstOrNull()
            fields?.let {
                binding.selectName.text = it.shortDescription
                // Names are appended to the caller's list, which also backs the adapter, so
                // anything already in it stays ahead of these entries.
                fields.choices?.forEach {
                    choiceNames.add(it.name.toString())
                }
                binding.selectSpinner.adapter = ArrayAdapter(
                    context,
                    R.layout.spinner_custom,
                    choiceNames
                )
                binding.selectSpinner.setSelection(0)
                // This listener is the only writer of the spinner's tag, so the duration sent on
                // confirm is whatever choice it last received.
                binding.selectSpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The position indexes choices directly; getOrNull gives null instead
                            // of throwing when the position is past the end of choices.
                            binding.selectSpinner.tag = fields.choices?.getOrNull(position)?.name
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }

            }
            val dialog =
                AlertDialog.Builder(context)
                    .setView(binding.root)
                    .setTitle(context.getString(R.string.add_lot_in_sell))
                    .setPositiveButton(
                        context.getString(R.string.ACTION_CONFIRM)
                    ) { dialog, _ ->
                        val duration = binding.selectSpinner.tag

                        // The request body carries one key, duration, holding the tag's string
                        // form, which is the name of the chosen choice.
                        val body = HashMap<String,String>().also {
                            it.put("duration",duration.toString())
                        }
                        // The post is launched in the lifecycle scope rather than awaited, so it
                        // is cancelled with that lifecycle and the click handler returns at once.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val offersByAdId =
                                methods.offerOperations.postOfferOperationsActivateOffer(offer.id, body)
                            withContext(Dispatchers.Main) {
                                val data = offersByAdId.success
                                if (data != null) {
                                    // A response can arrive yet still report failure; only a true
                                    // success flag logs the event and calls onSuccess, otherwise
                                    // the server's humanMessage is shown in an alert.
                                    if (data.success){
                                        ("{\"event_time\":\"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}\",\n" +
                                                "                                                                                    |\"lot_id\":${offer.id},\n" +
                                                "                                                                                    |\"lot_name\":${JSONObject.quote(offer.title)},\n" +
                                                "                                                                                    |\"lot_city\":${JSONObject.quote(offer.freeLocation)},\n" +
                                                "                                                                                    |\"lot_category\":\"${offer.catpath.lastOrNull()}\",\n" +
                                                "                                                                                    |\"seller_id\":${offer.sellerData?.id}\n" +
                                                "                                                                                    |}").trimMargin().run {
                                            // In the payload built above, trimMargin drops each
                                            // continuation line's indentation up to and including
                                            // the bar, so "    |\"lot_id\":42," becomes
                                            // "\"lot_id\":42,"; title and city are escaped by
                                            // JSONObject.quote, and a missing seller interpolates
                                            // as a JSON null.
                                            methods.analyticsHelper.reportEvent("activate_offer",this)
                                        }
                                        onSuccess.invoke()
                                    }else methods.globalMethods.alert(
                                    context,
                                    context.getString(R.string.message_about_error),
                                    data.humanMessage
                                ) }
                                else onError.invoke(offersByAdId.error)
                            }
                        }
                        // Dismissal happens right after launching, before the post finishes, so
                        // results reach the user through onSuccess, the alert or onError rather
                        // than through this dialog.
                        dialog.dismiss()
                    }
                    .setNegativeButton(context.getString(R.string.BACK)) { dialog, _ ->
                        dialog.dismiss()
                    }.create()

            methods.globalMethods.showAlertDialog(dialog, context)
        } else {
            // A null success from the lookup means no dialog is shown; the error, which may itself
            // be null, goes to onError.
            onError.invoke(error)
        }
    }


}
