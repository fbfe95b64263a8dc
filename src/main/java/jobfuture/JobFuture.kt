package jobfuture

import hd.t1_2
import j6.d_2
import androidx.work.impl.utils.futures.SettableFuture
import java.util.concurrent.CancellationException

class JobFuture(
    private val job: t1_2,
    private val underlying: SettableFuture<Any?> = SettableFuture.create(),
) : d_2<Any?> by underlying {

    init {
        // Mirror the job's outcome into the underlying future.
        job.D { throwable: Throwable? ->
            when (throwable) {
                null -> {
                    require(underlying.isDone)
                }

                is CancellationException -> {
                    underlying.cancel(true)
                }

                else -> {
                    // Reports the wrapped cause when there is one, else the throwable itself.
                    underlying.setException(throwable.cause ?: throwable)
                }
            }
        }
    }

    fun setResult(result: Any?) {
        underlying.set(result)
    }
}
