package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.Category
import application.market.data.networkObjects.RegionOptions
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Category and region look-ups. Failures come back in ServerResponse.error (getRegions: null);
 * nothing is thrown.
 */
class CategoryOperations(private val api: APIService) {

    /** A null id asks for the root of the tree. */
    suspend fun getCategoryInfo(id: Long?): ServerResponse<Category> =
        serverCall { api.getCategoryInfo(id ?: 1L) }

    /** The number of active offers in the category and below it. */
    suspend fun getTotalCount(categoryId: Long): ServerResponse<Int> =
        serverCall { api.getTotalCount(categoryId).payload?.jsonPrimitive?.intOrNull ?: 0 }

    suspend fun getRegions(): List<RegionOptions>? = serverCall { api.getRegions() }.success
}
