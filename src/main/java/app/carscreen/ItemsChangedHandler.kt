/*
 * Keeps the content view model's count of unviewed notification history items. The fragment's
 * counters are refreshed only when that count changes, for example from 2 to 3, and not when it
 * stays the same.
 */
package app.carscreen

import app.model.PushNotificationHistoryItem

internal class ItemsChangedHandler(
    private val fragment: MainFragment,
) : (List<PushNotificationHistoryItem>) -> Unit {
    override fun invoke(items: List<PushNotificationHistoryItem>) {
        val notViewed = items.filter { !it.isViewed }

        if (notViewed.size != fragment.contentViewModel.count
        ) {
            fragment.contentViewModel.count = notViewed.size
            fragment.updateCounters()
        }
    }
}
