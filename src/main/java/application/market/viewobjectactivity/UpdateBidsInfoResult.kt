/*
 * Applies one bid-info poll result to the offer screen. When the body has a time left, it syncs
 * the server clock and offer version, copies new bids and prices only when the server flags a
 * change, and starts the countdown only if none is running. A body without time left marks the
 * offer inactive and stops the timer. A missing body raises an alert with the error code, and a
 * missing result goes to the view model's error message.
 */
package application.market.viewobjectactivity

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.BodyObj
import application.market.data.networkObjects.BodyPayload
import application.market.data.networkObjects.Offer
import kotlinx.serialization.json.JsonPrimitive

/**
 * Interval in milliseconds (5000); the timer below is started with twice this, 10000.
 */
const val ACTIVE_MODEL_CYCLE = 5 * 1000L

internal fun OfferActivity.updateBidsInfoResult(
    res: BodyPayload<BodyObj>?,
    activity: OfferActivity,
    offer: Offer,
    err: ServerErrorException?
) {
    if (res != null) {
        val body = res.body
        if (body != null) {
            val bodyTimeLeft = body.timeLeft
            if (bodyTimeLeft != null) {
                // Falls back to 1 when the server omits its current time.
                serverNow = body.serverNow ?: 1
                offer.version = JsonPrimitive(body.currentVersion.toString())
                // Offer is active; time left comes in seconds
                val timeLeft = bodyTimeLeft * 1000L
                // Bid and price fields are copied only on a server-reported change, so unchanged
                // polls leave the offer untouched.
                if (res.body?.isChanged == true) {
                    sendNotification()
                    offer.bids = body.bids
                    offer.minimalAcceptablePrice = body.minimalAcceptablePrice
                    offer.currentPricePerItem = body.currentPrice
                    binding.apply {
                        setCurrentBids(offer)
                    }
                }
                // Only the first result without a running timer starts one; later polls never
                // restart the countdown.
                if (activity.timer == null) {
                    setCurrentBids(offer)
                    setCurrentTimeOffer(timeLeft)
                    startTimer(offer, timeLeft, ACTIVE_MODEL_CYCLE * 2)
                }
            } else {
                // No time left means the offer has ended.
                activity.setInactiveOffer(offer)
                activity.timer?.cancel()
            }
        } else {
            globalMethods.alert(this, getString(R.string.message_about_error), res.errorCode)
        }
    } else {
        offerViewModel.errorMessage.postValue(err)
    }
}
