/*
 * Exposes a coroutine Job as a ListenableFuture by forwarding every future method to a
 * SettableFuture and copying the job's end state into it; setResult must run before the job
 * completes normally.
 */
package jobfuture

import kotlinx.coroutines.Job
import com.google.common.util.concurrent.ListenableFuture
import androidx.work.impl.utils.futures.SettableFuture
import java.util.concurrent.CancellationException

class JobFuture(
    private val job: Job,
    private val underlying: SettableFuture<Any?> = SettableFuture.create(),
) : ListenableFuture<Any?> by underlying {

    init {
        // Mirror the job's outcome into the underlying future.
        job.invokeOnCompletion { throwable: Throwable? ->
            when (throwable) {
                null -> {
                    // Normal completion without an earlier setResult fails this check and throws
                    // IllegalArgumentException.
                    require(underlying.isDone)
                }

                is CancellationException -> {
                    underlying.cancel(true)
                }

                else -> {
                    // Failures record the wrapped cause when present, otherwise the exception
                    // itself.
                    underlying.setException(throwable.cause ?: throwable)
                }
            }
        }
    }

    fun setResult(result: Any?) {
        underlying.set(result)
    }
}
