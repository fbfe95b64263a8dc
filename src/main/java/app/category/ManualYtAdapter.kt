package app.category

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ManualYoutube
import app.club.adapters.LoadMoreAdapter

/**
 * Адаптер для отображения списка YouTube-видео.
 *
 * Наследуется от [LoadMoreAdapter] и работает со списком элементов типа [ManualYoutube],
 * добавляя поддержку закладок через карту [bookmarks].
 *
 * @param items Список элементов для отображения.
 * @param bookmarks Карта, содержащая информацию о том, какие YouTube-видео находятся в закладках.
 *                  Ключ — ID видео, значение — признак закладки.
 * @param onItemClick Обратный вызов при нажатии на элемент списка.
 * @param onBookmarkClick Обратный вызов при нажатии на кнопку закладки.
 * @param fullLayout Указывает, использовать ли полный макет элемента (по умолчанию `true`).
 * @property bookmarks Карта закладок: ключ — ID видео, значение — признак добавления в закладки.
 */
class ManualYtAdapter(
    items: List<Any>,
    private val bookmarks: Map<Long, Boolean>,
    private val onItemClick: ((ManualYoutube) -> Unit)? = null,
    private val onBookmarkClick: ((ManualYoutube, Int, Boolean) -> Unit)? = null,
    private val fullLayout: Boolean = true
) : LoadMoreAdapter(items) {

    /**
     * Привязывает данные к [RecyclerView.ViewHolder].
     *
     * @param holder ViewHolder, который требуется заполнить данными.
     * @param item Элемент данных, который необходимо отобразить (должен быть типа [ManualYoutube]).
     */
    override fun bindData(holder: RecyclerView.ViewHolder, item: Any?) {
        (holder as ManualYtViewHolder).bind(
            item as ManualYoutube,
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
        // The holder type created here must match the ManualYtViewHolder cast in bindData.
        // fullLayout chooses between the full and the small YouTube item layout.
        return ManualYtViewHolder.create(parent, fullLayout)
    }

    /**
     * Возвращает ID видео по позиции.
     *
     * @param position Позиция элемента в списке.
     * @return Уникальный ID видео (если тип — [ManualYoutube]) либо `0L`.
     */
    override fun getItemId(position: Int): Long {
        // Only data rows are cast to ManualYoutube. Rows of other view types from LoadMoreAdapter
        // all return 0L, and data rows use serverId as their id.
        return if (getItemViewType(position) == dataViewType) {
            (items[position] as ManualYoutube).serverId
        } else 0L
    }
}
