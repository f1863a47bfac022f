/*
 * Counts down the remaining offer time in one-second ticks and, on each tick, writes a localized
 * time-left label into timeName3 using the offer activity's string and colour resources. The label
 * shows only its largest non-zero unit with what follows it: days alone, hours with minutes, or
 * minutes with seconds. When the count ends it cancels the activity's timerTime, and it asks the
 * activity to refresh the offer only if updateOffer was passed as true.
 */
package application.market.viewobjectactivity

import android.os.CountDownTimer
import android.text.Html

import application.market.data.R
import application.market.viewobjectactivity.databinding.ActivityOfferBinding

class CurrentTimeOfferTimer(
    timeOfOffer: Long,
    private val activity: OfferActivity,
    private val binding: ActivityOfferBinding,
    private val updateOffer: Boolean
) : CountDownTimer(timeOfOffer, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val c = 60 * 1000.toLong()
        val ch = c * 60.toLong()
        val cd = ch * 24.toLong()

        // Each value is a remainder against the next larger unit. For example, 125,000 ms gives
        // days 0, hours 0, min 2 and sec 125 − 120 = 5, so the minutes branch shows "2 min 5 sec".
        val days: Long = millisUntilFinished / cd
        var hours = millisUntilFinished / ch - days * 24
        var min = millisUntilFinished / c - hours * 60
        var sec = millisUntilFinished / 1000 - min * 60

        var result: String = when {
            days > 0 -> {
                var result = "$days ${activity.getString(R.string.dey)} "
                result += activity.getString(R.string.before_graduation)
                result
            }

            hours > 0 -> {
                var result = "$hours ${activity.getString(R.string.hour)}"

                // With days at 0 this is the minute remainder. For example, 3,725,000 ms gives
                // hours 1 and min 62 − 60 = 2, and seconds are not shown in this branch.
                min = millisUntilFinished / 60000 - hours * 60
                if (min > 0) result += "$min ${activity.getString(R.string.min)}"
                result
            }

            min > 0 -> {
                var result = "$min ${activity.getString(R.string.min)}"
                sec = millisUntilFinished / 1000 - min * 60
                if (sec > 0) {
                    result += "$sec ${activity.getString(R.string.FROM_ABOUT_TIME)}. "
                    result += activity.getString(R.string.before_graduation)
                }
                result
            }

            else -> {
                // The label stays empty when sec is 0, which happens when less than a second is
                // left.
                var result = ""
                if (sec > 0) {
                    result += "$sec ${activity.getString(R.string.FROM_ABOUT_TIME)}. "
                    result += activity.getString(R.string.before_graduation)
                }
                result
            }
        }
        result = "<b><font color : " + activity.getColor(R.color.notifyTextColor)+">"+result+"</font></b>"
        binding.timeName3.text = Html.fromHtml(result)
    }

    override fun onFinish() {
        val timer = activity.timerTime
        timer?.cancel()

        if (updateOffer) activity.updateOffer()
    }
}
