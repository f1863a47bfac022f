/*
 * Sends the entered confirmation code for the given owner, then hands the result to
 * EmailBodyHandler on the main thread, since that handler changes views and starts activities.
 */
package application.market.serviceactivity

import application.market.data.networkObjects.BodyObj
import application.market.data.networkObjects.BodyPayload
import application.market.serviceactivity.databinding.ActivityVerificationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfirmEmailRequest(private val code: String, private val verificationActivity: VerificationActivity, private val owner: Long, private val runBinding: ActivityVerificationBinding) {
    suspend fun run(){
        val bodySettings: HashMap<String, String> = HashMap()
        bodySettings["code"] = code
        val response = verificationActivity.userOperations.postUsersOperationsConfirmEmail(owner, bodySettings)
        // Only the BodyPayload class is checked at runtime; its type argument is erased.
        val res = response.success as BodyPayload<BodyObj>?
        val resErr = response.error
        withContext(Dispatchers.Main) {EmailBodyHandler(res, verificationActivity, runBinding, owner, resErr).handle()}
    }
}
