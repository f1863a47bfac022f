/*
 * Declares how a component opens the app's screens for a result. Each method takes an
 * ActivityResultLauncher<Intent> that the caller registered, so the opened screen's result reaches
 * that caller's callback. Parameters carry only the data a screen needs, and building the Intent
 * is left to the implementation.
 */
package application.market.data.globalData

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface StartActivityForResultLauncher {
    /**
     * All three selection parameters default to null, so a caller may pass only the launcher as a
     * named argument.
     */
    fun launchNewOrderActivity(sellerId: Long? = null, offerIds: LongArray? = null, offerCounts: IntArray? = null, startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchProposalsActivity(offerId: Long, type: String,startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchCreateOfferActivity(id: Long?, type: String? = null, startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchOfferFiltersActivity(type: String, startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchListingSortActivity(startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchOffersSortActivity(type: String, startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchListingFiltersActivity(startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchDialogsFiltersActivity(startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchDealsFiltersActivity(type: String, startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchMessengerActivity(dialogId: Long, startActivityLauncher: ActivityResultLauncher<Intent>,
        putText: String? = null)
    fun launchOfferActivity(offerId: Long, startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchOrderActivity(orderId: Long, startActivityLauncher: ActivityResultLauncher<Intent>)
    /**
     * categoryName has no default and must be given, while categoryID and parentID fall back to 1L
     * when omitted.
     */
    fun launchSubcategoryActivity(isFilters: Boolean = false, isSearchCategory: Boolean = false, categoryName: String?, categoryID: Long = 1L, parentID: Long = 1L, parentName: String? = null, startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchSearchActivity(startActivityLauncher: ActivityResultLauncher<Intent>)
    fun launchCreateSubscriptionActivity(isEdit: Boolean = false, subId: Long? = null, startActivityLauncher: ActivityResultLauncher<Intent>)
    /**
     * usId comes after the launcher and defaults to null, so a positional call can leave it off.
     */
    fun launchDynamicSettingsActivity(type: String, startActivityLauncher: ActivityResultLauncher<Intent>, usId: Long? = null)
}
