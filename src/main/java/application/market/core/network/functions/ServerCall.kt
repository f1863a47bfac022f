package application.market.core.network.functions

import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.ServerResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one APIService call: the answer goes into success, a ServerErrorException into error, and
 * any other failure becomes ServerErrorException(its message, ""). Only cancellation is thrown.
 */
internal suspend fun <T> serverCall(call: suspend () -> T): ServerResponse<T> =
    try {
        ServerResponse(call())
    } catch (error: ServerErrorException) {
        ServerResponse(null, error)
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (none: Exception) {
        ServerResponse(null, ServerErrorException(none.message.toString(), ""))
    }
