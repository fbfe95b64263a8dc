package de.lanvivex.club.ui.screens.base

import android.util.Log
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Subclasses launch their work in scope, and onCleared cancels all of it.
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    private val job = SupervisorJob()
    /**
     * This SupervisorJob is a child of job, so cancelling job stops every launched coroutine,
     * while one failed child leaves its siblings running.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob(job))

    /** The same scope, under the names some subclasses call it by. */
    val vmScope: CoroutineScope get() = scope

    fun scope(): CoroutineScope = scope

    open fun onActive() {}
    open fun onInactive() {}

    val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    /** The context subclasses launch in: the exception handler, under the names they call it by. */
    fun coroutineContext(): CoroutineContext = exceptionHandler

    fun dispatcher(): CoroutineContext = exceptionHandler

    fun launchContext(): CoroutineContext = exceptionHandler

    override fun onCleared() {
        Log.d("ONCLEARED", "BaseViewModel")
        job.cancel()
        super.onCleared()
    }

    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

        // Uncaught coroutine exceptions are swallowed.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }

    }
}
