package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A value that view models set and screens collect: it holds the latest value, and a new collector
 * gets that value first.
 */
class MutableValue<T>(initial: T) : Flow<T> {

    private val state = MutableStateFlow(initial)

    val value: T get() = state.value

    fun setValue(value: T) {
        state.value = value
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        state.collect(collector)
    }
}

fun <T> mutableValueOf(initial: T): MutableValue<T> = MutableValue(initial)
