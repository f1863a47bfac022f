/*
 * Sets isRead to true on the given notification through the repository, and does nothing when the
 * notification is null.
 */
package application.market.methodModule

import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity

import io.realm.kotlin.types.RealmObject

fun isFromPushMarkRead(
    repoData: NotificationEntity?,
    notificationRepository: GenericRepository<NotificationEntity>
) {
    repoData?.let { data ->
        notificationRepository.updateField(
            data as RealmObject,
            "isRead",
            true
        )
    }
}
