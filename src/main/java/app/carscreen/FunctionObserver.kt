/*
 * Adapts a nullable-value lambda to a LiveData Observer. Equality and hashing use the wrapped
 * lambda, so two adapters around the same function count as the same observer.
 */
package app.carscreen

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T?) -> Unit,
) : FunctionAdapter, Observer<T?> {

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
