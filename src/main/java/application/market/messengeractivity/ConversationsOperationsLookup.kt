/*
 * Resolves a ConversationsOperations from the Koin container reachable through the given
 * component, using the optional qualifier and parameter supplier, and makes a fresh container
 * lookup on every invoke call.
 */
package application.market.messengeractivity

import android.content.ComponentCallbacks
import application.market.core.network.functions.ConversationsOperations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class ConversationsOperationsLookup(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: Function0<ParametersHolder>?,
) : Function0<ConversationsOperations> {
  public override fun invoke(): ConversationsOperations =
    callbacks.getKoin().get<ConversationsOperations>(qualifier, function)
}
