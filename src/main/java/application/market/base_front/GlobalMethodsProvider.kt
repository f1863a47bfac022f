/*
 * Supplies a new GlobalMethods instance every time this is invoked.
 */
package application.market.base_front

import application.market.methodModule.GlobalMethods

internal object GlobalMethodsProvider : () -> GlobalMethods {
    override fun invoke() = GlobalMethods()
}
