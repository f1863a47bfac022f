/*
 * Callback asked to start dragging the given RecyclerView view holder.
 */
package application.market.core.helpers

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
