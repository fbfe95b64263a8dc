/*
 * Orders comparable values ascending by their own compareTo; reversed() returns
 * ReverseOrderComparator.
 */
package comparators

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
