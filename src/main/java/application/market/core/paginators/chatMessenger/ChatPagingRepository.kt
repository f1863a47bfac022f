/*
 * Builds a paged stream of chat messages for one dialog: a Pager sized from the global listing
 * data asks its factory for a new ChatPagingSource whenever it needs one, such as on refresh,
 * always with the same ids and name.
 */
package application.market.core.paginators.chatMessenger

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import application.market.core.network.APIService
import application.market.core.network.functions.ConversationsOperations
import application.market.data.globalObjects.getListingData
import application.market.data.items.MessageItem

import kotlinx.coroutines.flow.Flow

class ChatPagingRepository(private val apiService: APIService, private val conversationsOperations: ConversationsOperations) {

    /**
     * maxSize of three pages is the least Paging accepts with the default prefetch of one page: 20
     * items gives 20 + 2 × 20 = 60.
     */
    fun getChatResultStream(dialogId:Long, interlocutorId:Long, interlocutorName: String
    ): Flow<PagingData<MessageItem>> = Pager(
            config = PagingConfig(
                    pageSize = getListingData().pageCountItems,
                    maxSize = getListingData().pageCountItems * 3,
                    enablePlaceholders = false
            ),
            pagingSourceFactory = {
                ChatPagingSource(        apiService,  conversationsOperations,       dialogId,  interlocutorId,  interlocutorName)
            }
    ).flow
}
