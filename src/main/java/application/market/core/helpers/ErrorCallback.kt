/*
 * Callback contract for receiving a ServerErrorException through onError.
 */
package application.market.core.helpers

import application.market.data.globalData.ServerErrorException

interface ErrorCallback {
    fun onError(exception: ServerErrorException)
}
