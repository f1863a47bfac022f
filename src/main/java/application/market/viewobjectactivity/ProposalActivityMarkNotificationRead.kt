/*
 * Sets the given notification's isRead field to true through the repository; a null notification
 * changes nothing.
 */
package application.market.viewobjectactivity

import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity

internal fun ProposalActivity.markNotificationRead(
    notification: NotificationEntity?,
    notificationRepository: GenericRepository<NotificationEntity>,
) {
    notification?.let { entity ->
        notificationRepository.updateField(entity, "isRead", true)
    }
}
