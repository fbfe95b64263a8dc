/*
 * Screen where the user sets a new password after a reset, using the email and token stored in its
 * arguments. While the user types, the helper text updates and the submit button is enabled only
 * for a valid password. Submitting calls the view model, and its resultLiveData moves the screen
 * between loading, error with retry, and success, which is reported to the hosting activity
 * through NewPasswordLsn. A result-state view helper hides the toolbar and form while a state view
 * is shown. Analytics events mark the screen opening, password edits and success.
 */
package newpassword

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputEditText
import app.binding.FragmentNewPasswordBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.new_password.NewPasswordVM
import analytics.events.ForgotPassNewPassEvent
import analytics.events.ForgotPassSuccessEvent
import app.screens.NewPasswordFragment as NewPasswordScreenEvent
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.addValidationWatcher
import app.util.getTextString
import app.util.hideKeyboard
import app.util.isValidPassword

class NewPasswordFragment : BaseScreenFragment() {

    companion object {

        private const val ARGUMENT_KEY_EMAIL = "email"
        private const val ARGUMENT_KEY_TOKEN = "token"

        /**
         * Builds the argument Bundle that getEmail and getToken read back. Both keys are needed,
         * because submitNewPassword sends nothing if either one is missing.
         */
        fun newArguments(email: String, token: String): Bundle {
            return Bundle().also {
                it.putString(ARGUMENT_KEY_EMAIL, email)
                it.putString(ARGUMENT_KEY_TOKEN, token)
            }
        }

        /**
         * Attaches no arguments, so the Bundle from newArguments has to be set as this fragment's
         * arguments separately.
         */
        fun newInstance(): NewPasswordFragment = NewPasswordFragment()

    }

    private var listener: NewPasswordLsn? = null

    // viewModel
    override val contentViewModel: NewPasswordVM by viewModels { viewModelFactory }
    private val viewModel get() = contentViewModel

    // binding
    private val binding: FragmentNewPasswordBinding by viewBinding(FragmentNewPasswordBinding::bind)

    // variables
    private var lastPassword: String = ""

    // FRAGMENT LIFECYCLE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The hosting activity must implement NewPasswordLsn, or this cast throws
        // ClassCastException when the view is created.
        listener = activity as NewPasswordLsn
        return inflater.inflate(R.layout.fragment_new_password, container, false)
    }

    override fun onDestroyView() {
        listener = null
        viewModel.resultLiveData.removeObservers(this)
        super.onDestroyView()
    }

    // SETUP

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        showBackButton()

        setupLoadingCallbacks()

        // hide keyboard on background touch
        binding.rootCl.setOnTouchListener { v, event -> onTouchHideKeyboard(v, event) }

        // result callback
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            hideLoading()

            if (result is Success) {
                // A Success result must carry a Boolean, or this cast throws. The state view is
                // dismissed for both true and false, but only true counts as a completed reset.
                val isSuccess = result.data as Boolean

                getResultStateViewHelper().hideAndNotifyDismiss()
                if (isSuccess) {
                    analytics.logEvent(ForgotPassSuccessEvent())

                    listener?.onPasswordUpdated()
                }
            }

            if (result is RequestError) {
                val error = result.error

                // show error message
                showErrorState {
                    // retry callback
                    submitNewPassword()
                    // The retry repeats a submit click: it resends the current field text and
                    // shows loading again.
                    showLoading()
                }
            }

            if (result is Loading) {
                resetActivityUi()
            }
        }


        // password
        binding.passwordTiet.apply {
            // Runs on each text change. It refreshes the helper text and sets the button only when
            // validity changes, so a valid password that stays valid causes no write to the
            // enabled state.
            addValidationWatcher {
                val password = binding.passwordTiet.getTextString()
                val wasEnabled = binding.sendNewPassB.isEnabled
                val isEnableButton = password.isValidPassword()

                updatePasswordHelper()

                if (wasEnabled != isEnableButton) {
                    binding.sendNewPassB.isEnabled = isEnableButton
                }
            }
            setOnFocusChangeListener { v, hasFocus ->
                onFocusChanged(this, v, hasFocus)
            }
        }

        // button
        binding.sendNewPassB.setOnClickListener { v -> onSubmitClicked(v) }

        // analytics
        analytics.logEvent(NewPasswordScreenEvent())
    }

    // CLICKS

    private fun onTouchHideKeyboard(v: View, touchEvent: MotionEvent?): Boolean {
        activity?.hideKeyboard()
        // Returning true consumes the touch, so the root view's own touch handling is skipped.
        return true
    }

    private fun onFocusChanged(view: TextInputEditText, v: View, hasFocus: Boolean) {
        // Compares the text at focus loss with the text saved when focus was gained, and logs one
        // edit event for each focus session that changed it. For example, gaining focus on "abc"
        // and leaving with "abcd" logs once, while leaving with "abc" logs nothing.
        if (!hasFocus) {
            val password = view.getTextString()
            if (lastPassword != password) {
                analytics.logEvent(ForgotPassNewPassEvent())
            }
        } else {
            lastPassword = view.getTextString()
        }
    }

    private fun onSubmitClicked(v: View) {
        submitNewPassword()
        showLoading()
    }

    // RESULT


    private fun submitNewPassword() {
        val email = getEmail()
        // If the email or token argument is missing, this does nothing and no request is sent.
        if (email != null) {
            val token = getToken()
            if (token != null) {
                val newPassword = binding.passwordTiet.getTextString()
                viewModel.resetPassword(token, email, newPassword)
            }
        }
    }

    // HELPERS

    private fun updatePasswordHelper() {
        binding.apply {
            // Shows green confirmation text when isValidPassword accepts the field and grey
            // guidance text otherwise; the same check decides whether the submit button is
            // enabled.
            passwordTil.isHelperTextEnabled = true
            if (passwordTiet.getTextString().isValidPassword()) {
                passwordTil.helperText = getString(R.string.password_valid)
                passwordTil.setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(passwordTil.context, R.color.colorGreen)))
            } else {
                passwordTil.helperText = getString(R.string.password_help_text)
                passwordTil.setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(passwordTil.context, R.color.colorGrey25)))
            }
        }
    }

    // DATA

    private fun getEmail(): String? {
        return arguments?.getString(ARGUMENT_KEY_EMAIL)
    }

    private fun getToken(): String? {
        return arguments?.getString(ARGUMENT_KEY_TOKEN)
    }

    // LOADING CALLBACKS

    private fun setupLoadingCallbacks() {
        // Called before resultLiveData is observed, so the show and dismiss callbacks are in place
        // when the first result shows or hides a state view.
        getResultStateViewHelper().attachRootView(binding.rootFl)
        getResultStateViewHelper().setOnShownCallback {
            activity?.hideKeyboard()
            binding.apply {
                toolbar.visibility = View.GONE
                newPassSv.visibility = View.GONE
            }
        }
        getResultStateViewHelper().setOnDismissCallback {
            binding.apply {
                toolbar.visibility = View.VISIBLE
                newPassSv.visibility = View.VISIBLE
            }
        }
    }

}
