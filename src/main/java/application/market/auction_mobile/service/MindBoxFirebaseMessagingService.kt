/*
 * Turns incoming Firebase data messages into Android notifications and stored notification
 * records. onMessageReceived reads title, message and a JSON payload from the data map, then
 * returns early unless title, message, pushId and pushName are all non-empty. It then chooses a
 * target intent, large icon, activity class name and notification id from dialogId, OfferId,
 * pushId and OfferURL. isOpen decides the next step: if that activity is on top in the foreground,
 * chat pushes become a local broadcast; otherwise sendNotification posts a notification on a
 * channel named after pushId. Either way the event is inserted or updated through
 * GenericRepository.
 */
package application.market.auction_mobile.service

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import application.market.auction_mobile.R
import application.market.auction_mobile.activities.MainActivity
import application.market.auction_mobile.application.AuctionApp
import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.globalObjects.UserData
import application.market.viewobjectactivity.OfferActivity
import application.market.viewobjectactivity.ProposalActivity

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class MindBoxFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The token is not used here; the only token-related call in this class is
     * userRepository.updateToken inside onMessageReceived.
     */
    override fun onNewToken(token: String) {


    }
    /**
     * The defaults matter: ids of 0 mean "no dialog" and "no offer", and an empty activity name
     * only matches a top activity whose class name is empty.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var title = ""
        var message = ""
        var pushId = ""
        var pushName = ""
        var idNotification: Long = 0
        var data = ""
        var idDialog: Long = 0
        var idOffer: Long = 0
        var largeIcon = R.drawable.home_icon_new
        var activity = ""

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // Keys are checked independently, so the order of title, message and payload in the
            // map does not matter; other keys are ignored.
            for (entry in remoteMessage.data.iterator()) {
                val key = entry.key
                val value = entry.value
                if (key == "title"){
                    title = value
                }
                if (key == "message"){
                    message = value
                }
                if (key == "payload"){
                    try {
                        //Работа с данными
                        val jsonObject = JSONObject(value)
                        // optLong and optString return 0 and an empty string for missing keys, so
                        // a payload without dialogId or OfferId skips the chat and offer branches.
                        idDialog = jsonObject.optLong("dialogId")
                        pushId = jsonObject.optString("pushId")
                        pushName = jsonObject.optString("pushName")
                        data = jsonObject.optString("OfferURL")
                        idOffer = jsonObject.optLong("OfferId")
                    } catch (e: JSONException) {
                        // The payload may carry pushId and pushName unquoted, which JSONObject
                        // rejects. These regexes wrap the first such value in quotes, and match
                        // only when exactly " : " separates key and value. This path never reads
                        // OfferURL or OfferId, so idOffer stays 0 and data stays empty. A
                        // JSONException from the second parse is logged and the fields stay empty.
                        var newValue =value.replaceFirst("\"pushId\" : ([^,}]+)".toRegex(), "\"pushId\" : \"$1\"")
                        newValue =newValue.replaceFirst("\"pushName\" : ([^,}]+)".toRegex(), "\"pushName\" : \"$1\"")
                        //Работа с данными
                        try {
                            val jsonObject = JSONObject(newValue)
                            idDialog = jsonObject.optLong("dialogId")
                            pushId = jsonObject.optString("pushId")
                            pushName = jsonObject.optString("pushName")
                        } catch (e2: JSONException) {
                            e2.printStackTrace()
                        }
                        e.printStackTrace()
                    }
                }
            }
        }
        // If any of the four required fields is empty, nothing happens at all: no channel, no
        // notification, no stored record.
        if(title!= "" && message!= "" && pushId != "" && pushName != ""){
            var intent = Intent(applicationContext, MainActivity::class.java)
            // Example: dialogId 57 adds dialog_id=57 to the MainActivity intent and uses 57 as the
            // notification id, so later messages in that chat replace the same notification.
            if(idDialog > 0){
                //Хотим попасть в чат
                intent.putExtra("dialog_id",idDialog)
                largeIcon = R.drawable.letter_simple
                activity =  "application.market.messengeractivity.MessengerActivity"
                idNotification = idDialog

            }else{idNotification = 123}
            // An offer id takes over the notification id, even when a dialog id was also set.
            if(idOffer > 0){

                // Only these two pushIds change the intent; any other pushId keeps the
                // MainActivity intent, icon and activity name from the dialog branch.
                when(pushId)
                {
                    "PushAboutOverBid" ->{
                        largeIcon = R.drawable.bids_icon
                        activity =  "application.market.viewobjectactivity.OfferActivity"
                        // With no OfferURL the offer screen opens by id. With a URL, an
                        // ACTION_VIEW intent replaces the earlier one, so any dialog_id extra is
                        // dropped.
                        if(data.length==0){
                            //надо попасть на оффер, нет ссылки
                            intent = Intent(applicationContext,OfferActivity::class.java)
                            intent.putExtra("offerId",idOffer)
                        }else {
                            //Надо попасть на детали аукциона
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))

                        }
                    }
                    "PushAboutFirstPriceProposal"->{
                        //Надо попасть на офер
                        intent = Intent(applicationContext, ProposalActivity::class.java)
                        largeIcon = R.drawable.hand_shake
                        intent.putExtra("offerId",idOffer)
                        intent.putExtra("proposalType","act_on_proposal")
                        activity =  "application.market.viewobjectactivity.ProposalActivity"

                    }
                }
                idNotification = idOffer
            }
            // The channel id is pushId, so each push type has its own channel. Recreating an
            // existing channel is allowed, and Android then updates only its name from pushName.
            val notificationChannel = NotificationChannel(
                pushId,
                pushName,
                NotificationManager.IMPORTANCE_HIGH
            )
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            // The result is used twice: it picks between broadcast and notification, and it is
            // stored as isRead.
            val isOpen = isOpen(activity)
            if (isOpen) {
                // Offer pushes that arrive while their screen is on top get no broadcast and no
                // notification, only the stored record.
                if(idDialog>0){
                    val intentUpd = Intent("UPDATE_MESSAGE_ACTION")
                    intentUpd.putExtra("dialog_id",idDialog)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intentUpd)
                }

            }else {
                // isPush is added to whichever intent was finally chosen, including the
                // ACTION_VIEW one.
                intent.putExtra("isPush",true)
                sendNotification(message,title,intent,idNotification,pushId,largeIcon)
            }
            // The record's key is the pair idObject and idOwner. Because of this, a second push
            // for the same dialog or offer updates the existing row rather than adding a new one.
            val mRepository  =GenericRepository(NotificationEntity::class)
            // Milliseconds since the epoch, shared by the update and insert paths.
            val timestemp = Calendar.getInstance().timeInMillis
            (applicationContext as AuctionApp).userRepository.updateToken()
            // Records are stored only when UserData.token is non-empty after updateToken.
            if (UserData.token!=""){
                var where = HashMap<String, Any>()
                where["idObject"] = idNotification
                where["idOwner"] = UserData.login
                // getByFields is given only the two key fields here. The same map is then extended
                // with the new values and passed to updateFields.
                val list = mRepository.getByFields(where)
                if (list.firstOrNull()!=null){
                    val item = list.firstOrNull()
                    where["title"] = title
                    where["body"] = message
                    where["type"] = pushId
                    where["timestemp"] = timestemp
                    where["isRead"] = isOpen
                    where["data"] = data
                    // With Dispatchers.Unconfined, the coroutine starts running right away on the
                    // calling thread until its first suspension point.
                    CoroutineScope(Dispatchers.Unconfined).launch{
                        if (item != null) {
                            mRepository.updateFields(item,where)
                        }
                    }
                }else{
                    //Добавляем данное событие
                    val mItem = NotificationEntity()
                    mItem.title = title
                    mItem.body = message
                    mItem.type = pushId
                    mItem.idObject = idNotification
                    mItem.idOwner = UserData.login
                    mItem.timestemp = timestemp
                    mItem.isRead = isOpen
                    mItem.data = data
                    // The insert runs the same way as the update, starting on the calling thread.
                    CoroutineScope(Dispatchers.Unconfined).launch{
                        mRepository.insert(mItem)
                    }
                }
            }

        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(
        messageBody: String,
        messageTitle: String,
        intent: Intent,
        idNoty: Long,
        channelId: String,
        largeIcon: Int
    ) {
        // CLEAR_TOP: if the target activity is already in the task, the activities above it are
        // closed and it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The notification's id is the request code, so notifications whose intents differ only
        // in their extras keep a PendingIntent each and open their own target.
        val pendingIntent = PendingIntent.getActivity(
            this, idNoty.toInt() /* Request code */, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The large icon is the one chosen in onMessageReceived; the small icon is always
        // home_icon_new.
        val icon = Icon.createWithResource(applicationContext, largeIcon)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // channelId is the pushId whose channel onMessageReceived has just created, so the channel
        // exists before notify is called.
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.home_icon_new)
                .setLargeIcon(icon)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

        var notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // Long.toInt keeps only the low 32 bits, so 4294967297 becomes 1. This means two
            // different ids can collide and replace each other's notification.
            notificationManager.notify(idNoty.toInt() /* ID of notification */, notificationBuilder.build())
        }catch (e: Exception){
            // If the first notify throws, the post is retried once with a smaller id, for example
            // 3000000005 becomes 5. A failure here is not caught.
            notificationManager.notify((idNoty%100000).toInt() /* ID of notification */, notificationBuilder.build())
        }

    }


    // Приложение на переднем плане и className — верхняя активность
    private fun isOpen(className: String): Boolean {
        // If the service is not an ActivityManager, the safe cast gives null, the let block is
        // skipped, and the result is false.
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        var isOpen = false
        activityManager?.let {
            val processes = activityManager.runningAppProcesses
            for (processInfo in processes) {
                // Only a process with this app's package name that is in the foreground leads to a
                // task check.
                if (processInfo.processName == this.packageName &&
                    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    // Only the top task is asked for. getOrNull keeps an empty result from
                    // throwing, and the top activity's class name is compared with the fully
                    // qualified name passed in.
                    val taskInfo = activityManager.getRunningTasks(1)
                    if (taskInfo.getOrNull(0)?.topActivity?.className == className) {
                        isOpen = true
                    }
                }
            }
        }
        return isOpen
    }

}
