/*
 * Supplies UserRepository instances through a singleton object that can be called like a function.
 */
package application.market.base_front

import application.market.data.globalObjects.UserRepository

/**
 * Возвращает новый экземпляр UserRepository.
 */
object UserRepositoryProvider : () -> UserRepository {
    /**
     * Each call constructs a new repository; nothing is cached here.
     */
    override fun invoke(): UserRepository = UserRepository()
}
