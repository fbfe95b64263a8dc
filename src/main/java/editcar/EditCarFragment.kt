/*
 * Shows and edits one Car: it loads the car from the fragment arguments into the view model as
 * both `car` and `carDraft`, fills the form, the photo strip, the preview image and the colour
 * palette, and keeps the maker, model and modification fields in step with the draft. Focus
 * listeners take a snapshot of each field when it gains focus and send an analytics event on focus
 * loss only if the text changed. Saving runs `onSaveClick`, then `updateCarFromForm`, which copies
 * the draft and the form into `car`, then `saveCar`; the `saveResult` observer then queues the
 * photos and tells the host activity. Image picking is split in time: `requestPermissionsAndPick`
 * stores `pickerMode`, and `handlePickedImage` reads it when the result arrives. The host activity
 * must implement `EditCarLsn`, and `ARG_EDIT_CAR` must be in the arguments before `onViewCreated`
 * runs.
 */
package editcar

import android.Manifest
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreenFragment
import app.club.adapters.PhotoAdapter
import app.dialog.DialogFactory
import app.model.Car
import app.model.File
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import app.util.formatDate
import app.util.getTextString
import app.util.hideKeyboard
import app.util.loadDrawableWithCallback
import app.util.timestampToDate
import app.util.parseIntOrZero
import analytics.events.EditCarColourEvent
import analytics.events.EditCarMileageEvent
import analytics.events.EditCarNicknameEvent
import analytics.events.EditCarPhotoAddedEvent
import analytics.events.EditCarPhotoClickEvent
import analytics.events.EditCarPhotoDeletedEvent
import analytics.events.EditCarSuccessEvent
import analytics.events.EditCarVin
import analytics.events.EditCarYearProduction
import analytics.events.EditCarYearPurchaseEvent
import analytics.events.MileageEvent
import analytics.events.PopupDeletePhoto
import app.screens.EditCarFragment as EditCarScreenEvent
import actions.MileageAction as MileageValue
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import de.lanvivex.club.R
import app.binding.FragmentEditCarBinding
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.screens.edit_car.EditCarLsn
import de.lanvivex.club.ui.screens.edit_car.EditCarVM
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl
import java.time.Clock
import java.time.Instant

class EditCarFragment : BaseScreenFragment() {

    private val binding: FragmentEditCarBinding by viewBinding(FragmentEditCarBinding::bind)
    /**
     * Set from the host activity in onCreateView; all navigation and upload-service calls go
     * through it with safe calls, so before that point they do nothing.
     */
    private var listener: EditCarLsn? = null
    /**
     * Mileage text captured when the field gains focus; compared on focus loss to decide whether
     * to send a mileage analytics event.
     */
    private var mileageText: String = ""
    private val viewModel: EditCarVM by viewModels {
        viewModelFactory
    }

    override val contentViewModel: EditCarVM
        get() = viewModel

    /**
     * These getters read the arguments bundle on every access, so after `arguments?.remove(...)`
     * later reads return null, including after the fragment is recreated.
     */
    private val editedCar get() = arguments?.getParcelable<Car>(ARG_EDIT_CAR)
    private val addedPhotos: ArrayList<File>? get() = arguments?.getParcelableArrayList<File>(ARG_PHOTOS)
    private val selectedCarPreview: String? get() = arguments?.getString(ARG_SELECTED_PREVIEW)
    private val selectorCar get() = arguments?.getParcelable<Car>(ARG_CAR)

    private var photoAdapter: PhotoAdapter? = null
    /**
     * Colour as a "#RRGGBB" string, either picked from the palette or taken from the car; kept
     * across recreation and written to `car.color` on save.
     */
    private var selectedColor: String? = null
    /**
     * Snapshots taken on focus gain for the VIN, year and name fields; each is compared with the
     * field text on focus loss.
     */
    private var vinText = ""
    private var issueYearText = ""
    private var purchaseYearText = ""
    private var carNameText = ""

    /**
     * Only saved to and restored from instance state here.
     */
    private var isExpanded = false
    private var deleteDialog: Dialog? = null
    /**
     * True until bindCarInfo has run once, then false; saved and restored with the instance state.
     */
    private var isDrawingScreen = true

    private val permissionHelper = PermissionRequestHelperImpl(this)

    /**
     * Written by requestPermissionsAndPick before the picker opens and read by handlePickedImage
     * when the result comes back, so it decides whether the image joins the photo list or becomes
     * the preview.
     */
    private var pickerMode = PICK_MODE_PHOTO
    /**
     * Blocks a second picker launch until onResume clears it after the picker returns.
     */
    private var isLaunchingPicker = false

    /**
     * Handles a picked image according to the mode stored before launch: in photo mode it adds the
     * photo to the strip and starts an upload; in preview mode it passes the URI to the host
     * activity.
     */
    private fun handlePickedImage(uri: Uri, isCamera: Boolean) {
        when (pickerMode) {
            PICK_MODE_PHOTO -> {
                // The new photo holds only the local URI; its url stays null.
                photoAdapter?.addPhoto(File(localPath = uri.toString(), url = null))
                // A missing engine id is reported as 0; every analytics event on this screen
                // follows this rule.
                analytics.track(EditCarPhotoAddedEvent(contentViewModel.car.engineId ?: 0))
                // The upload receives the picked URI, the adapter's full current photo list (an
                // empty list if there is no adapter) and whether the camera was used.
                val upload = listener?.bindUploadService { upload ->
                    upload?.startForegroundUploadWithPhotos(
                        uri,
                        photoAdapter?.photos ?: arrayListOf(),
                        isCamera,
                    ) ?: Unit
                }
                upload?.startForegroundUploadWithPhotos(
                    uri,
                    photoAdapter?.photos ?: arrayListOf(),
                    isCamera,
                )
                // Scrolls the strip back to its first position.
                binding.carPhotoList.smoothScrollToPosition(0)
            }
            PICK_MODE_PREVIEW -> {
                listener?.onPreviewSelected(uri.toString())
            }
        }
    }

    /**
     * Created as a property initializer, so it exists from fragment construction; every picked
     * image is routed to handlePickedImage along with the camera flag.
     */
    private val imagePickerLauncher =
        ImagePickerResultLauncher(
            fragment = this,
            onImagePicked = ::handlePickedImage,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A hard cast: a host activity that does not implement EditCarLsn throws
        // ClassCastException here.
        listener = activity as EditCarLsn
        return inflater.inflate(R.layout.fragment_edit_car, container, false)
    }

    override fun onDestroyView() {
        viewModel.saveResult.removeObservers(this)
        viewModel.searchResult.removeObservers(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        isLaunchingPicker = false
        bindCarInfo()
    }

    /**
     * `contentViewModel.registrationNumber` holds the picked preview URI string on this screen,
     * and `vinNumber` holds the selector car's image; both are stored under keys that restoreState
     * reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(IS_EXPANDED, isExpanded)
        outState.putString(SELECTED_COLOR, selectedColor)
        outState.putString(ARG_SELECTED_PREVIEW, contentViewModel.registrationNumber)
        outState.putBoolean(IS_DRAWING_SCREEN, isDrawingScreen)
        outState.putString(CAR_DEFAULT_IMG, contentViewModel.vinNumber)
        // The cast requires the adapter's photo list to be an ArrayList.
        outState.putParcelableArrayList(ADDED_PHOTOS, photoAdapter?.photos as ArrayList<File>?)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()
        setupToolbarVisibility()
        // Any touch on the root hides the keyboard; see onRootTouch.
        binding.rootConstraintLayout.setOnTouchListener { v, event -> onRootTouch(v, event) }

        // ARG_EDIT_CAR is required (createArgs sets it); without it the `!!` throws.
        contentViewModel.car = editedCar!!
        // With no car returned from the selector, the draft starts as the car itself. Otherwise
        // the selector car becomes the draft and its image goes to `vinNumber`.
        if (selectorCar == null) {
            contentViewModel.carDraft = contentViewModel.car
        } else {
            contentViewModel.vinNumber = selectorCar?.image
            contentViewModel.carDraft = selectorCar
            // Removing the argument means a recreated view starts from the edited car instead of
            // applying the selector car again.
            arguments?.remove(ARG_CAR)
        }

        // On recreation the photos come from saved state (via restoreState); on first creation
        // they come from the car's own photo list.
        savedInstanceState?.let { restoreState(it) } ?: run {
            setupPhotos(contentViewModel.car.carPhoto)
        }

        // A preview URI chosen outside this fragment is applied once: it is stored, the car is
        // marked as having a user image, its upload starts and the form scrolls to the preview.
        // The argument is removed right after.
        selectedCarPreview?.let { preview ->
            contentViewModel.registrationNumber = preview
            contentViewModel.car.isUserImage = true
            listener?.bindUploadService { upload ->
                upload?.startForegroundUpload(Uri.parse(preview))
            }?.startForegroundUpload(Uri.parse(preview))
            binding.editCarScroll.scrollTo(0, binding.carPreviewRiv.y.toInt())
        }
        arguments?.remove(ARG_SELECTED_PREVIEW)
        // Order matters: updateCarPreview reads `registrationNumber`, which may have been set just
        // above or by restoreState.
        setupViews()
        setupColorPalette()
        updateCarPreview()

        // hidePreloader runs for every response, Loading included. Success with data merges it
        // into the draft together with the current reg number and rebinds the fields; RequestError
        // resets the reg number input.
        viewModel.searchResult.observe(viewLifecycleOwner) { response ->
            hidePreloader()
            if (response is Success) {
                val engine = response.data ?: return@observe
                contentViewModel.updateCarDraft(engine, regNumberLayoutHelper.regNumber)
                bindCarInfo()
            }
            if (response is RequestError) {
                regNumberLayoutHelper.resetRegNumber()
            }
            if (response is Loading) {
                resetActivityUi()
            }
        }
        // After a successful save, the car's photos are queued for upload and the host is told. A
        // RequestError shows an error state whose retry reapplies the form and saves again.
        viewModel.saveResult.observe(viewLifecycleOwner) { response ->
            hidePreloader()
            if (response is Success) {
                listener?.bindUploadService {
                    it?.queueCarPhotos(
                        contentViewModel.car,
                        photoAdapter?.photos ?: arrayListOf(),
                    )
                }?.queueCarPhotos(
                    contentViewModel.car,
                    photoAdapter?.photos ?: arrayListOf(),
                )
                analytics.track(EditCarSuccessEvent(contentViewModel.car.engineId ?: 0))
                listener?.onSaveSuccess()
            }
            if (response is RequestError) {
                showErrorState {
                    // On a retry, updateCarFromForm finds `car.mileage` already equal to the
                    // entered value, so it does not update `mileageLastUpdate` or send
                    // MileageEvent a second time.
                    contentViewModel.saveCar(
                        updateCarFromForm(),
                    )
                    showPreloader()
                }
            }
            if (response is Loading) {
                resetActivityUi()
            }
        }
        binding.saveButton.setOnClickListener {
            onSaveClick()
        }
        // The photo button and its label share one click handler.
        ViewUtils.setClickListeners(
            { onPhotoClick() },
            binding.carPhotoButton,
            binding.carPhotoText,
        )
        analytics.track(EditCarScreenEvent())
    }

    /**
     * Fills the inputs from `contentViewModel.car` and attaches their listeners; runs once per
     * view creation.
     */
    private fun setupViews() {
        val regNumber = contentViewModel.car.registrationNumber
        // The reg number view is built and shown only when preferences are available; otherwise
        // `regNumberFl` stays as the layout defines it.
        contentViewModel.preferences?.let { prefs ->
            val view = regNumberLayoutHelper.createView(
                preferences = prefs,
                regNumber = regNumber,
                withButtonGone = true,
                bind = binding.regNumberInclude
            ) {
                // A search shows the preloader until the searchResult observer hides it.
                contentViewModel.searchCar(it)
                showPreloader()
            }
            binding.regNumberFl.visibility = View.VISIBLE
            binding.regNumberFl.addView(view)
        }
        // Each input opens the car picker with its own action code (0, 1 or 2).
        binding.markInput.setOnClickListener { onMarkClick() }
        binding.modelInput.setOnClickListener { onModelClick() }
        binding.modificationInput.setOnClickListener { onModificationClick() }
        contentViewModel.car.mileage?.let {
            binding.mileageTiet.setText(it.toString())
        }
        // Each edit checks the value against the stored mileage and refreshes the save button.
        binding.mileageTiet.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateMileageIncrease()
                refreshSaveState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.mileageTiet.setOnFocusChangeListener { view, hasFocus ->
            onMileageFocusChanged(
                binding.mileageTiet,
                view,
                hasFocus
            )
        }
        // The suffix is chosen by the locale string; any other value leaves the field without a
        // unit suffix.
        when (contentViewModel.locale) {
            "mi" -> binding.mileageLayout.suffixText = getString(R.string.ml_units)
            "km" -> binding.mileageLayout.suffixText = getString(R.string.km_units)
            else -> {
            }
        }
        binding.vincodeTiet.run {
            setAllCaps(true)
            setText(contentViewModel.car.vinNumber)
            setOnFocusChangeListener { view, hasFocus ->
                onVinFocusChanged(
                    this,
                    view,
                    hasFocus
                )
            }
        }

        binding.issueYearTiet.run {
            contentViewModel.car.issueYear?.let {
                // A year of 0 or less leaves the field empty.
                if (it > 0) {
                    setText(it.toString())
                }
            }
            setOnFocusChangeListener { view, hasFocus ->
                onIssueYearFocusChanged(
                    this,
                    view,
                    hasFocus
                )
            }
        }
        binding.purchaseYearTiet.run {
            contentViewModel.car.purchaseYear?.let {
                if (it > 0) {
                    setText(it.toString())
                }
            }
            setOnFocusChangeListener { view, hasFocus ->
                onPurchaseYearFocusChanged(
                    this,
                    view,
                    hasFocus
                )
            }
        }
    }

    private fun onModelClick() {
        listener?.openCarPicker(contentViewModel.car, ACTION_MODEL_CLICK)
    }

    private fun onModificationClick() {
        listener?.openCarPicker(contentViewModel.car, ACTION_MODIFICATION_CLICK)
    }

    /**
     * Sends an event only when the text differs from the snapshot: focusing with "12000" and
     * leaving with "12500" tracks 12500. The empty-or-zero check runs on every focus loss.
     */
    private fun onMileageFocusChanged(
        editText: TextInputEditText,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            mileageText = editText.getTextString()
        } else {
            val currentText = editText.getTextString()
            if (mileageText != currentText) {
                analytics.track(
                    EditCarMileageEvent(
                        contentViewModel.car.engineId ?: 0,
                        currentText.parseIntOrZero(),
                    )
                )
            }
            validateMileageNotEmpty()
        }
    }

    /**
     * The VIN event carries only the engine id, not the text.
     */
    private fun onVinFocusChanged(
        editText: TextInputEditText,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            vinText = editText.getTextString()
        } else {
            val currentText = editText.getTextString()
            if (vinText != currentText) {
                analytics.track(
                    EditCarVin(
                        contentViewModel.car.engineId ?: 0,
                    )
                )
            }
        }
    }

    private fun onIssueYearFocusChanged(
        editText: TextInputEditText,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            issueYearText = editText.getTextString()
        } else {
            val currentText = editText.getTextString()
            if (issueYearText != currentText) {
                analytics.track(
                    EditCarYearProduction(
                        contentViewModel.car.engineId ?: 0,
                    )
                )
            }
        }
    }

    private fun onPurchaseYearFocusChanged(
        editText: TextInputEditText,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            purchaseYearText = editText.getTextString()
        } else {
            val currentText = editText.getTextString()
            if (purchaseYearText != currentText) {
                analytics.track(
                    EditCarYearPurchaseEvent(
                        contentViewModel.car.engineId ?: 0,
                    )
                )
            }
        }
    }

    private fun onMarkClick() {
        listener?.openCarPicker(contentViewModel.car, ACTION_MARK_CLICK)
    }

    /**
     * Builds the horizontal photo strip and its adapter. Delete and header clicks work through the
     * fields and dialog of this fragment.
     */
    private fun setupPhotos(photos: List<File>?) {
        // The ARG_PHOTOS argument takes precedence over the list passed in, including a list
        // restored from saved state. A null from both gives a fresh empty list, shared by
        // photosList and the adapter.
        val photosList = addedPhotos ?: photos?.toMutableList() ?: arrayListOf()
        binding.carPhotoList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter and photosList share one list, so the removal below also changes what the
        // adapter shows.
        photoAdapter = PhotoAdapter(
            photosList ?: arrayListOf(),
            isEditable = true,
            onDeleteClick = { url, pos ->
                showDeleteConfirm {
                    // Removes every car photo whose url or local path equals the key. The local
                    // list index is one less than the adapter position.
                    contentViewModel.car.carPhoto?.removeAll { it.url == url || it.localPath == url }
                    photosList?.removeAt(pos - 1)
                    photoAdapter?.refreshItem(pos)
                    analytics.track(EditCarPhotoDeletedEvent(contentViewModel.car.engineId ?: 0))

                    listener?.bindUploadService {
                        // Registers the deleted key with the upload service.
                        it?.registerPendingKey(url)
                    }?.registerPendingKey(url)
                }
            },
            onPhotoClick = {
                listener?.onPhotoPositionSelected(photoAdapter!!.photos, it)
            })
                .apply {
                    // The header adds a gallery photo, subject to the launch guard and the count
                    // limit in maybeRequestPhoto.
                    setOnHeaderClick {
                        pickerMode = PICK_MODE_PHOTO
                        maybeRequestPhoto()
                    }
                }
        binding.carPhotoList.adapter = photoAdapter
    }

    /**
     * Shows the "add photo" header when there is no picked preview URI and either the car is not a
     * user image or its image is empty. Otherwise it shows the preview and a delete icon. A picked
     * URI is loaded in preference to `car.image`. Because the check uses `== false`, a null
     * `isUserImage` with a non-empty image still shows the preview.
     */
    private fun updateCarPreview() {
        val car = contentViewModel.car
        if ((car.isUserImage == false || car.image.isNullOrEmpty()) &&
            contentViewModel.registrationNumber == null
        ) {
            binding.carPreviewRiv.visibility = View.GONE
            binding.deleteCarPreviewIv.visibility = View.GONE
            binding.carAddPhotoHeader.addPhotoLl.visibility = View.VISIBLE
            binding.carAddPhotoHeader.addPhotoLl.apply {
                setOnClickListener {
                    onPhotoAddClick()
                }
            }
        } else {
            binding.carAddPhotoHeader.addPhotoLl.visibility = View.GONE
            binding.deleteCarPreviewIv.visibility = View.VISIBLE
            binding.deleteCarPreviewIv.setOnClickListener {
                onDeletePreviewClick(car)
            }
            binding.carPreviewRiv.visibility = View.VISIBLE
            if (contentViewModel.registrationNumber == null) {
                Glide.with(binding.carPreviewRiv.context)
                    .load(car.image)
                    .into(binding.carPreviewRiv)
            } else {
                Glide.with(binding.carPreviewRiv.context)
                    .load(contentViewModel.registrationNumber)
                    .into(binding.carPreviewRiv)
            }
        }
    }

    /**
     * The delete icon is made unclickable at once and clickable again after 300 ms, which stops
     * quick double taps. Confirming clears the user-image flag and the picked URI, then redraws
     * the preview.
     */
    private fun onDeletePreviewClick(car: Car) {
        binding.deleteCarPreviewIv.isClickable = false
        showDeleteConfirm {
            car.isUserImage = false
            contentViewModel.registrationNumber = null

            updateCarPreview()
        }
        Handler(Looper.getMainLooper()).postDelayed(
            { enableViewClick(binding.deleteCarPreviewIv) },
            300
        )
    }

    private fun enableViewClick(view: View) {
        view.isClickable = true
    }

    private fun onPhotoAddClick() {
        requestPermissionsAndPick(PICK_MODE_PREVIEW)
    }

    /**
     * Enables the inputs as a chain. A maker id enables the model input; a model id also enables
     * the modification input; an engine id fills it, preferring the formatted title.
     */
    private fun bindCarInfo() {
        if (contentViewModel.carDraft?.makerId != null) {
            contentViewModel.carDraft?.makerLogo?.let {
                val context = requireContext()
                // The maker logo loads asynchronously as a square of `margin_1_5x` pixels and is
                // set as the start drawable once ready.
                context.loadDrawableWithCallback(
                    url = it,
                    width = resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                    height = resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                    onResourceReady = { drawable ->
                        binding.markInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            drawable,
                            null,
                            null,
                            null
                        )
                    }
                )
            }
            binding.markInput.setText(contentViewModel.carDraft?.makerTitle)
            binding.modelInput.isEnabled = true
            if (contentViewModel.carDraft?.modelId != null) {
                binding.modelInput.setText(contentViewModel.carDraft?.modelTitle)
                binding.modificationInput.isEnabled = true
                if (contentViewModel.carDraft?.engineId != null) {
                    binding.modificationInput.setText(
                        contentViewModel.carDraft?.engineTitleFormatted
                            ?: contentViewModel.carDraft?.engineTitle ?: ""
                    )
                }
            } else {
                binding.modificationInput.isEnabled = false
            }
        } else {
            binding.modelInput.isEnabled = false
        }
        isDrawingScreen = false
    }

    private fun setupToolbarVisibility() {
        // While the result-state view is shown, the toolbar is hidden, and it comes back when the
        // view is dismissed.
        resultStateViewHelper.attachRootView(binding.editCarRootFl)
        resultStateViewHelper.onShownCallback = {
            binding.toolbar.visibility = View.GONE
        }
        resultStateViewHelper.onDismissCallback = {
            binding.toolbar.visibility = View.VISIBLE
        }
    }

    /**
     * Besides the palette, this also fills the car name field and sets its focus listener, then
     * attaches the scroll-to-hide-keyboard behaviour.
     */
    private fun setupColorPalette() {

        val carNameEdt = binding.carNameTiet
        contentViewModel.car.name?.let {
            carNameEdt.setText(it)
        }

        carNameEdt.setOnFocusChangeListener { view, hasFocus ->
            onCarNameFocusChanged(
                carNameEdt,
                view,
                hasFocus
            )
        }

        val colors = resources.getIntArray(R.array.palette)
        val margin = resources.getDimensionPixelSize(R.dimen.margin_1_5x)
        // The palette is six colours per row, within the screen width minus `margin_1_5x` on each
        // side.
        val paletteMaxWidth = ViewUtils.getScreenWidth(requireContext()) - margin * 2
        binding.colorCpp.configure(
            count = colors.size,
            spanCount = 6,
            maxWidth = paletteMaxWidth
        ) { color ->
            analytics.track(
                EditCarColourEvent(
                    contentViewModel.car.engineId ?: 0,
                )
            )
            // Masks off the alpha: 0xFF336699 becomes "#336699".
            selectedColor = String.format("#%06X", 0xffffff and color)
            binding.colorCpp.populate(colors, color)
        }

        // A colour stored on the car takes precedence over one restored from saved state.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; 0 is
        // passed when neither colour exists.
        val carColor = contentViewModel.car.color
        val selectedColorInt = if (carColor != null) {
            selectedColor = carColor
            Color.parseColor(carColor)
        } else {
            selectedColor?.let { Color.parseColor(it) } ?: 0
        }

        binding.colorCpp.populate(colors, selectedColorInt)
        attachScrollView(binding.editCarScroll)
    }

    /**
     * Sends the nickname event only when the name text changed during this focus.
     */
    private fun onCarNameFocusChanged(
        editText: TextInputEditText,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            carNameText = editText.getTextString()
        } else {
            val currentText = editText.getTextString()
            if (carNameText != currentText) {
                analytics.track(
                    EditCarNicknameEvent(
                        contentViewModel.car.engineId ?: 0,
                    )
                )
            }
        }
    }

    private fun launchImagePicker() {
        val intent = ImagePicker.createPickImageIntent(requireContext())
        if (intent != null) {
            // The flag stays true until the screen resumes from the picker, so maybeRequestPhoto
            // bails out on a second tap meanwhile.
            isLaunchingPicker = true
            imagePickerLauncher.launch(intent)
        }
    }

    /**
     * Scrolling the form hides the keyboard, as a touch on its root does.
     */
    private fun attachScrollView(scrollView: View) {
        scrollView.setOnScrollChangeListener { _, _, _, _, _ -> activity?.hideKeyboard() }
    }

    private fun onRootTouch(v: View?, event: MotionEvent?): Boolean {
        activity?.hideKeyboard()
        // Returning true consumes the touch, so the root does not pass it on.
        return true
    }

    /**
     * The mileage field is focused first, so a missing value is on screen when validation marks
     * it. The save result arrives through the saveResult observer.
     */
    private fun onSaveClick() {
        focusMileageIfEmpty()
        if (isFormValid()) {
            showPreloader()
            contentViewModel.saveCar(updateCarFromForm())
        }
    }

    private fun onPhotoClick() {
        analytics.track(EditCarPhotoClickEvent(contentViewModel.car.engineId ?: 0))
        maybeRequestPhoto()
    }

    /**
     * Skipped while a launch is pending, and also when the adapter already has MAX_PHOTO_COUNT
     * (11) or more items.
     */
    private fun maybeRequestPhoto() {
        if (isLaunchingPicker) return
        if ((photoAdapter?.itemCount ?: 0) < MAX_PHOTO_COUNT) {
            requestPermissionsAndPick(PICK_MODE_PHOTO)
        }
    }

    /**
     * At most one delete dialog is on screen at a time; each time it is shown, an analytics event
     * is tracked.
     */
    private fun showDeleteConfirm(onConfirm: () -> Unit) {
        if (deleteDialog?.isShowing == true) return
        deleteDialog = DialogFactory.createTwoButtonDialog(
            context = requireContext(),
            title = getString(R.string.delete_photo_dialog_title),
            message = getString(R.string.delete_photo_dialog_message),
            iconResId = R.drawable.ic_delete_image,
            negativeButtonName = getString(R.string.cancel),
            positiveButtonName = getString(R.string.delete_car),
            onPositiveButtonClick = onConfirm,
            positiveButtonColorResId = R.color.colorRed,
        )
        deleteDialog?.show()
        analytics.track(PopupDeletePhoto())
    }

    /**
     * Reads back what onSaveInstanceState stored. `vinNumber` is restored only if nothing set it
     * earlier, such as a selector car in onViewCreated. Each key is removed after it is read.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        isExpanded = savedInstanceState.getBoolean(IS_EXPANDED)
        selectedColor = savedInstanceState.getString(SELECTED_COLOR)
        isDrawingScreen = savedInstanceState.getBoolean(IS_DRAWING_SCREEN)
        contentViewModel.registrationNumber = savedInstanceState.getString(ARG_SELECTED_PREVIEW)
        setupPhotos(savedInstanceState.getParcelableArrayList(ADDED_PHOTOS))
        if (contentViewModel.vinNumber == null && savedInstanceState.getString(CAR_DEFAULT_IMG) != null) {
            contentViewModel.vinNumber = savedInstanceState.getString(CAR_DEFAULT_IMG)
        }
        savedInstanceState.remove(IS_EXPANDED)
        savedInstanceState.remove(SELECTED_COLOR)
        savedInstanceState.remove(IS_DRAWING_SCREEN)
        savedInstanceState.remove(ADDED_PHOTOS)
        savedInstanceState.remove(ARG_SELECTED_PREVIEW)
        savedInstanceState.remove(CAR_DEFAULT_IMG)
    }

    /**
     * Save stays disabled until the car (not the draft) has a maker, model and engine id.
     */
    private fun refreshSaveState(){
        val car = contentViewModel.car
        val mileageText = binding.mileageTiet.getTextString()
        val hasCarRequiredData =
            car.makerId != null && car.modelId != null && car.engineId != null
        binding.saveButton.isEnabled = hasCarRequiredData
    }

    /**
     * With no field given, or with the mileage field, mileage must be present and positive. For
     * any other field only the car check applies.
     */
    private fun isFormValid(
        editText: TextInputEditText? = null,
    ): Boolean {
        val hasCarData = hasCarData()

        val isMileageValid = when (editText) {
            null -> {
                validateMileageNotEmpty()
            }
            binding.mileageTiet -> {
                validateMileageNotEmpty()
            }
            else -> true
        }
        return hasCarData && isMileageValid
    }

    private fun hasCarData(): Boolean = contentViewModel.car != null

    /**
     * When no mileage is stored (null or 0), this shows a grey "required" hint and accepts.
     * Otherwise, with a stored 12000: empty, "0" or "11000" gives an orange "less than entered"
     * message and false; "12000" gives an orange "not different" message and false; "12500"
     * restores the grey hint and returns true.
     */
    private fun validateMileageIncrease(): Boolean {
        if (contentViewModel.car.mileage == null || contentViewModel.car.mileage == 0) {
            binding.mileageLayout.apply {
                helperText = getString(R.string.required_field)
                setHelperTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorGrey5
                        )
                    )
                )
            }
            return true
        }
        return if (binding.mileageTiet.getTextString().isEmpty() || binding.mileageTiet.getTextString()
                .parseIntOrZero() == 0 || binding.mileageTiet.getTextString()
                .parseIntOrZero() < (contentViewModel.car.mileage ?: 0)
        ) {
            binding.mileageLayout.apply {
                setHelperTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorOrangeSecondary
                        )
                    )
                )
                helperText =
                    String.format(
                        resources.getString(R.string.odometer_mileage_error_less_entered),
                        contentViewModel.locale,
                        contentViewModel.car.mileage,
                        contentViewModel.car.mileageLastUpdate?.timestampToDate()
                            ?.formatDate("dd.MM.yyyy") ?: ""
                    )
            }
            false
        } else {
            if (binding.mileageTiet.getTextString().parseIntOrZero() == (contentViewModel.car.mileage
                    ?: 0)
            ) {
                binding.mileageLayout.apply {
                    setHelperTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorOrangeSecondary
                            )
                        )
                    )
                    helperText =
                        String.format(
                            resources.getString(R.string.odometer_mileage_error_not_different),
                            contentViewModel.car.mileage,
                        )
                }
                false
            } else {
                binding.mileageLayout.apply {
                    helperText = getString(R.string.required_field)
                    setHelperTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorGrey5
                            )
                        )
                    )
                }
                true
            }
        }
    }

    /**
     * Shows a red error unless the text parses to a number above zero; a valid value clears the
     * error.
     */
    private fun validateMileageNotEmpty(): Boolean {
        val isMileageValid = binding.mileageTiet.getTextString().isNotEmpty() &&
                binding.mileageTiet.getTextString().parseIntOrZero() > 0

        if (!isMileageValid) {
            binding.mileageLayout.apply {
                isHelperTextEnabled = true
                isErrorEnabled = true
                error = getString(R.string.millage_error_text)
                setErrorTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorRed
                        )
                    )
                )
            }
        } else {
            binding.mileageLayout.apply {
                isErrorEnabled = false
                error = ""
            }
        }
        return isMileageValid
    }

    /**
     * The mode is stored before permissions are requested, so the picker result is handled in that
     * mode. The picker opens only after the camera and storage permissions are granted; a denial
     * shows a toast.
     */
    private fun requestPermissionsAndPick(mode: Int) {
        pickerMode = mode
        permissionHelper.requestPermissions(
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ),
            onGranted = {
                launchImagePicker()
            },
            onDenied = {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * Copies the draft and the form into `contentViewModel.car` and returns true only when the
     * mileage changed.
     */
    private fun updateCarFromForm(): Boolean {
        val car = contentViewModel.car
        var mileageIncreased = false
        // The helper's reg number is kept if it equals the input. An input of 0 or 1 characters
        // clears it, and any other input leaves the car's value unchanged.
        if (regNumberLayoutHelper.regNumber == regNumberLayoutHelper.regNumberInput) {
            car.registrationNumber = regNumberLayoutHelper.regNumber
        } else {
            if (regNumberLayoutHelper.regNumberInput != null && regNumberLayoutHelper.regNumberInput!!.length <= 1) {
                car.registrationNumber = ""
            }
        }
        // This runs before `modelId` is overwritten below, so it compares the draft with the car's
        // previous model: the same model clears the image, and a different model takes the draft's
        // image.
        if (car.isUserImage == false && contentViewModel.registrationNumber == null) {
            car.image =
                if (contentViewModel.carDraft?.modelId == car.modelId) null else contentViewModel.carDraft?.image
        }
        car.makerId = contentViewModel.carDraft?.makerId
        car.modelId = contentViewModel.carDraft?.modelId
        car.engineId = contentViewModel.carDraft?.engineId
        car.makerTitle = contentViewModel.carDraft?.makerTitle
        car.modelTitle = contentViewModel.carDraft?.modelTitle
        car.engineTitle = contentViewModel.carDraft?.engineTitle
        car.makerLogo = contentViewModel.carDraft?.makerLogo
        if (binding.mileageTiet.getTextString().isNotEmpty()) {
            // toInt() throws NumberFormatException if the text is not a whole number in Int range.
            val newMileage = binding.mileageTiet.getTextString().toInt()
            if (car.mileage == null || newMileage != car.mileage) {
                // Stored as epoch seconds in UTC, and only when the mileage actually differs.
                car.mileageLastUpdate = Instant.now(Clock.systemUTC()).epochSecond
                car.mileage = newMileage
                mileageIncreased = true
                analytics.track(MileageEvent(MileageValue(newMileage)))
            }
        }
        // Empty VIN and name become "", and empty years become null.
        car.vinNumber = if (binding.vincodeTiet.text.isNullOrEmpty()) {
            ""
        } else {
            binding.vincodeTiet.getTextString()
        }
        car.issueYear = if (binding.issueYearTiet.text.isNullOrEmpty()) {
            null
        } else {
            binding.issueYearTiet.getTextString().toInt()
        }
        car.purchaseYear = if (binding.purchaseYearTiet.text.isNullOrEmpty()) {
            null
        } else {
            binding.purchaseYearTiet.getTextString().toInt()
        }
        car.name = if (binding.carNameTiet.text.isNullOrEmpty()) {
            ""
        } else {
            binding.carNameTiet.getTextString()
        }
        car.color = selectedColor
        return mileageIncreased
    }

    /**
     * Treats a trimmed empty value or "0" as missing, then focuses the field and scrolls to its
     * top minus `margin_2x`.
     */
    private fun focusMileageIfEmpty() {
        val mileageText = binding.mileageTiet.getTextString().trim()
        if (mileageText.isEmpty() || mileageText.toInt() == 0) {
            binding.mileageTiet.requestFocus()
            binding.editCarScroll.smoothScrollTo(
                0,
                binding.mileageLayout.top - resources.getDimensionPixelSize(R.dimen.margin_2x)
            )
        }
    }

    companion object {
        /**
         * Action codes passed to openCarPicker for the mark, model and modification inputs.
         */
        private const val ACTION_MARK_CLICK = 0
        private const val ACTION_MODEL_CLICK = 1
        private const val ACTION_MODIFICATION_CLICK = 2

        /**
         * The only public argument key; createArgs fills it.
         */
        const val ARG_EDIT_CAR = "edit_car"
        private const val ARG_PHOTOS = "photos"
        private const val ARG_SELECTED_PREVIEW = "selected_car_preview"
        private const val ARG_CAR = "selector_car"

        private const val SELECTED_COLOR = "selected_color"
        private const val IS_EXPANDED = "is_expanded"
        private const val IS_DRAWING_SCREEN = "is_drawing_screen"
        private const val CAR_DEFAULT_IMG = "car_default_img"

        private const val MAX_PHOTO_COUNT = 11

        private const val ADDED_PHOTOS = "added_photos"

        /**
         * Values for pickerMode: 1 adds to the photo strip, 2 sets the preview.
         */
        private const val PICK_MODE_PHOTO = 1
        private const val PICK_MODE_PREVIEW = 2

        /**
         * Returns a fragment without arguments; onViewCreated needs ARG_EDIT_CAR, so the caller
         * must set arguments, for example from createArgs.
         */
        fun newInstance() = EditCarFragment()

        fun createArgs(car: Car): Bundle = Bundle().apply {
            putParcelable(ARG_EDIT_CAR, car)
        }
    }
}
