/*
 * Shows the details of one car, chosen by an id read from the fragment arguments, and lets the
 * user edit or delete it through the hosting activity. onViewCreated registers the observers,
 * shows the preloader and asks the view model to load the car. A successful load stores the car in
 * viewModel.car and calls bindViews, which fills the header and then bindCarInfo, which stacks the
 * optional detail blocks by rebuilding ConstraintLayout constraints. Several observers write into
 * the shared viewModel.car (photos, image) and rebind or reload from it. Deletion runs from a
 * confirmation dialog through loadCarInfo, and its result is reported back over CarInfoLsn.
 */
package carinfo

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.events.CarInfoAddDetailsEvent
import analytics.events.CarInfoDeleteClickEvent
import analytics.events.CarInfoEditClickEvent
import analytics.events.DeleteCarSuccessEvent
import analytics.events.PopupDeleteCarEvent
import app.screens.CarInfoFragment as CarInfoScreenEvent
import app.base.BaseScreenFragment
import app.club.adapters.PhotoAdapter
import app.model.File
import app.dialog.DialogFactory
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.FragmentCarScreenBinding
import de.lanvivex.club.ui.screens.car_info.CarInfoLsn
import de.lanvivex.club.ui.screens.car_info.CarInfoVM

/**
 * Callbacks that need the car do nothing until viewModel.car has been set by a successful load.
 */
class CarInfoFragment : BaseScreenFragment() {

    /**
     * Replaced with a new adapter each time setupPhotos runs.
     */
    private var photoAdapter: PhotoAdapter? = null

    /**
     * Set from the hosting activity in onCreateView and cleared in onDestroyView, so the ?. calls
     * send nothing once the view is gone.
     */
    private var listener: CarInfoLsn? = null

    /**
     * Scoped to this fragment and built by the factory from the base class.
     */
    private val viewModel by viewModels<CarInfoVM> { viewModelFactory }

    /**
     * Kept so a second delete dialog is not opened while one is showing, and so onDestroyView can
     * dismiss it.
     */
    private var deleteDialog: Dialog? = null

    private val binding by viewBinding(FragmentCarScreenBinding::bind)

    override val contentViewModel: CarInfoVM get() = viewModel

    /**
     * Gives null when the fragment has no arguments, and Bundle.getLong gives 0 when the key is
     * missing; every caller falls back to 0.
     */
    private fun getCarId() = arguments?.getLong(CAR_INFO_ID_KEY)

    /**
     * Each call installs a horizontal list over a mutable copy of the photos. A delete tap passes
     * the current car and the tapped position to the listener.
     */
    private fun setupPhotos(photos: List<File>) {
        binding.carPhoto.photosRecycler.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        photoAdapter = PhotoAdapter(photos.toMutableList()) { position ->
            listener?.onPhotoDelete(viewModel.car, position)
        }
        binding.carPhoto.photosRecycler.adapter = photoAdapter
    }

    /**
     * The maker logo is requested even when it is null. The car image is loaded only when present,
     * with a placeholder drawable on error and full disk caching.
     */
    private fun loadCarImage() {
        Glide.with(requireContext())
            .load(viewModel.car?.makerLogo)
            .into(binding.makerLogoIv)

        viewModel.car?.image?.let {
            Glide.with(requireContext())
                .load(it)
                .error(Glide.with(requireContext()).load(R.drawable.ic_car_placeholder))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(binding.carPlaceholderIv)
        }
    }

    /**
     * Works out whether the car has any details, swaps between the detail header and the add-info
     * prompt, and then chains the visible blocks below the top divider. For example, a car with a
     * VIN and only an issue year gives top divider, VIN block, year block, with dividerYearsV tied
     * to the delete row.
     */
    private fun bindCarInfo() {
        var hasCarInfo = false
        val car = viewModel.car

        // A registration number counts only together with carSpecs, because the plate view is
        // built from both.
        if (!car?.registrationNumber.isNullOrEmpty() && viewModel.carSpecs != null) {
            hasCarInfo = true
        }

        if (!car?.vinNumber.isNullOrEmpty()) {
            hasCarInfo = true
        } else if ((car?.issueYear ?: 0) != 0 || (car?.purchaseYear ?: 0) != 0 || (car?.carPhoto?.size ?: 0) > 0) {
            hasCarInfo = true
        }

        binding.genInformationTv.visibility = if (hasCarInfo) View.VISIBLE else View.GONE
        ViewUtils.setViewsVisibility(
            if (hasCarInfo) View.GONE else View.VISIBLE,
            binding.addVehicleInfoMessageTv,
            binding.addVehicleInfoB
        )

        binding.dividerBottomV.visibility = if (hasCarInfo) View.VISIBLE else View.GONE
        // The prompt texts are reset on every bind, whether or not the prompt is visible.
        binding.addVehicleInfoMessageTv.text =
            resources.getString(R.string.please_enter_info_about_car_title).trim()
        binding.addVehicleInfoB.text =
            binding.addVehicleInfoB.resources.getString(R.string.add_vehicle_info_button_title)
                .trim()
        binding.addVehicleInfoB.setOnClickListener {
            onAddVehicleClick(it)
        }

        val margins = resources.getDimensionPixelSize(R.dimen.margin_1_5x)
        // Each shown block is chained below the last visible view.
        var lastVisibleView: View = binding.dividerTopV
        // Weight 1 lets the last block stretch towards the delete row; the photo block sets it to
        // 0.
        var weight = 1F

        val constraintSet = ConstraintSet()
        // Starts from the current constraints, so only the changes below differ from the layout.
        constraintSet.clone(binding.carScreenCl)

        // Frees the top divider so blocks can be chained under it instead of it being pinned
        // below.
        constraintSet.clear(binding.dividerTopV.id, ConstraintSet.BOTTOM)

        if (!viewModel.car?.registrationNumber.isNullOrEmpty() && viewModel.carSpecs != null) {
            // Clears the previous plate view so repeated binds do not add a second one.
            binding.regNumberFl.removeAllViews()
            regNumberLayoutHelper.createView(viewModel.carSpecs!!, viewModel.car?.registrationNumber, false)
                .let {
                    binding.regNumberFl.addView(it)
                }
            constraintSet.setVisibility(binding.regNumberGroup.id, ConstraintSet.VISIBLE)
            lastVisibleView = binding.dividerRegNumV
        }

        if (!viewModel.car?.vinNumber.isNullOrEmpty()) {
            binding.vinCodeTv.text = car?.vinNumber
            constraintSet.setVisibility(binding.vincodeGroup.id, ConstraintSet.VISIBLE)
            // The VIN title hangs below whatever block was last shown, and the VIN divider below
            // the VIN value.
            constraintSet.connect(
                binding.vinCodeTitleTv.id,
                ConstraintSet.TOP,
                lastVisibleView.id,
                ConstraintSet.BOTTOM,
                margins
            )
            constraintSet.connect(
                binding.dividerVincodeV.id,
                ConstraintSet.TOP,
                binding.vinCodeTv.id,
                ConstraintSet.BOTTOM,
                margins
            )
            lastVisibleView = binding.dividerVincodeV
        }

        val isIssueYear = (car?.issueYear ?: 0) > 0
        val isPurchaseYear = (car?.purchaseYear ?: 0) > 0

        // With both years the two columns sit side by side: both titles attach to the same anchor
        // and the vertical divider between them is shown.
        if (isIssueYear && isPurchaseYear) {
            binding.yearIssueTv.text = car?.issueYear?.toString()
            binding.yearPurchaseTv.text = car?.purchaseYear?.toString()

            constraintSet.setVisibility(binding.yearIssueGroup.id, ConstraintSet.VISIBLE)
            constraintSet.setVisibility(binding.yearPurchaseGroup.id, ConstraintSet.VISIBLE)
            constraintSet.setVisibility(binding.dividerVertV.id, ConstraintSet.VISIBLE)
            constraintSet.setVisibility(binding.dividerYearsV.id, ConstraintSet.VISIBLE)

            constraintSet.connect(
                binding.yearPurchaseTitleTv.id,
                ConstraintSet.TOP,
                lastVisibleView.id,
                ConstraintSet.BOTTOM,
                margins
            )
            constraintSet.connect(
                binding.yearIssueTitleTv.id,
                ConstraintSet.TOP,
                lastVisibleView.id,
                ConstraintSet.BOTTOM,
                margins
            )

            constraintSet.connect(
                binding.dividerYearsV.id,
                ConstraintSet.TOP,
                binding.yearIssueTv.id,
                ConstraintSet.BOTTOM,
                margins
            )
            constraintSet.setVisibility(binding.dividerYearsV.id, ConstraintSet.VISIBLE)

            lastVisibleView = binding.dividerYearsV
        } else if (isIssueYear && !isPurchaseYear) {
            binding.yearIssueTv.text = car?.issueYear?.toString()
            constraintSet.connect(binding.yearIssueTitleTv.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margins)
            constraintSet.connect(binding.yearIssueTitleTv.id, ConstraintSet.TOP, lastVisibleView.id, ConstraintSet.BOTTOM, margins)
            constraintSet.connect(binding.dividerYearsV.id, ConstraintSet.TOP, binding.yearIssueTv.id, ConstraintSet.BOTTOM, margins)
            constraintSet.setVisibility(binding.yearIssueGroup.id, ConstraintSet.VISIBLE)
            constraintSet.setVisibility(binding.dividerVertV.id, ConstraintSet.INVISIBLE)
            constraintSet.setVisibility(binding.dividerYearsV.id, ConstraintSet.VISIBLE)
            lastVisibleView = binding.dividerYearsV
        } else if (!isIssueYear && isPurchaseYear) {
            binding.yearPurchaseTv.text = car?.purchaseYear?.toString()
            constraintSet.connect(binding.yearPurchaseTitleTv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margins)
            constraintSet.connect(binding.yearPurchaseTv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margins)
            constraintSet.connect(binding.yearPurchaseTitleTv.id, ConstraintSet.TOP, lastVisibleView.id, ConstraintSet.BOTTOM, margins)
            constraintSet.connect(binding.dividerYearsV.id, ConstraintSet.TOP, binding.yearPurchaseTv.id, ConstraintSet.BOTTOM, margins)
            constraintSet.setVisibility(binding.yearPurchaseGroup.id, ConstraintSet.VISIBLE)
            constraintSet.setVisibility(binding.dividerVertV.id, ConstraintSet.INVISIBLE)
            constraintSet.setVisibility(binding.dividerYearsV.id, ConstraintSet.VISIBLE)
            lastVisibleView = binding.dividerYearsV
        }

        // Photos go below the last block; that block's bottom constraint is cleared first, so it
        // does not stay tied elsewhere.
        if (!car?.carPhoto.isNullOrEmpty()) {
            constraintSet.setVisibility(binding.carPhoto.root.id, ConstraintSet.VISIBLE)
            binding.carPhoto.titleTv.text = resources.getText(R.string.car_photo)
            constraintSet.clear(lastVisibleView.id, ConstraintSet.BOTTOM)
            constraintSet.connect(
                binding.carPhoto.root.id,
                ConstraintSet.TOP,
                lastVisibleView.id,
                ConstraintSet.BOTTOM,
                margins
            )
            setupPhotos(car?.carPhoto!!)
            lastVisibleView = binding.carPhoto.root
            weight = 0F
        }

        // The built constraint set is applied only when there is car info; otherwise the layout
        // keeps its own constraints and only the prompt shows. The last shown block is tied to the
        // top of the delete row.
        if (hasCarInfo) {
            constraintSet.setVerticalWeight(lastVisibleView.id, weight)
            constraintSet.connect(lastVisibleView.id, ConstraintSet.BOTTOM, binding.deleteFl.id, ConstraintSet.TOP)
            constraintSet.applyTo(binding.carScreenCl)

            TransitionManager.beginDelayedTransition(binding.carScreenCl)
        }

        // The preloader is hidden whether or not anything was shown.
        hidePreloader(binding.carInfoSv)
    }

    /**
     * Sends the engine id, or 0 when missing, then opens editing only once a car is loaded.
     */
    private fun onAddVehicleClick(view: View) {
        analytics.sendEvent(CarInfoAddDetailsEvent(viewModel.car?.engineId ?: 0))
        viewModel.car?.let {
            listener?.onEditCar(it)
        }
    }

    /**
     * While the result state view is shown the toolbar is hidden, and it comes back when the view
     * is dismissed.
     */
    private fun setupToolbarVisibility() {
        resultStateViewHelper.attachRootView(binding.rootFl)

        resultStateViewHelper.onShownCallback = {
            binding.toolbar.visibility = View.GONE
        }

        resultStateViewHelper.onDismissCallback = {
            binding.toolbar.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the delete-click event before opening the confirmation dialog.
     */
    private fun onBasketClick(view: View) {
        analytics.sendEvent(CarInfoDeleteClickEvent(viewModel.car?.engineId ?: 0))
        showDeleteDialog()
    }

    private fun observeData() {
        // A photo list replaces the loaded car's photos and rebinds the screen; it is dropped if
        // no car is stored yet.
        viewModel.getCarData(getCarId() ?: 0).observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                viewModel.car?.let {
                    it.carPhoto = result.data.toMutableList()
                    bindViews()
                }
            }
        }

        // A loaded car is stored and bound. An error offers a retry by the argument car id,
        // falling back to 0. The preloader is hidden for every state, including Loading.
        viewModel.carByIdResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                viewModel.car = result.data
                bindViews()
            }

            if (result is RequestError) {
                val error = result.error
                showErrorState {
                    viewModel.loadCarById(getCarId() ?: 0)
                }
            }

            if (result is Loading) {
                resetActivityUi()
            }

            hidePreloader(binding.carInfoSv)
        }

        // Reports the delete request started from the dialog. A true result sends the success
        // event and tells the listener, first onMainCarDeleted for the main car and then
        // onCarDeleted; a false result does nothing.
        viewModel.carInfoResult.observe(viewLifecycleOwner) { result ->
            hideResultState()
            if (result is Success) {
                if (result.data) {
                    analytics.sendEvent(DeleteCarSuccessEvent(getCarId() ?: 0))
                    if (viewModel.car?.isMain == true) listener?.onMainCarDeleted()
                    listener?.onCarDeleted()
                }
            }

            if (result is RequestError) {
                val error = result.error
                // Retry repeats the delete request and resets the result state.
                showErrorState {
                    viewModel.loadCarInfo()
                    resetResultState()
                }
            }

            if (result is Loading) {
                resetActivityUi()
            }
        }
    }

    /**
     * Removes this owner's observers from the object getCarFlow returns before observing it again.
     * A result is a pair of image and user-image flag, written into the stored car before the
     * image reloads; with no car stored it is ignored.
     */
    private fun observeNicknameData() {
        viewModel.getCarFlow(getCarId() ?: 0).removeObservers(viewLifecycleOwner)
        viewModel.getCarFlow(getCarId() ?: 0).observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                val (photo, isUser) = result.data
                viewModel.car?.apply {
                    this.image = photo
                    this.isUserImage = isUser
                    loadCarImage()
                }
            }
        }
    }

    /**
     * A new dialog is created and the popup event sent only when none exists or the previous one
     * is not showing. The second button starts the delete request.
     */
    private fun showDeleteDialog() {
        if (deleteDialog == null || deleteDialog?.isShowing == false) {
            deleteDialog = DialogFactory.createTwoButtonDialog(
                requireContext(),
                getString(R.string.delete_car_dialog_title),
                getString(R.string.delete_car_dialog_message),
                R.drawable.ic_delete_car,
                getString(R.string.cancel),
                getString(R.string.delete_car),
                onSecondButtonClick = {
                    viewModel.loadCarInfo()
                    resetResultState()
                },
                secondButtonColor = R.color.colorRed
            )
            deleteDialog?.show()

            analytics.sendEvent(PopupDeleteCarEvent())
        }
    }

    /**
     * Fills the header from viewModel.car and ends with bindCarInfo; every successful load or
     * photo update runs it again.
     */
    private fun bindViews() {
        binding.deleteFl.setOnClickListener { onBasketClick(it) }

        // The basket icon is tinted red with SRC_ATOP before it is set as the delete label's left
        // drawable.
        val deleteDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_basket)?.apply {
                setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(requireContext(), R.color.colorRed),
                        BlendModeCompat.SRC_ATOP
                    )
                )
            }
        binding.deleteTv.setCompoundDrawablesWithIntrinsicBounds(deleteDrawable, null, null, null)

        loadCarImage()

        val name = viewModel.car?.name
        // A missing name is replaced by a grey italic placeholder text, and a real name is drawn
        // in the default typeface.
        if (!name.isNullOrEmpty()) {
            binding.carNameTv.text = name
            binding.carNameTv.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorGrey50
                )
            )
            binding.carNameTv.typeface = Typeface.DEFAULT
        } else {
            binding.carNameTv.text = resources.getString(R.string.user_garage_car_no_nickname).trim()
            binding.carNameTv.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorGrey15
                )
            )
            binding.carNameTv.setTypeface(binding.carNameTv.typeface, Typeface.ITALIC)
        }

        // The engine title falls back to an empty string; the model title is passed as it is, even
        // when null.
        viewModel.car.apply {
            binding.carFullManufactureNameTv.text = String.format(
                getString(R.string.car_full_manufacture_name_pattern),
                this?.modelTitle,
                this?.engineTitle ?: ""
            )
        }

        val colorHex = viewModel.car?.color
        if (colorHex != null) {
            binding.carColorV.visibility = View.VISIBLE
            binding.carColorV.background =
                requireContext().getDrawable(R.drawable.car_color_bg)!!.mutate().apply {
                    val layerDrawable = this as LayerDrawable
                    layerDrawable.findDrawableByLayerId(R.id.fill_color_layer)
                        ?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(colorHex),
                        BlendModeCompat.SRC_IN
                    )
                }
        } else {
            binding.carColorV.visibility = View.GONE
        }

        val mileage = viewModel.car?.mileage
        if (mileage != null) {
            // Miles are used only when carTitle is exactly "mi"; any other value gives kilometres.
            val units =
                if (viewModel.carTitle == "mi") getString(R.string.ml_units) else getString(
                    R.string.km_units
                )
            binding.odometerDataTv.visibility = View.VISIBLE
            binding.odometerDataTv.text =
                String.format(getString(R.string.odometer_data_pattern), mileage, units)
        }
        bindCarInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_car, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The hosting activity must implement CarInfoLsn, otherwise this cast throws.
        listener = activity as CarInfoLsn
        return inflater.inflate(R.layout.fragment_car_screen, container, false)
    }

    override fun onDestroyView() {
        // Drops the activity reference and dismisses the open dialog.
        listener = null
        deleteDialog?.dismiss()
        deleteDialog = null

        viewModel.carByIdResult.removeObservers(this)
        viewModel.carInfoResult.removeObservers(this)
        super.onDestroyView()
    }

    /**
     * Every item is reported as handled; only the edit item acts, and only when a car is loaded.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            viewModel.car?.let {
                analytics.sendEvent(CarInfoEditClickEvent(it.engineId ?: 0))
                listener?.onEditCar(it)
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        setHasOptionsMenu(true)
        showBackButton()

        setupToolbarVisibility()
        // The observers are registered before the load starts, so its result reaches them.
        observeData()

        // Shown here, and hidden by the carByIdResult observer or at the end of bindCarInfo.
        showPreloader(binding.carInfoSv)
        observeNicknameData()
        viewModel.loadCarById(getCarId() ?: 0)

        analytics.sendEvent(CarInfoScreenEvent())
    }

    /**
     * Callers build the fragment with newInstance and set its arguments from createArguments.
     */
    companion object ArgsFactory {
        private const val CAR_INFO_ID_KEY = "car_info_car"

        fun newInstance() = CarInfoFragment()

        fun createArguments(carId: Long?): Bundle {
            val bundle = Bundle()
            // A null id is stored as 0, the same fallback the fragment uses when reading it.
            bundle.putLong(CAR_INFO_ID_KEY, carId ?: 0)
            return bundle
        }
    }
}
