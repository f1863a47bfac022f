package application.market.core.paginators

import androidx.paging.PagingSource
import androidx.paging.PagingState
import application.market.data.baseFilters.Filter
import application.market.data.globalData.LD
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.getListingData
import application.market.data.networkObjects.Payload
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException

/**
 * Address of page [page] (0-based) of a listing: "<entity>/<method>?pg=..&ipp=.." with each
 * applied filter (interpritation not null) as filter_N_key/value/operation, then [extra] filters,
 * and the sort as sort_key/sort_value.
 */
internal fun listingUrl(entity: String, defaultMethod: String, data: LD?, page: Int, extra: List<Filter> = emptyList()): String {
    val query = StringBuilder("pg=$page&ipp=${getListingData().pageCountItems}")
    val applied = data?.filters.orEmpty().filter { it.interpritation != null } + extra
    applied.forEachIndexed { index, filter ->
        val n = index + 1
        query.append("&filter_${n}_key=${encode(filter.key)}&filter_${n}_value=${encode(filter.value)}")
        filter.operation?.takeIf { it.isNotEmpty() }?.let { query.append("&filter_${n}_operation=${encode(it)}") }
    }
    data?.sort?.takeIf { it.key.isNotEmpty() }?.let {
        query.append("&sort_key=${encode(it.key)}&sort_value=${encode(it.value)}")
    }
    return "${SAPI.API_BASE}$entity/${data?.methodServer ?: defaultMethod}?$query"
}

private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

/**
 * Loads one page. It starts at the page the screen stands on (pgCount), writes the totals into the
 * shared listing data for the page panel (unless [shared] is false), and turns failures into
 * ServerErrorException, which the screens read from the load state.
 */
internal suspend fun <T : Any> loadListingPage(
    params: PagingSource.LoadParams<Int>,
    data: LD?,
    shared: Boolean = true,
    load: suspend (page: Int) -> Payload<T>
): PagingSource.LoadResult<Int, T> {
    val page = params.key ?: data?.pgCount ?: 0
    return try {
        val payload = load(page)
        if (shared) getListingData().apply {
            val size = pageCountItems.coerceAtLeast(1)
            totalCount = payload.totalCount
            totalPages = (payload.totalCount + size - 1) / size
            pgCount = page
            prevPage = if (page > 0) page - 1 else 0
        }
        PagingSource.LoadResult.Page(
            data = payload.objects,
            prevKey = if (page > 0) page - 1 else null,
            nextKey = if (payload.isMore == true) page + 1 else null
        )
    } catch (error: ServerErrorException) {
        PagingSource.LoadResult.Error(error)
    } catch (cancel: CancellationException) {
        throw cancel
    } catch (none: Exception) {
        PagingSource.LoadResult.Error(ServerErrorException(none.message.toString(), ""))
    }
}

/** The page around the last seen position, so a refresh reloads where the user is. */
internal fun <T : Any> refreshKey(state: PagingState<Int, T>): Int? = state.anchorPosition?.let { position ->
    state.closestPageToPosition(position)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
}
