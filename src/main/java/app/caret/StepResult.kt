/*
 * Bundles what one CaretState step yields: a state, optional character and pending character, and
 * a consumed flag.
 */
package app.caret

class StepResult(
    val state: CaretState,
    val character: Char?,
    val consumed: Boolean,
    val pendingChar: Char?
)
