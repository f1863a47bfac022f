/*
 * Posts a category error to the view model's errorMessage; a null error is ignored.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerErrorException

internal fun reportCategoryError(reserror: ServerErrorException?, activity: OfferActivity) {
    reserror?.let {
        activity.offerViewModel.errorMessage.postValue(reserror)
    }
}
