/*
 * Shows offers as a grid of cells, each with a picture, title and price. setResult copies the
 * given offers into the adapter's own list, and getItemCount and onBindViewHolder read from that
 * list. Each cell comes from the grid lot template. A tap on a cell opens that offer through the
 * fragment's activity launcher.
 */
package application.market.homeFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import application.market.data.R
import application.market.data.networkObjects.Offer
import application.market.homeFragment.databinding.TemplateGridLotBinding
import com.squareup.picasso.Picasso

/**
 * The home page's grid of promoted lots: picture, title and price per item; a tap opens the lot.
 */
class GridLotsAdapter(
    private val context: Context,
    private val fragment: HomeFragment
) : RecyclerView.Adapter<GridLotsAdapter.GridViewHolder>() {

    /**
     * The adapter's own list; setResult empties and refills it, so the caller's list object is not
     * kept.
     */
    private val offers = ArrayList<Offer>()

    class GridViewHolder(itemView: TemplateGridLotBinding) : RecyclerView.ViewHolder(itemView.root) {
        val imagePlot: ImageView = itemView.imagePlot
        val titlePlot: TextView = itemView.titlePlot
        val pricePlot: TextView = itemView.pricePlot
    }

    /** Replaces the shown lots with list. */
    fun setResult(list: List<Offer>) {
        offers.clear()
        offers.addAll(list)
    }

    override fun getItemCount(): Int = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val binding = TemplateGridLotBinding.inflate(LayoutInflater.from(context), parent, false)
        return GridViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val offer = offers[position]
        // The placeholder is set before any load so a recycled cell does not keep the previous
        // offer's picture when this offer has no image URL.
        holder.imagePlot.setImageResource(R.drawable.no_image_promo)
        // A null anywhere in the chain gives null, and both null and empty skip Picasso.
        val image = offer.images?.firstOrNull()?.urls?.mid?.content
        if (!image.isNullOrEmpty()) {
            // A failed download also falls back to the placeholder.
            Picasso.get().load(image).error(R.drawable.no_image_promo).into(holder.imagePlot)
        }
        holder.titlePlot.text = offer.title
        // Amount and currency sign are joined with no space between them.
        holder.pricePlot.text = "${offer.currentPricePerItem}${context.getString(R.string.currency_sign)}"
        holder.itemView.setOnClickListener {
            // The listener captures this binding's offer, so rebinding a recycled cell replaces it
            // with the new offer's id.
            fragment.activityLauncher.launchOfferActivity(offer.id)
        }
    }
}
