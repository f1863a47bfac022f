/*
 * Keeps a visit counter in the private "AppSettings" preferences file, where reads default to 0
 * and each increment stores the current value plus one.
 */
package application.market.core.helpers

import android.content.Context
import android.content.SharedPreferences

class AppSettings(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)

    val visitCount: Int
        get() = sharedPreferences.getInt("visitCount", 0)

    /**
     * Reads and then writes, so after three calls on a fresh install visitCount reads 3.
     */
    fun incrementVisitCount() {
        val currentCount = visitCount
        sharedPreferences.edit().putInt("visitCount", currentCount + 1).apply()
    }
}
