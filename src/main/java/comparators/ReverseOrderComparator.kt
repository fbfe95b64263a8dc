/*
 * Orders comparable values descending by swapping the arguments; reversed() returns
 * NaturalOrderComparator.
 */
package comparators

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
