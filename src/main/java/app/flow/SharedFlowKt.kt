/*
 * Adapts flow collectors to a coroutine context and runs suspending blocks in a context without
 * dispatching. wrapFlow hands off to ensureSharedFlow, which keeps DirectCollector and
 * PassthroughCollector instances as they are and wraps any other collector in WrappedFlow with the
 * context.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import threading.restoreThreadContext
import threading.threadContextElements
import threading.updateThreadContext

fun FlowCollector<*>.wrapFlow(context: CoroutineContext): FlowCollector<*> = ensureSharedFlow(
    context = context
)

/**
 * Runs [block] with [value] in [context] without dispatching,
 * switching the thread context only for the duration of the call.
 */
suspend fun <T, V> collectWithContext(
    context: CoroutineContext,
    value: V,
    countOrElement: Any? = threadContextElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldState = updateThreadContext(context, countOrElement)
    try {
        // Yields the block's result at once, or COROUTINE_SUSPENDED if it suspends; the outer
        // continuation is passed on only inside ContextContinuation.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        // Runs on return, suspension or exception, so the thread's earlier context is always put
        // back before control leaves this call.
        restoreThreadContext(context, oldState)
    }
}

private fun <T> FlowCollector<T>.ensureSharedFlow(context: CoroutineContext): FlowCollector<T> =
    when (this) {
        is DirectCollector<*> -> this
        is PassthroughCollector<*> -> this
        else -> WrappedFlow(outer = this, context = context)
    }
