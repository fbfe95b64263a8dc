/*
 * Lets the user attach photos to a spending, save or update it, and see a hint placed on the
 * category block. Photo and spending work goes through withUploadBinder, which is given the
 * adapter's current photo list. The save and update calls hand a second lambda that reports the
 * result to the view model. Scrolling and hint placement wait for layout so view positions are
 * measured.
 */
package de.lanvivex.club.ui.screens.other_spending

import app.club.adapters.PhotoAdapter
import android.net.Uri
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.binding.DalnoTixBinding
import de.lanvivex.club.R
import hint.HintFragment
import hint.HintPositionProvider

class DalnoTixFragment : LanvivexFragment<DalnoTixContentViewModel>(R.layout.other_spending) {

    override val contentViewModel by viewModels<DalnoTixContentViewModel>()

    private val binding by viewBinding(DalnoTixBinding::bind)

    /**
     * When this is null, an empty ArrayList is sent to the binder instead of photos.
     */
    private var photosAdapter: PhotoAdapter? = null
    private var hintPositionProvider: HintPositionProvider? = null
    private var hintFragment: HintFragment? = null

    fun addPhoto(uri: Uri, isFromCamera: Boolean) {
        withUploadBinder { binder ->
            binder?.uploadPhoto(uri, photosAdapter?.photos ?: ArrayList(), isFromCamera)
        }
    }

    fun scrollToTarget() {
        // Deferred until layout, so the target's y is its measured position rather than an
        // unmeasured zero.
        binding.root.doOnLayout {
            binding.dalnoTixSv.smoothScrollTo(0, binding.dalnoTixScrollTarget.y.toInt())
        }
    }

    fun showCategoryHint() {
        hintFragment?.setOnCloseListener { contentViewModel.onHintClosed() }
        binding.root.doOnLayout {
            // Places the hint at the category block inside the scroll view
            hintFragment?.attachToScroll(binding.dalnoTixSv) { _ ->
                val (x, y) = hintPositionProvider?.getPosition(binding.dalnoTixCategoryLl) ?: Pair(0, 0)
                // With no position provider the hint falls back to (0, 0).
                intArrayOf(x, y)
            }
        }
    }

    fun saveSpending() {
        // The spending!! here throws if the view model holds no spending.
        withUploadBinder({ binder ->
            binder?.saveSpending(contentViewModel.spending!!, photosAdapter?.photos ?: ArrayList())
        }) {
            contentViewModel.onSpendingSaved()
        }
    }

    fun updateSpending() {
        withUploadBinder({ binder ->
            binder?.saveSpending(contentViewModel.spending!!, photosAdapter?.photos ?: ArrayList())
        }) {
            contentViewModel.onSpendingUpdated()
        }
    }

    fun updatePhotos(path: String) {
        // A photo matches if either its url or its local path equals path; the same path is then
        // passed to deletePhoto.
        photosAdapter?.photos?.removeAll { it.url == path || it.localPath == path }
        withUploadBinder { binder ->
            binder?.deletePhoto(path)
        }
    }
}
