/*
 * Supplies a new SAPIRepository every time this is invoked.
 */
package application.market.base_front

import application.market.data.globalObjects.SAPIRepository

internal object SapiRepositoryProvider : () -> SAPIRepository{
    override fun invoke() = SAPIRepository()
}
