/*
 * Singleton function object that builds a new OfferMethods on every invoke call.
 */
package application.market.basketfragment

import application.market.methodModule.OfferMethods

internal object OfferMethodsProvider :  Function0<OfferMethods> {

    override fun invoke() = OfferMethods()
}
