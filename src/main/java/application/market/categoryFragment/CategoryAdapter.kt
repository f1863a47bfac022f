/*
 * RecyclerView ListAdapter that shows Category items, each as an icon, a name and a badge with the
 * active-offer count. DiffCallback matches rows by id and treats a row as unchanged only when the
 * whole Category is equal, so submitList rebinds only rows that differ. onBindViewHolder hands
 * each item to bind, which fills the row and wires its click. A click goes to the host when the
 * context is a SubcategoryActivity and to the fragment when one was passed.
 */
package application.market.categoryFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.databinding.CatItemLayoutBinding
import application.market.data.R
import application.market.data.networkObjects.Category
import com.squareup.picasso.Picasso

class CategoryAdapter(
    private val context: Context, private val isGoneCounter: Boolean?,
    private val fragment: CategoryFragment? = null,
) :
    ListAdapter<Category, CategoryAdapter.ViewHolder>(DiffCallback()) {
    class ViewHolder(itemView: CatItemLayoutBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val badgeCat: TextView = itemView.badgeCat
        val catName: TextView = itemView.catName
        val catIcon: ImageView = itemView.catIcon
        val root: CoordinatorLayout = itemView.root
    }

    class DiffCallback : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Category, newItem: Category) =
            oldItem == newItem
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = CatItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null item leaves the holder unbound, keeping whatever the recycled view showed before.
        getItem(position)?.let { item ->

            bind(holder, item)
        }
    }

    private fun bind(holder: ViewHolder, cat: Category) {


        // Only an explicit true hides the badge; false or null leave it visible.
        if (isGoneCounter == true) holder.badgeCat.visibility = View.GONE
        else holder.badgeCat.visibility = View.VISIBLE

        // The row stays hidden while its fields are filled and is made visible again at the end of
        // bind.
        holder.root.visibility = View.GONE

        // When the context is a SubcategoryActivity and a fragment was also given, one click calls
        // both handlers.
        holder.root.setOnClickListener {
            (context as? SubcategoryActivity)?.onItemClicked(cat, holder.root)
            fragment?.onItemClicked(cat)
        }

        holder.catIcon.visibility = View.VISIBLE
        // Names are compared with localized string resources, so matching follows the device
        // language. Several names share a drawable, for example vintage and retro. An unmatched
        // name makes the icon INVISIBLE, which still reserves its space.
        when (cat.name) {
            context.getString(R.string.category_collection) ->
                Picasso.get().load(R.drawable.collection).into(holder.catIcon)

            context.getString(R.string.category_vintage) -> Picasso.get().load(R.drawable.vintage)
                .into(holder.catIcon)

            context.getString(R.string.category_electronic) -> Picasso.get()
                .load(R.drawable.electronic).into(holder.catIcon)

            context.getString(R.string.category_other) ->
                Picasso.get().load(R.drawable.other).into(holder.catIcon)

            context.getString(R.string.category_fashion) ->
                Picasso.get().load(R.drawable.beauty).into(holder.catIcon)

            context.getString(R.string.category_books) ->
                Picasso.get().load(R.drawable.book).into(holder.catIcon)

            context.getString(R.string.category_retro) ->
                Picasso.get().load(R.drawable.vintage).into(holder.catIcon)

            context.getString(R.string.category_Fashion) ->
                Picasso.get().load(R.drawable.beauty).into(holder.catIcon)

            context.getString(R.string.category_music_films) ->
                Picasso.get().load(R.drawable.music).into(holder.catIcon)

            context.getString(R.string.category_Electronic) ->
                Picasso.get().load(R.drawable.electronic).into(holder.catIcon)

            context.getString(R.string.category_art) -> Picasso.get().load(R.drawable.art)
                .into(holder.catIcon)

            context.getString(R.string.category_music_books_films) ->
                Picasso.get().load(R.drawable.music).into(holder.catIcon)

            context.getString(R.string.category_phones) -> Picasso.get().load(R.drawable.phone)
                .into(holder.catIcon)

            context.getString(R.string.category_home_sorts) ->
                Picasso.get().load(R.drawable.sport).into(holder.catIcon)

            else -> holder.catIcon.visibility = View.INVISIBLE
        }

        // The badge text is set even when isGoneCounter hid it.
        holder.badgeCat.text = cat.estimatedActiveOffersCount.toString()
        holder.catName.text = cat.name

        holder.root.visibility = View.VISIBLE
    }
}
