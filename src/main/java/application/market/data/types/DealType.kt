/*
 * Five deal listing kinds: buys in work or archived; sells all, in work or archived.
 */
package application.market.data.types

enum class DealType {
    BUY_IN_WORK, BUY_ARCHIVE, SELL_ALL, SELL_IN_WORK, SELL_ARCHIVE
}
