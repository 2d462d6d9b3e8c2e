/*
 * Swaps the arguments to compareTo so larger values come first; reversed() returns
 * NaturalComparator.
 */
package comparators

object ReverseNaturalComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalComparator
}
