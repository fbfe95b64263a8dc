/*
 * Runs isReady on the IO dispatcher and calls refresh on the main dispatcher only when isReady
 * returns true. Uncaught failures in that coroutine go to CrashHandler, which logs them and
 * reports them to Firebase Crashlytics.
 */
package analytics2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

abstract class ScreenController<T>(callback: ((T) -> Unit)?) {
    var callback: ((T) -> Unit)? = callback
        private set
    private val mainScope: CoroutineDispatcher = Dispatchers.Main
    private val ioScope: CoroutineDispatcher = Dispatchers.IO
    private val pending = listOf<String>()

    private val exceptionHandler = CrashHandler()
    /**
     * The scope runs on the IO dispatcher with CrashHandler attached, so uncaught exceptions from
     * launched jobs reach handleException instead of the default handler.
     */
    private val stateFlow = CoroutineScope(ioScope) + exceptionHandler

    class CrashHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

            Log.e("Coroutine Task:", exception.message ?: "")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    fun start(): Job {
        // Each call launches a new job, and the returned Job lets the caller cancel it or wait for
        // it.
        return stateFlow.launch {
            if (isReady()) {
                withContext(mainScope) {
                    refresh()
                }
            }
        }
    }

    abstract suspend fun isReady(): Boolean

    abstract fun refresh()

}
