package application.market.data.globalData

import application.market.data.baseFilters.Filter
import application.market.data.baseFilters.Sort

/**
 * Listing state of one list screen: its filters and sort, the paging counters and the server
 * method it loads from. pageCountItems is the page size of every pager.
 */
data class LD(
    var filters: ArrayList<Filter>? = null,
    var sort: Sort? = null,
    var pgCount: Int = 0,
    var totalPages: Int = 0,
    var prevPage: Int = 0,
    var totalCount: Int = 0,
    val pageCountItems: Int = 10,
    var methodServer: String? = null
) {
    /** Drops filters, sort and paging; the server method stays. */
    fun clear() {
        filters = null
        sort = null
        pgCount = 0
        totalPages = 0
        prevPage = 0
        totalCount = 0
    }
}
