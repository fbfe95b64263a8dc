/*
 * Shows a form for requesting a car manual with email, make, model and comment fields, and sends
 * it through ManualRequestVM. onViewCreated passes the car from the arguments to the view model
 * and calls requestManual. Each messageLiveData emission prefills the email field and wires the
 * click handlers, including send. Send validates the fields, logs an analytics event, calls
 * sendRequest and shows the preloader; statusLiveData then hides the preloader and, on Success,
 * hands listener.onRequestSent to the retry state. onResume copies make and model from
 * viewModel.manual, and the host activity must implement ManualRequestLsn.
 */
package app.manualrequest

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import analytics.events.TutorialRequestSendEvent
import app.screens.ManualRequestFragment as ManualRequestFragmentEvent
import app.base.BaseScreenFragment
import app.binding.ManualRequestBinding
import app.model.Car
import app.util.Loading
import app.util.Success
import app.util.enableLinkMovement
import app.util.getTextString
import app.util.hideKeyboard
import app.util.isValidEmail
import app.util.setElevationStyle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.manual_request.ManualRequestVM

class ManualRequestFragment : BaseScreenFragment() {

    /**
     * Set once in onCreateView from the host activity; the cast there throws if the activity does
     * not implement ManualRequestLsn.
     */
    var listener: ManualRequestLsn? = null
        private set
    private val viewModel: ManualRequestVM by viewModels { viewModelFactory }
    private val binding: ManualRequestBinding by viewBinding(ManualRequestBinding::bind)

    /**
     * Read with the same key that newArgs writes, so the two strings must stay identical; newArgs
     * stores 0 for a null category, so null here only means the fragment has no arguments.
     */
    private val categoryId
        get() = arguments?.getLong("caetgory_id")

    private val selectedCar: Car?
        get() = arguments?.getParcelable("selected_car")

    /**
     * The listener is taken before inflating, so click and observer callbacks can use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        listener = activity as ManualRequestLsn
        return inflater.inflate(R.layout.fragment_manual_request, container, false)
    }

    /**
     * Gives the base class this screen's view model.
     */
    override val contentViewModel get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()
        binding.toolbar.setElevationStyle()

        showSuccessState()
        setupPrivacyText()
        observeViewModel()
        // The car from the arguments reaches the view model before requestManual runs.
        viewModel.setCar(this.selectedCar)

        // Returning true consumes every touch on the background after hiding the keyboard.
        binding.manualRequestLayout.setOnTouchListener { _, _ -> activity?.hideKeyboard(); true }

        binding.emailLayout.setHasDivider(false)
        // Entering the email field clears its end icon and error so no stale state shows while
        // typing; leaving it validates only the email field.
        binding.emailTiet.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.emailLayout.endIconMode = TextInputLayout.END_ICON_NONE
                binding.emailLayout.isErrorEnabled = false
            } else {
                validateFields(binding.emailTiet)
            }
        }

        binding.markLayout.setHasDivider(false)
        binding.modelLayout.setHasDivider(false)

        viewModel.requestManual()

        analytics.sendEvent(ManualRequestFragmentEvent())
    }

    override fun onResume() {
        super.onResume()
        bindCar()
    }

    /**
     * Runs on every resume, so make and model values held in viewModel.manual are shown again
     * after another screen was in front. The model field is enabled only when a maker id exists,
     * and its text is filled only when a model id exists.
     */
    private fun bindCar() {
        if (viewModel.manual?.makerId != null) {
            // The logo is loaded into a square target sized by margin_1_5x and set as the start
            // drawable of the make field.
            Glide.with(requireContext())
                    .asDrawable()
                    .load(viewModel.manual?.makerLogo)
                    .into(object : CustomTarget<Drawable>(
                            resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                            resources.getDimensionPixelSize(R.dimen.margin_1_5x)) {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            binding.markTiet.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                        }

                        // Nothing is done on clear, so the last logo stays on the field.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            binding.markTiet.setText(viewModel.manual?.makerTitle)
            // Validating the filled field clears any earlier required-field error.
            validateFields(binding.markTiet)

            binding.modelTiet.isEnabled = true
            if (viewModel.manual?.modelId != null) {
                binding.modelTiet.setText(viewModel.manual?.modelTitle)
                validateFields(binding.modelTiet)
            }
        } else {
            binding.modelTiet.isEnabled = false
        }
    }

    /**
     * Configures the result-state helper on rootCl. Its dismiss callback makes the inputs
     * non-focusable and hides the toolbar, and its shown callback restores both.
     */
    private fun showSuccessState() {
        getResultStateViewHelper().apply {
            attachRootView(binding.rootCl)
            setIconResource(R.drawable.ic_send_success)
            setTitle(getString(R.string.manuals_request_success_title))
            setMessage(getString(R.string.manuals_request_success_msg))
            setButtonTextAndColor(getString(R.string.continue_text), R.color.colorGreen)
            setOnDismissCallback {
                binding.emailTiet.isFocusable = false
                binding.markTiet.isFocusable = false
                binding.modelTiet.isFocusable = false
                binding.commentTiet.isFocusable = false
                binding.toolbar.visibility = View.GONE
            }
            setOnShownCallback {
                binding.emailTiet.isFocusable = true
                binding.markTiet.isFocusable = true
                binding.modelTiet.isFocusable = true
                binding.commentTiet.isFocusable = true
                binding.toolbar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Italicises from the start of the privacy_policy phrase to one character before the end of
     * the text. With a text of 50 chars and the phrase at 30, chars 30 to 48 are italic and the
     * last one is not. If the phrase is missing, indexOf gives -1 and setSpan throws.
     */
    private fun setupPrivacyText() {
        val fullText = getString(R.string.gdpr_register_text)
        val mSpannableText = SpannableString(fullText)

        mSpannableText.setSpan(
                StyleSpan(Typeface.ITALIC),
                fullText.indexOf(getString(R.string.privacy_policy)),
                fullText.length - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        setPrivacyLink(fullText, mSpannableText, getString(R.string.privacy_policy))

        binding.privacyPolicyTv.apply {
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight removes the tap colour.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setText(mSpannableText, TextView.BufferType.SPANNABLE)
            enableLinkMovement()
        }
    }

    /**
     * Makes the first occurrence of htmlText clickable: a 14-char phrase at index 30 gives the
     * span 30 to 44. A tap calls onBackToCar on the listener.
     */
    private fun setPrivacyLink(fullText: String, spannableStringBuilder: SpannableString, htmlText: String) {
        val start = fullText.indexOf(htmlText)
        val end = start + htmlText.length
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onBackToCar()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                // The link is coloured and underlined only while the fragment has a context.
                context?.let {
                    textPaint.color = ContextCompat.getColor(it, R.color.colorAccent)
                    textPaint.isUnderlineText = true
                }
            }
        }, start, end, 0)
    }

    /**
     * Removes observers registered under the fragment itself as owner before the view is
     * destroyed.
     */
    override fun onDestroyView() {
        viewModel.statusLiveData.removeObservers(this)
        viewModel.messageLiveData.removeObservers(this)
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Every status emission hides the preloader first. Success hides the keyboard and passes
        // onRequestSent to showRetryState. Loading calls resetActivityUi, and other states are
        // ignored.
        viewModel.statusLiveData.observe(viewLifecycleOwner, Observer {
            hidePreloader()
            when (it) {
                is Success -> {
                    requireActivity().hideKeyboard()
                    showRetryState {
                        this.listener?.onRequestSent()
                    }
                }
                is Loading -> resetActivityUi()
                else -> {}
            }
        })
        // The email is prefilled only while the field is empty, so typed text is never
        // overwritten.
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty() && (binding.emailTiet.text.isNullOrEmpty())) {
                binding.emailTiet.setText(it)
            }
            // These handlers are set inside the message observer, so they exist only after the
            // first emission, and each emission replaces them.
            binding.markTiet.setOnClickListener {
                this.listener?.onSelectCar(viewModel.manual)
            }
            binding.modelTiet.setOnClickListener {
                this.listener?.onViewManual(viewModel.manual, 1)
            }

            // focusFirstInvalidField moves focus to the first bad field. validateFields then
            // checks all three and shows every error. Missing ids are sent to analytics as 0, and
            // the preloader stays until the next status emission.
            binding.sendButton.setOnClickListener {
                focusFirstInvalidField()
                if (validateFields()) {
                    analytics.sendEvent(TutorialRequestSendEvent(
                            viewModel.manual?.makerId ?: 0,
                            viewModel.manual?.modelId ?: 0,
                            viewModel.manual?.engineId ?: 0
                    ))
                    viewModel.sendRequest(
                            binding.emailTiet.getTextString(),
                            categoryId,
                            binding.commentTiet.getTextString()
                    )
                    showPreloader()
                }
            }
        })
    }

    /**
     * With no argument, all three fields are checked. With a field, only that one is checked and
     * the others count as valid: passing markTiet with a bad email returns just validateMark().
     * All checks run before the && line, so each one updates its error display.
     */
    private fun validateFields(focusedView: TextInputEditText? = null): Boolean {
        val isEmailValid = if (focusedView == null) validateEmail() else (focusedView != binding.emailTiet || validateEmail())
        val isMarkValid = if (focusedView == null) validateMark() else (focusedView != binding.markTiet || validateMark())
        val isModelValid = if (focusedView == null) validateModel() else (focusedView != binding.modelTiet || validateModel())

        return isEmailValid && isMarkValid && isModelValid
    }

    /**
     * An invalid email shows the error text and a red clear-text icon, and a valid one shows a
     * green custom icon. A null tint keeps the drawables' own colours.
     */
    private fun validateEmail(): Boolean {
        val isEmailValid = binding.emailTiet.getTextString().isValidEmail()
        if (!isEmailValid) {
            binding.emailLayout.apply {
                isErrorEnabled = true
                error = getString(R.string.email_error)
                endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                setEndIconDrawable(R.drawable.ic_red_valid_error)
                setEndIconTintList(null)
            }
        } else {
            binding.emailLayout.apply {
                isErrorEnabled = false
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_green_ok)
                setEndIconTintList(null)
            }
        }
        return isEmailValid
    }

    private fun validateMark(): Boolean {
        // Text that is only whitespace counts as empty.
        val isMarkValid = !binding.markTiet.getTextString().trim().isEmpty()
        if (!isMarkValid) {
            binding.markLayout.apply {
                isHelperTextEnabled = true
                isErrorEnabled = true
                error = getString(R.string.required_field)
                setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))
            }
        } else {
            binding.markLayout.apply {
                isErrorEnabled = false
                // An empty error string clears the shown message.
                error = ""
            }
        }
        return isMarkValid
    }

    private fun validateModel(): Boolean {
        // Uses the same rule as the make field: whitespace-only input is a missing model.
        val isModelValid = !binding.modelTiet.getTextString().trim().isEmpty()
        if (!isModelValid) {
            binding.modelLayout.apply {
                isHelperTextEnabled = true
                isErrorEnabled = true
                error = getString(R.string.required_field)
                setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))

            }
        } else {
            binding.modelLayout.apply {
                isErrorEnabled = false
                error = ""
            }
        }
        return isModelValid
    }

    private fun focusFirstInvalidField() {
        // The when stops at the first failing check, so fields after the first invalid one are not
        // validated here. The scroll puts the field's layout margin_2x below the top.
        when { //check of validity and focus only one field
            !validateEmail() -> {
                binding.emailTiet.requestFocus()
                binding.manualRequestScroll.smoothScrollTo(0, binding.emailLayout.top - resources.getDimensionPixelSize(R.dimen.margin_2x))
            }
            !validateMark() -> {
                binding.markTiet.requestFocus()
                binding.manualRequestScroll.smoothScrollTo(0, binding.markLayout.top - resources.getDimensionPixelSize(R.dimen.margin_2x))
            }
            !validateModel() -> {
                binding.modelTiet.requestFocus()
                binding.manualRequestScroll.smoothScrollTo(0, binding.modelLayout.top - resources.getDimensionPixelSize(R.dimen.margin_2x))
            }
        }
    }

    companion object {

        /**
         * A null catId is stored as 0, and car may be null, in which case selectedCar reads back
         * null.
         */
        fun newArgs(catId: Long?, car: Car?) = Bundle().apply {
            putLong("caetgory_id", catId ?: 0)
            putParcelable("selected_car", car)
        }

        /**
         * Creates the fragment without arguments, so categoryId and selectedCar read as null until
         * arguments are set.
         */
        fun newInstance() = ManualRequestFragment()
    }
}
