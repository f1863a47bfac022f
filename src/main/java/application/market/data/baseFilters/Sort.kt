/*
 * Serializable sort entry like Filter, with an extra nullable sortText.
 */
package application.market.data.baseFilters

import java.io.Serializable

data class Sort (  var key: String,  var value: String,  var interpritation: String?,  var operation: String?,  var sortText: String?
): Serializable
