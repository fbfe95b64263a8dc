package app.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoPreviewItemBinding
import app.model.ManualYoutube
import app.util.loadBitmapWithCallback
import de.lanvivex.club.R

/**
 * ViewHolder для отображения YouTube-видео.
 *
 * Управляет отображением превью, заголовка, количества просмотров,
 * кнопки закладки и обработкой кликов.
 *
 * @param rootView Корневой View для этого ViewHolder'а.
 */
internal class ManualYtViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Привязывает данные YouTube-видео к элементам интерфейса.
     *
     * @param manual YouTube-видео для отображения.
     * @param bookmarks Карта с признаками закладок.
     * @param onItemClick Обработчик клика по элементу.
     * @param onBookmarkClick Обработчик клика по кнопке закладки.
     */
    fun bind(
        manual: ManualYoutube,
        bookmarks: Map<Long, Boolean>?,
        onItemClick: ((ManualYoutube) -> Unit)?,
        onBookmarkClick: ((ManualYoutube, Int, Boolean) -> Unit)?
    ) {
        // Both item layouts are bound through VideoPreviewItemBinding, so each must contain its
        // views and bookmark_iv. ViewBinding's bind throws if a required view id is missing.
        VideoPreviewItemBinding.bind(rootView).apply {
            itemView.setOnClickListener { onItemClick?.invoke(manual) }
            itemView.findViewById<ImageView>(R.id.bookmark_iv).apply {
                setOnClickListener {
                    // This passes the opposite of the current state as the requested new state. A
                    // null map or a missing id counts as not bookmarked, so the first click passes
                    // true. The map is read at click time. The position may be
                    // RecyclerView.NO_POSITION during removal.
                    onBookmarkClick?.invoke(
                        manual,
                        bindingAdapterPosition,
                        !(bookmarks?.get(manual.serverId) ?: false)
                    )
                }
                // When bookmarks is null, as ManualYtFilterAdapter allows, every item shows as not
                // bookmarked.
                isActivated = bookmarks?.get(manual.serverId) ?: false
            }
            val context = itemView.context
            context.loadBitmapWithCallback(manual.youtubePreviewUrl) { bitmap ->
                videoPreview.setImageBitmap(bitmap)
            }
            videoTitle.text = manual.youtubeTitle
            viewsCount.text = manual.youtubeViewCount.toString()
        }
    }

    companion object {

        /**
         * Создаёт новый [ManualYtViewHolder] с указанным layout.
         *
         * @param parent Родительская ViewGroup, в которую будет добавлен новый ViewHolder.
         * @param isFull Указывает, следует ли использовать полный макет (`item_manual_full_yt`) или компактный (`item_manual_small_yt`).
         * @return Новый экземпляр [ManualYtViewHolder], инициализированный выбранным макетом.
         */
        fun create(parent: ViewGroup, isFull: Boolean): ManualYtViewHolder {
            // isFull picks item_manual_full_yt; otherwise item_manual_small_yt is inflated. Both
            // are inflated without attaching to the parent, as RecyclerView requires.
            return ManualYtViewHolder(
                if (isFull) LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_manual_full_yt, parent, false)
                else LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_manual_small_yt, parent, false)
            )
        }
    }
}
