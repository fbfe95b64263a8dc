/*
 * Base for restricted suspend lambdas that also expose their arity through FunctionBase. toString
 * renders the lambda form while completion is null, and the continuation form otherwise.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import runtime.FunctionBase
import runtime.Reflection

internal abstract class RestrictedSuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
