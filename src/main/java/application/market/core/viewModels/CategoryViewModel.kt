package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.globalData.SD
import application.market.data.networkObjects.Category

class CategoryViewModel(private val api: APIService) : BaseViewModel() {

    // The selection the category screen shows; the screen posts it and reloads on each change.
    val categoryData = MutableLiveData<SD>()
    val responseCategory = MutableLiveData<List<Category>?>()

    /**
     * Loads the subcategories of [categoryId] (1 is the root).
     */
    fun getCategory(categoryId: Long) {
        load { responseCategory.postValue(api.getCategory(categoryId)) }
    }
}
