/*
 * Orders DraveFen values by datetime in ascending order; compareValues places null datetimes
 * first.
 */
package app.carscreen

import app.model.DraveFen

class ValueComparator : Comparator<DraveFen> {
    override fun compare(
        left: DraveFen,
        right: DraveFen
    ) = compareValues(
        left.datetime,
        right.datetime
    )
}
