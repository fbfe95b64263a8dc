/*
 * Runs a four-digit code entry screen in a password recovery flow, taking the email from the
 * fragment arguments. Each of the four inputs stores its digit in its own field and moves focus
 * onward, and once all four are filled the combined code and email go to the view model. The view
 * model's codeResult and emailResult streams drive the loading dialog, the result-state overlay
 * and the red error styling. A verified code, with its token and the email, is passed to the host
 * activity, which must implement VerifyCodeLsn.
 */
package verifycode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.screens.VerifyCodeFragment as ScreenOpenedEvent
import analytics.events.ForgotPassCodeEnterEvent
import analytics.events.ForgotPassCodeViewEvent
import analytics.events.ForgotPassResendClickEvent
import app.base.BaseScreenFragment
import app.model.RecoveryPassword
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.addSingleCharWatcher
import app.util.hideKeyboard
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentVerifyCodeBinding
import de.lanvivex.club.ui.screens.verify_code.VerifyCodeLsn
import de.lanvivex.club.ui.screens.verify_code.VerifyCodeVM

class VerifyCodeFragment : BaseScreenFragment() {
    private var listener: VerifyCodeLsn? = null
    override val contentViewModel by viewModels<VerifyCodeVM> { viewModelFactory }
    private val binding by viewBinding(FragmentVerifyCodeBinding::bind)

    /**
     * One slot per input field, null while that field is empty; getCode joins them in this order.
     */
    private var firstNumber: Char? = null
    private var secondNumber: Char? = null
    private var thirdNumber: Char? = null
    private var fourthNumber: Char? = null

    companion object {
        fun newInstance(): VerifyCodeFragment {
            return VerifyCodeFragment()
        }
    }

    /**
     * A null slot becomes the text "null", so the length is 4 only when every slot holds a
     * non-blank character: '1','2',null,'4' gives "12null4", length 7, and no submit.
     */
    private fun getCode(): String {
        val code = firstNumber.toString() +
                secondNumber.toString() +
                thirdNumber.toString() +
                fourthNumber.toString()
        return code.trim()
    }

    private fun getEmail(): String? = arguments?.getString("email")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws if the host activity does not implement VerifyCodeLsn, so the fragment
        // can only be hosted by such an activity.
        listener = activity as VerifyCodeLsn
        return inflater.inflate(R.layout.fragment_verify_code, container, false)
    }

    override fun onDestroyView() {
        // Drops the activity reference so no callback reaches it after the view is gone.
        listener = null
        contentViewModel.codeResult.removeObservers(this)
        contentViewModel.emailResult.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        setActionBarTitle(R.drawable.ic_toolbar_back_transparent)
        showBackButton()
        setupToolbarCallbacks()
        observeViewModel()
        // Returning true from the handler consumes the touch, so taps on the background only
        // dismiss the keyboard.
        binding.rootLayout.setOnTouchListener { view, event -> hideKeyboardOnTouch(view, event) }
        // The first callback stores the typed digit and either submits or moves focus to the next
        // input; the second resets the error and empties this slot so getCode sees it as missing
        // again.
        binding.firstNumEd.addSingleCharWatcher(
            { char ->
                resetError()
                firstNumber = char
                if (getCode().length == 4) {
                    triggerSubmit()
                } else binding.secondNumEd.requestFocus()
            }, {
                resetError()
                firstNumber = null
            })
        binding.secondNumEd.addSingleCharWatcher(
            { char ->
                resetError()
                secondNumber = char
                if (getCode().length == 4) {
                    triggerSubmit()
                } else binding.thirdNumEd.requestFocus()
            }, {
                resetError()
                secondNumber = null
            })
        binding.thirdNumEd.addSingleCharWatcher(
            { char ->
                resetError()
                thirdNumber = char
                if (getCode().length == 4) {
                    triggerSubmit()
                } else binding.fourthNumEd.requestFocus()
            }, {
                resetError()
                thirdNumber = null
            })
        binding.fourthNumEd.addSingleCharWatcher(
            { char ->
                resetError()
                fourthNumber = char
                // Unlike the other three fields, an incomplete code here sends focus back to the
                // first input rather than onward.
                if (getCode().length == 4) {
                    triggerSubmit()
                } else binding.firstNumEd.requestFocus()
            }, {
                resetError()
                fourthNumber = null
            })


        binding.resendButton.setOnClickListener { view ->
            onResendClick(view)
        }
        // Logs the screen-open and code-view events together each time the view is created.
        analytics.logEvents(listOf(ScreenOpenedEvent(), ForgotPassCodeViewEvent()))
    }

    private fun setupToolbarCallbacks() {
        // While the result-state overlay is shown, the toolbar and the scroll content are hidden
        // and the keyboard is closed; dismissing the overlay shows them again.
        resultStateViewHelper.attachRootView(binding.rootFl)
        resultStateViewHelper.setOnShownCallback {
            activity?.hideKeyboard()
            binding.toolbar.visibility = View.GONE
            binding.verifySv.visibility = View.GONE
        }
        resultStateViewHelper.setOnDismissCallback {
            binding.toolbar.visibility = View.VISIBLE
            binding.verifySv.visibility = View.VISIBLE
        }
    }

    private fun observeViewModel() {
        contentViewModel.codeResult.observe(viewLifecycleOwner, Observer { result ->
            hideLoadingDialog()
            when (result) {
                is Success -> {
                    val data = result.data as RecoveryPassword
                    resultStateViewHelper.hideAndNotifyDismiss()
                    // A status that is false or null counts as a wrong code and only turns the
                    // inputs red.
                    if (data.status == true) {
                        binding.firstNumEd.setText("")
                        binding.secondNumEd.setText("")
                        binding.thirdNumEd.setText("")
                        binding.fourthNumEd.setText("")
                        analytics.logEvent(ForgotPassCodeEnterEvent())
                        // The !! operators throw if the response has no token or the arguments
                        // have no email.
                        listener?.onCodeVerified(data.token!!, getEmail()!!)
                    } else showError()
                }
                is RequestError -> {
                    val error = result.error
                    // The retry action resubmits the current digits, which are still held in the
                    // slot fields.
                    showErrorState { triggerSubmit() }
                }
                is Loading -> {
                    resetActivityUi()
                }
                else -> {}
            }
        })
        contentViewModel.emailResult.observe(viewLifecycleOwner, Observer { result ->
            hideLoadingDialog()
            when (result) {
                is Success -> {

                    // On a successful resend, the inputs and error styling are cleared and focus
                    // returns to the first field, ready for the new code.
                    val data = result.data as String
                    resultStateViewHelper.hideAndNotifyDismiss()
                    resetError()
                    binding.firstNumEd.setText("")
                    binding.firstNumEd.requestFocus()
                    binding.secondNumEd.setText("")
                    binding.thirdNumEd.setText("")
                    binding.fourthNumEd.setText("")

                }
                is RequestError -> {
                    val error = result.error
                    // The retry action resends to the argument email and throws if it is missing.
                    showErrorState { contentViewModel.sendVerificationEmail(getEmail()!!) }
                }
                else -> {}
            }
        })
    }


    // ------------- Touches --------------
    private fun hideKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        activity?.hideKeyboard()
        return true
    }

    /**
     * Does nothing when no email argument was given; otherwise logs the click, asks for a new
     * email and shows the loading dialog.
     */
    private fun onResendClick(view: View) {
        val email = getEmail()
        if (email != null) {
            analytics.logEvent(ForgotPassResendClickEvent())
            contentViewModel.sendVerificationEmail(email)
            showLoadingDialog()
        }

    }

    /**
     * Hides the error text and restores the normal color on all four inputs; every keystroke calls
     * this, so an error shows only until the next edit.
     */
    private fun resetError() {
        binding.errorText.visibility = View.INVISIBLE
        binding.firstNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorPrimaryDark))
        binding.secondNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorPrimaryDark))
        binding.thirdNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorPrimaryDark))
        binding.fourthNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorPrimaryDark))
    }

    /**
     * Needs the email argument; without it nothing is sent and no loading dialog appears.
     */
    private fun triggerSubmit() {
        val email = getEmail()
        if (email != null) {
            contentViewModel.verifyCode(getCode(), email)
            showLoadingDialog()
        }
    }

    /**
     * The reverse of resetError: shows the error text and colors all four inputs red.
     */
    private fun showError() {
        binding.errorText.visibility = View.VISIBLE
        binding.firstNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorRed))
        binding.secondNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorRed))
        binding.thirdNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorRed))
        binding.fourthNumEd.setTextColor(ContextCompat.getColor(binding.errorText.context, R.color.colorRed))

    }
}
