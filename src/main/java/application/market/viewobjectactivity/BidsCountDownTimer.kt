/*
 * Counts down an offer's bidding time, refreshing bid info on every tick and on finish. In the
 * final hour it replaces itself, through activity.startTimer, with a timer using a different tick
 * interval. On finish it also cancels and clears the activity's timer reference.
 */
package application.market.viewobjectactivity

import android.os.CountDownTimer
import application.market.data.networkObjects.Offer

class BidsCountDownTimer (
    millisInFuture: Long, private val interval: Long,
    private val activity: OfferActivity, private val offer: Offer
) : CountDownTimer(millisInFuture, interval) {

    override fun onTick(millisUntilFinished: Long) {
        activity.updateBidsInfo(offer)

        val second = 1000L; val minute = second * 60
        val hour = minute * 60; val day = hour * 24
        val daysRemaining = millisUntilFinished / day
        // These are hours left beyond whole days: 50 minutes gives 0, while 90 minutes gives 1 and
        // skips the block.
        val hoursRemaining = (millisUntilFinished / hour) - daysRemaining * 24
        // Within the last hour the timer is restarted with a shorter tick interval
        if (daysRemaining < 1 && hoursRemaining < 1) {
            // For example, 90 s left picks 5 s and 30 s picks 2 s, while 5 s or 10 minutes fall to
            // 10 s.
            val possibleInterval = when (millisUntilFinished) {
                in (60 * second)..(2 * minute) -> 5 * second

                in (10 * second + 1)..(60 * second) -> 2 * second

                else -> 10 * second
            }
            // Restarting only when the interval changes avoids replacing the timer on every tick.
            if (possibleInterval != interval) {
                activity.startTimer(offer,millisUntilFinished,possibleInterval)
                cancel()
            }
        }
    }

    override fun onFinish() {
        activity.updateBidsInfo(offer)
        activity.timer?.cancel(); activity.timer = null
    }
}
