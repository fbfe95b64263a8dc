/*
 * Loads an image from the URI string in the fragment arguments into a crop view set to 16:9, and
 * lets the user rotate it or pick another before cropping it asynchronously. The cropped bitmap
 * goes to the view model's cropImage. A Success string emitted on resultData is passed to the host
 * activity as the uploaded photo URL.
 */
package app.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.screens.cropper.CropImageVM
import app.util.Success
import app.base.BaseScreenFragment
import app.binding.CropPhotoBinding

class CropImageFragment : BaseScreenFragment() {

    private val viewModel by viewModels<CropImageVM> { viewModelFactory }
    
    /**
     * Replaced when a new image is picked, so it follows the image currently shown in the crop
     * view.
     */
    private var imageUri: Uri? = null
    private var listener: CropImageListener? = null

    private fun getImageUriArgument(): String? {
        return arguments?.getString("image_uri")
    }

    val binding by viewBinding(CropPhotoBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws if the host activity does not implement CropImageListener, so every host
        // must implement it.
        listener = activity as CropImageListener
        return inflater.inflate(R.layout.fragment_crop_image, container, false)
    }

    override val contentViewModel: CropImageVM get() {
        return viewModel
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageUri = Uri.parse(getImageUriArgument() ?: "")
        imageUri?.let {
            binding.cropView.setImageUriAsync(it)
            // Sets the crop window ratio to 16:9, so a crop 1600 pixels wide is 900 pixels tall.
            binding.cropView.setAspectRatio(16, 9)
        }

        binding.retakeTv.setOnClickListener {
            val intent = ImagePicker.createPickImageIntent(requireContext())
            intent?.let {
                // request code 1: image picker
                startActivityForResult(intent, 1)
            }
        }
        // Runs when croppedImageAsync finishes; a result without a bitmap ends loading but sends
        // nothing to the view model.
        binding.cropView.setOnCropImageCompleteListener { _, result ->
            hideLoading()

            result.bitmap?.also { bitmap ->
                contentViewModel.cropImage(bitmap)
            }
        }
        binding.rotateLeftIv.setOnClickListener {
            // A quarter turn one way; the right button turns back, and four presses of either
            // button restore the starting angle.
            binding.cropView.rotateImage(-90)
        }
        binding.rotateRightIv.setOnClickListener {
            binding.cropView.rotateImage(90)
        }

        binding.usePhotoTv.setOnClickListener {
            // crop with the default options
            binding.cropView.croppedImageAsync()
        }

        // Progress hides on every result, but only a Success reaches the listener, and its data
        // must be a String or the cast throws.
        this.viewModel.resultData.observe(viewLifecycleOwner) { restCallToServer->
            hideProgress()
            if (restCallToServer is Success<*>) {
                val photoUrl = restCallToServer.data as String

                listener?.onImageUploaded(photoUrl)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result with a non-null URI replaces the image; otherwise the current
                // crop stays.
                val uri = ImagePicker.getImageUriFromResult(requireContext(), resultCode, data)
                if (uri != null) {
                    imageUri = uri
                    binding.cropView.setImageUriAsync(uri)
                }
            } else ImagePicker.getImageUriFromResult(requireContext(), resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun newInstance(): CropImageFragment = CropImageFragment()

        /**
         * Writes under the same key getImageUriArgument reads; newInstance attaches no arguments,
         * so this Bundle must be set on the fragment separately.
         */
        fun createArgs(uri: String): Bundle {
            val args = Bundle()
            args.putString("image_uri", uri)
            return args
        }
    }

}
