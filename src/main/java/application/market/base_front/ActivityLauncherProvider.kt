/*
 * Fetches an ActivityLauncher from the Koin container every time this function object is invoked,
 * using the given qualifier and parameters.
 */
package application.market.base_front

import android.content.ComponentCallbacks
import application.market.data.globalData.ActivityLauncher
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivityLauncherProvider (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> ActivityLauncher {
    override fun invoke(): ActivityLauncher {
        // A null qualifier selects the unqualified ActivityLauncher definition.
        return callbacks.getKoin().get(ActivityLauncher::class, qualifier, parameters)
    }
}
