/*
 * Abstract state that takes one character at a time through next; requireParent throws a
 * NullPointerException when parent is null, and finish defaults to null.
 */
package app.caret

abstract class CaretState(val parent: CaretState?) {
    open fun requireParent(): CaretState {
        return parent!!
    }

    abstract fun next(char: Char): StepResult
    open fun finish(): StepResult? {
        return null
    }

    abstract override fun toString(): String
}
