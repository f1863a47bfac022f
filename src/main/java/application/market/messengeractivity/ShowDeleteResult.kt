/*
 * Reports the outcome of a dialog deletion with a toast and leaves the screen on success.
 */
package application.market.messengeractivity

import android.widget.Toast

import application.market.data.R

internal suspend fun showDeleteResult(activity: MessengerActivity,res: String) {
    // Success is signalled only by the exact string true; any other value is shown as the toast
    // text as it stands.
    if (res == "true") {
        Toast.makeText(
            activity,
            activity.getString(R.string.dialog_deleted),
            Toast.LENGTH_SHORT
        ).show()

        activity.onBackPressedDispatcher.onBackPressed()
    } else Toast.makeText(activity, res, Toast.LENGTH_SHORT).show()
}
