/*
 * Serializable key and value filter; interpritation and operation may be null.
 */
package application.market.data.baseFilters

import java.io.Serializable

data class Filter (  var key: String,  var value: String,  var interpritation: String?,  var operation: String? ): Serializable
