package app.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PdfItemBinding
import app.model.ManualPdf
import app.util.applyStyle
import app.util.dpToPx
import app.util.loadBitmapWithCallback
import de.lanvivex.club.R

/**
 * ViewHolder для отображения PDF-мануалов.
 *
 * Управляет отображением предпросмотра, заголовка, количества скачиваний,
 * кнопки закладки и обработкой кликов.
 *
 * @param rootView Корневой View для этого ViewHolder'а.
 */
internal class ManualPdfViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Привязывает данные мануала к элементам интерфейса.
     *
     * @param manual PDF-мануал для отображения.
     * @param bookmarks Карта с признаками закладок.
     * @param onItemClick Обработчик клика по элементу.
     * @param onBookmarkClick Обработчик клика по кнопке закладки.
     */
    fun bind(
        manual: ManualPdf,
        bookmarks: Map<Long, Boolean>,
        onItemClick: ((ManualPdf) -> Unit)?,
        onBookmarkClick: ((ManualPdf, Int, Boolean) -> Unit)?
    ) {
        // Both click listeners are set again on every bind. A recycled view therefore never acts
        // on the manual it showed before.
        PdfItemBinding.bind(rootView).apply {
            itemView.setOnClickListener { onItemClick?.invoke(manual) }
            val context = itemView.context
            // Загружаем большой предпросмотр
            context.loadBitmapWithCallback(manual.manualPreviewBig!!) {
                pdfPreviewIv.setImageBitmap(it)
            }
            pdfPreviewIv.applyStyle(dpToPx(8), alpha = 1.0f)
            pdfTitleTv.text = manual.manualTitle
            downloadsCountTv.text = manual.manualDownloads.toString()
            itemView.findViewById<ImageView>(R.id.bookmark_iv).apply {
                setOnClickListener {
                    // The third argument is the requested new state, the opposite of the current
                    // one. An id missing from the map counts as not bookmarked, so the first click
                    // passes true. The map is read at click time, not at bind time.
                    // bindingAdapterPosition can be RecyclerView.NO_POSITION while the item is
                    // being removed.
                    onBookmarkClick?.invoke(
                        manual,
                        bindingAdapterPosition,
                        !(bookmarks[manual.serverId] ?: false)
                    )
                }
                // An id missing from the map shows the button as not activated.
                isActivated = bookmarks[manual.serverId] ?: false
            }
        }
    }

    companion object {

        /**
         * Создаёт новый [ManualPdfViewHolder] с указанным layout.
         *
         * @param parent Родительская ViewGroup, в которую будет добавлен новый ViewHolder.
         * @param fullLayout Указывает, следует ли использовать полный макет (не используется в текущей реализации).
         * @return Новый экземпляр [ManualPdfViewHolder], инициализированный макетом.
         */
        fun create(parent: ViewGroup, fullLayout: Boolean): ManualPdfViewHolder {
            return ManualPdfViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_manual_small_pdf,
                    parent,
                    false
                )
            )
        }
    }
}
