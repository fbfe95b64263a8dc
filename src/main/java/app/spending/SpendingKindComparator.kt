/*
 * Orders reminders by the declaration position of their type enum.
 */
package app.spending

import app.model.Reminder2

class SpendingKindComparator : Comparator<Reminder2> {
    override fun compare(first: Reminder2, second: Reminder2): Int {
        return compareValues(first.type.ordinal, second.type.ordinal)
    }
}
