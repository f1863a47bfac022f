/*
 * Posts an enable request for the subscription off the main thread, then on Main marks it enabled
 * and paints the switch green with the on label, mirroring the disable path.
 */
package application.market.favoritesfragment

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import application.market.data.R
import application.market.data.networkObjects.Subscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubAdapter.setSubscriptionEnabled(sub: Subscription, holder: SubAdapter.ViewHolder) =
    withContext(Dispatchers.IO) {
        val data = subOperations.postSubOperationsEnable(sub.id)
        withContext(Dispatchers.Main) {
            // Nothing changes when the response carries neither success nor error.
            if (data.success != null) {
                sub.enabled = true
                holder.switchSubActive.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.positiveGreen))
                holder.switchSubActive.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_A0AE))
                holder.statusSwitch.text = context.getString(R.string.subscription_on)

            } else if (data.error != null) {
                // On failure, sub.enabled and the switch keep their previous state.
                parentFragment.subscriptionViewModel.errorMessage.postValue(data.error)

            }
        }
    }
