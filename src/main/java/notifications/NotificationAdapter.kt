/*
 * Shows a RecyclerView list that mixes push-notification history items and forum history items,
 * both held as LongId in one mutable list. appendItems and replaceItems change that list and send
 * the matching notify calls. onBindViewHolder hands each element to NotificationViewHolder.bind,
 * which branches on the item's class and then on its type enum to pick the icon, title, message,
 * reply-row visibility and click handler. Clicks go to the onItemClickListener property through
 * onItemClick, with a link chosen per forum type. For forum topics, bind starts an asynchronous
 * Glide load of the category icon and keeps its target in the holder, so a recycled row can cancel
 * it and ignore late results.
 */
package notifications

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import callback.ErrorInfo
import callback.onItemClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.binding.NotificationListItemBinding
import de.lanvivex.club.R
import app.model.ForumHistoryItem
import app.model.ForumItemType
import app.model.LongId
import app.model.NotificationType
import app.model.PushNotificationHistoryItem
import app.dialog.CenteredImageSpan
import util.applyRoundCorners
import app.util.inflateView

/**
 * The list passed in is used and changed in place. onItemClickListener is a var, so it can be
 * replaced after construction, and each click reads its current value.
 */
class NotificationAdapter(
    private val notifications: MutableList<LongId>,
    var onItemClickListener: ErrorInfo
) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    /**
     * Each element is cast to LongId, so a list holding any other type throws ClassCastException
     * before anything is added. The inserted range starts at the old size: with 10 rows and 5 new
     * items, size becomes 15 and rows 10 to 14 are announced.
     */
    fun appendItems(items: List<*>) {
        notifications.addAll(items.map { it as LongId })
        notifyItemRangeInserted(notifications.size - items.size, items.size)
    }

    /**
     * Clears and refills the same list instance instead of swapping it, then asks for a full
     * rebind because no per-row change information is kept.
     */
    fun replaceItems(items: List<LongId>) {
        notifications.clear()
        notifications.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so later appendItems or replaceItems calls show through any
     * reference obtained here.
     */
    fun getNotifications(): List<LongId> = notifications

    /**
     * Every row uses the same layout whatever the item kind, and getItemViewType is not
     * overridden, so bind must reset whatever a previous item changed on the recycled view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NotificationViewHolder(parent.inflateView(R.layout.notification_list_item))

    override fun getItemCount(): Int {
        return notifications.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    /**
     * Inner class, so the click handlers can read the adapter's current onItemClickListener.
     */
    inner class NotificationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Glide request for the category icon started by the last TOPIC bind. Callbacks compare
         * their target against it to drop results meant for an earlier item.
         */
        private var iconTarget: FutureTarget<Drawable>? = null

        /**
         * Forum handlers pass true, the forum type and a link that depends on the type: the
         * message link for COMMENT and REPLAY, the topic link for TOPIC and
         * REPLY_IN_SUBSCRIBED_TOPIC, and the category link for CATEGORY. Each one casts to
         * ForumHistoryItem, so it must only be attached to such items.
         */
        private fun onItemOpenClick(item: LongId, view: View) {
            val item = (item as ForumHistoryItem)
            onItemClickListener.onItemClick(true, item.type, null, item.messageLink)
        }

        private fun onReplyItemClick(item: LongId, view: View) {
            val item = (item as ForumHistoryItem)
            onItemClickListener.onItemClick(true, item.type, null, item.topicLink)
        }

        private fun onTopicItemClick(item: LongId, view: View) {
            val item = (item as ForumHistoryItem)
            onItemClickListener.onItemClick(true, item.type, null, item.topicLink)
        }

        private fun onCategoryItemClick(item: LongId, view: View) {
            val item = (item as ForumHistoryItem)
            onItemClickListener.onItemClick(true, item.type, null, item.categoryLink)
        }

        /**
         * The only handler for push items. It passes false, no forum type, the notification type
         * and no link, and it is attached only to REMINDER rows.
         */
        private fun onDismissClick(item: LongId, view: View) {
            val item = (item as PushNotificationHistoryItem)
            onItemClickListener.onItemClick(false, null, item.type, null)
        }


        private fun onCommentItemClick(item: LongId, view: View) {
            val item = (item as ForumHistoryItem)
            onItemClickListener.onItemClick(true, item.type, null, item.messageLink)
        }


        /**
         * The view binding is re-created from the recycled view on each call.
         */
        fun bind(item: LongId) {
            val binding = NotificationListItemBinding.bind(view)
            // Cancels the icon request left by the previous item bound to this recycled view and
            // forgets it, so a late callback from that request fails the identity check against
            // iconTarget.
            iconTarget?.let { Glide.with(view).clear(it) }
            iconTarget = null
            with(binding) {
                val resources = view.resources
                // REGISTER and REMINDER tint the icon. Clearing the filter first keeps that tint
                // from carrying over to a recycled row of another type.
                iconButton.clearColorFilter()
                iconButton.applyRoundCorners(resources.getDimension(R.dimen.radius_8dp), strokeWidth = 2, alphaOfBackground = 0.15f)
                if (item is PushNotificationHistoryItem) {
                    // Push rows are not clickable except REMINDER, which sets its own listener
                    // below. Clearing here removes a forum row's listener left on a recycled view.
                    root.setOnClickListener(null)
                    with(item) {
                        when (item.type) {
                            // SPENDING, MILEAGE, CAR and OTHER differ only in their icon. Their
                            // title and message are written only when non-null.
                            NotificationType.SPENDING -> with(binding) {
                                notificationMessageTv.isVisible = true
                                message?.let { notificationMessageTv.text = it }
                                title?.let { titleText.text = it }
                                iconButton.setImageResource(R.drawable.ic_notification_spendings)
                            }
                            NotificationType.MILEAGE -> with(binding) {
                                notificationMessageTv.isVisible = true
                                title?.let(titleText::setText)
                                message?.let(notificationMessageTv::setText)
                                iconButton.setImageResource(R.drawable.ic_speedometer_orange)
                            }
                            NotificationType.CAR -> binding.apply {
                                notificationMessageTv.isVisible = true
                                title?.let(titleText::setText)
                                message?.let(notificationMessageTv::setText)
                                iconButton.setImageResource(R.drawable.ic_notification_car)
                            }
                            NotificationType.OTHER -> binding.apply {
                                notificationMessageTv.isVisible = true
                                title?.let(titleText::setText)
                                message?.let(notificationMessageTv::setText)
                                iconButton.setImageResource(R.drawable.ic_notification_other)
                            }
                            NotificationType.REGISTER -> binding.apply {
                                notificationMessageTv.isVisible = true
                                title?.let(titleText::setText)
                                message?.let(notificationMessageTv::setText)
                                iconButton.setImageResource(R.drawable.ic_my_profile)
                                // SRC_ATOP paints the accent colour over the icon's opaque pixels
                                // and keeps its transparency, so the shape stays and only the
                                // colour changes.
                                iconButton.setColorFilter(
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        ContextCompat.getColor(view.context, R.color.colorAccent),
                                        BlendModeCompat.SRC_ATOP
                                    )
                                )
                            }
                            NotificationType.REMINDER -> binding.apply {
                                iconButton.setImageResource(R.drawable.ic_reminders)
                                iconButton.setColorFilter(
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        ContextCompat.getColor(view.context, R.color.colorAccent),
                                        BlendModeCompat.SRC_ATOP
                                    )
                                )
                                // The title comes from a fixed string resource instead of the
                                // item, and a null message falls back to another fixed string.
                                titleText.text = resources.getString(R.string.check_remind_tooltip_text)
                                notificationMessageTv.text = message ?: resources.getString(R.string.full_oil_change)
                                notificationMessageTv.isVisible = true
                                root.setOnClickListener { onDismissClick(item, it) }
                            }
                            else -> {
                                // Do nothing
                            }
                        }
                    }
                    // The reply indicators belong only to forum REPLAY rows, so they are hidden
                    // for every push item whatever its type.
                    binding.notificationReplyIv.isVisible = false
                    binding.notificationReplayTv.isVisible = false
                    dateText.text = item.created
                } else if (item is ForumHistoryItem) {
                    item.apply {
                        // The date is set before the type branch, so every forum type shows it,
                        // including the types that fall into the else branch.
                        dateText.text = created
                        when (item.type) {
                            ForumItemType.COMMENT -> binding.apply {
                                notificationReplyIv.isVisible = false
                                notificationReplayTv.isVisible = false
                                notificationMessageTv.isVisible = true
                                iconButton.setImageResource(R.drawable.ic_notification_comment)
                                // The resource string is a format pattern filled with the author's
                                // nickname.
                                titleText.text = resources.getString(R.string.forum_item_type_1).format(nickname)
                                notificationMessageTv.text = message
                                root.setOnClickListener { onItemOpenClick(item, it) }

                            }
                            ForumItemType.CATEGORY -> binding.apply {
                                notificationReplyIv.isVisible = false
                                notificationReplayTv.isVisible = false
                                iconButton.setImageResource(R.drawable.ic_notification_theme)
                                // The title is formatted with the nickname and the category title.
                                // When the category title is present, its first occurrence in the
                                // formatted text is made bold.
                                val title = resources.getString(R.string.forum_item_type_4).format(nickname, categoryTitle)
                                if (categoryTitle != null) {
                                    val categoryIndex = title.indexOf(categoryTitle)
                                    val spannabale = SpannableString(title)
                                    spannabale.setSpan(StyleSpan(Typeface.BOLD), categoryIndex, categoryIndex + categoryTitle.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                    titleText.text = spannabale
                                } else {
                                    titleText.text = title
                                }
                                notificationMessageTv.isVisible = false
                                root.setOnClickListener { onCategoryItemClick(item, it) }
                            }
                            // Topics get a bold category title and, once Glide delivers it, the
                            // category icon drawn just before that title.
                            ForumItemType.TOPIC -> binding.apply {
                                notificationReplyIv.isVisible = false
                                notificationReplayTv.isVisible = false
                                notificationMessageTv.isVisible = true
                                iconButton.setImageResource(R.drawable.ic_notification_theme)
                                val title = resources.getString(R.string.forum_item_type_3).format(nickname, categoryTitle)

                                if (categoryTitle != null) {
                                    // Inserts a space before every occurrence of the category
                                    // title to hold the icon span. For example, if the formatted
                                    // title were "Ann posted in Cars", it becomes "Ann posted in
                                    // Cars": indexOf gives 15, the bold span covers 15 to 19, and
                                    // the icon later covers the inserted space at 14 to 15.
                                    val noNBSPTitle = title.replace(categoryTitle, " $categoryTitle")
                                    val categoryIndex = noNBSPTitle.indexOf(categoryTitle)
                                    val spannable = SpannableString(noNBSPTitle)
                                    spannable.setSpan(StyleSpan(Typeface.BOLD), categoryIndex, categoryIndex + categoryTitle.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                    // The category icon is placed as an image span in front of the category title once loaded
                                    titleText.text = spannable
                                    // submit() returns a FutureTarget without needing a view
                                    // target. Storing it in iconTarget lets a later bind clear it.
                                    Glide.with(view)
                                        .apply {
                                            // Until the icon is ready, titleText shows the title
                                            // without it.
                                            iconTarget = asDrawable()
                                                .load(categoryIcon)
                                                .override(48)
                                                .addListener(object : RequestListener<Drawable> {
                                                    // Helper used by onResourceReady. The update is
                                                    // posted to titleText so it runs on the UI thread,
                                                    // and it is applied only while this target is still
                                                    // the holder's iconTarget, meaning the row has not
                                                    // been rebound. The image span starts one character
                                                    // before the category title, over the inserted
                                                    // space; when the title starts at index 0 the range
                                                    // is empty.
                                                    fun showDrawable(drawable: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                        binding.titleText.post {
                                                            if (target != null && target === iconTarget) {
                                                                val span = CenteredImageSpan(view.context, drawable)
                                                                spannable.setSpan(span, if (categoryIndex == 0) categoryIndex else categoryIndex - 1, categoryIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                                                binding.titleText.run { text = spannable }
                                                            }
                                                        }
                                                        // Returning true tells Glide the resource was
                                                        // handled here, so Glide does not pass it on to the
                                                        // target.
                                                        return true
                                                    }

                                                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                                        return showDrawable(resource as Drawable, model, target, dataSource, isFirstResource)
                                                    }

                                                    // On failure, the current spannable is set again
                                                    // only if this request is still the current one.
                                                    // Returning false lets Glide go on to notify the
                                                    // target of the failure.
                                                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                                        binding.titleText.post {
                                                            if (target === iconTarget) binding.titleText.run { text = spannable }
                                                        }
                                                        return false
                                                    }
                                                })
                                                .submit()
                                        }
                                } else {
                                    titleText.text = title
                                }
                                notificationMessageTv.text = item.message

                                root.setOnClickListener { onTopicItemClick(item, it) }
                            }
                            // REPLAY shows the reply indicator row with the topic title and bolds
                            // the topic title inside the formatted heading.
                            ForumItemType.REPLAY -> binding.apply {
                                notificationReplyIv.isVisible = true
                                notificationReplayTv.isVisible = true
                                notificationMessageTv.isVisible = true
                                notificationReplayTv.text = item.topicTitle
                                iconButton.setImageResource(R.drawable.ic_notification_comment)
                                val title = resources.getString(R.string.forum_item_type_2).format(nickname, item.topicTitle)
                                // A null topic title searches for the empty string, which gives
                                // index 0, and the span length falls back to 0, so the bold span
                                // is empty and sits at the start.
                                val index = title.indexOf(item.topicTitle ?: "")

                                val spannable = SpannableString(title)
                                spannable.setSpan(StyleSpan(Typeface.BOLD), index, index + (item.topicTitle?.length
                                    ?: 0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                titleText.text = spannable
                                notificationMessageTv.text = item.message
                                root.setOnClickListener { onCommentItemClick(item, it) }
                            }
                            // Same layout as COMMENT, but with a different title string and a
                            // click that opens the topic link instead of the message link.
                            ForumItemType.REPLY_IN_SUBSCRIBED_TOPIC -> binding.apply {
                                notificationReplyIv.isVisible = false
                                notificationReplayTv.isVisible = false
                                notificationMessageTv.isVisible = true
                                iconButton.setImageResource(R.drawable.ic_notification_comment)
                                titleText.text = resources.getString(R.string.forum_item_type_5).format(nickname)
                                notificationMessageTv.text = message
                                root.setOnClickListener { onReplyItemClick(item, it) }
                            }

                            else -> {
                                // Do nothing
                            }
                        }
                    }
                }
            }
        }
    }
}
