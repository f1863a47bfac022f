/*
 * Opens app screens on request by implementing ActivityLauncher with one method per destination.
 * Each method builds an explicit Intent for its target activity, attaches the arguments as extras
 * under string keys, adds FLAG_ACTIVITY_NEW_TASK and starts it through the held Context. The only
 * shared state is that Context. The extra key strings are the contract with each receiving
 * activity, so renaming a key here means changing the matching read on the other side.
 */
package application.market.auction_mobile.service

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK

import application.market.auction_mobile.activities.LoginActivity
import application.market.auction_mobile.activities.MainActivity
import application.market.categoryFragment.SubcategoryActivity
import application.market.data.globalData.ActivityLauncher
import application.market.filetrsandsortsactivity.filters.SearchActivity
import application.market.filetrsandsortsactivity.filters.searchMessages.SearchMessagesActivity
import application.market.messengeractivity.MessengerActivity
import application.market.serviceactivity.AboutUsActivity
import application.market.serviceactivity.CreateOfferActivity
import application.market.serviceactivity.CreateOrderActivity
import application.market.serviceactivity.CreateSubscriptionActivity
import application.market.serviceactivity.DynamicSettingsActivity
import application.market.serviceactivity.PictureViewActivity
import application.market.serviceactivity.RegistrationActivity
import application.market.serviceactivity.SettingAppActivity
import application.market.serviceactivity.SupportServiceActivity
import application.market.serviceactivity.VerificationActivity
import application.market.userprofile.UserActivity
import application.market.viewobjectactivity.NotificationActivity
import application.market.viewobjectactivity.OfferActivity
import application.market.viewobjectactivity.OrderActivity
import application.market.webactivity.HelpActivity
import application.market.webactivity.Top100Activity
import application.market.webactivity.WebViewActivity

/**
 * The Context may be an application context rather than an Activity, which is why every launch
 * adds FLAG_ACTIVITY_NEW_TASK: Android refuses startActivity from a non-Activity context without
 * it.
 */
class ActivityLauncherImpl(private val context: Context) : ActivityLauncher {

    override fun launchSearchActivity() {
        val intent = Intent(context, SearchActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * A null categoryName is still put under its key as a null String, so the receiver reading
     * "categoryName" gets null rather than a missing-key default.
     */
    override fun launchSubcategoryActivity(isNewLot: Boolean, categoryName: String?) {
        val intent = Intent(context, SubcategoryActivity::class.java)
        intent.putExtra("is_new_lot", isNewLot)
        intent.putExtra("categoryName", categoryName)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The key "us_id" is also used by launchVerificationActivity and
     * launchDynamicSettingsActivity; here it is always a primitive long.
     */
    override fun launchLoginActivity(goToListing: Boolean, usId: Long) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("goToListing", goToListing)
        intent.putExtra("us_id", usId)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchAboutUsActivity() {
        val intent = Intent(context, AboutUsActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchHelpActivity() {
        val intent = Intent(context, HelpActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchSupportServiceActivity() {
        val intent = Intent(context, SupportServiceActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * This overload sets no "about_me" extra, so the receiver falls back to whatever default it
     * reads for that key; the two-argument overload below sets it explicitly.
     */
    override fun launchUserActivity(userId: Long) {
        val intent = Intent(context, UserActivity::class.java)
        intent.putExtra("userId", userId)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * All three arguments travel as extras; isSnapshot is a plain boolean, so a caller that omits
     * nothing always decides it explicitly.
     */
    override fun launchOfferActivity(offerId: Long, categoryName: String?, isSnapshot: Boolean) {
        val intent = Intent(context, OfferActivity::class.java)
        intent.putExtra("offerId", offerId)
        intent.putExtra("categoryName", categoryName)
        intent.putExtra("isSnapshot", isSnapshot)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchTop100Activity() {
        val intent = Intent(context, Top100Activity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchWebActivity(url: String?) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("external_url", url)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchSettingsActivity() {
        val intent = Intent(context, SettingAppActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The flag is added before the extras here, which makes no difference because everything is
     * set before startActivity runs.
     */
    override fun launchMessengerActivity(dialogId: Long, putText: String?) {
        val intent = Intent(context, MessengerActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("dialog_id", dialogId)
        intent.putExtra("putText", putText)
        context.startActivity(intent)
    }

    override fun launchRegistrationActivity() {
        val intent = Intent(context, RegistrationActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchVerificationActivity(usId: Long, code: String?, type: String?) {
        val intent = Intent(context, VerificationActivity::class.java)
        intent.putExtra("us_id", usId)
        intent.putExtra("code",code)
        intent.putExtra("type",type)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * usId is a nullable Long, so it is passed boxed and a null value is stored under "us_id",
     * unlike the primitive long stored by the login and verification launches.
     */
    override fun launchDynamicSettingsActivity(usId: Long?, code: String?,typeSettings: String? ) {
        val intent = Intent(context, DynamicSettingsActivity::class.java)
        intent.putExtra("us_id", usId)
        intent.putExtra("code",code)
        intent.putExtra("typeSettings",typeSettings)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

    }

    override fun launchNotificationActivity() {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Both arrays are put as long[] and int[] extras exactly as given; no lengths or contents are
     * checked here.
     */
    override fun launchNewOrderActivity(sellerId: Long, offerIds: LongArray, offerCounts: IntArray) {
        val intent =
            Intent(context, CreateOrderActivity::class.java)
        intent.putExtra("sellerId", sellerId)
        intent.putExtra("offerIds", offerIds)
        intent.putExtra("offerCounts", offerCounts)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchCreateSubscriptionActivity(isEditSub: Boolean, subscriptionId: Long) {
        val intent =
            Intent(context, CreateSubscriptionActivity::class.java)
        // Extras are added only in edit mode, so for a new subscription both keys are absent and
        // subscriptionId is ignored whatever value it has.
        if(isEditSub){
            intent.putExtra("isEditSub",true)
            intent.putExtra("subscriptionId",subscriptionId)
        }
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * needClass is passed through under "need_class" even when null.
     */
    override fun launchMainActivity(
        needClass: String?,
        isClearTop: Boolean
    ) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("need_class", needClass)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TOP makes an existing MainActivity in the task come forward with every activity
        // above it finished; for example, with a stack of Main, Offer, Order, the launch finishes
        // Offer and Order. Without the flag a new MainActivity is pushed on top.
        if(isClearTop){
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent)
    }

    /**
     * orderId is the only argument and is put as a primitive long under "orderId".
     */
    override fun launchOrderActivity(orderId: Long) {
        val intent = Intent(context, OrderActivity::class.java)
        intent.putExtra("orderId", orderId)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchUserActivity(userId: Long, aboutMe: Boolean) {
        val intent = Intent(context, UserActivity::class.java)
        intent.putExtra("userId", userId)
        intent.putExtra("about_me", aboutMe)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * offerId is nullable and therefore passed boxed, while categoryID is a primitive long.
     * externalImages, as an ArrayList, resolves to the Serializable putExtra overload, and a null
     * list is stored as a null entry.
     */
    override fun launchCreateOfferActivity(
        offerId: Long?,
        type: String?,
        categoryID: Long,
        externalImages: ArrayList<String>?
    ) {
        val intent = Intent(context, CreateOfferActivity::class.java)
        intent.putExtra("categoryID", categoryID)
        intent.putExtra("offerId", offerId)
        intent.putExtra("type", type)
        // The "type" key is shared in name with launchVerificationActivity but goes to a different
        // activity, so the two uses are independent.
        intent.putExtra("externalImages", externalImages)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * position is passed unchanged as an Int; nothing here checks that it falls within the bounds
     * of pictures, so an empty list with position 0 is sent as given.
     */
    override fun launchPictureViewActivity(pictures: ArrayList<String>, position: Int) {
        val intent = Intent(context, PictureViewActivity::class.java)
        intent.putExtra("pictures",pictures)
        intent.putExtra("position",position)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Like the other argument-free launches, this adds only the new-task flag and carries no
     * extras.
     */
    override fun launchSearchMessageActivity() {
        val intent = Intent(context, SearchMessagesActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


}
