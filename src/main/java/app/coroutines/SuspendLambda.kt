/*
 * Base for suspend lambdas that also expose their arity through FunctionBase. Without a
 * completion, toString renders the lambda form; otherwise it renders the continuation form.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import runtime.FunctionBase
import runtime.Reflection

internal abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
