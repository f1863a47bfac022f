/*
 * Eight lot list kinds, covering own lots, bid lots, favorites and proposals.
 */
package application.market.data.types

enum class LotsType {
    MYLOT_ACTIVE ,
    MYLOT_UNACTIVE,
    MYBIDLOTS_ACTIVE,
    MYBIDLOTS_UNACTIVE,
    MYLOT_FUTURE,
    FAVORITES,
    ALL_PROPOSAL,
    NEED_RESPOSE
}
