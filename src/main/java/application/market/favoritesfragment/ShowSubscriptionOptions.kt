/*
 * Fills a popup menu with the server-supplied actions for one subscription and shows it, or else
 * reports an error. Each entry of buffer whose id is known adds one menu item, which takes its
 * label from the entry's name. Edit launches the create-subscription activity with true and subId,
 * delete first asks for confirmation, and disable and enable start coroutines on the parent
 * fragment's lifecycleScope. After the menu is shown, the adapter's isClickOperation flag is
 * reset.
 */
package application.market.favoritesfragment

import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Operations
import kotlinx.coroutines.launch

/**
 * buffer is checked before error, so if both are non-null only the menu is built, and if both are
 * null nothing happens.
 */
fun showSubscriptionOptions(buffer: ArrayList<Operations>?, menu: PopupMenu, adapter: SubAdapter, error: ServerErrorException?, subId: Long) {
    when{
        buffer != null -> {
            for (operations in buffer) {
                // Ids other than the four below add no item, so the menu keeps buffer's order for
                // known ids only.
                when(operations.id){
                    "edit_subscription" -> {
                        menu.menu.add(operations.name).setOnMenuItemClickListener{
                            (adapter.parentFragment).activityForResultLauncher.launchCreateSubscriptionActivity(true, subId, (adapter.parentFragment).startActivityForResult)
                            // Returning true marks the click as handled.
                            true
                        }
                    }
                    "delete_subscription" -> {
                        menu.menu.add(operations.name).setOnMenuItemClickListener{
                            // Deletion runs only from the positive button; the negative button
                            // just dismisses the dialog.
                            val getDialog = AlertDialog.Builder(adapter.context)
                                .setTitle(adapter.context.getString(R.string.delete_selected_sub))
                                .setPositiveButton(adapter.context.getString(R.string.ACTION_PERFORM)) { _, _ ->
                                    (adapter.parentFragment).lifecycleScope.launch { adapter.deleteSubscriptionIoDispatch(subId) }
                                }
                                .setNegativeButton(adapter.context.getString(R.string.ACTION_CLOSE_WINDOW)) { dialog, _ -> dialog?.dismiss() }
                                .setMessage("")
                                .create()
                            adapter.globalMethods.showAlertDialog(getDialog,adapter.context)
                            true
                        }
                    }
                    "disable_subscription" -> {
                        menu.menu.add(operations.name).setOnMenuItemClickListener{
                            (adapter.parentFragment).lifecycleScope.launch { adapter.disableSubscriptionIoDispatch(subId) }
                            true
                        }
                    }
                    "enable_subscription" -> {
                        menu.menu.add(operations.name).setOnMenuItemClickListener{
                            (adapter.parentFragment).lifecycleScope.launch { adapter.subscribeIoDispatch(subId) }
                            true
                        }
                    }
                    else -> {}
                }
            }
            // The menu is shown even when buffer is empty or holds no known ids.
            menu.show()
            // This flag is reset only on this branch; the error branch leaves it unchanged.
            adapter.isClickOperation = false
        }
        error != null -> {
            (adapter.parentFragment).subscriptionViewModel.errorMessage.postValue(error)
        }
    }
}
