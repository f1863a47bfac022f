/*
 * Fills the delivery-address list of the order screen from a server response holding address
 * cards. Cards are added in reverse order of the response. Each one is wired to the activity's own
 * card handlers: long-press changes the default card, tap makes the card active, and a card
 * flagged default is marked at build time. An empty list switches the screen to entering a new
 * address. A response without a success part posts its error to the view model.
 */
package application.market.serviceactivity

import android.view.View
import android.widget.LinearLayout
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AddressCards
import application.market.data.networkObjects.BodyPayload
import application.market.serviceactivity.databinding.ActivityNewOrderBinding
import application.market.serviceactivity.databinding.TemplateAddressCardBinding
import kotlinx.serialization.json.jsonPrimitive

fun CreateOrderActivity.applyAddressCards(
    res: ServerResponse<BodyPayload<AddressCards>>,
    binding: ActivityNewOrderBinding
) {
    val success = res.success
    val error = res.error

    if (success != null) {
        val cards = success.body?.addressCards
        if (!cards.isNullOrEmpty()) {
            binding.addDeliveryCardBtn.visibility = View.VISIBLE
            // The cards are reversed, so the last card in the response appears first in the
            // layout.
            val list = cards.reversed()

            for (card in list) {
                val surname = card.surname
                val zip = card.zip
                val city = card.city?.jsonPrimitive?.content
                val address = card.address
                val phone = card.phone
                val country = card.country

                val cardView = TemplateAddressCardBinding.inflate(layoutInflater)
                // -1 and -2 are the platform's MATCH_PARENT width and WRAP_CONTENT height. The
                // margins are raw pixel values.
                val cardMargin = LinearLayout.LayoutParams(-1, -2)
                cardMargin.setMargins(24, 12, 24, 12)
                cardView.root.layoutParams = cardMargin

                // The card id is stored as the view's tag, so other code can link the view back to
                // its card.
                cardView.root.tag = card.id
                cardView.cardSurname.text = surname
                cardView.cardAddress.text = address
                cardView.cardCity.text = city
                cardView.cardZip.text = zip
                cardView.cardPhone.text = phone
                cardView.cardCountry.text = country

                cardView.root.setOnLongClickListener {
                    updateDefaultCard(card)
                    true
                }
                cardView.root.setOnClickListener {
                    setActiveCard(cardView, card)
                }
                // `setDefaultCard` runs before the view is added to the layout, so it sees a view
                // that has no parent yet.
                if (card.isDefault) {
                    setDefaultCard(cardView, card)
                }
                binding.cardsOrderLayout.addView(cardView.root)
            }
        } else {
            // With no saved cards, only saving is offered: edit, delete and add are hidden, and
            // `loadFields` prepares the input fields.
            binding.saveDeliveryCard.visibility = View.VISIBLE
            binding.editDeliveryCard.visibility = View.GONE
            binding.deleteDeliveryCard.visibility = View.GONE
            binding.addDeliveryCardBtn.visibility = View.GONE
            loadFields()
        }
    } else {
        // This runs whenever `success` is null, even if `error` is also null.
        newOrderViewModel.errorMessage.postValue(error)
    }
}
