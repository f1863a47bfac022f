/*
 * Passes one PagingData snapshot to the chat adapter; collectPagingData calls it for each emission
 * it receives.
 */
package application.market.messengeractivity

import androidx.paging.PagingData

import application.market.data.items.MessageItem

internal suspend fun submitPagingData(activity: MessengerActivity ,pagingData: PagingData<MessageItem>) = activity.chatMessageAdapter.submitData(pagingData)	// Установка данных для пагинации
