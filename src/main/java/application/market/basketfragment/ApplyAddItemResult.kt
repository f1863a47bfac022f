/*
 * Applies an add-to-cart response on the main thread. On success it refreshes the activity's user
 * info, then passes the response to the adapter's plus or minus handler, chosen by isAdd. On error
 * it posts the error to the basket view model.
 */
package application.market.basketfragment

import android.widget.TextView

import application.market.base_front.BaseActivity
import application.market.basketfragment.databinding.TemplateBasketLotBinding
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.UserBody

class ApplyAddItemResult(
    private val response: ServerResponse<AppResponse>,
    private val adapter: BasketAdapter,
    private val isAdd: Boolean,
    private val body: UserBody,
    private val sumPrice: TextView,
    private val binding: TemplateBasketLotBinding
){
    fun applyResult() {
        // Success is checked first, so it wins when both fields are set; when neither is set
        // nothing happens.
        when {
            response.success != null -> {
                (adapter.parentFragment.activity as BaseActivity).updateUserInfo()
                if (isAdd) adapter.plusBtnClick(response.success!!, body, sumPrice, binding)
                else adapter.minusBtnClick(response.success!!, body, sumPrice, binding)
            }
            response.error != null -> adapter.parentFragment.basketViewModel.errorMessage.postValue(response.error)
        }
    }
}
