package application.market.data.filtersObjects

import application.market.data.baseFilters.Filter
import application.market.data.globalObjects.UserData
import application.market.data.types.LotsType

/**
 * Filters of the profile's offer lists (favourites, my bids, my offers, price proposals), shared
 * with the offers filter screen. A filter is applied when its interpritation is not null; the
 * fixed filters of each list carry an empty interpritation, so they are applied but not shown.
 */
object OfferFilters {
    var filtersFav = fav()
    var filtersMyBidsActive = state("0")
    var filtersMyBidsUnactive = state("1")
    var filtersMyLotsActive = myLots("lte")
        get() = field.also(::refresh)
    var filtersMyLotsUnactive = state("1")
    var filtersMyLotsFuture = myLots("gt")
        get() = field.also(::refresh)
    var filtersProposeAll = userFilters()
    var filtersProposeNeed = proposeNeed()
        get() = field.also(::refresh)

    fun clearTypeFilter(type: LotsType) {
        when (type) {
            LotsType.MYLOT_ACTIVE -> filtersMyLotsActive = myLots("lte")
            LotsType.MYLOT_UNACTIVE -> filtersMyLotsUnactive = state("1")
            LotsType.MYLOT_FUTURE -> filtersMyLotsFuture = myLots("gt")
            LotsType.MYBIDLOTS_ACTIVE -> filtersMyBidsActive = state("0")
            LotsType.MYBIDLOTS_UNACTIVE -> filtersMyBidsUnactive = state("1")
            LotsType.FAVORITES -> filtersFav = fav()
            LotsType.ALL_PROPOSAL -> filtersProposeAll = userFilters()
            LotsType.NEED_RESPOSE -> filtersProposeNeed = proposeNeed()
        }
    }

    // The filters a user can set on any of these lists.
    private fun userFilters() = arrayListOf(
        Filter("id", "", null, null),
        Filter("search", "", null, null),
        Filter("seller_login", "", null, null),
        Filter("category_id", "", null, null),
        Filter("sale_type", "", null, null)
    )

    private fun state(value: String) = userFilters().apply { add(0, Filter("state", value, "", null)) }

    // Favourites show active offers until the user picks inactive ones.
    private fun fav() = state("0")

    // Active offers have started (session_start <= now), future ones start later.
    private fun myLots(operation: String) = state("0").apply { add(1, Filter("session_start", "", "", operation)) }

    private fun proposeNeed() = userFilters().apply { add(0, Filter("users_to_act_on_price_proposals", "", "", null)) }

    // Fills the filters that depend on the time or on the signed-in user.
    private fun refresh(filters: ArrayList<Filter>) {
        filters.forEach {
            when (it.key) {
                "session_start" -> it.value = (System.currentTimeMillis() / 1000).toString()
                "users_to_act_on_price_proposals" -> it.value = (UserData.userInfo?.id ?: UserData.login).toString()
            }
        }
    }
}
