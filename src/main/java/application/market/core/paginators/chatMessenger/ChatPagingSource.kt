/*
 * Fits the shared listing loader to one dialog. It builds its own fixed listing data and loads
 * pages of private messages without changing the shared page totals. It then maps each raw message
 * into a MessageItem for the chat list. Marking the dialog as read is a side effect of a
 * successful first page.
 */
package application.market.core.paginators.chatMessenger

import androidx.paging.PagingSource
import androidx.paging.PagingState
import application.market.core.network.APIService
import application.market.core.network.functions.ConversationsOperations
import application.market.core.paginators.listingUrl
import application.market.core.paginators.loadListingPage
import application.market.core.paginators.refreshKey
import application.market.data.baseFilters.Filter
import application.market.data.baseFilters.Sort
import application.market.data.globalData.LD
import application.market.data.globalObjects.UserData
import application.market.data.items.MessageItem
import application.market.data.types.MessageType

/**
 * Messages of dialog [dialogId], newest first. Messages sent by [interlocutorId] are incoming and
 * signed with [interlocutorName]. Loading the newest page marks the dialog as read.
 */
class ChatPagingSource(
    private val apiService: APIService,
    private val conversationsOperations: ConversationsOperations,
    private val dialogId: Long,
    private val interlocutorId: Long,
    private val interlocutorName: String
) : PagingSource<Int, MessageItem>() {

    /**
     * Built once per source and never changed, so every page is requested with the same filter and
     * sort. It is separate from the shared listing data that other screens use.
     */
    private val data = LD(
        filters = arrayListOf(Filter("dialog_id", dialogId.toString(), "", null)),
        sort = Sort("created_ts", "desc", null, null, null),
        methodServer = "get_cabinet_listing"
    )

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessageItem> {
        // Page number used to build the URL; a missing key means page 0.
        val page = params.key ?: 0
        // shared = false stops the chat from overwriting the totals and page number held in the
        // shared listing data.
        val result = loadListingPage(params, data, shared = false) {
            apiService.getPageSearchDialogs(listingUrl("private_messages", "get_cabinet_listing", data, page))
        }
        // Runs only after page 0 loads without error, so every refresh of the newest page posts
        // the read mark again. Its result is not checked.
        if (page == 0 && result is LoadResult.Page) conversationsOperations.postMarkAsReadByInterlocutor(dialogId)
        return when (result) {
            is LoadResult.Page -> LoadResult.Page(
                data = result.data.map { message ->
                    val incoming = message.sender == interlocutorId
                    // Direction comes from comparing the sender with interlocutorId. An outgoing
                    // message is signed with the current user's login, or with an empty name when
                    // no user info is held.
                    MessageItem(
                        id = message.id,
                        message = message.message,
                        user = if (incoming) interlocutorName else UserData.userInfo?.login ?: "",
                        dateTime = message.createdTs,
                        images = message.images?.let { ArrayList(it) },
                        messageType = if (incoming) MessageType.INCOMING else MessageType.OUTGOING,
                        readByReceiver = message.readByReceiver
                    )
                },
                prevKey = result.prevKey,
                nextKey = result.nextKey
            )
            is LoadResult.Error -> LoadResult.Error(result.throwable)
            is LoadResult.Invalid -> LoadResult.Invalid()
        }
    }

    /**
     * A refresh therefore loads with no key, and the URL asks for page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, MessageItem>): Int? = null
}
