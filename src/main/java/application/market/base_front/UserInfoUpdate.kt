/*
 * Applies the first user of a fetched user list to the activity. For an account not marked as
 * deleted, it updates the message, proposal and notification badges, sends profile fields to
 * analytics and stores the user in UserData. It then authorizes the customer with Mindbox by
 * website id. For an account marked as deleted, it removes the app shortcuts and calls delete on
 * the activity's user repository.
 */
package application.market.base_front

import android.os.Build
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.User
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.models.operation.Ids
import cloud.mindbox.mobile_sdk.models.operation.request.CustomerRequest
import cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequest
import kotlinx.coroutines.CoroutineScope

internal class UserInfoUpdate(
private val res : ArrayList<User>,
private val activity : BaseActivity
    ) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list gives null, and the whole update is skipped.
        val user = res.firstOrNull()
        if (user != null) {
            if (!user.markedAsDeleted)
            {
                // A zero count leaves the message or proposal badge untouched here, while
                // updateBadges and setupNotifyBadge below still run for every active user.
                if (user.countUnreadMessages > 0)
                    activity.setupMessageBadge(user.countUnreadMessages)
                if (user.countUnreadPriceProposals> 0) {
                    activity.updateOptionMenu()
                    activity.setupProposalBadge(user.countUnreadPriceProposals)
                }
                // The SDK level is converted to a string, while rating and verification keep their
                // own types in the map.
                val objectBundle= mapOf("name" to user.login,"gender" to user.gender,"userRating" to user.rating,"userVerified" to user.isVerified,"deviceFamily" to Build.MANUFACTURER,"versionSdk" to Build.VERSION.SDK_INT.toString())
                activity.analyticsHelper.setUserProfileID(user.id)
                activity.analyticsHelper.updateUserProfile(objectBundle)
                // UserData.userInfo is assigned before updateBadges runs, so anything those badge
                // methods read from it already holds this user.
                UserData.userInfo = user
                val id = user.id
                activity.updateBadges()
                activity. setupNotifyBadge()
                // The numeric user id is sent as a string under the websiteID key of the customer
                // ids.
                Mindbox.executeAsyncOperation(
                    activity,
                    "Mobile.AuthorizeCustomer",
                    OperationBodyRequest(
                        customer = CustomerRequest(
                            ids = Ids(
                                "websiteID" to id.toString()
                            )
                        )
                    )
                )
            }
            else
            {
                activity.globalMethods.removeShortcuts(activity)
                activity.userRepository.delete()
            }
        }
    }
}
