/*
 * Orders items by getLevel(). On a tie, compareTo calls resolveTie on the receiver before
 * returning 0, which can happen many times during one sort.
 */
package sorting

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class RankedItem : Comparable<RankedItem> {
    abstract fun getLevel(): DeprecationLevelValue
    abstract fun resolveTie()

    override fun compareTo(other: RankedItem): Int {
        val cmpVal =  getLevel().compareTo(other.getLevel())
        if ( cmpVal == 0 ) resolveTie()
        return cmpVal
    }

}
