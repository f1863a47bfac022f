/*
 * Singleton factory returning a new OfferMethods on each call.
 */
package application.market.viewobjectactivity

import application.market.methodModule.OfferMethods

object OfferMethodsProvider : () -> OfferMethods {
    override fun invoke(): OfferMethods = OfferMethods()
}
