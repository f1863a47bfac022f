/*
 * Singleton factory that creates a new GenericRepository bound to LotHistory on each call.
 */
package application.market.viewobjectactivity

import application.market.data.database.GenericRepository
import application.market.data.database.LotHistory

object LotHistoryRepositoryProvider : () -> GenericRepository<LotHistory> {
    override fun invoke(): GenericRepository<LotHistory> = GenericRepository(LotHistory::class)
}
