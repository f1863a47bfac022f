/*
 * Binds a list of Offer items into tile views. ListAdapter diffs each submitted list with
 * OfferDiffCallback, onCreateViewHolder inflates one PromoLotsBinding per tile, and
 * onBindViewHolder fills the tile and wires its tap. The activity supplies both string resources
 * and the activityLauncher, and the title given at construction is passed on to every lot opened
 * from this adapter.
 */
package application.market.viewobjectactivity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.core.paginators.offer.OfferDiffCallback
import application.market.data.R
import application.market.data.networkObjects.Offer
import application.market.viewobjectactivity.databinding.PromoLotsBinding
import com.squareup.picasso.Picasso

/**
 * A horizontal strip of lots (the lot screen's "our choice" and recently viewed lots): picture,
 * title and price per item. A tap opens the lot, with title as its category name.
 */
class PromoAdapter(
    private val activity: BaseActivity,
    private val title: CharSequence?
) : ListAdapter<Offer, PromoAdapter.PromoViewHolder>(OfferDiffCallback()) {

    /**
     * Keeps direct references to the binding's views, so a bind does not have to look them up
     * again; promoExist and noPromo are the two alternative layouts of a tile.
     */
    class PromoViewHolder(itemView: PromoLotsBinding) : RecyclerView.ViewHolder(itemView.root) {
        val imagePlot: ImageView = itemView.imagePlot
        val titlePlot: TextView = itemView.titlePlot
        val pricePlot: TextView = itemView.pricePlot
        val promoExist: LinearLayout = itemView.promoExist
        val noPromo: LinearLayout = itemView.noPromo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val binding = PromoLotsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        val offer = getItem(position) ?: return
        // Holders are reused, so both layouts' visibility is set on every bind rather than once.
        holder.promoExist.visibility = View.VISIBLE
        holder.noPromo.visibility = View.GONE
        // A recycled holder may still have a load pending for its previous offer; cancelling it
        // and resetting the placeholder keeps that picture from appearing on this tile.
        Picasso.get().cancelRequest(holder.imagePlot)
        holder.imagePlot.setImageResource(R.drawable.no_image_promo)
        // Uses the mid-size URL of the first image only; a null at any step, or an empty image
        // list, leaves the placeholder.
        val image = offer.images?.firstOrNull()?.urls?.mid?.content
        // Picasso rejects an empty path, so an empty URL keeps the placeholder.
        if (!image.isNullOrEmpty()) {
            Picasso.get().load(image).error(R.drawable.no_image_promo).into(holder.imagePlot)
        }
        holder.titlePlot.text = offer.title
        // Price and currency sign are joined with no space, e.g. currentPricePerItem 150 gives
        // "150" followed by the sign.
        holder.pricePlot.text = "${offer.currentPricePerItem}${activity.getString(R.string.currency_sign)}"
        holder.itemView.setOnClickListener {
            // A null title stays null here, rather than becoming the string "null".
            activity.activityLauncher.launchOfferActivity(offer.id, title?.toString())
        }
    }
}
