/*
 * Sets the basket row's favourite toggle from the offer's operations list, or posts the error to
 * the view model when the list is null.
 */
package application.market.basketfragment

import application.market.basketfragment.databinding.TemplateBasketLotBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Operations

import kotlin.jvm.internal.Ref

class BindFavUi(
    private val res: ArrayList<Operations>?,
    private val watched: Ref.BooleanRef,
    private val binding: TemplateBasketLotBinding,
    private val adapter: BasketAdapter,
    private val error: ServerErrorException?
){
    fun applyFav(){
        if (res != null) {
            // An available "unwatch" operation means the offer is already watched
            for (t in res) {
                // Scanning continues after a match, so one or several matches give the same
                // result.
                if (t.id == "unwatch") watched.element = true
            }
            if (watched.element) {
                binding.basketFavBtn.isChecked = true
                // The tag holds 1 when watched and 0 otherwise, and is always set together with
                // isChecked.
                binding.basketFavBtn.tag = 1
            } else {
                binding.basketFavBtn.isChecked = false
                binding.basketFavBtn.tag = 0
            }
        } else adapter.parentFragment.basketViewModel.errorMessage
            .postValue(error)
    }
}
