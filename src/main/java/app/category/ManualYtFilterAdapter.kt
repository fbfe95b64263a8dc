package app.category

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ManualYoutube
import app.club.adapters.FooterListAdapter

/**
 * Адаптер для отображения списка YouTube-видео с нижним колонтитулом.
 *
 * Наследуется от [FooterListAdapter] и работает со списком элементов типа [ManualYoutube],
 * добавляя поддержку закладок и выбора макета элемента.
 *
 * @param items Список элементов для отображения.
 * @param bookmarks Карта, содержащая информацию о том, какие YouTube-видео находятся в закладках.
 * @param onItemClick Обратный вызов при нажатии на элемент списка.
 * @param onBookmarkClick Обратный вызов при нажатии на кнопку закладки.
 * @param footerText Текст нижнего колонтитула.
 * @param footerAction Действие нижнего колонтитула.
 * @param fullLayout Указывает, использовать ли полный макет элемента (по умолчанию `false`).
 * @property bookmarks Карта закладок: ключ — ID видео, значение — признак добавления в закладки.
 */
class ManualYtFilterAdapter(
    items: List<Any>,
    private val bookmarks: Map<Long, Boolean>? = null,
    private val onItemClick: ((ManualYoutube) -> Unit)?=null,
    private val onBookmarkClick: ((ManualYoutube, Int, Boolean) -> Unit)?=null,
    footerText: String? = null,
    footerAction: (() -> Unit)? = null,
    private val fullLayout: Boolean = false
) : FooterListAdapter(items, footerText, footerAction) {

    /** A plain list whose rows open their video. */
    constructor(
        items: List<Any>,
        bookmarks: Map<Long, Boolean>?,
        openVideoListener: (ManualYoutube) -> Unit
    ) : this(items, bookmarks, onItemClick = openVideoListener)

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
        // fullLayout defaults to false here, so this adapter shows the small YouTube item unless
        // told otherwise. The created holder must match the ManualYtViewHolder cast in bindData.
        return ManualYtViewHolder.create(parent, fullLayout)
    }

    /**
     * Возвращает ID видео по позиции.
     *
     * @param position Позиция элемента в списке.
     * @return Уникальный ID видео (если тип — [ManualYoutube]) либо `0L`.
     */
    override fun getItemId(position: Int): Long {
        // The footer and any other non-data rows return 0L. Only rows of dataViewType are cast to
        // ManualYoutube and use serverId.
        return if (getItemViewType(position) == dataViewType) {
            (items[position] as ManualYoutube).serverId
        } else 0L
    }
}
