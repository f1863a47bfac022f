/*
 * Orders items by their Options weight; any item that is not Options fails the cast.
 */
package application.market.filetrsandsortsactivity.filters

import application.market.data.networkObjects.Options
import kotlin.comparisons.compareValues

class OptionsWeightComparator<T> : Comparator<T> {
     override fun compare(o1: T, o2: T): Int {
         o1 as Options
         o2 as Options
         return compareValues(o1.weight, o2.weight)
     }
}
