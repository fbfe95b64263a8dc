package livedata

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.asLiveData as flowAsLiveData

/**
 * How the view models hand a use case's stream to their screens. A LiveData that a use case built
 * with an untyped result is passed on typed as the screen reads it; a Flow is collected on the
 * main thread while the screen observes it.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<*>.asLiveData(): LiveData<T> = this as LiveData<T>

fun <T> Flow<T>.asLiveData(): LiveData<T> = flowAsLiveData(Dispatchers.Main)
