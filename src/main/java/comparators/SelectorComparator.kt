/*
 * Compares objects key by key: the selectors run in order, and the first one whose values differ
 * decides.
 */
package comparators

class SelectorComparator<T, V : Comparable<*>>(
    vararg val selectors: (T) -> V?
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        selectors.forEach { selector ->
            val result = compareValues(selector(o1), selector(o2))
            if (result != 0) return result
        }
        return 0
    }
}
