package app.model

/**
 * A forum notification's kind; value is the server's type value. Its text is the
 * forum_item_type_N string, N counted in this order from 1.
 */
enum class ForumItemType(val value: String) {
    COMMENT("comment"),
    REPLAY("reply"),
    TOPIC("topic"),
    CATEGORY("category"),
    REPLY_IN_SUBSCRIBED_TOPIC("reply_in_subscribed_topic")
}
