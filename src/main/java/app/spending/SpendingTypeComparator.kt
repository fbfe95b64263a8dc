/*
 * Orders reminders by the declaration position of their sortOrder enum, ignoring type.
 */
package app.spending

import app.model.Reminder2

class SpendingTypeComparator : Comparator<Reminder2> {
    override fun compare(first: Reminder2, second: Reminder2): Int {
        return compareValues(first.sortOrder.ordinal, second.sortOrder.ordinal)
    }
}
