package app.coroutines

import kotlin.coroutines.Continuation

// Debug probe hooks; they intentionally do nothing.
public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
    // The same continuation passed in is returned, with no wrapper.
    return completion
}

public fun <T> probeCoroutineResumed(frame: Continuation<T>) {
}

public fun <T> probeCoroutineSuspended(frame: Continuation<T>) {
}
