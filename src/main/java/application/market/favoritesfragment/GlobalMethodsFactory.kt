/*
 * Acts as a function value that returns a fresh GlobalMethods on each call.
 */
package application.market.favoritesfragment

import application.market.methodModule.GlobalMethods

object GlobalMethodsFactory : () -> GlobalMethods {
    override fun invoke(): GlobalMethods {
        return GlobalMethods()
    }
}
