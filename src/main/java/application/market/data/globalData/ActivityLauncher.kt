/*
 * Declares one method per screen a caller can open, passing the screen's arguments as parameters,
 * so callers navigate without knowing how a screen is started. Default values declared here apply
 * to every implementation, because Kotlin does not let an overriding method declare its own
 * defaults.
 */
package application.market.data.globalData

import java.util.ArrayList

interface ActivityLauncher {
    fun launchMainActivity(
        needClass: String?,
        isClearTop: Boolean = false
    )

    fun launchRegistrationActivity()

    /**
     * A call with no arguments passes usId 1L and null for both code and type.
     */
    fun launchVerificationActivity(
        usId: Long = 1L,
        code: String? = null,
        type: String? = null
    )

    fun launchSearchActivity()

    fun launchSettingsActivity()

    fun launchCreateSubscriptionActivity(
        isEditSub: Boolean = false,
        subscriptionId: Long = 0L
    )

    fun launchUserActivity(
        userId: Long
    )

    /**
     * A call with only a userId resolves to the one-parameter overload above, since Kotlin prefers
     * the candidate that needs no default arguments.
     */
    fun launchUserActivity(
        userId: Long,
        aboutMe: Boolean = false
    )

    fun launchSearchMessageActivity()

    fun launchOfferActivity(
        offerId: Long,
        categoryName: String? = null,
        isSnapshot: Boolean = false
    )

    fun launchSubcategoryActivity(
        isNewLot: Boolean,
        categoryName: String?
    )

    fun launchHelpActivity()

    fun launchAboutUsActivity()

    /**
     * Omitting offerId passes 1L, while passing null explicitly hands the implementation null.
     */
    fun launchCreateOfferActivity(
        offerId: Long? = 1L,
        type: String? = null,
        categoryID: Long = 1L,
        externalImages: ArrayList<String>? = null
    )

    fun launchNewOrderActivity(
        sellerId: Long,
        offerIds: LongArray,
        offerCounts: IntArray
    )

    fun launchMessengerActivity(
        dialogId: Long,
        putText: String? = null
    )

    fun launchTop100Activity()

    fun launchLoginActivity(
        goToListing: Boolean = false,
        usId: Long = 1L
    )

    fun launchPictureViewActivity(
        pictures: ArrayList<String>,
        position: Int
    )

    fun launchOrderActivity(orderId: Long)

    fun launchWebActivity(url: String?)

    fun launchNotificationActivity()

    fun launchSupportServiceActivity()

    /**
     * All three parameters are nullable but have no defaults, so every caller must pass each one,
     * even if only null.
     */
    fun launchDynamicSettingsActivity(
        usId: Long?,
        code: String?,
        typeSettings: String?
    )
}
