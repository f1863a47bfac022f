/*
 * Fetches a StartActivityForResultLauncher from the Koin container whenever this function object
 * is invoked, passing the qualifier and parameters through.
 */
package application.market.base_front

import android.content.ComponentCallbacks
import application.market.data.globalData.StartActivityForResultLauncher
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class StartActivityForResultLauncherProvider (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> StartActivityForResultLauncher {
    override fun invoke(): StartActivityForResultLauncher {
        // The lookup is repeated on every call, so any caching is left to the caller.
        return callbacks.getKoin().get(StartActivityForResultLauncher::class, qualifier, parameters)
    }
}
