/*
 * Runs addSettingsList on the IO dispatcher and suspends the caller until it returns.
 */
package application.market.serviceactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicSettingsActivity.saveSettingsList(body: HashMap<String, String>)
{
    withContext(Dispatchers.IO)
    {
        addSettingsList(
            body
        )
    }
}
