/*
 * Wraps an untyped flow so that each collection sees only UpdateCurrentChatData actions, filtered
 * by UpdateCurrentChatDataCollector.
 */
package application.market.core.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateCurrentChatDataFlow<T>(private val unsafeTransform: Flow<Any?>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        unsafeTransform.collect(UpdateCurrentChatDataCollector(collector))
    }
}
