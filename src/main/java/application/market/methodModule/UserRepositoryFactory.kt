/*
 * Supplies a fresh UserRepository each time it is invoked as a function.
 */
package application.market.methodModule

import application.market.data.globalObjects.UserRepository

private object NewUserRepositoryFactory : () -> UserRepository {
    override fun invoke() = UserRepository()
}
