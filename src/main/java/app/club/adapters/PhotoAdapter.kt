/*
 * Lists photo files in a RecyclerView, optionally after a header row whose tap is meant to add a
 * photo. When the header is present, every photo's adapter position is its list index plus one.
 * The methods below keep that offset in counting, view types and binding. SMALL mode shows
 * thumbnails with delete icons and click callbacks. BIG mode shows only images. Images load
 * through Glide from the file's URL, falling back to its local path.
 */
package app.club.adapters

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoItemBinding
import app.binding.ShapeableImageBinding
import app.model.File
import app.util.inflateView
import com.bumptech.glide.Glide
import de.lanvivex.club.R

/**
 * `hasHeader` both adds the header row and makes the delete icons visible.
 */
class PhotoAdapter(val photos: MutableList<File>,
                   private val screenType: ScreenType = ScreenType.SMALL,
                   private val hasHeader: Boolean = false,
                   private val onDeleteClick: (fileId: String, position: Int) -> Unit = { _, _ -> },
                   private val onItemClick: (position: Int) -> Unit = {}) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Does nothing until one of the setters below replaces it.
    private var onHeaderClick: () -> Unit = {}

    /**
     * The form screens' editable list: the add-photo header, then the photos, each with its delete
     * icon. The screens name the flag and the two callbacks each in their own way; any one of the
     * flags turns the header on, and the first callback given under each role is used.
     */
    constructor(
        photos: MutableList<File>? = null,
        items: MutableList<File>? = null,
        isEditable: Boolean = false,
        showAddButton: Boolean = false,
        isAddButtonEnabled: Boolean = false,
        onDeleteClick: ((fileId: String, position: Int) -> Unit)? = null,
        onPhotoDeleteClick: ((fileId: String, position: Int) -> Unit)? = null,
        onPhotoDelete: ((fileId: String, position: Int) -> Unit)? = null,
        onItemDelete: ((fileId: String, position: Int) -> Unit)? = null,
        onPhotoDeleteRequested: ((fileId: String, position: Int) -> Unit)? = null,
        onPhotoClick: ((position: Int) -> Unit)? = null,
        onOpenPhotoClick: ((position: Int) -> Unit)? = null,
        onItemClick: ((position: Int) -> Unit)? = null,
        showInfoIcon: Boolean = false,
    ) : this(
        photos ?: items ?: mutableListOf(),
        ScreenType.SMALL,
        isEditable || showAddButton || isAddButtonEnabled || showInfoIcon,
        onDeleteClick ?: onPhotoDeleteClick ?: onPhotoDelete ?: onItemDelete ?: onPhotoDeleteRequested ?: { _, _ -> },
        onPhotoClick ?: onOpenPhotoClick ?: onItemClick ?: {},
    )

    /**
     * The header's tap, which adds a photo. The screens set it under these names.
     */
    fun setOnHeaderClick(action: () -> Unit) {
        // The header's listener reads this field at tap time, so setting it after the header is
        // bound still takes effect.
        onHeaderClick = action
    }

    fun setOnAddClickListener(action: () -> Unit) = setOnHeaderClick(action)

    fun setOnAddPhotoClick(action: () -> Unit) = setOnHeaderClick(action)

    fun setOnAddPhotoClickListener(action: () -> Unit) = setOnHeaderClick(action)

    /**
     * The caller has already taken the photo out of its list; position counts the header.
     */
    fun removePhoto(position: Int) = refreshItem(position)

    fun onPhotoRemoved(position: Int) = refreshItem(position)

    fun removeItem(position: Int) = refreshItem(position)

    // The new photo goes first in the list. It therefore appears right after the header, at
    // adapter position 1, or at position 0 without a header.
    fun addPhoto(item: File) {
        photos.add(0, item)
        notifyItemInserted(if (hasHeader) 1 else 0)
    }

    // This only notifies the RecyclerView, so the item count must already be one lower. With a
    // header and 3 photos, removing `photos[1]` means calling this with 2.
    fun refreshItem(position: Int) {
        notifyItemRemoved(position)
    }

    // The header adds one row: 3 photos with a header give 4 items.
    override fun getItemCount() = if (hasHeader) photos.size + 1 else photos.size
    // Ids equal positions, so an item's id changes whenever rows shift.
    override fun getItemId(position: Int) = position.toLong()
    // View type 0 is the header and type 1 is a photo row.
    override fun getItemViewType(position: Int) = if (hasHeader && position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (screenType) {
            ScreenType.SMALL -> when (viewType) {
                0 -> HeaderViewHolder(parent.inflateView(R.layout.photo_header))
                1 -> PhotoViewHolder(parent.inflateView(R.layout.photo_small_item))
                else -> PhotoViewHolder(parent.inflateView(R.layout.photo_small_item))

            }
            // BIG mode inflates the big photo layout whatever the view type.
            ScreenType.BIG ->
                PhotoViewHolder(parent.inflateView(R.layout.photo_big_item))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as HeaderViewHolder).bind()
            // With a header, row 1 binds `photos[0]`.
            1 -> (holder as PhotoViewHolder).bind(if (hasHeader) photos[position - 1] else photos[position])
        }
    }

    companion object {}

    inner class HeaderViewHolder(private val headerView: View) : RecyclerView.ViewHolder(headerView) {

        fun bind() {
            headerView.setOnClickListener {
                onHeaderClick()
            }
        }
    }

    // Listeners are set on every bind, replacing the ones left by the photo this recycled view
    // showed before.
    inner class PhotoViewHolder(private val itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(photoFile: File) {
            if (screenType == ScreenType.SMALL) {
                val binding = PhotoItemBinding.bind(itemView)
                // Glide tries the URL first and runs the local-path request only if that load
                // fails. Without a URL it loads the local path directly.
                if (photoFile.url != null)
                    Glide.with(itemView.context).asBitmap().load(photoFile.url)
                        .error(
                            Glide.with(itemView.context).asBitmap().load(photoFile.localPath))
                        .into(binding.photoRiv)
                else
                    Glide.with(itemView.context).asBitmap().load(photoFile.localPath).into(binding.photoRiv)
                binding.deleteIv.visibility = if (hasHeader) View.VISIBLE else View.GONE
                // The id passed is the URL, else the local path, else an empty string. The
                // position is the adapter position, counting the header, whereas the item click
                // below passes the list index. With a header, tapping the first photo gives 1 here
                // and 0 there.
                binding.deleteIv.setOnClickListener { view ->
                    view.setClickable(false);
                    onDeleteClick(photoFile.url ?: photoFile.localPath ?: "", absoluteAdapterPosition);
                    // Re-enable after a short delay to ignore repeated taps
                    Handler(Looper.getMainLooper()).postDelayed(Runnable { view.setClickable(true) }, 300);
                };
                itemView.setOnClickListener {
                    onItemClick(if (hasHeader) absoluteAdapterPosition - 1 else absoluteAdapterPosition);
                }
            }
            else {
                // Big items only show the image and set no click listeners.
                val binding = ShapeableImageBinding.bind(itemView)
                if (photoFile.url != null)
                    Glide.with(itemView.context).asBitmap().load(photoFile.url).error(Glide.with(itemView.context).asBitmap().load(photoFile.localPath)).into(binding.image)
                else
                    Glide.with(itemView.context).asBitmap().load(photoFile.localPath).into(binding.image)
            }
        }
    }

    enum class ScreenType { SMALL, BIG }
}
