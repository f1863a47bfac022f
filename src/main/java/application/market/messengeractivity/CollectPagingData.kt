/*
 * Feeds each PagingData from the view model's stream to the chat adapter; a newer emission cancels
 * the pending submission.
 */
package application.market.messengeractivity

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPagingData(activity: MessengerActivity) = activity.messengerViewModel.pagingDataFlow.collectLatest {	pagingData -> submitPagingData(activity, pagingData)   }
