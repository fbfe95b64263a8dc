/*
 * Runs a password-reset screen. The e-mail field enables the send button only while its text
 * passes isValidEmail, and a click passes that text to RestorePasswordVM.resetPassword. Results
 * come back through resetLiveData, which is observed with the view lifecycle: Loading shows a
 * loading state, Success hands the entered e-mail to the host activity's RestorePasswordLsn, and
 * RequestError opens either a one-button dialog or a retryable error state. While a state is
 * shown, resultStateView hides the toolbar and the form.
 */
package app.ralnelix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentRecoverBinding
import de.lanvivex.club.ui.screens.ralnelix.RestorePasswordVM
import app.base.BaseScreenFragment
import app.dialog.DialogFactory
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.isValidEmail
import app.util.addValidationWatcher
import app.util.getTextString
import app.util.hideKeyboard
import analytics.events.ForgotPassEmailEvent
import analytics.events.PopupForgotPassErrorEvent
import analytics.events.TryAgainClickEvent
import app.screens.PopupForgotPassError
import app.screens.RestorePasswordFragment as RestorePasswordScreen

class RestorePasswordFragment : BaseScreenFragment() {

    companion object Factory {

        fun newInstance(): RestorePasswordFragment
                = RestorePasswordFragment()

        /**
         * Stores from under the "from" key; nothing in this class reads it back.
         */
        fun createArgs(from: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("from", from)
            return bundle
        }

        /**
         * The arguments for a start from [from], as createArgs gives them.
         */
        fun newInstance(from: Int): Bundle = createArgs(from)
    }

    private val contentVM by viewModels<RestorePasswordVM> { viewModelFactory }
    private val binding: FragmentRecoverBinding by viewBinding(FragmentRecoverBinding::bind)

    /**
     * Set in onCreateView and cleared in onDestroyView, so the safe calls on it do nothing while
     * no view exists.
     */
    private var listener: RestorePasswordLsn? = null

    /* Lifecycle & co. */

    override val contentViewModel
            get() = contentVM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is an unchecked cast: a host activity that does not implement RestorePasswordLsn
        // makes it throw before any layout is inflated.
        listener = activity as RestorePasswordLsn
        return inflater.inflate(R.layout.fragment_recover, container, false)
    }

    override fun onDestroyView() {
        listener = null
        // Removes only observers that were registered with the fragment itself as owner.
        contentVM.resetLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            setupToolbar(binding.toolbar)
            showBackButton()
            setupSheetCallbacks()

            // Returning true consumes the touch, so a tap outside the inputs only hides the
            // keyboard.
            rootLayout.setOnTouchListener { _, _ ->
                activity?.hideKeyboard()
                true
            }

            // resetActivityUi runs for every response before the branch for its type.
            contentVM.resetLiveData.observe(viewLifecycleOwner) { response ->
                resetActivityUi()
                if (response is Success) {
                    val message = response.data as String

                    resultStateView.hideState()
                    listener?.restoreSuccess(binding.emailTiet.getTextString())
                }

                if (response is RequestError) {
                    // The token is matched by string equality, and a null error compares unequal,
                    // so an error without a body takes the retry branch below.
                    if (response.error?.error.equals(getString(R.string.user_does_not_exist_token))) {
                        analytics.logEvent(PopupForgotPassErrorEvent())
                        resultStateView.hideState()
                        // Its button clears and focuses the e-mail field, so the user types a
                        // different address instead of resending the rejected one.
                        DialogFactory.createOneButtonDialog(requireContext(),
                            getString(R.string.register_failed_tilte),
                            getString(R.string.register_failed_message),
                            R.drawable.ic_registration,
                            getString(R.string.try_again),
                            {
                                analytics.logEvent(TryAgainClickEvent(PopupForgotPassError()))
                                binding.emailTiet.requestFocus()
                                binding.emailTiet.text?.clear()
                            }
                        )
                            .show()
                    } else {
                        // Retry reads the e-mail field at the moment the retry is triggered
                        showErrorState {
                            contentVM.resetPassword(binding.emailTiet.getTextString())
                        }
                    }
                } else if (response is Loading){
                    showLoadingState()
                }
            }

            emailTiet.addValidationWatcher {
                val email = binding.emailTiet.getTextString()
                val startLogin = binding.sendRecoverButton
                val enableButton = startLogin.isEnabled
                val emailValid = email.isValidEmail()
                // The button is written only when its state differs from validity. For example,
                // the first valid keystroke flips it from false to true, and later valid
                // keystrokes leave it unchanged.
                if (enableButton != emailValid) startLogin.isEnabled = emailValid
            }
            // The event is logged only when focus leaves the field with some text in it, not while
            // typing.
            emailTiet.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    return@setOnFocusChangeListener
                }

                val email = binding.emailTiet.getTextString()
                if (email.isNotEmpty()) {
                    analytics.logEvent(ForgotPassEmailEvent())
                }
            }
            sendRecoverButton.setOnClickListener {
                contentVM.resetPassword(binding.emailTiet.getTextString())
                showProgress()
            }

            deleteProfileText.setOnClickListener {
                listener?.onDeleteProfileClick()
            }


            analytics.logEvent(RestorePasswordScreen())
        }
    }

    private fun setupSheetCallbacks() {
        binding.apply {
            // States are attached to rootFl, and its callbacks swap visibility with the toolbar
            // and recoverSv.
            resultStateView.attachRootView(rootFl)
            resultStateView.setOnShownCallback {
                activity?.hideKeyboard()
                binding.toolbar.visibility = View.GONE
                binding.recoverSv.visibility = View.GONE
            }
            resultStateView.setOnDismissCallback {
                binding.toolbar.visibility = View.VISIBLE
                binding.recoverSv.visibility = View.VISIBLE
            }
        }
    }
}
