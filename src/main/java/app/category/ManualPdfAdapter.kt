package app.category

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ManualPdf
import app.club.adapters.LoadMoreAdapter

/**
 * Адаптер для отображения списка PDF-мануалов.
 *
 * Наследуется от [LoadMoreAdapter] и работает со списком элементов типа [ManualPdf],
 * добавляя поддержку закладок через карту [bookmarks].
 *
 * @param items Список элементов для отображения.
 * @param bookmarks Карта, содержащая информацию о том, какие PDF-мануалы находятся в закладках.
 *                  Ключ — ID мануала, значение — признак закладки.
 * @param onItemClick Обратный вызов при нажатии на элемент списка.
 * @param onBookmarkClick Обратный вызов при нажатии на кнопку закладки.
 * @param fullLayout [Boolean], указывающий, следует ли отображать полный макет.
 * @property bookmarks Карта закладок: ключ — ID мануала, значение — признак добавления в закладки.
 */
class ManualPdfAdapter(
    items: List<Any>,
    private val bookmarks: Map<Long, Boolean>,
    private val onItemClick: ((ManualPdf) -> Unit)? = null,
    private val onBookmarkClick: ((ManualPdf, Int, Boolean) -> Unit)? = null,
    private val fullLayout: Boolean = true,
) : LoadMoreAdapter(items) {

    /**
     * Привязывает данные к [RecyclerView.ViewHolder].
     *
     * @param holder ViewHolder, который требуется заполнить данными.
     * @param item Элемент данных, который необходимо отобразить (должен быть типа [ManualPdf]).
     */
    override fun bindData(holder: RecyclerView.ViewHolder, item: Any?) {
        (holder as ManualPdfViewHolder).bind(
            item as ManualPdf,
            bookmarks,
            onItemClick,
            onBookmarkClick
        )
    }

    /**
     * Создаёт ViewHolder для данных.
     *
     * @param parent Родительская ViewGroup, в которую будет добавлен новый ViewHolder.
     * @return Новый экземпляр ViewHolder для данных.
     */
    override fun createDataViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // bindData casts every data holder back to ManualPdfViewHolder, so the holder type created
        // here must stay in step with that cast.
        return ManualPdfViewHolder.create(parent, fullLayout)
    }

    /**
     * Возвращает ID элемента по позиции.
     *
     * @param position Позиция элемента в списке.
     * @return Уникальный ID элемента (если тип — [ManualPdf]) либо `0L`.
     */
    override fun getItemId(position: Int): Long {
        // Only rows of dataViewType are cast to ManualPdf. Every other row type from
        // LoadMoreAdapter returns 0L, so all non-data rows share id 0. Data rows use serverId, so
        // two manuals with the same serverId get the same id.
        return if (getItemViewType(position) == dataViewType) {
            (items[position] as ManualPdf).serverId
        } else 0L
    }
}
