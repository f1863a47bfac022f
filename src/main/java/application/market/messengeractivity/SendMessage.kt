/*
 * Posts one message to the activity's dialogue and updates the screen from the reply on the main
 * dispatcher. A "true" reply clears pending photos, re-enables input, refreshes the conversation
 * and reports an analytics event. Any other non-null reply resets the input area and shows the
 * reply in an alert. A thrown exception resets the same views and shows a toast, while a null
 * reply leaves the views as they are.
 */
package application.market.messengeractivity

import android.view.View
import android.widget.Toast
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.messengeractivity.databinding.ActivityMessangerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

suspend fun sendMessage(
    activity: MessengerActivity,
    bodyMessage: JsonObject,
    binding: ActivityMessangerBinding,
    userId: Long?
    ) {
    try {
        val response =
            activity.conversationsOperations.postAddMessage(activity.dialogID, bodyMessage)
        if (response != null){
            withContext(Dispatchers.Main) {
                if (response == "true") {
                    // Read before the clear below, because the analytics payload records whether
                    // this message carried photos; for example, two pending uris give
                    // message_content "media", and none gives "text".
                    val hasPhotos = activity.photoUris.isNotEmpty()
                    activity.photoUris.clear()
                    activity.updatePhotos()
                    binding.pinWablonLayout.visibility = View.VISIBLE
                    binding.editTextMessage.isEnabled = true
                    activity.refresh()
                    // For a buyer interlocutor, userId fills buyer_id and the current user's id
                    // fills seller_id; the other branch swaps the two roles.
                    if (activity.interlocutorRole == "buyer"){
                        // The key and type follow aboutObject: "offer" gives lot_id and "lot", any
                        // other value gives order_id and "deal". trimMargin strips each line up to
                        // its bar, and a null id is printed as a bare null in the JSON.
                        activity.analyticsHelper.reportEvent("sent_message_to_buyer",
                            """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}",
                                                    |"buyer_id":$userId,
                                                    |"seller_id":${UserData.userInfo?.id},
                                                    |"${if(activity.aboutObject != "offer") "order_id" else "lot_id"}":${activity.idAboutDialog},
                                                    |"message_type":"${if(activity.aboutObject != "offer") "deal" else "lot"}",
                                                    |"message_content":"${if (hasPhotos) "media" else "text"}"
                                                    |}""".trimMargin()
                        )
                    }
                    else {
                        activity.analyticsHelper.reportEvent("sent_message_to_seller",
                            """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}",
                                                            |"seller_id":$userId,
                                                            |"buyer_id":${UserData.userInfo?.id},
                                                        |"${if(activity.aboutObject != "offer") "order_id" else "lot_id"}":${activity.idAboutDialog},
                                                        |"message_type":"${if(activity.aboutObject != "offer") "deal" else "lot"}",
                                                        |"message_content":"${if (hasPhotos) "media" else "text"}"
                                                        |}""".trimMargin()
                        )

                    }

                } else {
                    // Unlike the success path, both failure paths also empty pinWablonLayout of
                    // its child views.
                    binding.pinWablonLayout.visibility = View.VISIBLE
                    activity.photoUris.clear()
                    binding.editTextMessage.isEnabled = true
                    binding.pinWablonLayout.removeAllViews()
                    activity.updatePhotos()
                    // The server's reply text itself becomes the body of the alert.
                    activity.globalMethods.alert(
                        activity,
                        activity.getString(R.string.message_about_error),
                        response
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Exceptions from the request or from the success handling land here, and the view resets
        // are switched back onto the main dispatcher.
        withContext(Dispatchers.Main) {
            binding.pinWablonLayout.visibility = View.VISIBLE
            activity.photoUris.clear()
            binding.editTextMessage.isEnabled = true
            binding.pinWablonLayout.removeAllViews()
            activity.updatePhotos()
            Toast.makeText(
                activity,
                activity.getString(R.string.send_message_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
