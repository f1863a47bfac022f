package application.market.data.filtersObjects

import application.market.data.baseFilters.Filter

/**
 * Filters of the conversations list, shared with the dialogs filter screen. Index 0 is about_offer
 * and index 1 about_order; a filter is applied when its interpritation is not null.
 */
object MsgFilters {
    val filters: ArrayList<Filter> = arrayListOf(
        Filter("about_offer", "", null, null),
        Filter("about_order", "", null, null),
        Filter("object_id", "", null, null),
        Filter("interlocutor_id", "", null, null),
        Filter("interlocutor_login", "", null, null)
    )

    fun clearFilters() {
        filters.forEach {
            it.value = ""
            it.interpritation = null
        }
    }
}
