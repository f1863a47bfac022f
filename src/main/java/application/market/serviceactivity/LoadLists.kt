/*
 * Fetches the signed-in user's list for the current settings type and shows it in a RecyclerView
 * with swipe-to-delete. The request runs on the caller's coroutine context. Only the handling of
 * the response moves to the main thread. There it either posts the error, shows an empty header,
 * or fills the list through the activity's adapter field, which keeps its value across calls.
 */
package application.market.serviceactivity

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.core.helpers.SwipeToDeleteItemHelper
import application.market.data.R
import application.market.data.globalData.ServerResponse
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.BodyPayload
import application.market.data.networkObjects.ListData
import application.market.serviceactivity.databinding.TemplateSettingsListsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicSettingsActivity.loadLists(bindingSettings: TemplateSettingsListsBinding) {

    // Maps the settings type to the server's list name, e.g. "add_to_seller_blacklist" becomes
    // "blacklist_sellers".
    val listDataUrl = when (this.typeSettings) {
        "add_to_whitelist" -> "whitelist_buyers"
        "add_to_seller_blacklist" -> "blacklist_sellers"
        "add_to_buyer_blacklist" -> "blacklist_buyers"
        else -> null
    }
    // Unknown settings types send no "list_type" parameter at all
    val params = hashMapOf<String, String>()
    if (listDataUrl != null) params["list_type"] = listDataUrl

    val snapshot: ServerResponse<BodyPayload<ListData>> =
        this.userOperations.getUsersOperationsGetUserList(UserData.login, params)

    // Views are touched only here, after the network call has returned, because binding updates
    // must run on the main thread.
    withContext(Dispatchers.Main) {
        val success = snapshot.success
        when (success) {
            // A null success means the call failed, so the error goes to the view model and the
            // list on screen is left as it was.
            null -> this@loadLists.baseViewModel.errorMessage.postValue(snapshot.error)
            else -> {
                when {
                    // Null and empty data are treated alike: only the header text changes and no
                    // adapter is set.
                    success.body?.data.isNullOrEmpty() -> bindingSettings.headerList.text = this@loadLists.getString(R.string.settings_lists_header_empty)
                    else -> {
                        bindingSettings.headerList.text = this@loadLists.getString(R.string.settings_lists_header)

                        bindingSettings.recList.layoutManager = LinearLayoutManager(this@loadLists)
                        bindingSettings.recList.adapter = null
                        // The adapter is built once and then reused, so its label comes from the
                        // settings type at the first load; an unknown type gives an empty label.
                        if (this@loadLists.adapter == null) {
                            this@loadLists.adapter = ListsAdapter(
                                this@loadLists, when (this@loadLists.typeSettings) {
                                    "add_to_whitelist" -> "whitelist"
                                    "add_to_seller_blacklist" -> "seller_blacklist"
                                    "add_to_buyer_blacklist" -> "buyer_blacklist"
                                    else -> ""
                                }
                            )
                        }
                        bindingSettings.recList.adapter = this@loadLists.adapter

                        this@loadLists.adapter!!.submitList(success.body?.data)

                        val itemTouchHelper = ItemTouchHelper(
                            SwipeToDeleteItemHelper(
                                this@loadLists.getColor(R.color.error_layout_background),
                                ContextCompat.getDrawable(this@loadLists, R.drawable.bin_icon),
                                this@loadLists
                            )
                        )
                        // Each successful non-empty load builds a fresh ItemTouchHelper with the
                        // error colour, the bin icon and the activity, and attaches it to the
                        // list.
                        itemTouchHelper.attachToRecyclerView(bindingSettings.recList)
                    }
                }
            }
        }
    }
}
