package app.model

/**
 * A poll's or an answer's kind; value is the type string that the server sends (see PollTypeParser).
 */
enum class AnswerType(val value: String) {
    TEXT("text"),
    LINK("link"),
    CHECKBOX("checkbox"),
    RADIOBUTTON("radiobutton"),
    IMAGE("image"),
    OTHER("other")
}
