package application.market.core.paginators.reports

import androidx.recyclerview.widget.DiffUtil
import application.market.data.networkObjects.Reports

/**
 * Reports have no id: one is told apart by its order and the time of the feedback.
 */
class ReportDiffCallback : DiffUtil.ItemCallback<Reports>() {
    override fun areItemsTheSame(oldItem: Reports, newItem: Reports) =
        oldItem.orderId == newItem.orderId && oldItem.feedbackTs == newItem.feedbackTs

    override fun areContentsTheSame(oldItem: Reports, newItem: Reports) =
        oldItem == newItem
}
