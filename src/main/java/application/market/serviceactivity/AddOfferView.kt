/*
 * Builds one order row for an offer and adds it to the order screen, while also updating a running
 * order total. The caller passes the same `Ref.DoubleRef` to each call, so every row adds its
 * subtotal to it. The total label is rewritten on every call, so after the last call it shows the
 * sum of all rows. The row is appended even when `offer` is null; it then shows only the
 * template's defaults and adds nothing to the total.
 */
package application.market.serviceactivity

import android.text.Html
import application.market.data.R
import application.market.data.networkObjects.Offer
import application.market.serviceactivity.databinding.ActivityNewOrderBinding
import application.market.serviceactivity.databinding.TemplateNewOrderOfferBinding
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref

fun CreateOrderActivity.addOfferView(
    offer: Offer?,
    resultSum: Ref.DoubleRef,
    newOrderBinding: ActivityNewOrderBinding
) {
    val offerView = TemplateNewOrderOfferBinding.inflate(layoutInflater)
    offer?.let {
        offerView.titleNewOrder.text = offer.title
        offerView.root.setOnClickListener {
            activityLauncher.launchOfferActivity(offer.id)
        }

        // The count is looked up at the offer's position in `lotIds`. If `lotIds` is null, index 0
        // is used; if `lotCounts` is null, the count is 1.
        val itemCount = lotCounts?.get(lotIds?.indexOf(offer.id) ?: 0) ?: 1
        offerView.countItems.text = itemCount.toString()

        // The price is parsed from its string form, and an unparsable price counts as 0.0. For
        // example, a count of 3 at "250" gives 750.0.
        val summForOrder = itemCount * (offer.buyNowPrice.toString().toDoubleOrNull() ?: 0.0)
        offerView.summForOrder.text =
            "${getString(R.string.summary)} $summForOrder ₽"

        offerView.priceFor1.text = "${offer.currentPricePerItem} ₽"
        if (!offer.images.isNullOrEmpty()) {
            Picasso.get().load(offer.images?.get(0)?.urls?.mid?.content)
                .error(R.drawable.no_image_promo)
                .into(offerView.imageNewOrder)
        }
        newOrderBinding.sellerOrder.text =
            "${getString(R.string.SELLER)} ${offer.sellerData?.login}($sellerId)"
        // The running total grows here, e.g. 100.0 + 750.0 = 850.0. The summary below reads it
        // after this addition.
        resultSum.element += summForOrder
    }
    val summary =
        getString(R.string.summary) + globalMethods.getSpanColor(
            " ${resultSum.element} ₽",
            color = getColor(R.color.notifyTextColor)
        )
    newOrderBinding.resultSumOrder.text = Html.fromHtml(summary)

    newOrderBinding.bodyNewOrder.addView(offerView.root)
}
