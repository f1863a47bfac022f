package application.market.messengeractivity

import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity

/**
 * Функция для пометки уведомлений как прочитанных.
 * @param existingEntity Существующая сущность уведомления
 * @param repository Обьект для работы с БД
 */
internal suspend fun markNotificationRead(
    existingEntity: NotificationEntity?,
    repository: GenericRepository<NotificationEntity>
) {
    // A null entity means no notification exists for this dialog, so nothing is written.
    if (existingEntity != null)
    {
        repository.updateField(
            existingEntity,
            "isRead",
            true
        )
    }
}
