/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package application.market.base_front

class ExternalSyntheticApiModelOutline0
