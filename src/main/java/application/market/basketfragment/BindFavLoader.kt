/*
 * Fetches the operations available for the basket lot's offer in a coroutine, then passes the
 * result or error to BindFavUi on the main thread, which sets the favourite button.
 */
package application.market.basketfragment

import application.market.basketfragment.databinding.TemplateBasketLotBinding
import application.market.data.networkObjects.UserBody

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindFavLoader(
    private val adapter: BasketAdapter,
    private val body: UserBody,
    private val binding: TemplateBasketLotBinding
){
    suspend fun load(){
        // Starts false on every load; only BindFavUi can set it to true.
        var watched = Ref.BooleanRef()
        val response = adapter.offerOperations
            .getOperationsOffer(body.offerId)
        val error = response.error
        val res = response.success
        withContext(Dispatchers.Main){
            BindFavUi(res,watched, binding, adapter, error).applyFav()
        }
    }
}
