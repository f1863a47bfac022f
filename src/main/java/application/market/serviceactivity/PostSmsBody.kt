/*
 * Requests an SMS code for the owner with the given body, then switches to the main thread so
 * SmsResultHandler can update the views.
 */
package application.market.serviceactivity

import application.market.data.networkObjects.AppResponse
import application.market.serviceactivity.databinding.ActivityVerificationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PostSmsBody(private val verificationActivity: VerificationActivity, private val owner: Long, private val bodySMS: HashMap<String, String>, private val runBinding: ActivityVerificationBinding) {
    suspend fun run(){
        val response = verificationActivity.userOperations.postUsersOperationsRAC(owner, bodySMS)
        // A success value that is not null and not an AppResponse throws ClassCastException here.
        val resSMS = response.success as AppResponse?
        val resSmsErr = response.error
        withContext(Dispatchers.Main) {
            SmsResultHandler(resSMS, verificationActivity, runBinding, resSmsErr).handle()
        }
    }
}
