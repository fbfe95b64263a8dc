package extensions

import androidx.lifecycle.LiveData

/**
 * Hands a use case's LiveData on under the element type the view model declares; the values are
 * passed through unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<*>.toLiveData(): LiveData<T> = this as LiveData<T>
