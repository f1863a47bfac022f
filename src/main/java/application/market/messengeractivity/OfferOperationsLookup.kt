/*
 * Resolves an OfferOperations from the Koin container reachable through the given component, using
 * the optional qualifier and parameter supplier, and looks it up again on every invoke call.
 */
package application.market.messengeractivity

import android.content.ComponentCallbacks
import application.market.core.network.functions.OfferOperations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class OfferOperationsLookup(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: Function0<ParametersHolder>?,
) : Function0<OfferOperations> {
  public override fun invoke(): OfferOperations =
    callbacks.getKoin().get<OfferOperations>(qualifier, function)
}
