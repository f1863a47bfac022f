/*
 * Function object that returns a new UserRepository on every call, never a shared one.
 */
package application.market.methodModule

import application.market.data.globalObjects.UserRepository

internal object UserRepositoryFactory : () -> UserRepository {
    override fun invoke(): UserRepository {
        return UserRepository()
    }
}
