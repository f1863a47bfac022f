/*
 * Turns a subscription off through subOperations on the IO dispatcher, then switches to Main to
 * update the row's switch colours and status text.
 */
package application.market.favoritesfragment

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import application.market.data.R
import application.market.data.networkObjects.Subscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubAdapter.setSubscriptionDisabled(sub: Subscription, holder: SubAdapter.ViewHolder) =
    withContext(Dispatchers.IO) {
        val data = subOperations.postSubOperationsDisable(sub.id)
        withContext(Dispatchers.Main) {
            // Success is checked before error; if both are null, the row stays unchanged.
            if (data.success != null) {
                // The flag changes only on success, matching the red track set below.
                sub.enabled = false
                holder.switchSubActive.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.negativeRed))
                holder.switchSubActive.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_A0AE))
                holder.statusSwitch.text = context.getString(R.string.subscription_off)
            } else if (data.error != null) {
                // Errors go to the fragment's view model rather than to the row.
                parentFragment.subscriptionViewModel.errorMessage.postValue(data.error)
            }
        }
    }
