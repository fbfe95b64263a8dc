/*
 * Screen for adding a car to the garage: the user picks make, model and modification, enters
 * mileage and an optional registration number, then saves. onViewCreated wires the click handlers,
 * the mileage watcher and three observers on the view model. Option taps hand the current car to
 * the hosting activity's listener, and populateCar refills the fields from contentViewModel.car on
 * each resume. A registration-number lookup merges its data into that car, and a successful save
 * sends analytics and then routes through the listener according to the "from" argument. The
 * shared state is contentViewModel.car, plus isReady, which links the success panel to back
 * handling.
 */
package garage.addcar

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import de.lanvivex.club.R
import app.binding.FragmentAddCarToGarageBinding
import de.lanvivex.club.ui.screens.add_car_to_garage.AddCarToGarageVM
import de.lanvivex.club.ui.screens.master.BackPressHandler
import actions.MileageAction as MileageValue
import analytics.events.AddCarSuccessEvent
import analytics.events.MileageEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.Car
import app.screens.AddCarToGarageScreen
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.clipToRoundedOutline
import app.util.getTextString
import app.util.hideKeyboard
import app.util.hideKeyboardFrom
import app.util.toggleKeyboard

/**
 * Implements BackPressHandler so that a back press can act on the success panel instead of leaving
 * the screen.
 */
class AddCarToGarageFragment : BaseScreenFragment(), BackPressHandler {
    private val binding by viewBinding(FragmentAddCarToGarageBinding::bind)
    override val contentViewModel: AddCarToGarageVM by viewModels {
        viewModelFactory
    }
    private var listener: AddCarToGarageLsn? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The hosting activity must implement AddCarToGarageLsn; if it does not, this cast throws
        // ClassCastException when the view is created.
        listener = activity as AddCarToGarageLsn
        return inflater.inflate(R.layout.fragment_add_car_to_garage, container, false)
    }

    override fun onDestroyView() {
        // Removes any observers that were registered with the fragment itself as owner on the
        // three LiveData sources, before the view is torn down.
        contentViewModel.getCarInfo().removeObservers(this)
        contentViewModel.getNumberResult().removeObservers(this)
        contentViewModel.getSaveResult().removeObservers(this)
        super.onDestroyView()
    }

    override fun onPause() {
        // Hides the keyboard attached to the mileage field so it does not stay open once the
        // screen leaves the foreground.
        requireContext().hideKeyboardFrom(binding.mileageTiet)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refills the fields on each resume, because contentViewModel.car may have changed while
        // the fragment was paused.
        populateCar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()
        setupSlideCallbacks()
        binding.toolbar.clipToRoundedOutline()
        // Touching empty content hides the keyboard, and returning true consumes the touch.
        binding.contentRoot.setOnTouchListener { view, motionEvent ->
            activity?.hideKeyboard()
            true
        }
        // Takes the car from the "selected_car" argument, which is null when absent; populateCar
        // and updateSubmitButton both read it.
        contentViewModel.car = getSelectedCar()
        binding.markInput.setOnClickListener {
            onFirstOptionClick()
        }
        binding.modelInput.setOnClickListener {
            onSecondOptionClick()
        }
        binding.modificationInput.setOnClickListener {
            onThirdOptionClick()
        }
        // Only afterTextChanged does work: it re-checks the submit button after each mileage edit.
        binding.mileageTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateSubmitButton()
            }
        })
        // The unit suffix depends on the userId value; any value other than "mi" or "km" leaves
        // the field without a suffix.
        when (contentViewModel.userId) {
            "mi" -> binding.mileageLayout.setSuffixText(getString(R.string.ml_units).trim())
            "km" -> binding.mileageLayout.setSuffixText(getString(R.string.km_units).trim())
        }
        contentViewModel.getCarInfo().observe(viewLifecycleOwner) { carInfo ->
            if (carInfo != null) {
                // Builds the registration-number view from the car info. Its callback shows
                // loading and asks the view model to look the car up by the entered number.
                val layout = regNumberLayoutHelper.createView(carInfo, null, true, binding.regNumber) {
                    showLoading()
                    contentViewModel.addCarByNumber(it)
                }
                binding.regNumberFl.visibility = View.VISIBLE
                binding.regNumberFl.addView(layout)
            }
        }
        // Loading is hidden for every result. On success the engine data is merged along with the
        // currently entered number and the fields are refilled; on error the number field shows
        // its error.
        contentViewModel.getNumberResult().observe(viewLifecycleOwner) { result ->
            hideLoading()
            if (result is Success) {
                contentViewModel.applyEngine(result.data, regNumberLayoutHelper.currentValue)
                populateCar()
            }
            if (result is RequestError) {
                result.error
                regNumberLayoutHelper.showError()
            }
        }
        lifecycleScope.launch {
            // Save results are collected as a flow while the view lifecycle is at least CREATED;
            // collectLatest drops the handling of an older emission when a newer one arrives.
            contentViewModel.getSaveResult().asFlow()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collectLatest { result ->
                    activity?.hideKeyboard()
                    hideLoading()
                    if (result is Success) {
                        // result.data is the car count. Exactly 1 shows the success panel and
                        // waits for its button; any other count routes straight away.
                        val newCarsCount = result.data
                        // Both IDs fall back to 0 when the car or the garage is null.
                        val itemId = contentViewModel.car?.engineId ?: 0L
                        val shopId: Long = contentViewModel.garage?.shopUserId ?: 0L
                        analytics.sendEvent(AddCarSuccessEvent(itemId, shopId))
                        if (newCarsCount == 1) {
                            resultStateViewHelper.setTitle(getString(R.string.car_added_screen_tilte).trim())
                            resultStateViewHelper.setMessage(getString(R.string.car_added_screen_message).trim())
                            resultStateViewHelper.setIconResource(R.drawable.ic_car_added)
                            resultStateViewHelper.setButtonTextAndColor(getString(R.string.continue_text).trim(), R.color.colorGreen)
                            // isReady marks the success panel as showing, so onBackPressed
                            // triggers the panel's button action rather than the default back
                            // behaviour.
                            contentViewModel.isReady = true
                            showRetryState {
                                contentViewModel.isReady = false
                                // Return to the screen given by the "from" argument
                                val type = getFromArgument()
                                // Routes by "from" with a false flag. For example, from=9 leads to
                                // onReturnToGarage, and an unmatched value such as 5 does nothing.
                                // contentViewModel.car must be non-null when from is 3.
                                if (type == 1 || type == 6) {
                                    listener?.onFlowFinished(false)
                                } else if (type == 3) {
                                    listener?.onCarSelected(contentViewModel.car!!)
                                } else if (type == 2) {
                                    listener?.onFinishWithResult(false)
                                } else if (type == 4) {
                                    listener?.onOpenCatalog()
                                } else if (type == 7) {
                                    listener?.onOpenGarage()
                                } else if (type == 8 || type == 9) {
                                    listener?.onReturnToGarage()
                                }
                            }
                        } else {
                            // Same routing, but with a true flag. from=9 leads to
                            // onRefreshRequired(false) here, and any unmatched value, including 0
                            // or null, falls back to onFinishWithResult(true).
                            val type = getFromArgument()
                            if (type == 1 || type == 6) {
                                listener?.onFlowFinished(true)
                            } else if (type == 3) {
                                listener?.onCarSelected(contentViewModel.car!!)
                            } else if (type == 2) {
                                listener?.onFinishWithResult(true)
                            } else if (type == 4) {
                                listener?.onOpenCatalog()
                            } else if (type == 7) {
                                listener?.onOpenGarage()
                            } else if (type == 8) {
                                listener?.onReturnToGarage()
                            } else if (type == 9) {
                                listener?.onRefreshRequired(false)
                            } else {
                                listener?.onFinishWithResult(true)
                            }
                        }
                        // The mileage event is sent after routing and reports 0 when there is no
                        // car.
                        val mileage = contentViewModel.car?.mileage ?: 0
                        analytics.sendEvent(MileageEvent(MileageValue(mileage)))
                    }
                    if (result is RequestError) {
                        result.error
                        // Re-enables the button that onSubmitClick blocked so the user can retry;
                        // the error panel's action only dismisses it.
                        binding.applyButton.setClickable(true)
                        showErrorState {
                            resultStateViewHelper.hideAndNotifyDismiss()
                        }
                    }
                    if (result is Loading) {
                        resetActivityUi()
                    }
                }
        }

        binding.applyButton.setOnClickListener { onSubmitClick() }
        // Refreshes the garage, whose shopUserId is later read for the success analytics event.
        contentViewModel.refreshGarage()
        analytics.sendEvent(AddCarToGarageScreen())
    }

    /**
     * Consumes back only while the success panel is ready. It clears the flag first, so a second
     * press falls through and returns false.
     */
    override fun onBackPressed(): Boolean {
        if (contentViewModel.isReady) {
            contentViewModel.isReady = false
            resultStateViewHelper.buttonClickAction.invoke()
            return true
        }
        return false
    }

    /**
     * The button is enabled only when mileage is non-empty and non-zero and the make, model and
     * engine IDs are all set. For example, "0" disables it, while "12000" with all IDs set enables
     * it. Nothing changes when car is null.
     */
    private fun updateSubmitButton() {
        val car: Car? = contentViewModel.car
        if (car != null) {
            val mileage: String = binding.mileageTiet.getTextString()
            val needEnabled: Boolean = mileage.isNotEmpty() && mileage.toInt() != 0 && car.makerId != null && car.modelId != null && car.engineId != null
            // The button is written only when its state actually differs from the computed one.
            if (binding.applyButton.isEnabled != needEnabled) {
                binding.applyButton.isEnabled = needEnabled
            }
        }
    }


    private fun getFromArgument(): Int? {
        // getInt returns 0 when the key is missing; the result is null only when the fragment has
        // no arguments.
        return arguments?.getInt("from")
    }

    private fun getSelectedCar(): Car? {
        return arguments?.getParcelable<Car>("selected_car")
    }

    /**
     * Fills the fields as a cascade. A make loads its logo and enables model; a model enables
     * modification; an engine focuses mileage and toggles the keyboard. With no make, only model
     * is disabled.
     */
    private fun populateCar() {
        if (contentViewModel.car?.makerId != null) {
            Glide.with(requireContext())
                .asDrawable()
                .load(contentViewModel.car?.makerLogo)
                .into(object : CustomTarget<Drawable>(
                    resources.getDimensionPixelOffset(R.dimen.margin_1_5x),
                    resources.getDimensionPixelOffset(R.dimen.margin_1_5x)
                ) {
                    override fun onResourceReady(
                        dr: Drawable,
                        anim: Transition<in Drawable>?
                    ) {
                        // Skips applying the drawable if the fragment's view has already been
                        // destroyed by the time loading finishes.
                        if (view != null) {
                            binding.markInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                dr,
                                null,
                                null,
                                null
                            )
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            binding.markInput.text = contentViewModel.car?.makerTitle
            binding.modelInput.setEnabled(true)
            if (contentViewModel.car?.modelId != null) {
                binding.modelInput.setText(contentViewModel.car?.modelTitle)
                binding.modificationInput.setEnabled(true)
                if (contentViewModel.car?.engineId != null) {
                    // Prefers the formatted engine title, then the raw title, then an empty
                    // string.
                    val modification = contentViewModel.car?.engineTitleFormatted
                        ?: contentViewModel.car?.engineTitle ?: ""
                    binding.modificationInput.setText(modification)
                    binding.mileageTiet.requestFocus()
                    activity?.toggleKeyboard()
                }
            } else {
                binding.modificationInput.setEnabled(false)
            }
            updateSubmitButton()
        } else {
            binding.modelInput.setEnabled(false)
        }
    }

    private fun setupSlideCallbacks() {
        // While the result panel is shown, the toolbar is hidden and mileage cannot take focus;
        // dismissing the panel restores both.
        resultStateViewHelper.attachRootView(binding.rootFl)
        resultStateViewHelper.onShownCallback = {
            binding.toolbar.visibility = View.GONE
            binding.mileageTiet.isFocusable = false
        }
        resultStateViewHelper.onDismissCallback = {
            binding.toolbar.visibility = View.VISIBLE
            binding.mileageTiet.isFocusable = true
        }
    }

    /**
     * Indices 0, 1 and 2 passed to onOptionSelected correspond to the make, model and modification
     * inputs. When offline, the error panel is shown instead, and its action dismisses it.
     */
    private fun onFirstOptionClick() {
        if (isConnected()) {
            listener?.onOptionSelected(contentViewModel.car, 0)
        } else {
            showErrorState {
                resultStateViewHelper.hideAndNotifyDismiss()
            }
        }
    }

    private fun onSecondOptionClick() {
        if (isConnected()) {
            listener?.onOptionSelected(contentViewModel.car, 1)
        } else {
            showErrorState {
                resultStateViewHelper.hideAndNotifyDismiss()
            }
        }
    }

    private fun onThirdOptionClick() {
        if (isConnected()) {
            listener?.onOptionSelected(
                contentViewModel.car,
                2
            )
        } else {
            showErrorState {
                resultStateViewHelper.hideAndNotifyDismiss()
            }
        }
    }

    private fun onSubmitClick() {
        val car = contentViewModel.car
        // Mileage is written to the car before the connectivity check, so it stays on the car even
        // when the save is blocked offline.
        car?.mileage = binding.mileageTiet.getTextString().toInt()
        // The current number is stored only when it matches the extracted one. An extracted value
        // of length 0 or 1 that differs clears the number; for example, extracted "A" with current
        // "AB" gives null. Any other case leaves the existing number as it was.
        if (regNumberLayoutHelper.currentValue == regNumberLayoutHelper.extractedValue) {
            contentViewModel.car?.registrationNumber = regNumberLayoutHelper.currentValue
        } else if (regNumberLayoutHelper.extractedValue != null && regNumberLayoutHelper.extractedValue!!.length <= 1) {
            contentViewModel.car?.registrationNumber = null
        }
        if (isConnected()) {
            showLoading()
            contentViewModel.saveCar()
            // Blocks repeat taps until a save error makes the button clickable again.
            binding.applyButton.setClickable(false)
        } else {
            showErrorState {
                resultStateViewHelper.hideAndNotifyDismiss()
            }
        }
    }

    companion object {
        /**
         * Only "from" is put into the bundle, so the car read by getSelectedCar must be supplied
         * under "selected_car" separately.
         */
        fun createArguments(from: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("from", from)
            return bundle
        }

        fun newInstance(): AddCarToGarageFragment {
            return AddCarToGarageFragment()
        }
    }
}
