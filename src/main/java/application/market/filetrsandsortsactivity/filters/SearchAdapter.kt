/*
 * Shows search-history strings in a RecyclerView. Tapping an entry's text hands it to the hosting
 * SearchActivity, and its paste button fills the action bar's search field instead. The list
 * updates through submitted lists compared by string equality. The context passed in must be that
 * SearchActivity, because both click handlers cast it.
 */
package application.market.filetrsandsortsactivity.filters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.data.R
import application.market.filetrsandsortsactivity.databinding.HistoryItemLayoutBinding

class SearchAdapter(
    private val context: Context
) : ListAdapter<String, SearchAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            HistoryItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        item?.let {
            bind(holder, it)
        }
    }

    private fun bind(holder: ViewHolder, item: String) {
        holder.name.text = item
        holder.name.setOnClickListener {
            (context as SearchActivity).clickOnHistoryItem(holder.name.text.toString())
        }
        // Copies the history entry into the action bar's search field
        holder.pasteBtn.setOnClickListener {
            val actBar = (context as SearchActivity).actBar
            val text = actBar?.customView?.findViewById<EditText>(R.id.search_et)
            text?.setText(item)
            // Puts the cursor after the pasted text, so a 5-character entry leaves the caret at
            // index 5.
            text?.setSelection(text.text.length)
        }
    }

    class ViewHolder(itemView: HistoryItemLayoutBinding) : RecyclerView.ViewHolder(itemView.root) {
        val name = itemView.historyItemText
        val pasteBtn = itemView.pasteBtn
    }

    /**
     * Strings carry no separate identity, so sameness and equal contents are both plain equality.
     * An edited entry therefore shows up as a removal plus an insertion, not as a rebind.
     */
    class DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
