/*
 * Decodes a list response whose data array becomes ListItem entries, empty when absent.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class ListData(val data: ArrayList<ListItem> = arrayListOf())
