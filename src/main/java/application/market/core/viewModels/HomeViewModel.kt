/*
 * Feeds the home screen with root categories and two promoted-offer lists, each fetched inside
 * load and posted to its own LiveData.
 */
package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.Category
import application.market.data.networkObjects.Offer

class HomeViewModel(private val api: APIService) : BaseViewModel() {

    val responseCategory = MutableLiveData<List<Category>>()
    val responseOffersPromotedOnMainPage1 = MutableLiveData<List<Offer>?>()
    val responseOffersPromotedOnMainPage2 = MutableLiveData<List<Offer>>()

    /**
     * Loads the root categories; the home screen shows its content once progress is off.
     */
    fun getCategory() {
        // This method never turns progress on; it only turns it off, after the categories are
        // posted.
        load {
            responseCategory.postValue(api.getCategory(1L))
            isShowProgress.postValue(false)
        }
    }

    /**
     * Both promoted lists use the same endpoint and differ only by the pg and ipp the caller
     * passes; only the objects of the answer are kept.
     */
    fun getOffersPromotedOnMainPage1(pg: Int, ipp: Int) {
        load { responseOffersPromotedOnMainPage1.postValue(api.getOffersPromotedOnMainPage(pg, ipp).objects) }
    }

    fun getOffersPromotedOnMainPage2(pg: Int, ipp: Int) {
        load { responseOffersPromotedOnMainPage2.postValue(api.getOffersPromotedOnMainPage(pg, ipp).objects) }
    }
}
