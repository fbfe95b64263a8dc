/*
 * Starts a suspending block directly in the calling thread, without dispatching. The outcome is
 * reported either by resuming a continuation or by being returned from inside a scope coroutine.
 * The file-level suppression is what lets this code use internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.support

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Helpers that start a suspending block right away in the caller's thread, without dispatching.
 */
@Suppress("unused")
object CoroutineUtils {

    /**
     * Runs the block with the completion's thread context elements installed only for its
     * synchronous part, so work done before the first suspension sees that context.
     */
    @JvmStatic
    fun <T, R> runCoroutine(runner: suspend T.() -> R, receiver: T, completion: Continuation<R>) {
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                runner.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // An exception thrown before the first suspension goes to the completion as a failure
            // rather than propagating to the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes the completion by itself later
        if (value !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resumeWith(Result.success(value as R))
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED while the block or the scope's children are still running,
     * otherwise the block's unboxed final value. A failed completion is rethrown to the caller
     * instead of being returned.
     */
    @JvmStatic
    internal fun <T, R> invokeInScope(scope: ScopeCoroutine<R>, receiver: T, invoker: suspend T.() -> R): Any? {
        val result = try {
            invoker.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (e: Throwable) {
            // Wrapping the failure lets it pass through makeCompletingOnce like a normal result,
            // so the scope records it before it is rethrown below.
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = scope.makeCompletingOnce(result)
        // Still waiting for children to finish
        if (state === COMPLETING_WAITING_CHILDREN) {
            return COROUTINE_SUSPENDED
        }
        if (state is CompletedExceptionally) {
            throw state.cause
        }
        return state.unboxState()
    }
}
