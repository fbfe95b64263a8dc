/*
 * Shows one fuel expense for the car passed in the arguments, and lets the user edit it, repeat it
 * or delete it. onViewCreated wires the loading overlay and the observers before setupViews asks
 * the view model to load the expense by id. A Success on statusLiveData stores the expense in
 * viewModel.selectedCar, binds it, and then asks for its photos, which bind the view again once
 * they arrive. selectedCar is the shared state: the click handlers and bindCarData all read it,
 * and they do nothing while it is still null. Edit, repeat, photo taps and the result of a delete
 * are passed to the host activity through TorroRixLsn.
 */
package app.torrorix

import analytics.events.FuelExpenseDeleteEvent
import analytics.events.FuelExpenseRemoved
import analytics.events.PopupDeleteExpense
import app.screens.TorroRixFragment as GasSpendingInfoScreenEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import app.club.adapters.PhotoAdapter
import app.model.Car
import app.model.File
import app.model.GasSpending
import app.util.ApiResponse
import app.util.currencySymbolFor
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.setToolbarInsets
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.FragmentTorroRixBinding
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.gas_spending_info.TorroRixLsn
import de.lanvivex.club.ui.screens.gas_spending_info.TorroRixVM
import app.dialog.DialogFactory

/**
 * Shows one fuel expense. The host activity must implement TorroRixLsn, and the arguments
 * come from createArguments.
 */
internal class TorroRixFragment : BaseScreenFragment() {

    /**
     * Gives the base screen the same view model instance that this fragment uses.
     */
    override val contentViewModel: TorroRixVM get() = viewModel

    /**
     * Built with the viewModelFactory from the base fragment, and kept for as long as the fragment
     * lives, so it outlives any single view.
     */
    private val viewModel: TorroRixVM by viewModels { viewModelFactory }
    private val binding by viewBinding(FragmentTorroRixBinding::bind)
    /**
     * Set in onCreateView and used by every callback that leaves this screen; it stays null until
     * the view is first created.
     */
    private var listener: TorroRixLsn? = null
    private var adapter: PhotoAdapter? = null

    /**
     * Set when delete is tapped and cleared 250 ms later by a delayed handler, so a second tap
     * inside that window is ignored.
     */
    private var isActionInProgress = false

    /**
     * Returns null when there are no arguments or no "car" entry, and the car header and analytics
     * calls then fall back to null or 0.
     */
    private val car: Car? get() = this.arguments?.getParcelable("car")
    /**
     * Bundle.getLong gives 0 when the key is missing, so this is null only when there are no
     * arguments at all.
     */
    private val spendingId: Long? get() = this.arguments?.getLong("spending_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws ClassCastException if the host activity does not implement
        // TorroRixLsn.
        this.listener = activity as TorroRixLsn
        // Stops UploadService every time this view is created, whether or not the service is
        // running.
        activity?.stopService(Intent(requireContext(), UploadService::class.java))
        return inflater.inflate(R.layout.fragment_gas_spending_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setupToolbar(binding.toolbar)
        this.showBackButton()
        setToolbarInsets(binding.toolbar)
        // The loading state is set up before observeViewModel and setupViews, so the preloader and
        // error views have their root view before the first load result arrives.
        this.setupLoadingState()
        this.observeViewModel()
        this.setupViews()
        this.getAnalytics().sendEvent(GasSpendingInfoScreenEvent())
    }

    override fun onDestroyView() {
        this.viewModel.statusLiveData.removeObservers(this)
        this.viewModel.messageLiveData.removeObservers(this)
        super.onDestroyView()
    }

    private fun setupViews() {
        this.binding.torroRixToolbarTitle.text = getString(R.string.gas_spending_info_toolbar_title).trim()
        this.showCarHeader()
        this.showPreloader(this.binding.torroRixSv)
        // A null id falls back to 0, which is then sent to the view model like any other id.
        this.viewModel.loadSpendingById(this.spendingId ?: 0L)
        this.binding.torroRixEdit.setOnClickListener { onFirstActionClicked(it) }
        this.binding.gasSpendingRepeat.setOnClickListener { onSecondActionClicked(it) }
    }

    private fun onFirstActionClicked(view: View) {
        // Does nothing until a load has succeeded and selectedCar is set.
        val spending = this.viewModel.selectedCar ?: return
        // The toolbar title is cleared before control passes to the host activity.
        this.binding.torroRixToolbarTitle.text = ""
        this.listener?.onEditSpending(spending)
    }

    private fun onSecondActionClicked(view: View) {
        val spending = this.viewModel.selectedCar ?: return
        this.binding.torroRixToolbarTitle.text = ""
        this.listener?.onRepeatSpending(spending)
    }

    /**
     * This can run twice for one load, once on the status result and again when the photos arrive.
     * Because the ConstraintSet is cloned from the live layout, each run starts from the
     * visibilities and connections that the last run applied. All the edits are held in the set
     * and take effect together in applyTo at the end.
     */
    private fun bindCarData() {
        val spending = this.viewModel.selectedCar ?: return
        val constraints = ConstraintSet()
        constraints.clone(binding.rootLayout)

        // The delete listener is set only here, so delete does nothing until the expense has been
        // bound.
        this.binding.gasSpendingDelete.setOnClickListener { onDeleteClicked(it) }

        val deleteImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_basket)
        val repeatImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_repeat)

        // SRC_ATOP tints only the pixels that the icon already draws: the delete icon becomes red
        // and the repeat icon becomes the accent colour.
        deleteImage?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(requireContext(), R.color.colorRed),
            BlendModeCompat.SRC_ATOP
        )
        repeatImage?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(requireContext(), R.color.colorAccent),
            BlendModeCompat.SRC_ATOP
        )

        this.binding.gasSpendingDelete.setCompoundDrawablesWithIntrinsicBounds(deleteImage, null, null, null)
        this.binding.gasSpendingRepeat.setCompoundDrawablesWithIntrinsicBounds(repeatImage, null, null, null)

        this.binding.date.text = spending.date
        this.binding.mileage.text = spending.mileage.toString()
        // headerText "mi" picks the mile label; any other value, null included, shows kilometres.
        if (this.viewModel.headerText == "mi") {
            this.binding.mileageUnit.text = getString(R.string.ml_units)
        } else {
            this.binding.mileageUnit.text = getString(R.string.km_units)
        }
        // The "%.2f" format uses the default locale, so 45.5 shows as "45.50", or as "45,50" where
        // the comma is the decimal separator.
        this.binding.filled.text = String.format("%.2f", spending.filled)
        this.binding.filledUnit.text = spending.fillUnit
        this.binding.total.text = String.format("%.2f", spending.totalPrice)
        this.binding.totalUnit.text = spending.priceUnit.currencySymbolFor()

        // The fuel row shows when either field is set. A non-empty fuel text wins; otherwise the
        // id is passed to viewModel.formatAmount. For example, a null fuel with fuelId 3 shows
        // formatAmount(3).
        if (!spending.fuel.isNullOrEmpty() || spending.fuelId != null) {
            val fuel = if (spending.fuel.isNullOrEmpty()) viewModel.formatAmount(spending.fuelId ?: 0L) else spending.fuel
            this.binding.fuelType.text = fuel
            constraints.connect(
                this.binding.requiredVerticalDivider.id, ConstraintSet.BOTTOM,
                this.binding.pricePerLiterDividerV.id, ConstraintSet.TOP
            )
        } else {
            // With no fuel data, the fuel title and value are hidden and the price-per-unit block
            // moves to the parent start. It then hangs from requiredThirdDivider, and the vertical
            // divider is shortened to end there.
            constraints.setVisibility(this.binding.fuelTypeTitle.id, View.GONE)
            constraints.setVisibility(this.binding.fuelType.id, View.GONE)
            constraints.connect(
                this.binding.pricePerLiterTitle.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
                resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            )
            constraints.connect(
                this.binding.pricePerLiterTitle.id,
                ConstraintSet.TOP, this.binding.requiredThirdDivider.id,
                ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            )
            constraints.connect(
                this.binding.pricePerLiter.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            )
            constraints.connect(
                this.binding.requiredVerticalDivider.id,
                ConstraintSet.BOTTOM,
                this.binding.requiredThirdDivider.id, ConstraintSet.TOP
            )
        }

        this.binding.pricePerLiter.text = String.format("%.2f", spending.pricePerUnit)
        this.binding.pricePerLiterUnit.text = spending.priceUnit.currencySymbolFor()
        // bellowView tracks the lowest visible divider so that each optional section can attach
        // below the one before it. It starts at the price-per-unit divider, which is where the
        // buttons attach when no optional data is present.
        var bellowView: View = this.binding.pricePerLiterDividerV

        // The station header shows if any of the three fields has text. For example, with no name,
        // an address and a note, the location block attaches to gasStationInfoDividerV, the note
        // block attaches to gasStationLocationDividerV, and the photos or buttons end up below
        // gasStationNoteDividerV.
        if (!spending.gasStationName.isNullOrEmpty() || !spending.gasStationAddress.isNullOrEmpty() || !spending.notes.isNullOrEmpty()) {
            constraints.setVisibility(this.binding.gasStationInfoButton.id, View.VISIBLE)
            constraints.setVisibility(this.binding.gasStationInfoTitle.id, View.VISIBLE)
            constraints.setVisibility(this.binding.gasStationInfoDividerV.id, View.VISIBLE)

            bellowView = this.binding.gasStationInfoDividerV
            if (!spending.gasStationName.isNullOrEmpty()) {
                this.binding.gasStationName.text = spending.gasStationName
                constraints.setVisibility(this.binding.gasStationNameTitle.id, View.VISIBLE)
                constraints.setVisibility(this.binding.gasStationName.id, View.VISIBLE)
                constraints.setVisibility(this.binding.gasStationNameDividerV.id, View.VISIBLE)

                // Each optional block sets both its top and its start. Its position therefore
                // depends only on which blocks above it are present.
                constraints.connect(
                    this.binding.gasStationNameTitle.id, ConstraintSet.TOP,
                    bellowView.id, ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(R.dimen.margin_1_5x)
                )

                constraints.connect(
                    this.binding.gasStationNameTitle.id, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START,
                    resources.getDimensionPixelSize(R.dimen.margin_1_5x)
                )

                bellowView = this.binding.gasStationNameDividerV
            }

            if (!spending.gasStationAddress.isNullOrEmpty()) {
                this.binding.locationText.text = spending.gasStationAddress
                constraints.setVisibility(this.binding.locationTitle.id, View.VISIBLE)
                constraints.setVisibility(this.binding.locationText.id, View.VISIBLE)
                constraints.setVisibility(this.binding.gasStationLocationDividerV.id, View.VISIBLE)
                constraints.setVisibility(this.binding.locationButton.id, View.VISIBLE)

                constraints.connect(this.binding.locationTitle.id, ConstraintSet.TOP, bellowView.id, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.margin_1_5x))
                constraints.connect(this.binding.locationTitle.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.margin_1_5x))
                bellowView = this.binding.gasStationLocationDividerV
            }

            if (!spending.notes.isNullOrEmpty()) {
                this.binding.note.text = spending.notes
                constraints.setVisibility(this.binding.noteTitle.id, View.VISIBLE)
                constraints.setVisibility(this.binding.note.id, View.VISIBLE)
                constraints.setVisibility(this.binding.gasStationNoteDividerV.id, View.VISIBLE)
                constraints.connect(
                    this.binding.noteTitle.id, ConstraintSet.TOP, bellowView.id,
                    ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.margin_1_5x)
                )

                constraints.connect(
                    this.binding.noteTitle.id, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.margin_1_5x)
                )
                bellowView = this.binding.gasStationNoteDividerV
            }
        }

        // With photos, the delete and repeat buttons are placed under the photo list. Without
        // photos, the photo views are hidden and the buttons go under the last divider in the
        // bellowView chain.
        if (!spending.spendingsPhotos.isNullOrEmpty()) {
            // isNullOrEmpty was checked just above, so the !! cannot throw here unless the list is
            // replaced in between.
            this.setupTypeList(spending.spendingsPhotos!!)
            constraints.setVisibility(this.binding.photoButton.id, View.VISIBLE)
            constraints.setVisibility(this.binding.photo.id, View.VISIBLE)
            constraints.setVisibility(this.binding.photoList.id, View.VISIBLE)

            constraints.connect(
                this.binding.photoButton.id, ConstraintSet.TOP,
                bellowView.id, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            )

            constraints.connect(
                this.binding.photoButton.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            )

            constraints.connect(
                this.binding.gasSpendingDelete.id,
                ConstraintSet.TOP, this.binding.photoList.id,
                ConstraintSet.BOTTOM
            )

            constraints.connect(
                this.binding.gasSpendingRepeat.id,
                ConstraintSet.TOP, this.binding.photoList.id, ConstraintSet.BOTTOM
            )
        } else {
            // ViewUtils applies GONE to the three photo views within the same ConstraintSet, so
            // the change is applied together with the rest by applyTo.
            ViewUtils.setConstraintVisibility(constraints, View.GONE, this.binding.photoButton, this.binding.photo, this.binding.photoList)
            constraints.connect(this.binding.gasSpendingDelete.id, ConstraintSet.TOP, bellowView.id, ConstraintSet.BOTTOM)
            constraints.connect(this.binding.gasSpendingRepeat.id, ConstraintSet.TOP, bellowView.id, ConstraintSet.BOTTOM)
        }

        // Nothing above changes the layout until this call.
        constraints.applyTo(binding.rootLayout)
    }

    private fun setupTypeList(photos: List<File>) {
        // The list scrolls horizontally. A new adapter is created on each bind, so any earlier one
        // stops being used.
        this.binding.photoList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets a mutable copy of the photos, so changes it makes inside do not touch
        // spending.spendingsPhotos.
        this.adapter = PhotoAdapter(photos.toMutableList()) {
            // Each tapped photo is forwarded with the current selectedCar. The !! throws if
            // selectedCar is null at the time of the tap.
            this.listener?.onQuantityChanged(this.viewModel.selectedCar!!, it)
        }

        this.binding.photoList.adapter = adapter
    }

    private fun setupLoadingState() {
        val viewHelper = this.getResultStateViewHelper()
        viewHelper.attachRootView(binding.rootFl)
        // While a result state such as loading or error is on screen, the scroll view with the
        // details is hidden; it comes back when that state is dismissed.
        this.getResultStateViewHelper().setOnShownCallback {
            binding.torroRixSv.visibility = View.GONE
        }
        this.getResultStateViewHelper().setOnDismissCallback {
            binding.torroRixSv.visibility = View.VISIBLE
        }
    }

    private fun resetClickGuard() {
        isActionInProgress = false
    }

    private fun onDeleteClicked(view: View) {
        if (isActionInProgress) return
        isActionInProgress = true

        // The analytics event is sent when the button is tapped, before the user confirms, with
        // engineId 0 when there is no car.
        this.getAnalytics().sendEvent(FuelExpenseDeleteEvent(car?.engineId ?: 0))
        this.showDeleteDialog()

        // The guard is released by time only, 250 ms after the tap, and not when the dialog
        // closes.
        Handler().postDelayed({
            this.resetClickGuard()
        }, 250)
    }

    private fun showCarHeader() {
        val car = this.car
        // Glide loads car?.makerLogo, which is null when there is no car argument.
        Glide.with(requireContext())
                .load(car?.makerLogo)
                .into(binding.include.carLogoIv)

        // The engine title falls back to an empty string, so the pattern still gets its second
        // value.
        val carName = String.format(
                resources.getString(R.string.car_full_manufacture_name_pattern),
                car?.modelTitle,
                car?.engineTitle ?: "")

        this.binding.include.carNameTv.text = carName
        // The car picker button is hidden because this screen shows one fixed car.
        this.binding.include.selectCarIb.visibility = View.GONE
    }

    private fun observeViewModel() {

        // Observing with viewLifecycleOwner ties these callbacks to the current view, so a
        // recreated view registers them again in onViewCreated.
        this.viewModel.statusLiveData.observe(viewLifecycleOwner) { response: ApiResponse<GasSpending> ->
            this.hidePreloader(this.binding.torroRixSv)
            if (response is Success) {
                this.viewModel.selectedCar = response.data
                // Photos are loaded by the serverId of the expense, not by the argument id. When
                // they arrive they are stored on the expense, and bindCarData runs again to add
                // the photo section.
                this.viewModel.historyLiveData(response.data.serverId)
                    .observe(viewLifecycleOwner) { photosResponse ->
                        if (photosResponse is Success) {
                            this.viewModel.selectedCar?.let { spending ->
                                spending.spendingsPhotos = photosResponse.data.toMutableList()
                                this.bindCarData()
                            }
                        }
                    }
                // Binds at once without photos; the photo observer above binds again later if its
                // result is a Success.
                this.bindCarData()
            }

            if (response is RequestError) {
                // Only this exact error text sends the user back a screen. Every other error shows
                // the error state, with a retry that reloads the same id (0 if there is none).
                if (response.error?.error == "Spending not found") {
                    this.activity?.onBackPressed()
                } else {
                    this.showErrorState { this.viewModel.loadSpendingById(this.spendingId ?: 0) }
                }
            }
            if (response is Loading) {
                this.resetActivityUi()
            }
        }

        this.viewModel.messageLiveData.observe(viewLifecycleOwner) {
            // hideLoading runs for every emission, so any loading shown from an earlier action is
            // removed first.
            this.hideLoading()
            if (it is Success) {
                this.getAnalytics().sendEvent(FuelExpenseRemoved(car?.engineId ?: 0))
                // On Success the removal event is sent before the host is told, so it is not lost
                // if the host closes this screen.
                this.listener?.onSpendingDeleted()
            }

            if (it is RequestError) {
                // On an error, the retry calls refreshSelectedCarInfo again.
                this.showErrorState { this.viewModel.refreshSelectedCarInfo() }
            }

            if (it is Loading) {
                this.resetActivityUi()
            }
        }
    }

    private fun showDeleteDialog() {
        // The second button is the destructive one and is shown in red; the first button only
        // cancels.
        val deleteSpendingDialog = DialogFactory.createTwoButtonDialog(
                requireContext(),
                getString(R.string.delete_spending_dialog_title),
                getString(R.string.delete_spending_dialog_message),
                R.drawable.ic_delete_spending,
                getString(R.string.cancel),
                getString(R.string.delete_car),
                onSecondButtonClick = {
                    // Delete
                    this.dismissDialogs()
                    this.viewModel.refreshSelectedCarInfo()
                },
                secondButtonColor = R.color.colorRed
        )
        deleteSpendingDialog.show()
        // The popup analytics event is sent after show() is called, once for each dialog opened.
        this.getAnalytics().sendEvent(PopupDeleteExpense())
    }

    /**
     * Closes any dialog that this screen shows as a fragment.
     */
    private fun dismissDialogs() {
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss can throw after
        // the state has been saved. Only dialogs hosted in childFragmentManager are reached.
        childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    companion object {

        /**
         * The keys written here must match the ones that the car and spendingId properties read.
         */
        fun createArguments(spendingId: Long, car: Car): Bundle {
            val args = Bundle()
            args.putLong("spending_id", spendingId)
            args.putParcelable("car", car)
            return args
        }

        /**
         * The returned fragment has no arguments yet, so the caller must set them from
         * createArguments before it is shown.
         */
        fun newInstance(): TorroRixFragment {
            return TorroRixFragment()
        }
    }
}
