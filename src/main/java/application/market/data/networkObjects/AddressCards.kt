/*
 * Decodes the "address_cards" JSON array into delivery addresses; a missing key leaves the list
 * null.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressCards(
    @SerialName("address_cards") val addressCards: List<DeliveryAddress>? = null,
)
