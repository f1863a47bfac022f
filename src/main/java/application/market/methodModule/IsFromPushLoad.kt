/*
 * Looks up the first stored notification whose idObject matches and passes it to
 * isFromPushMarkRead, which flags it read.
 */
package application.market.methodModule

import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.globalObjects.UserData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun isFromPushLoad(
    idObject: Long,
    notificationRepository: GenericRepository<NotificationEntity>
) {

    val params = mutableMapOf<String, Any>(
        "idObject" to idObject,
        "idOwner" to UserData.login
    )

    notificationRepository.getByField(
        "idObject",
        idObject
    ).firstOrNull().also { repoData ->
        withContext(Dispatchers.Main) {
            isFromPushMarkRead(repoData, notificationRepository)

        }
    }

}
