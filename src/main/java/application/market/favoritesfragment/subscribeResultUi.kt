package application.market.favoritesfragment

import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException

/**
 * Shows a subscription operation's result: any non-null success refreshes the item and shows a
 * toast; otherwise a non-null error goes to the view model.
 */
fun SubAdapter.subscribeResultUi(subId: Long, success: Boolean?, error: ServerErrorException?) {
        // Any non-null flag counts, even false; when both are null nothing happens.
        if (success != null)
        {
            parentFragment.updateItem(subId)
            Toast.makeText(context,context.getString(R.string.success_operation),Toast.LENGTH_SHORT).show()

        }
        else if (error != null)
        {
           parentFragment.subscriptionViewModel.errorMessage.postValue(error)
        }
}
