/*
 * Asks the server to delete the activity's dialogue for the interlocutor, then passes the response
 * to showDeleteResult on the main dispatcher.
 */
package application.market.messengeractivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteDialogue(activity: MessengerActivity) {
    val response = activity.conversationsOperations.postDeleteForInterlocutor(activity.dialogID)

    withContext(Dispatchers.Main) {
        showDeleteResult(activity, response)
    }
}
