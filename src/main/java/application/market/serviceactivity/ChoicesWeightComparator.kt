/*
 * Sorts Choices by their integer weight in ascending order, and a missing or non-integer weight
 * counts as null, which compareValues puts first.
 */
package application.market.serviceactivity

import application.market.data.networkObjects.Choices

import kotlin.comparisons.compareValues

import kotlinx.serialization.json.intOrNull

class ChoicesWeightComparator: Comparator<Choices>
{
    override fun compare(o1: Choices, o2: Choices): Int
    {
        return compareValues(o1.weight?.intOrNull, o2.weight?.intOrNull)
    }
}
