/*
 * Shows one spending record for a car: the car header, date, mileage, each other-expense price,
 * notes and photos, with edit, repeat and delete actions. On view creation it registers observers,
 * then asks the view model for the record by the id in the arguments. A Success on statusLiveData
 * stores the record as selectedPeriod, starts a photo observer and binds the detail views; each
 * later photo update rebinds them. Delete is confirmed in a dialog, its outcome arrives on
 * resultLiveData, and the host hears of it through DalnoTixInfoLsn.
 */
package dalnotix

import app.club.adapters.PhotoAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import app.binding.ExpensePriceBinding
import app.binding.FragmentOtherSpendingInfoBinding
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.other_spending_info.DalnoTixInfoVM
import app.dialog.DialogFactory
import analytics.events.OtherExpenseDeleteEvent
import analytics.events.OtherExpenseRemovedEvent
import analytics.events.PopupDeleteExpense
import app.model.Car
import app.model.DalnoTix
import app.model.File
import app.screens.DalnoTixInfoFragment as OtherSpendingInfoScreen
import app.util.currencySymbolFor
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.setToolbarPaddings as applyToolbarPadding

class DalnoTixInfoFragment : BaseScreenFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every call goes through ?., so taps after
     * the view is gone reach no host.
     */
    private var listener: DalnoTixInfoLsn? = null
    /**
     * Replaced with a new adapter every time a bind finds photos.
     */
    private var carAdapter: PhotoAdapter? = null

    private val binding by viewBinding(FragmentOtherSpendingInfoBinding::bind)
    private val viewModel by viewModels<DalnoTixInfoVM> { viewModelFactory }

    /**
     * Guards onDeleteClick so repeated taps within 250 ms open only one dialog.
     */
    private var isDeleting = false

    override val contentViewModel: DalnoTixInfoVM get() {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The host activity must implement DalnoTixInfoLsn. Otherwise the cast throws when
        // the view is created.
        listener = activity as DalnoTixInfoLsn
        activity?.stopService(Intent(requireContext(), UploadService::class.java))
        return inflater.inflate(R.layout.fragment_other_spending_info, container, false)
    }

    override fun onDestroyView() {
        viewModel.selectedPeriod?.let {
            viewModel.observeSpendingInfo(it.serverId).removeObservers(this)
        }

        listener = null

        viewModel.statusLiveData.removeObservers(this)
        viewModel.resultLiveData.removeObservers(this)
        // LiveData replays its last value to a new observer, so both values are reset to null to
        // keep an old response from reaching the next view.
        viewModel.statusLiveData.value = null
        viewModel.resultLiveData.value = null
        super.onDestroyView()
    }

    /**
     * Repeats the onDestroyView cleanup, including clearing both LiveData values.
     */
    override fun onDestroy() {
        viewModel.selectedPeriod?.let {
            viewModel.observeSpendingInfo(it.serverId).removeObservers(this)
        }

        viewModel.statusLiveData.removeObservers(this)
        viewModel.resultLiveData.removeObservers(this)
        viewModel.statusLiveData.value = null
        viewModel.resultLiveData.value = null
        super.onDestroy()
    }

    /**
     * observeViewModel runs before setupViews sends the request, so the observers are in place for
     * its responses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        applyToolbarPadding(binding.toolbar)
        showBackButton()
        setupVisibilityListeners()
        observeViewModel()
        setupViews()
        analytics.sendEvent(OtherSpendingInfoScreen())
    }

    private fun bindCarHeader() {
        val car = car
        Glide.with(requireContext())
            .asDrawable()
            .load(car?.makerLogo)
            .into(binding.include.carPhotoIv)
        // A missing engine title becomes an empty string instead of being passed to the pattern as
        // null.
        val engineTitle: String? = car?.engineTitle ?: ""
        binding.include.carTitleTv.text = String.format(
            resources.getString(R.string.car_full_manufacture_name_pattern),
            car?.modelTitle, engineTitle
        )
        binding.include.selectCarIb.visibility = View.GONE
    }

    private val car: Car?
        get() = arguments?.getParcelable("car")

    /**
     * Bundle.getLong gives 0 when the key is absent, so this is null only when the fragment has no
     * arguments at all.
     */
    private val spendingId: Long?
        get() = arguments?.getLong("spending_id")

    /**
     * Builds the horizontal photo strip. It runs on each bind that has photos, so the layout
     * manager and adapter are recreated each time.
     */
    private fun setupExpensesList(photoList: List<File>) {
        binding.photoRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        carAdapter = PhotoAdapter(
            photos = photoList.toMutableList(),
            onItemClick = { i -> listener?.onPhotoDelete(viewModel.selectedPeriod!!, i) }
        )
        binding.photoRv.adapter = carAdapter
    }

    private fun setupVisibilityListeners() {
        // While a result state (such as an error) is shown, the details scroll view is hidden, and
        // it is restored when that state is dismissed.
        resultStateViewHelper.attachRootView(binding.dalnoTixRootFl)
        resultStateViewHelper.setOnShownCallback { binding.dalnoTixInfoSv.visibility = View.GONE }
        resultStateViewHelper.setOnDismissCallback { binding.dalnoTixInfoSv.visibility = View.VISIBLE }
    }

    private fun setupViews() {
        val title = getString(R.string.other_spending_info_toolbar_title)
        binding.dalnoTixToolbarTitleTv.text = title.trim()
        bindCarHeader()
        showLoading()
        // This requests the spending for the argument id, or 0 if there is none. The DalnoTix
        // result is delivered on statusLiveData.
        viewModel.removeSpendingInfo(spendingId ?: 0L)
        binding.dalnoTixInfoEditIb.setOnClickListener { onEditClick(it) }
        binding.dalnoTixRepeatTv.setOnClickListener { onRepeatClick(it) }
    }

    /**
     * Acts only once a spending is loaded; the toolbar title is cleared before the host takes
     * over.
     */
    private fun onEditClick(view: View) {
        viewModel.selectedPeriod?.let {
            binding.dalnoTixToolbarTitleTv.text = ""
            listener?.onEdit(it)
        }
    }

    private fun onRepeatClick(view: View) {
        viewModel.selectedPeriod?.let {
            binding.dalnoTixToolbarTitleTv.text = ""
            listener?.onRepeat(it)
        }
    }

    private fun bindSpendingDetails() {
        // Nothing is bound until statusLiveData has delivered a spending.
        val spending = viewModel.selectedPeriod ?: return

        binding.dalnoTixDeleteTv.setOnClickListener { onDeleteClick(it) }

        val btnIconDelete = ContextCompat.getDrawable(requireContext(), R.drawable.ic_basket)
        val btnIconRepeat = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_repeat)
        // SRC_ATOP tints the whole icon shape: red for delete, accent colour for repeat.
        btnIconDelete?.colorFilter = ColorFilterCompat.createColorFilter(
            ContextCompat.getColor(requireContext(), R.color.colorRed),
            BlendModeCompat.SRC_ATOP
        )
        btnIconRepeat?.colorFilter = ColorFilterCompat.createColorFilter(
            ContextCompat.getColor(requireContext(), R.color.colorAccent),
            BlendModeCompat.SRC_ATOP
        )
        binding.dalnoTixDeleteTv.setCompoundDrawablesWithIntrinsicBounds(btnIconDelete, null, null, null)
        binding.dalnoTixRepeatTv.setCompoundDrawablesWithIntrinsicBounds(btnIconRepeat, null, null, null)

        binding.dateTv.text = spending.date
        binding.mileageTv.text = spending.mileage.toString()

        // The unit label shows miles only for the exact value "mi"; any other value shows
        // kilometres.
        if (viewModel.getTitle() == "mi") {
            binding.mileageUnitTv.text = getString(R.string.ml_units)
        } else {
            binding.mileageUnitTv.text = getString(R.string.km_units)
        }

        if (!spending.spendingsInfoOther.isEmpty()) {
            // The rows are cleared first because this method runs again when photos arrive;
            // without this step every row would appear twice.
            binding.otherExpensesContainerLl.removeAllViews()
            var i = 0
            for (expensePrice in spending.spendingsInfoOther) {
                i += 1
                val viewGroup = LayoutInflater
                    .from(binding.otherExpensesContainerLl.context)
                    .inflate(R.layout.other_spending_info_view_layout, null)
                val expensePriceBinding = ExpensePriceBinding.bind(viewGroup)
                // Rows are numbered from 1; for three expenses the title pattern is filled with 1,
                // 2 and 3.
                expensePriceBinding.otherExpenseTitle.text = String.format(getString(R.string.other_expense_title), i)
                // A single expense shows no numbered title and no divider.
                if (spending.spendingsInfoOther.size == 1) {
                    ViewUtils.setViewsVisibility(
                        View.GONE,
                        expensePriceBinding.otherExpenseTitle,
                        expensePriceBinding.otherExpenseDivider
                    )
                }
                expensePriceBinding.otherCategory.text = expensePrice.categoryName
                // Two decimals in the default locale, so a price of 12.5 shows as "12.50", or as
                // "12,50" in locales that use a comma.
                expensePriceBinding.expensePrice.text = String.format("%.2f", expensePrice.price)
                expensePriceBinding.expensePriceUnit.text =
                    spending.priceUnits.currencySymbolFor()
                binding.otherExpensesContainerLl.addView(viewGroup)
            }
        }

        binding.otherServiceNoteTv.text = spending.notes

        // The constraints are copied from the current layout, changed below, and applied together
        // at the end.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.dalnoTixRootCl)

        if (spending.notes.isNullOrEmpty()) {
            ViewUtils.setConstraintsVisibility(
                constraintSet,
                View.INVISIBLE,
                binding.otherServiceNoteTitleTv,
                binding.otherServiceNoteTv
            )
            // With no notes, the note views stay INVISIBLE and the note divider moves up to sit
            // directly under the expenses container.
            constraintSet.connect(
                binding.otherServiceNoteDividerV.id,
                ConstraintSet.TOP,
                binding.otherExpensesContainerLl.id,
                ConstraintSet.BOTTOM,
                0
            )
        }
        val spendingPhotos = spending.spendingsPhotos
        // A null photo list and an empty one are handled the same way.
        if (spendingPhotos != null && !spendingPhotos.isEmpty()) {
            setupExpensesList(spendingPhotos)
            ViewUtils.setConstraintsVisibility(
                constraintSet,
                View.VISIBLE,
                binding.photoIb,
                binding.photoTv,
                binding.photoRv
            )
            // Delete and repeat are placed under the photo strip when photos are present.
            constraintSet.connect(
                binding.dalnoTixDeleteTv.id,
                ConstraintSet.TOP,
                binding.photoRv.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                binding.dalnoTixRepeatTv.id,
                ConstraintSet.TOP,
                binding.photoRv.id,
                ConstraintSet.BOTTOM
            )
        } else {
            // Without photos the photo views are GONE, and the buttons attach under the note
            // divider instead.
            ViewUtils.setConstraintsVisibility(
                constraintSet,
                View.GONE,
                binding.photoIb,
                binding.photoTv,
                binding.photoRv
            )
            constraintSet.connect(
                binding.dalnoTixDeleteTv.id,
                ConstraintSet.TOP,
                binding.otherServiceNoteDividerV.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                binding.dalnoTixRepeatTv.id,
                ConstraintSet.TOP,
                binding.otherServiceNoteDividerV.id,
                ConstraintSet.BOTTOM
            )
        }

        // None of the visibility or connection changes above take effect until this call.
        constraintSet.applyTo(binding.dalnoTixRootCl)
    }

    private fun onDeleteClick(view: View) {
        // Example: a tap at 0 ms opens the dialog, a second tap at 100 ms is ignored, and a tap
        // after 250 ms is handled again.
        if (!isDeleting) {
            isDeleting = true
            analytics.sendEvent(OtherExpenseDeleteEvent(car?.engineId ?: 0L))
            showDeleteDialog()
            // Handler() uses the looper of the current thread, which is the main thread for a
            // click, so the flag reset runs on the main thread.
            Handler().postDelayed({this.resetDeleteFlag()}, 250)
        }
    }

    private fun resetDeleteFlag() {
        isDeleting = false
    }

    private fun observeViewModel() {
        // Receives the response to the spending request made in setupViews and to its retry.
        viewModel.statusLiveData.observe(getViewLifecycleOwner()) { response ->
            if (response is Success) {
                val spending = response.data as DalnoTix
                hidePreloader(binding.dalnoTixInfoSv)
                // The record is stored before binding because bindSpendingDetails and the click
                // handlers read selectedPeriod.
                viewModel.setSelectedPeriod(spending)
                //spending loaded, can try to load photos
                viewModel.observeSpendingInfo(spending.serverId)
                    .observe(getViewLifecycleOwner()) { listResponse ->
                        if (listResponse == null) return@observe
                        if (listResponse is Success) {
                            val photoList = listResponse.data as List<File>
                            viewModel.selectedPeriod?.apply {
                                spendingsPhotos = photoList.toList()
                                bindSpendingDetails()
                            }
                        }
                    }
                //and show spending
                bindSpendingDetails()
            }
            if (response is RequestError) {
                val error = response.error
                hidePreloader(binding.dalnoTixInfoSv)
                // Compares the server message exactly; only this text sends the user back, and any
                // other error shows a retry state.
                if (error?.error == "Spending not found") {
                    activity?.onBackPressed()
                } else {
                    // Retry sends the same request as setupViews.
                    showErrorState { viewModel.removeSpendingInfo(spendingId ?: 0L) }
                }
            }
            // Loading states only reset the activity UI here; the preloader is hidden on Success
            // or RequestError.
            if (response is Loading) {
                resetActivityUi()
            }
        }
        // Receives the outcome of the dialog's confirm action; hideLoading runs for every
        // response, Loading included.
        viewModel.resultLiveData.observe(getViewLifecycleOwner()) { response ->
            hideLoading()
            // Any Success counts as a completed deletion: an analytics event is sent and the host
            // is told.
            if (response is Success) {
                val isDeleted = response.data as Boolean
                analytics.sendEvent(OtherExpenseRemovedEvent(car?.engineId ?: 0L))
                listener?.onSpendingDeleted()
            }
            if (response is RequestError) {
                val error = response.error
                // Retry repeats the call the confirm button made.
                showErrorState { viewModel.loadSpendingInfo() }
            }
            if (response is Loading) {
                resetActivityUi()
            }
        }
    }

    /**
     * Cancel is given no action. Confirm shows the loader and calls loadSpendingInfo, whose result
     * comes back on resultLiveData.
     */
    private fun showDeleteDialog() {
        DialogFactory.createTwoButtonDialog(
            context = requireContext(),
            title = getString(R.string.delete_spending_dialog_title),
            message = getString(R.string.delete_spending_dialog_message),
            imageResId = R.drawable.ic_delete_spending,
            leftButtonText = getString(R.string.cancel),
            rightButtonText = getString(R.string.delete_car),
            onRightButtonClick = {
                showLoading()
                viewModel.loadSpendingInfo()
            },
            rightButtonColorId = R.color.colorRed
        ).show()
        // Sent as soon as the dialog is shown, whichever button is later pressed.
        analytics.sendEvent(PopupDeleteExpense())
    }

    companion object {
        /**
         * Returns only the arguments Bundle; its keys match the ones the car and spendingId
         * getters read.
         */
        fun newInstance(spendingId: Long, car: Car) = Bundle().apply {
            putLong("spending_id", spendingId)
            putParcelable("car", car)
        }

        /**
         * The fragment made here has no arguments until a Bundle is set on it; without one, car is
         * null and the request uses id 0.
         */
        fun create() = DalnoTixInfoFragment()
    }
}
