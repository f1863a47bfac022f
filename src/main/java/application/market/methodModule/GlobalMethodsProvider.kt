/*
 * Supplies a freshly constructed GlobalMethods instance on every invocation.
 */
package application.market.methodModule

internal object GlobalMethodsProvider : () -> GlobalMethods {

     override fun invoke(): GlobalMethods {
         return GlobalMethods()
     }
}
