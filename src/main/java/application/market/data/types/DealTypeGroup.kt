/*
 * Two-value split of deals into buying and selling sides.
 */
package application.market.data.types

enum class DealTypeGroup {
    BUY, SELL
}
