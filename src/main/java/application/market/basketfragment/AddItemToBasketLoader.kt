/*
 * Posts an add-to-cart operation for the current user in a coroutine, then hands the server
 * response to ApplyAddItemResult on the main thread, which updates the basket row and total price
 * view.
 */
package application.market.basketfragment

import android.widget.TextView

import application.market.basketfragment.databinding.TemplateBasketLotBinding
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.UserBody

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddItemToBasketLoader(
    private val adapter: BasketAdapter,
    private val body: HashMap<String, String>,
    private val isAdd: Boolean,
    private val bodys: UserBody,
    private val sumPrice: TextView,
    private val binding: TemplateBasketLotBinding
){
    suspend fun load(){
        val response = adapter.userOperations.postUsersOperationsAddItemToCart(
            UserData.login,
            body
        )
        // The result handler touches views, so it runs on the main dispatcher only after the
        // network call has returned.
        withContext(Dispatchers.Main){
            ApplyAddItemResult(response, adapter, isAdd, bodys, sumPrice,binding).applyResult()
        }
    }
}
