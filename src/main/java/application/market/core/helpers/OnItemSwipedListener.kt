/*
 * Callback receiving the adapter position of an item swiped away.
 */
package application.market.core.helpers

interface OnItemSwipedListener {
    fun onItemSwiped(position: Int)
}
