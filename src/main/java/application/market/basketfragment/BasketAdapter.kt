/*
 * Shows a cart as one RecyclerView card per seller, with a row inflated for each lot, and keeps
 * quantity edits in memory on top of the quantities the server list came with. Binding a card
 * rebuilds its rows and wires the seller-level select, delete, collapse and buy controls, and each
 * row wires its own select, favourite, plus, minus and delete controls. A plus or minus tap goes
 * through changeCount, which sends the new quantity on an IO coroutine. The answer is applied
 * through plusBtnClick or minusBtnClick and then applyCount, which stores the count and redraws
 * the row and the seller total. Row totals and seller totals are both read through quantityOf, so
 * they show stored edits.
 */
package application.market.basketfragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.basketfragment.databinding.BasketLotBinding
import application.market.basketfragment.databinding.TemplateBasketLotBinding
import application.market.core.network.functions.OfferOperations
import application.market.core.network.functions.UserOperations
import application.market.data.R
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.UserBody
import application.market.methodModule.OfferMethods
import application.market.yandexanalytics.AnalyticsHelper
import application.market.yandexanalytics.AnalyticsService
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.koin.java.KoinJavaComponent

/**
 * The cart, one card per seller: the seller, the seller's lots with quantity, favourite, select
 * and delete controls, the seller's total, and "buy" for the selected lots (all when none is
 * selected). The quantity of each lot is kept here and changed through the server.
 */
class BasketAdapter(
    val context: Context,
    val parentFragment: BasketFragment
) : ListAdapter<BasketFragment.BasketLot, BasketAdapter.ViewHolder>(BasketDiffCallback()) {

    /**
     * Koin inject is lazy, so each operations object is looked up on first use and not when the
     * adapter is built.
     */
    val userOperations: UserOperations by KoinJavaComponent.inject(UserOperations::class.java)
    val offerOperations: OfferOperations by KoinJavaComponent.inject(OfferOperations::class.java)
    val analyticsHelper: AnalyticsHelper = AnalyticsService.getInstance()
    /**
     * Built only when first read, which here is the first favourite tap.
     */
    private val offerMethods: OfferMethods by lazy(OfferMethodsProvider)

    /** Quantity in the cart by offer id. */
    private val quantities = HashMap<Long, Int>()

    /** Offer ids whose quantity change is waiting for the server. */
    private val pendingCount: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    class ViewHolder(itemView: BasketLotBinding) : RecyclerView.ViewHolder(itemView.root) {
        val basketAvatar: ImageView = itemView.basketAvatar
        val sellerTv: TextView = itemView.sellerTv
        val seller: LinearLayout = itemView.seller
        val basketSelectSeller: CheckBox = itemView.basketSelectSeller
        val bodyBasketLot: LinearLayout = itemView.bodyBasketLot
        val buttonBuy: Button = itemView.buttonBuy
        val deleteSelect: ImageView = itemView.deleteSelect
        val expandBasket: ImageView = itemView.expandBasket
        val sumPrice: TextView = itemView.sumPrice
    }

    /**
     * A card is the same item when the seller id matches, and its content counts as unchanged only
     * when the whole BasketLot is equal; otherwise DiffUtil rebinds it.
     */
    class BasketDiffCallback : DiffUtil.ItemCallback<BasketFragment.BasketLot>() {
        override fun areItemsTheSame(oldItem: BasketFragment.BasketLot, newItem: BasketFragment.BasketLot) =
            oldItem.idSeller == newItem.idSeller

        override fun areContentsTheSame(oldItem: BasketFragment.BasketLot, newItem: BasketFragment.BasketLot) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BasketLotBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // A seller with a null idLot is shown with no rows, a zero total and the seller box
        // unticked.
        val lots = item.idLot ?: arrayListOf()

        // The seller header is filled by a loader on the IO dispatcher, a new one for each bind,
        // launched in the fragment's lifecycle scope so it stops with the fragment.
        parentFragment.lifecycleScope.launch(Dispatchers.IO) {
            BindSellerLoader(this@BasketAdapter, item, Ref.BooleanRef(), holder).load()
        }

        // Holders are reused, so the rows of the previously bound seller must go before this
        // seller's rows are added. The body is also reset to its expanded look in case the last
        // seller shown here was collapsed.
        holder.bodyBasketLot.removeAllViews()
        holder.bodyBasketLot.visibility = View.VISIBLE
        holder.bodyBasketLot.alpha = 1f
        holder.expandBasket.setImageResource(R.drawable.ic_arrow_up)
        val rows = ArrayList<TemplateBasketLotBinding>()
        lots.forEach { lot ->
            val row = TemplateBasketLotBinding.inflate(LayoutInflater.from(context), holder.bodyBasketLot, false)
            bindLot(row, lot, holder)
            rows.add(row)
            holder.bodyBasketLot.addView(row.root)
        }
        // Computed from currentList by seller id, the same lookup applyCount uses later.
        holder.sumPrice.text = sellerSum(item.idSeller)

        // The old listener is cleared first; otherwise setting isChecked below would fire the
        // previous binding's listener and tick or untick its rows.
        holder.basketSelectSeller.setOnCheckedChangeListener(null)
        // Ticked only when every lot is ticked: two lots with one ticked leave it unticked.
        holder.basketSelectSeller.isChecked = lots.isNotEmpty() && lots.all { it.cheked }
        // Toggling it sets each row checkbox, whose own listener writes the choice into its lot.
        holder.basketSelectSeller.setOnCheckedChangeListener { _, checked ->
            rows.forEach { it.basketSelectLot.isChecked = checked }
        }

        holder.deleteSelect.setOnClickListener {
            // Deletes only the ticked lots; with none ticked the tap does nothing.
            val chosen = lots.filter { it.cheked }
            if (chosen.isNotEmpty()) removeLots(chosen, item.idSeller)
        }

        holder.expandBasket.setOnClickListener {
            val body = holder.bodyBasketLot
            // The collapse state is read from the body's visibility, so it lives in the view and
            // is reset on each bind.
            if (body.visibility == View.VISIBLE) {
                holder.expandBasket.setImageResource(R.drawable.ic_arrow_down)
                // Fades out over 200 ms, and ExpandCloseListener gets the animation's events.
                body.animate().alpha(0f).setDuration(200).setListener(ExpandCloseListener(body))
            } else {
                holder.expandBasket.setImageResource(R.drawable.ic_arrow_up)
                // Made visible before the fade-in starts so the rise from the faded alpha can be
                // seen.
                body.visibility = View.VISIBLE
                body.animate().alpha(1f).setDuration(200).setListener(ExpandOpenListener())
            }
        }

        holder.buttonBuy.setOnClickListener {
            // With nothing ticked, every lot of the seller is bought. Ids and quantities come from
            // the same list, so they stay in step: lot A ticked with stored quantity 3 and lot B
            // unticked send ids [A] and quantities [3].
            val chosen = lots.filter { it.cheked }.ifEmpty { lots }
            parentFragment.activityLauncher.launchNewOrderActivity(
                item.idSeller,
                chosen.map { it.data.offerId }.toLongArray(),
                chosen.map { quantityOf(it.data) }.toIntArray()
            )
        }
    }

    /**
     * Fills one lot row and wires its controls; holder is passed so quantity changes can update
     * the seller total on the card.
     */
    private fun bindLot(row: TemplateBasketLotBinding, lot: BasketFragment.BasketLotId, holder: ViewHolder) {
        val data = lot.data
        row.titleBasket.text = data.offerTitle
        row.imageBasket.setImageResource(R.drawable.no_image_promo)
        row.priceFor1.text = "${data.offerPrice}${context.getString(R.string.currency_sign)}"
        row.basketLocation.text = data.freeLocation
        row.basketCountAvailable.visibility = View.GONE
        // The count and the row total come from quantityOf, so a quantity stored earlier survives
        // a rebind.
        showCount(row, data)

        row.offerLayout.setOnClickListener {
            parentFragment.activityForResultLauncher.launchOfferActivity(data.offerId, parentFragment.startActivityForResult)
        }

        // Cleared before isChecked is set, for the same reason as the seller box. The new listener
        // writes back into the lot, which delete and buy read.
        row.basketSelectLot.setOnCheckedChangeListener(null)
        row.basketSelectLot.isChecked = lot.cheked
        row.basketSelectLot.setOnCheckedChangeListener { _, checked -> lot.cheked = checked }

        parentFragment.lifecycleScope.launch(Dispatchers.IO) {
            BindFavLoader(this@BasketAdapter, data, row).load()
        }
        row.basketFavBtn.setOnClickListener {
            val offer = Offer(id = data.offerId, title = data.offerTitle)
            // Tag 1 marks the lot as a favourite. The tag flips before the request, and an unset
            // tag counts as not a favourite, so the first tap adds.
            if (row.basketFavBtn.tag == 1) {
                row.basketFavBtn.tag = 0
                offerMethods.removeFromFavorite(context, parentFragment.lifecycleScope, offer, parentFragment.basketViewModel, row.basketFavBtn)
            } else {
                row.basketFavBtn.tag = 1
                offerMethods.addToFavorite(context, parentFragment.lifecycleScope, offer, parentFragment.basketViewModel, row.basketFavBtn)
            }
        }

        row.addBtn.setOnClickListener { changeCount(row, data, true, holder.sumPrice) }
        row.minusBtn.setOnClickListener {
            // The minus tap is ignored at 1, so this button never takes a lot below one; removal
            // goes through the delete button.
            if (quantityOf(data) > 1) changeCount(row, data, false, holder.sumPrice)
        }
        row.deleteLot.setOnClickListener { removeLots(listOf(lot), data.sellerId) }
    }

    /** Asks the server for one more (isAdd) or one less of the lot; the answer comes back to plusBtnClick or minusBtnClick. */
    private fun changeCount(row: TemplateBasketLotBinding, data: UserBody, isAdd: Boolean, sumPrice: TextView) {
        // Only one request per offer runs at a time; a tap while one is running is dropped.
        if (!pendingCount.add(data.offerId)) return
        val body = HashMap<String, String>()
        body["offer_id"] = data.offerId.toString()
        // The target quantity is sent, not a step: a stored 2 with isAdd true sends "3".
        body["quantity"] = (quantityOf(data) + if (isAdd) 1 else -1).toString()
        parentFragment.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The finally block frees the offer even when the load fails or is cancelled, so
                // later taps on it are not blocked for good.
                AddItemToBasketLoader(this@BasketAdapter, body, isAdd, data, sumPrice, row).load()
            } finally {
                pendingCount.remove(data.offerId)
            }
        }
    }

    /**
     * The new count is derived from the quantity stored when the answer is applied.
     */
    fun plusBtnClick(response: AppResponse, body: UserBody, sumPrice: TextView, binding: TemplateBasketLotBinding) {
        applyCount(response, body, quantityOf(body) + 1, sumPrice, binding)
    }

    fun minusBtnClick(response: AppResponse, body: UserBody, sumPrice: TextView, binding: TemplateBasketLotBinding) {
        applyCount(response, body, quantityOf(body) - 1, sumPrice, binding)
    }

    /**
     * On success the count is stored before the redraw, because showCount and sellerSum read it
     * back through quantityOf. On failure the stored quantity stays as it was and the server's
     * message is shown.
     */
    private fun applyCount(response: AppResponse, body: UserBody, count: Int, sumPrice: TextView, binding: TemplateBasketLotBinding) {
        if (response.success) {
            quantities[body.offerId] = count
            showCount(binding, body)
            sumPrice.text = sellerSum(body.sellerId)
        } else {
            parentFragment.globalMethods.alert(context, context.getString(R.string.message_about_error), response.humanMessage)
        }
    }

    private fun removeLots(lots: List<BasketFragment.BasketLotId>, idSeller: Long) {
        // The body is {"offers":[id,...]}. The callers here never pass an empty list, so the first
        // lot's data is present.
        val body = JsonObject(mapOf("offers" to JsonArray(lots.map { JsonPrimitive(it.data.offerId) })))
        parentFragment.lifecycleScope.launch(Dispatchers.IO) {
            removeItemsFromCart(body, lots.firstOrNull()?.data, idSeller)
        }
    }

    /**
     * A locally stored quantity wins over the one from the server list.
     */
    private fun quantityOf(data: UserBody): Int = quantities[data.offerId] ?: data.quantity

    /**
     * A missing or unparsable price counts as 0.0, so it adds nothing to the totals.
     */
    private fun price(data: UserBody): Double = data.offerPrice?.toDoubleOrNull() ?: 0.0

    private fun showCount(row: TemplateBasketLotBinding, data: UserBody) {
        val count = quantityOf(data)
        row.countItems.text = count.toString()
        row.sumPriceForPosition.text = "${formatSum(price(data) * count)}${context.getString(R.string.currency_sign)}"
    }

    /**
     * A seller no longer in currentList gives a zero total. For lots priced "100" with quantity 2
     * and "50.5" with quantity 1, the sum is 250.5.
     */
    private fun sellerSum(idSeller: Long): String {
        val lots = currentList.firstOrNull { it.idSeller == idSeller }?.idLot ?: arrayListOf()
        val sum = lots.sumOf { price(it.data) * quantityOf(it.data) }
        return "${formatSum(sum)}${context.getString(R.string.currency_sign)}"
    }

    /**
     * Whole sums drop the decimals, so 300.0 gives "300". Other sums get two decimals, so 250.5
     * gives "250.50", using the decimal separator of the default locale.
     */
    private fun formatSum(sum: Double): String =
        if (sum % 1.0 == 0.0) sum.toLong().toString() else String.format("%.2f", sum)
}
