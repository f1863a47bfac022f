package application.market.data.filtersObjects

import application.market.data.baseFilters.Filter

/**
 * Filters of a user's feedback lists. The screen writes the user's id into user_id; evaluation
 * ("0", "1", "2") is picked on the list. A filter is applied when its interpritation is not null.
 * Each call gives new Filter objects.
 */
object ReportFilters {
    /** Feedback about the user. */
    fun getFiltersAll() = arrayListOf(
        Filter("user_id", "", "", null),
        Filter("evaluation", "", null, null)
    )

    /** Feedback about the user left by buyers. */
    fun getFiltersFromBuyers() = getFiltersAll().apply { add(Filter("author_role", "buyer", "", null)) }

    /** Feedback about the user left by sellers. */
    fun getFiltersFromSellers() = getFiltersAll().apply { add(Filter("author_role", "seller", "", null)) }

    /** Feedback the user left about others. */
    fun getFiltersFromUsers() = getFiltersAll().apply { add(Filter("written_by_user", "true", "", null)) }
}
