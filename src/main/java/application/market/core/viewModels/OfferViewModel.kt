package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.Offer

class OfferViewModel(private val api: APIService) : BaseViewModel() {

    val getResponseOffer = MutableLiveData<Offer?>()
    val getResponseOfferSnapshots = MutableLiveData<Offer>()
    val getResponseOurChoice = MutableLiveData<List<Offer>?>()

    /**
     * Loads offer [offerId]; the offer screen hides the progress after its category crumbs. A lot the
     * server no longer has comes as null.
     */
    fun getOffer(offerId: Long) {
        isShowProgress.postValue(true)
        load { getResponseOffer.postValue(api.findOffer(offerId)) }
    }

    fun getOfferSnapshots(offerId: Long) {
        isShowProgress.postValue(true)
        load { getResponseOfferSnapshots.postValue(api.getOfferSnapshots(offerId)) }
    }

    /**
     * [url] is the full address of the featured-offers list.
     */
    fun getOurChoice(url: String) {
        load { getResponseOurChoice.postValue(api.getOurChoice(url).objects) }
    }
}
