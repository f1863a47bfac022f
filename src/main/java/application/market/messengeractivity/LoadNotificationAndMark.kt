package application.market.messengeractivity

import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.globalObjects.UserData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Функция для загрузки и пометки уведомлений.
 * @param activity Текущая активность мессенджера
 * @param repository Обьект для работы с БД
 */
internal suspend fun loadNotificationAndMark(
    activity: MessengerActivity,
    repository: GenericRepository<NotificationEntity>
) {
    val conditions = mapOf(
        "idObject" to activity.dialogID,
        "idOwner" to UserData.login
    )

    // This matches on dialog ID and owner and takes the first hit; with no match the entity is null.
    val existingEntity = repository.getByFields(conditions).firstOrNull()

    // Marking runs on Dispatchers.Main, and a null entity makes it a no-op.
    withContext(Dispatchers.Main) {
        markNotificationRead(existingEntity, repository)
    }
}
