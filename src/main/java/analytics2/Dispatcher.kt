/*
 * Keeps the last six content views and the last six events in bounded queues, dropping the oldest
 * entry when a queue is full. The current and previous screen names are read from the content-view
 * queue.
 */
package analytics2

import app.resources2.AnalyticsEvent
import app.resources2.ContentView
import java.util.concurrent.LinkedBlockingQueue

abstract class Dispatcher : TrackingKit {
    override val name: String get() = identifier

    /**
     * The name a kit gives itself unless it overrides name.
     */
    open val identifier: String = "baseKit"

    private val contentViews: LinkedBlockingQueue<ContentView> =
        LinkedBlockingQueue(CONTENT_VIEWS_MAX)

    fun getLastContentView(): ContentView? {
        return contentViews.lastOrNull()
    }

    fun getPreviousContentView(): ContentView? {
        // Copies the queue to a list and drops the newest entry, so with views A, B, C this
        // returns B, and with one view or none it returns null.
        return contentViews.toList().dropLast(1).lastOrNull()
    }

    override fun getScreenName(): String {
        // Get current name of screen
        return getLastContentView()?.getScreenName(this) ?: ""
    }

    override fun getPreviousScreenName(): String {
        // Get previous name of screen
        return getPreviousContentView()?.getScreenName(this) ?: ""
    }

    override fun recordContentView(contentView: ContentView) {
        // When all six slots are taken, the oldest entry is removed first so that put does not
        // block waiting for space.
        if (contentViews.remainingCapacity() == 0) {
            contentViews.remove(contentViews.first())
        }

        contentViews.put(contentView)
    }

    private val events: LinkedBlockingQueue<AnalyticsEvent> = LinkedBlockingQueue(CONTENT_VIEWS_MAX)

    override fun recordEvent(event: AnalyticsEvent) {
        if (events.remainingCapacity() == 0) {
            events.remove(events.first())
        }

        events.put(event)
    }

    companion object {
        private const val CONTENT_VIEWS_MAX = 6
    }
}
