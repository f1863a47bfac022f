/*
 * Loads one offer by the history entry's idObject and, only when the request returns a success,
 * appends it to the shared list while holding the caller's lock.
 */
package application.market.viewobjectactivity

import application.market.data.database.LotHistory
import application.market.data.networkObjects.Offer

//получаем отложенные лоты

suspend fun fetchDeferredOffer(
    activity: OfferActivity,
    lotId: LotHistory,
    lock: Any,
    deferredOffers: MutableList<Offer>
) {
    val operation = activity.offerOperations.getOffer(lotId.idObject)
    val success = operation.success

    if (success != null) {
        synchronized(lock) {
            deferredOffers.add(success)
        }
    }
}
