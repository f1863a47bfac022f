package application.market.data.filtersObjects

import application.market.data.baseFilters.Filter

/**
 * The filters of the main listing, all unset. A filter is applied when its interpritation is not
 * null; with_video, with_safe_deal and promo_main_page keep their value and are switched by their
 * interpritation alone. Each read gives new Filter objects, so screens may change them freely.
 */
object EmptyFilters {
    @get:JvmName("emptyList")
    val empty: ArrayList<Filter>
        get() = getEmpty()

    fun getEmpty(): ArrayList<Filter> = arrayListOf(
        Filter("sale_type", "", null, null),
        Filter("starting_price", "", null, null),
        Filter("discount_price", "", null, null),
        Filter("price_proposal", "", null, null),
        Filter("current_price", "", null, "gte"),
        Filter("current_price", "", null, "lte"),
        Filter("region", "", null, null),
        Filter("ending", "", null, null),
        Filter("new", "", null, null),
        Filter("new_without_relisted", "", null, null),
        Filter("with_video", "true", null, null),
        Filter("with_safe_deal", "true", null, null),
        Filter("promo_main_page", "true", null, null)
    )
}
