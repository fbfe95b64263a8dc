/*
 * Maps a raw string to an AnswerType by matching it against each constant's value, and null or any
 * unmatched string falls back to TEXT. The private constructor keeps the holder from being
 * instantiated, and @JvmStatic lets Java call parse as a static method.
 */
package app.model

abstract class PollTypeParser private constructor() {

    companion object {

        @JvmStatic
        fun parse(str: String?): AnswerType {
            return when (str) {
                AnswerType.TEXT.value -> AnswerType.TEXT
                AnswerType.LINK.value -> AnswerType.LINK
                AnswerType.CHECKBOX.value -> AnswerType.CHECKBOX
                AnswerType.RADIOBUTTON.value -> AnswerType.RADIOBUTTON
                AnswerType.IMAGE.value -> AnswerType.IMAGE
                AnswerType.OTHER.value -> AnswerType.OTHER
                else -> AnswerType.TEXT
            }
        }
    }
}
