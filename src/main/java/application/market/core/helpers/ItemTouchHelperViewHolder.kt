/*
 * Hooks a view holder implements to show and clear a selected state.
 */
package application.market.core.helpers

interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
