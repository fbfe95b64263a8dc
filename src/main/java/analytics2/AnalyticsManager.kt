/*
 * Routes analytics events to a list of Tracker objects, filtered by switches in a BooleanStore: a
 * global isActive flag, a primary map keyed by each tracker's dispatcher and a secondary map keyed
 * by its trackerName. Event sends run on a private single-thread coroutine scope, and each tracker
 * call is wrapped so that a failure reaches the optional ExceptionListener without stopping the
 * other trackers. release clears active trackers, flushes pending data and registers an activity
 * lifecycle callback. That callback hands the first qualifying launch activity to every active
 * tracker and then unregisters itself.
 */
package analytics2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.exceptions.MessageException
import resources2.ActivityItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import velvitix.VelviTix
import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class AnalyticsManager(
    settings: BooleanStore,
    dispatchers: List<Tracker>
) {

    companion object

    interface ExceptionListener {
        fun onException(exception: Exception)
    }

    /**
     * One thread means launches made without their own dispatcher, such as those from sendEvent
     * and sendEventsAsync, run one after another; the context element sends uncaught coroutine
     * failures to exceptionHandler.
     */
    private val scope = CoroutineScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher() + ErrorHandlerContext(this)
    )
    private val lifecycleCallbacks = ActivityTracker()
    private var exceptionHandler : ExceptionListener? = null

    abstract val dispatchers: List<Tracker>
    abstract val settings: BooleanStore

    protected fun getScope() = scope

    private inner class ActivityTracker : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            // Only an activity started with ACTION_MAIN and non-null extras counts; once one
            // matches, the callbacks unregister, so later activities are not reported.
            if (activity.intent.action == Intent.ACTION_MAIN && activity.intent?.extras != null) {
                onActivityLaunched(activity)
                app(activity).unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }
    }

    /**
     * Any Context other than an Application or an Activity throws.
     */
    private fun app(context : Context) : Application {
        return when {
            context is Application -> context
            context is Activity -> context.application
            else -> throw IllegalStateException("Not found application")
        }
    }

    // When analytics is disabled only sync dispatchers stay active
    open val activeDispatchers: List<Tracker>
        get() =
            if (!settings.isActive) dispatchers.filterIsInstance<SyncDispatcher>()
            else dispatchers
                .filterNot { settings.primary.isFalse(it.dispatcher) }
                .filterNot { settings.secondary.isFalse(it.trackerName) }
                .filter { it.canDispatch }

    /**
     * Catching every Throwable keeps one failing tracker from stopping the loop over the rest.
     */
    private suspend fun runSafely(func: suspend () -> Unit) {
        try {
            func()
        } catch (e: Throwable) {
            exceptionHandler(e)
        }
    }

    /**
     * A MessageException is dropped silently; anything else is wrapped in
     * UnsupportedOperationException, and it is lost if no listener was set.
     */
    private fun exceptionHandler(e: Throwable) {
        val cause = when(e){
            is MessageException -> return
            else -> UnsupportedOperationException(e)
        }
        exceptionHandler?.onException(cause)
    }

    private fun registerLifecycle() {
        val result = runCatching {
            // Throws if no tracker is active or the first one is not an
            // AndroidAnalyticsDispatcher; runCatching turns that into a call to
            // notifyErrorListeners. Unregistering first avoids a double registration.
            val application = app((activeDispatchers.first() as AndroidAnalyticsDispatcher).context)
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
        if (result.isFailure) notifyErrorListeners(result.exceptionOrNull()!!)
    }

    /**
     * The name AnalyticsManager in analytics.core calls sendPending by.
     */
    fun dispatchPending() = sendPending()

    /**
     * If analytics is off, every tracker gets sendPending. Otherwise a tracker switched off in
     * primary or secondary gets sendPending, and the rest get sendDefault. For example, with
     * isActive true and primary false for its dispatcher, a tracker gets sendPending.
     */
    fun sendPending() {
        scope.launch(Dispatchers.Default) {
            if (!settings.isActive) {
                dispatchers.forEach { it.sendPending() }
                return@launch
            }
            dispatchers.forEach {
                when {
                    settings.primary.isFalse(it.dispatcher) -> it.sendPending()
                    settings.secondary.isFalse(it.trackerName) -> it.sendPending()
                    else -> it.sendDefault()
                }
            }
        }
    }

    /**
     * Calls go event by event: events [a,b] and trackers [t1,t2] give t1(a), t2(a), t1(b), t2(b).
     * activeDispatchers is recomputed for each event, so a settings change made partway through
     * applies to the remaining events.
     */
    open suspend fun sendEvents(events: List<VelviTix>) {
        events.forEach { event ->
            activeDispatchers.forEach { tracker -> runSafely { tracker.handleAction(event) } }
        }
    }

    fun sendEvent(event: VelviTix) {
        scope.launch { sendEvents(listOf(event)) }
    }

    fun sendEventsAsync(events: List<VelviTix>) {
        scope.launch { sendEvents(events) }
    }

    open fun release() {
        // Clearing happens before sendPending is launched, and that flush runs asynchronously on
        // Dispatchers.Default.
        activeDispatchers.forEach { dispatcher ->
            runCatching { dispatcher.clearDispatcher() }.exceptionOrNull()?.let { exceptionHandler(it) }
        }
        sendPending()
        registerLifecycle()
    }

    open fun notifyErrorListeners(e: Throwable) {
        // Failures inside receiveError are ignored.
        activeDispatchers.filterIsInstance<ErrorListener>().onEach {
            runCatching { it.receiveError(e) }
        }
    }

    open fun onActivityLaunched(activity: Activity) {
        // Runs on Dispatchers.Default rather than the single thread; each handleLink failure is
        // ignored.
        scope.launch(Dispatchers.Default) {
            activeDispatchers.onEach {
                runCatching { it.handleLink(ActivityItem(activity)) }
            }
        }
    }

    open fun setEnabledAll(enabled: Boolean) {
        // Only trackers that are active right now are changed.
        for (dispatcher in activeDispatchers) { dispatcher.canDispatch = enabled }
    }

    fun setDispatcherEnabled(dispatcherName: String, enabled: Boolean) {
        // The name is matched against trackerName when activeDispatchers filters.
        settings.secondary[dispatcherName] = enabled
    }

    open var isEnabled: Boolean
        get() = settings.isActive
        set(enabled) {
            settings.isActive = enabled
        }

    // перехватчик исключений
    open fun setExceptionHandler(listener: ExceptionListener) {
        exceptionHandler = listener
    }


    /**
     * Lets the scope hand unhandled coroutine exceptions to the manager's private
     * exceptionHandler.
     */
    private class ErrorHandlerContext(private val manager: AnalyticsManager)
        : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            manager.exceptionHandler(exception)
        }
    }
}
