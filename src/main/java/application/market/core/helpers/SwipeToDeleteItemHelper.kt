package application.market.core.helpers

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe left or right removes a row: the listener gets its position. While the row slides, the
 * uncovered strip is painted in backgroundColor with the icon centred in it.
 */
class SwipeToDeleteItemHelper(
    backgroundColor: Int,
    private val icon: Drawable?,
    private val listener: OnItemSwipedListener
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val background = ColorDrawable(backgroundColor)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        if (dX != 0f) {
            val left = if (dX > 0) item.left else item.right + dX.toInt()
            val right = if (dX > 0) item.left + dX.toInt() else item.right
            background.setBounds(left, item.top, right, item.bottom)
            background.draw(c)
            icon?.let {
                val margin = (item.height - it.intrinsicHeight) / 2
                val iconLeft = if (dX > 0) item.left + margin else item.right - margin - it.intrinsicWidth
                it.setBounds(iconLeft, item.top + margin, iconLeft + it.intrinsicWidth, item.top + margin + it.intrinsicHeight)
                // Drawn only once the strip is wide enough to hold it.
                if (right - left > it.intrinsicWidth + margin) it.draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
