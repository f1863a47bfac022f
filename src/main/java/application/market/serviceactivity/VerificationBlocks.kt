/*
 * Wraps the handlers VerificationActivity runs as suspend lambdas with a CoroutineScope receiver,
 * capturing their arguments so the caller only chooses the dispatcher. Building a block does no
 * work; its handler runs only when the returned block is invoked.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import application.market.serviceactivity.databinding.ActivityVerificationBinding
import kotlinx.coroutines.CoroutineScope

// The steps VerificationActivity launches, each as the coroutine block it hands to
// launch/withContext.

internal fun passwordChangeResultBlock(
    success: AppResponse?, activity: VerificationActivity, binding: ActivityVerificationBinding, error: ServerErrorException?,
): suspend CoroutineScope.() -> Unit = { changePasswordResponse(success, activity, binding, error) }

/**
 * A new SmsResponseHandler is built each time the block runs, then its handle is called on the
 * captured reply or error.
 */
internal fun messageToBuyersResultBlock(
    success: AppResponse?, activity: VerificationActivity, binding: ActivityVerificationBinding, error: ServerErrorException?,
): suspend CoroutineScope.() -> Unit = { SmsResponseHandler(success, activity, binding, error).handle() }

/**
 * The code and userId are fixed when the block is built. A new ConfirmEmailRequest is made and run
 * on each invocation.
 */
internal fun codeVerificationBlock(
    code: String, activity: VerificationActivity, userId: Long, binding: ActivityVerificationBinding,
): suspend CoroutineScope.() -> Unit = { ConfirmEmailRequest(code, activity, userId, binding).run() }

/**
 * The body map is captured by reference, so entries added to it before the block runs reach
 * postEacc.
 */
internal fun submitVerificationBlock(
    activity: VerificationActivity, userId: Long, body: HashMap<String, String>,
): suspend CoroutineScope.() -> Unit = { activity.postEacc(userId, body) }
