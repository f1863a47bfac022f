package application.market.data.filtersObjects

import application.market.data.baseFilters.Filter
import application.market.data.types.DealType

/**
 * Filters of the profile's order lists, shared with the deals filter screen. A filter is applied
 * when its interpritation is not null; the archive filter of each list carries an empty
 * interpritation, so it is applied but not shown.
 */
object DealFilters {
    var filtersBuysInWork = buys("false")
    var filtersBuysArchive = buys("true")
    var filtersSalesAll = sales(null)
    var filtersSalesInWork = salesInWork()
    var filtersSalesArchive = sales("true")

    fun clearTypeFilter(type: DealType) {
        when (type) {
            DealType.BUY_IN_WORK -> filtersBuysInWork = buys("false")
            DealType.BUY_ARCHIVE -> filtersBuysArchive = buys("true")
            DealType.SELL_ALL -> filtersSalesAll = sales(null)
            DealType.SELL_IN_WORK -> filtersSalesInWork = salesInWork()
            DealType.SELL_ARCHIVE -> filtersSalesArchive = sales("true")
        }
    }

    private fun common() = arrayListOf(
        Filter("id", "", null, null),
        Filter("offer_id", "", null, null),
        Filter("search", "", null, null),
        Filter("created_ts", "", null, "gte"),
        Filter("created_ts", "", null, "lte")
    )

    private fun buys(archived: String) = common().apply {
        add(0, Filter("archived_by_buyer", archived, "", null))
        add(Filter("seller_login", "", null, null))
        add(Filter("seller_id", "", null, null))
    }

    private fun sales(archived: String?) = common().apply {
        archived?.let { add(0, Filter("archived_by_seller", it, "", null)) }
        add(Filter("buyer_login", "", null, null))
        add(Filter("buyer_id", "", null, null))
    }

    // Orders in work can also be filtered by shipment and payment.
    private fun salesInWork() = sales("false").apply {
        add(Filter("parcel_sent", "", null, null))
        add(Filter("paid", "", null, null))
    }
}
