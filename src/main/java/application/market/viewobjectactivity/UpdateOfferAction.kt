/*
 * Callback that asks the offer activity to refresh its offer.
 */
package application.market.viewobjectactivity

class UpdateOfferAction(private val activity: OfferActivity): () -> Unit {
    override fun invoke() {
        activity.updateOffer()
    }
}
