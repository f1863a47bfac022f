/*
 * Builds a paged stream of conversations. The Pager takes its page size from the global listing
 * data, while the listingData argument goes only to each new ConversationPagingSource the factory
 * creates.
 */
package application.market.core.paginators.conversations

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import application.market.core.network.APIService
import application.market.data.globalObjects.getListingData
import application.market.data.items.ListingData
import application.market.data.networkObjects.Conversations

import kotlinx.coroutines.flow.Flow

/**
 * Sizes are read once per call, so a later change to the global page count affects only streams
 * requested afterwards.
 */
class ConversationPagingRepository(private val  apiService: APIService
) { fun getConversationsResultStream(listingData: ListingData
): Flow<PagingData<Conversations>> = Pager(
            config = PagingConfig(
                    pageSize = getListingData().pageCountItems,
                    maxSize = getListingData().pageCountItems * 3,
                    enablePlaceholders = false
            ),
            pagingSourceFactory = {
                ConversationPagingSource(apiService, listingData)
            }
    ).flow
}
