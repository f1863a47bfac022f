/*
 * Contract an adapter implements to handle swipe dismissal and drag moves by position.
 */
package application.market.core.helpers

interface ItemTouchHelperAdapter {
    fun onItemDismiss(position: Int)
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
