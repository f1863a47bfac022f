/*
 * Opens the app's screens for a result. Each method builds an explicit Intent that names one
 * activity class, resolved against the context held by the instance. It attaches the caller's
 * arguments as extras under fixed string keys and hands the Intent to the ActivityResultLauncher
 * the caller passes in. Results therefore come back to whatever callback the caller registered
 * with that launcher, not to this class. The only shared state is the context, and no method
 * depends on another having run first. The extra keys are the contract with the receiving
 * activities, which must read the same names.
 */
package application.market.auction_mobile.service

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import application.market.categoryFragment.SubcategoryActivity
import application.market.data.globalData.StartActivityForResultLauncher
import application.market.filetrsandsortsactivity.filters.DialogsFiltersActivity
import application.market.filetrsandsortsactivity.filters.FiltersDealsActivity
import application.market.filetrsandsortsactivity.filters.ListingFiltersActivity
import application.market.filetrsandsortsactivity.filters.OffersFiltersActivity
import application.market.filetrsandsortsactivity.filters.SearchActivity
import application.market.filetrsandsortsactivity.sorts.ListingSortActivity
import application.market.filetrsandsortsactivity.sorts.OffersSortsActivity
import application.market.messengeractivity.MessengerActivity
import application.market.serviceactivity.CreateOfferActivity
import application.market.serviceactivity.CreateOrderActivity
import application.market.serviceactivity.CreateSubscriptionActivity
import application.market.serviceactivity.DynamicSettingsActivity
import application.market.viewobjectactivity.OfferActivity
import application.market.viewobjectactivity.OrderActivity
import application.market.viewobjectactivity.ProposalActivity

/**
 * The context is used only to resolve the target class of each Intent. Launching goes through the
 * passed launcher, so the activity that owns that launcher decides where the result lands.
 */
class StartActivityForResultLauncherImpl(private val context: Context) : StartActivityForResultLauncher {
    override fun launchOfferActivity(
        offerId: Long,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val viewOfferIntent = Intent(context, OfferActivity::class.java)
        // The same "offerId" key is used in launchCreateOfferActivity and launchProposalsActivity.
        viewOfferIntent.putExtra("offerId", offerId)
        startActivityLauncher.launch(viewOfferIntent)
    }

    override fun launchOrderActivity(
        orderId: Long,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val viewOfferIntent = Intent(context, OrderActivity::class.java)
        viewOfferIntent.putExtra("orderId", orderId)
        startActivityLauncher.launch(viewOfferIntent)
    }

    override fun launchOfferFiltersActivity(
        type: String,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, OffersFiltersActivity::class.java)
        // The key here is "LotsState", while launchOffersSortActivity uses "LotsType", although
        // both take the same kind of type argument.
        intent.putExtra("LotsState", type)
        startActivityLauncher.launch(intent)
    }

    override fun launchOffersSortActivity(
        type: String,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, OffersSortsActivity::class.java)
        intent.putExtra("LotsType", type)
        startActivityLauncher.launch(intent)
    }

    override fun launchCreateOfferActivity(
        id: Long?,
        type: String?,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, CreateOfferActivity::class.java)
        // id and type may be null. A null Long? goes through the Serializable overload of
        // putExtra, so the key is present with a null value and a receiver's getLongExtra falls
        // back to its default.
        intent.putExtra("offerId", id)
        intent.putExtra("type", type)
        startActivityLauncher.launch(intent)
    }

    override fun launchProposalsActivity(
        offerId: Long,
        type: String,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, ProposalActivity::class.java)
        intent.putExtra("offerId", offerId)
        intent.putExtra("proposalType", type)
        startActivityLauncher.launch(intent)
    }

    override fun launchListingFiltersActivity(
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        // No extras are added, so the listing filter screen gets nothing from the caller.
        val intent = Intent(context, ListingFiltersActivity::class.java)
        startActivityLauncher.launch(intent)
    }

    override fun launchListingSortActivity(
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, ListingSortActivity::class.java)
        startActivityLauncher.launch(intent)
    }

    override fun launchCreateSubscriptionActivity(
        isEdit: Boolean,
        subId: Long?,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, CreateSubscriptionActivity::class.java)
        // Both extras are added only when isEdit is true. With isEdit false, subId is dropped even
        // if it is non-null and neither key is present, so (false, 42) launches with no extras.
        if(isEdit){
            intent.putExtra("isEditSub", true)
            intent.putExtra("subscriptionId", subId)
        }
        startActivityLauncher.launch(intent)
    }

    override fun launchDealsFiltersActivity(
        type: String,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, FiltersDealsActivity::class.java)
        intent.putExtra("DealType", type)
        startActivityLauncher.launch(intent)
    }

    override fun launchDynamicSettingsActivity(
        type: String,
        startActivityLauncher: ActivityResultLauncher<Intent>,
        usId: Long?
    ) {
        val intent = Intent(context, DynamicSettingsActivity::class.java)
        // usId may be null and is then put as a null extra rather than left out, unlike putText in
        // launchMessengerActivity.
        intent.putExtra("us_id", usId)
        intent.putExtra("typeSettings", type)
        startActivityLauncher.launch(intent)
    }

    override fun launchNewOrderActivity(
        sellerId: Long?,
        offerIds: LongArray?,
        offerCounts: IntArray?,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, CreateOrderActivity::class.java)
        // All three arguments may be null and each is put as is, so the keys are always present.
        // offerIds and offerCounts travel as separate primitive arrays.
        intent.putExtra("sellerId", sellerId)
        intent.putExtra("offerIds", offerIds)
        intent.putExtra("offerCounts", offerCounts)
        startActivityLauncher.launch(intent)
    }

    override fun launchDialogsFiltersActivity(startActivityLauncher: ActivityResultLauncher<Intent>) {
        startActivityLauncher.launch(Intent(context, DialogsFiltersActivity::class.java))
    }

    override fun launchMessengerActivity(
        dialogId: Long,
        startActivityLauncher: ActivityResultLauncher<Intent>,
        putText: String?
    ) {
        val intent = Intent(context, MessengerActivity::class.java)
        intent.putExtra("dialog_id", dialogId)
        // The text extra is added only when it is given, so the receiver sees the key as absent
        // instead of null.
        if(putText != null){
            intent.putExtra("putText", putText)
        }
        startActivityLauncher.launch(intent)
    }

    override fun launchSubcategoryActivity(
        isFilters: Boolean,
        isSearchCategory: Boolean,
        categoryName: String?,
        categoryID: Long,
        parentID: Long,
        parentName: String?,
        startActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, SubcategoryActivity::class.java)
        // "isFilterChooser" carries the value the caller passes as isFilters.
        intent.putExtra("isFilterChooser", isFilters)
        intent.putExtra("categoryName", categoryName)
        // categoryID and parentID are non-null Long, so they always go in through the long
        // overload. The two names are nullable and may be put as null.
        intent.putExtra("categoryID", categoryID)
        intent.putExtra("isSearchCategory", isSearchCategory)
        intent.putExtra("parentID", parentID)
        intent.putExtra("parentName", parentName)
        startActivityLauncher.launch(intent)
    }

    override fun launchSearchActivity(startActivityLauncher: ActivityResultLauncher<Intent>) {
        startActivityLauncher.launch(Intent(context, SearchActivity::class.java))
    }
}
