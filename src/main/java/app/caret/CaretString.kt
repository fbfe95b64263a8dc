/*
 * Holds text, a caret index and a gravity; reversed mirrors both, so "abc" with caret 1 becomes
 * "cba" with caret 2.
 */
package app.caret

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {
    fun reversed(): CaretString {
        return CaretString(string.reversed(), string.length - caretPosition, caretGravity)
    }

    sealed class CaretGravity {
        /**
         * Only a sticky gravity of the matching direction returns true; a non-sticky one or the
         * other direction returns false.
         */
        fun isForward() = (this as? Forward)?.sticky ?: false
        fun isBackward() = (this as? Backward)?.sticky ?: false

        class Forward(val sticky: Boolean) : CaretGravity()
        class Backward(val sticky: Boolean) : CaretGravity()
    }
}
