/*
 * Renders Bids rows for OfferActivity, showing a 1-based rank, the bidder's login, the price with
 * a currency sign and a timestamp. A single button per row serves two roles. It can be an inert
 * grey "your bid" label on the user's earliest bid in the list. On the top row only, when
 * isShowBidBtn is false and the top bid is someone else's, it becomes a rebid button that calls
 * OfferActivity.onClickBidsBtn.
 */
package application.market.viewobjectactivity.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.Bids
import application.market.viewobjectactivity.OfferActivity
import application.market.viewobjectactivity.databinding.BidsItemListTemplateBinding
import java.text.SimpleDateFormat
import java.util.Locale

class BidsListAdapter(
    private var parent: OfferActivity,
    private var isShowBidBtn: Boolean = false) : ListAdapter<Bids, BidsListAdapter.BidViewHolder>(BidDiffCallback()) {

    private val sdf = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault())
    class BidDiffCallback : DiffUtil.ItemCallback<Bids>() {
        override fun areItemsTheSame(oldItem: Bids, newItem: Bids): Boolean {
            // Rows are identified by price alone, so two bids with equal curprice count as the
            // same item and a change between them shows as a content update.
            return oldItem.curprice == newItem.curprice
        }

        override fun areContentsTheSame(oldItem: Bids, newItem: Bids): Boolean {
            return oldItem == newItem
        }
    }

    class BidViewHolder(itemView: BidsItemListTemplateBinding) : RecyclerView.ViewHolder(itemView.root) {
        val login: TextView = itemView.login
        val bidTw: TextView = itemView.bidTw
        val timeStamp: TextView = itemView.timeStamp
        val rebidBtn: Button = itemView.rebidBtn
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BidViewHolder {
        val binding = BidsItemListTemplateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return BidViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BidViewHolder, position: Int) {
        val item = getItem(position)
        item?.let {
            bind(holder, it, position)
        }
    }

    private fun bind(holder: BidViewHolder, bid: Bids, position: Int) {
        // Holders are recycled, so the button is hidden first; otherwise a label or rebid button
        // from an earlier row would remain visible.
        holder.rebidBtn.visibility =  View.GONE

        if (position == 0) {
            // At position 0 isFirstOwnBid always holds, because take(0) is empty, so this reduces
            // to checking whether the top bid is the user's. The listener is cleared so a recycled
            // rebid click does nothing.
            if (bid.moverId == UserData.login && isFirstOwnBid(position)) {
                holder.rebidBtn.visibility = View.VISIBLE
                holder.rebidBtn.setOnClickListener(null)
                holder.rebidBtn.textSize = 8.0F
                val color = parent.getColor(R.color.graytext)
                holder.rebidBtn.backgroundTintList = ColorStateList.valueOf(color)
                holder.rebidBtn.text = parent.getString(R.string.your_bid)
            }
            else if (!isShowBidBtn) {
                holder.rebidBtn.textSize = 10.0F
                val color = parent.getColor(R.color.notifyTextColor)
                holder.rebidBtn.backgroundTintList = ColorStateList.valueOf(color)
                holder.rebidBtn.text = parent.getString(R.string.rebid_string)
                holder.rebidBtn.visibility =  View.VISIBLE
                holder.rebidBtn.setOnClickListener {
                    parent.onClickBidsBtn()
                }
            }
        }
        else {
            // Lower rows get the label only for the user's earliest entry. For example, own bids
            // at positions 2 and 4 label only position 2.
            if (bid.moverId == UserData.login && isFirstOwnBid(position)) {
                holder.rebidBtn.visibility = View.VISIBLE
                holder.rebidBtn.setOnClickListener(null)
                holder.rebidBtn.textSize = 8.0F
                holder.rebidBtn.text = parent.getString(R.string.your_bid)
                val color = parent.getColor(R.color.graytext)
                holder.rebidBtn.backgroundTintList = ColorStateList.valueOf(color)
            }
        }

        holder.login.text = "${position + 1}  ${if (bid.obfuscatedMoverLogin != null) bid.obfuscatedMoverLogin else bid.moverLogin}"
        holder.bidTw.text = "${bid.curprice}${holder.itemView.context.getString(R.string.currency_sign)}"
        // ts is in seconds and SimpleDateFormat expects milliseconds, so ts 1 becomes 1000 ms.
        holder.timeStamp.text = sdf.format(bid.ts * 1000)
    }

    /** The "your bid" label goes to the first row in the list whose moverId matches UserData.login. */
    private fun isFirstOwnBid(position: Int): Boolean =
        currentList.take(position).none { it.moverId == UserData.login }

}
