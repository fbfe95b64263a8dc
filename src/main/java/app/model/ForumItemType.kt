package app.model

/**
 * A forum notification's kind; value is the server's type value (the number of its
 * forum_item_type_N text).
 */
enum class ForumItemType(val value: String) {
    COMMENT("1"),
    REPLAY("2"),
    TOPIC("3"),
    CATEGORY("4"),
    REPLY_IN_SUBSCRIBED_TOPIC("5")
}
