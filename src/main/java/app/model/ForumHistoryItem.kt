/*
 * Holds one forum history entry: its author, message, topic and category details, site, creation
 * text, timestamp and language, with timestamp handed to LongId. It is a plain value holder. Its
 * equality, hash code and text form each cover all seventeen constructor fields in the same order.
 */
package app.model

class ForumHistoryItem(val id: Long,
                       val type: ForumItemType,
                       val authorId: Long,
                       val nickname: String?,
                       val avatar: String?,
                       val message: String?,
                       val messageLink: String?,
                       val topicTitle: String?,
                       val topicLink: String?,
                       val categoryIcon: String?,
                       val categoryTitle: String?,
                       val categoryLink: String?,
                       val parentCategoryTitle: String?,
                       val siteId: Long,
                       val created: String,
                       val timestamp: Long,
                       val language: String): LongId(timestamp){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check returns false for null and for any other type before the cast below
        // runs, so the cast cannot fail.
        if (javaClass != other?.javaClass) return false

        other as ForumHistoryItem

        // Fields are compared one by one with ==, which treats two null strings as equal; the
        // first mismatch returns false without checking the rest.
        if (id != other.id) return false
        if (type != other.type) return false
        if (authorId != other.authorId) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (message != other.message) return false
        if (messageLink != other.messageLink) return false
        if (topicTitle != other.topicTitle) return false
        if (topicLink != other.topicLink) return false
        if (categoryIcon != other.categoryIcon) return false
        if (categoryTitle != other.categoryTitle) return false
        if (categoryLink != other.categoryLink) return false
        if (parentCategoryTitle != other.parentCategoryTitle) return false
        if (siteId != other.siteId) return false
        if (created != other.created) return false
        if (timestamp != other.timestamp) return false
        if (language != other.language) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order as equals, multiplying the running value by 31 before
        // each addition, and each null string adds 0. For example, an id of 5 and a type hash of 7
        // give 31*5+7=162 before authorId is folded in. Every field that equals compares is folded
        // in, so equal items always share a hash code.
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + authorId.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (messageLink?.hashCode() ?: 0)
        result = 31 * result + (topicTitle?.hashCode() ?: 0)
        result = 31 * result + (topicLink?.hashCode() ?: 0)
        result = 31 * result + (categoryIcon?.hashCode() ?: 0)
        result = 31 * result + (categoryTitle?.hashCode() ?: 0)
        result = 31 * result + (categoryLink?.hashCode() ?: 0)
        result = 31 * result + (parentCategoryTitle?.hashCode() ?: 0)
        result = 31 * result + siteId.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }

    override fun toString(): String {
        return "ForumHistoryItem(id=$id, type=$type, authorId=$authorId, nickname=$nickname, avatar=$avatar, message=$message, messageLink=$messageLink, topicTitle=$topicTitle, topicLink=$topicLink, categoryIcon=$categoryIcon, categoryTitle=$categoryTitle, categoryLink=$categoryLink, parentCategoryTitle=$parentCategoryTitle, siteId=$siteId, created=$created, timestamp=$timestamp, language=$language)"
    }

}
