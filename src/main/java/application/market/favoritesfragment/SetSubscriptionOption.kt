/*
 * Enables a subscription by id alone, then asks the parent fragment to refresh that item and shows
 * a short success toast.
 */
package application.market.favoritesfragment

import android.widget.Toast
import application.market.data.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubAdapter.setSubscriptionOption(id: Long) = withContext(Dispatchers.IO) {

    val data = subOperations.postSubOperationsEnable(id)

    withContext(Dispatchers.Main) {
        if (data.success != null) {
            parentFragment.updateItem(id)
            Toast.makeText(context, context.getString(R.string.success_operation), Toast.LENGTH_SHORT).show()
        } else if (data.error != null) {
            // On error no refresh happens, and the message goes to the view model.
            parentFragment.subscriptionViewModel.errorMessage.postValue(data.error)
        }
    }

}
