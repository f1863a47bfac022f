/*
 * Handles a finished deletion by logging an analytics event, refreshing the item and showing a
 * toast, or by forwarding the server error to the view model.
 */
package application.market.favoritesfragment

import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun SubAdapter.subscriptionDeletedResult(subId: Long, success: Boolean?, error: ServerErrorException?) {
    // Any non-null value counts, even false; if both arguments are null, the method does nothing.
    if (success != null) {
        //Analytics
        val calendar = Calendar.getInstance()
        // Uses the device's default locale and time zone, giving the date, then the 24-hour time
        // to the second.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val currentDateAndTime: String = sdf.format(calendar.time)
        val stringBuilder = StringBuilder()
        // Builds the JSON payload by hand, with all three fields quoted as strings; for example,
        // subId 42 gives "item_id" : "42".
        stringBuilder.append("{\"event_time\":\"")
            .append(currentDateAndTime)
            .append("\", \"buyer_id\" : \"")
            .append(UserData.login)
            .append("\", \"item_id\" : \"")
            .append(subId)
            .append("\"}")
        analyticsHelper.reportEvent("delete_subscription", stringBuilder.toString())
        //Analytics
        parentFragment.updateItem(subId)
        Toast.makeText(context,context.getString(R.string.success_operation),Toast.LENGTH_SHORT).show()

    }
    else if (error != null)
    {
        // The error goes through LiveData postValue, so the fragment's observer receives it.
        parentFragment.subscriptionViewModel.errorMessage.postValue(error)
    }
}
