/*
 * Collects a password to confirm profile deletion, checks it while typing, on focus changes and on
 * submit, and sends it to DeleteProfileConfirmationViewModel. checkPasswordError, updateHelperText
 * and showError switch passwordTil between a grey helper-text state and a red error state. The
 * minimum check flags only overlong input, while the full check requires isValidPassword.
 * onViewCreated wires the state-view callbacks and the view-model collectors before the button and
 * field listeners. Results come back through three flows, which hide the loading indicator and
 * then notify the host activity, mark the password as wrong, or show a retryable error state.
 */
package app.deleteprofile

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseScreenFragment
import app.util.applyInsets
import app.util.getTextString
import app.util.isLengthExceeded
import app.util.isValidPassword
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import app.binding.FragmentDeleteProfileConfirmationBinding
import de.lanvivex.club.delete_profile.presentation.DeleteProfileConfirmationViewModel
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class DeleteProfileConfirmationFragment : BaseScreenFragment() {
    /**
     * Taken from the activity in onCreateView and left null when the activity does not implement
     * ConfirmationHost; in that case a successful deletion shows only the snackbar.
     */
    private var confirmationHost: ConfirmationHost? = null

    private val binding by viewBinding(FragmentDeleteProfileConfirmationBinding::bind)

    private val viewModel: DeleteProfileConfirmationViewModel by viewModels { viewModelFactory }
    /**
     * Hands this screen's view model to BaseScreenFragment through its abstract property.
     */
    override val contentViewModel: BaseViewModel get() = viewModel

    fun newInstance(): DeleteProfileConfirmationFragment {
        return DeleteProfileConfirmationFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        confirmationHost = activity as? ConfirmationHost

        return layoutInflater.inflate(R.layout.fragment_delete_profile_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.applyInsets()

        showBackButton()
        setupLoadingCallbacks()
        observeViewModel()

        // Handle delete button click
        binding.deleteProfileB.setOnClickListener {
            // The full check both decides whether to submit and refreshes the message shown under
            // the field.
            if (checkPasswordError(minimum = false)) {
                showLoading()
                // Clearing focus fires the lost-focus branch of the focus listener, which reruns
                // the full check; since the password just passed, that only clears the error
                // state.
                binding.passwordTiet.clearFocus()

                viewModel.confirmDeletion(
                    password = binding.passwordTiet.getTextString()
                )
            } else {
                // Repeats the full check on the unchanged text, which fails again and shows the
                // error message before focus is requested.
                if (checkPasswordError(minimum = false).not()) {
                    // If the field did not already have focus, gaining it runs the focus listener,
                    // which hides the error just shown, so the full check runs again afterwards.
                    binding.passwordTiet.requestFocus()
                    checkPasswordError(minimum = false)
                }
            }
        }

        // Add text change listener for password field
        binding.passwordTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so while the user types, errors from the full check give
                // way to the grey helper text unless the text is too long.
                checkPasswordError(minimum = true)
            }
        })

        // Add focus change listener for password field
        binding.passwordTiet.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Gaining focus drops any red error and end-icon tint, and updateHelperText then
                // shows the hint only while the password is still invalid.
                with(binding.passwordTil) {
                    isErrorEnabled = false
                    setEndIconTintList(null)
                    isHelperTextEnabled = true
                    updateHelperText(this, fields = binding.passwordTiet)
                }
            } else {
                // Leaving the field applies the full rule, so an invalid or overlong password is
                // flagged as soon as focus moves away.
                checkPasswordError(minimum = false)
            }
        }

        binding.passwordTil.setHasDivider(false)
    }

    // While typing (minimum = true) only the length limit is reported as an error
    private fun checkPasswordError(minimum: Boolean): Boolean {
        val password = binding.passwordTiet.getTextString()

        // Returns true when the field is acceptable for the chosen mode; the minimum mode first
        // resets the layout to the helper state, so each keystroke starts from a clean state.
        return with(binding.passwordTil) {
            if (minimum) {
                isErrorEnabled = false
                setEndIconTintList(null)
                isHelperTextEnabled = true
                helperText = getString(R.string.password_help_text)
                setHelperTextColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorGrey25))
                )

                if (password.isLengthExceeded()) {
                    showError(this, R.string.reg_passw_cannot_contain_more)
                    false
                } else {
                    true
                }
            } else {
                // The full mode needs isValidPassword, and an overlong password gets the length
                // message instead of the generic one.
                if (password.isValidPassword()) {
                    isErrorEnabled = false
                    setEndIconTintList(null)
                    updateHelperText(this, fields = binding.passwordTiet)
                    true
                } else {
                    if (password.isLengthExceeded()) {
                        showError(this, R.string.reg_passw_cannot_contain_more)
                    } else {
                        showError(this, R.string.password_error)
                    }
                    false
                }
            }
        }
    }

    /**
     * Shows the grey hint while the field's text fails isValidPassword and hides it once the text
     * passes, so a valid field shows neither hint nor error.
     */
    private fun updateHelperText(layout: TextInputLayout, fields: TextInputEditText) {
        if (fields.getTextString().isValidPassword().not()) {
            layout.isHelperTextEnabled = true
            layout.helperText = getString(R.string.password_help_text)
            layout.setHelperTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(binding.passwordTil.context, R.color.colorGrey25))
            )
        } else {
            layout.isHelperTextEnabled = false
        }
    }

    /**
     * Switches the layout to its error state, with helper text off and the message and end icon in
     * red; callers undo the icon tint with setEndIconTintList(null).
     */
    private fun showError(layout: TextInputLayout, @StringRes message: Int) {
        with(layout) {
            isHelperTextEnabled = false
            isErrorEnabled = true
            error = getString(message)
            setErrorTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorRed))
            )
            setEndIconTintList(ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.colorRed)
            ))
        }
    }

    private fun showSnackbar(@StringRes message: Int) {
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)

        snackbar.apply {
            // Set text color
            setTextColor(ContextCompat.getColor(view.context, R.color.colorGrey530))

            // Set background color
            setBackgroundTint(ContextCompat.getColor(view.context, R.color.colorGrey75))
        }

        snackbar.show()
    }

    private fun setupLoadingCallbacks() {
        // The result state view is drawn inside rootFl, and the toolbar and scroll content are
        // hidden while it is shown, so the state view and the form never appear together.
        resultStateViewHelper.attachRootView(binding.rootFl)
        resultStateViewHelper.setOnShownCallback {
            binding.toolbar.isVisible = false
            binding.contentSv.isVisible = false
        }
        resultStateViewHelper.setOnDismissCallback {
            binding.toolbar.isVisible = true
            binding.contentSv.isVisible = true
        }
    }

    private fun observeViewModel() {
        // Each flow is collected in the fragment's lifecycleScope, but only while the view
        // lifecycle is at least CREATED; null values are skipped, so only emitted results take
        // effect.
        lifecycleScope.launch {
            viewModel.successFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collect { success ->
                    success?.let {
                        hideLoading()
                        // true reports the deletion to the host activity; false marks the password
                        // field with the generic password error and shows the failure snackbar.
                        if (it) {
                            showSnackbar(R.string.delete_profile_success_message)
                            confirmationHost?.onDeleteSuccess()
                        } else {
                            showError(binding.passwordTil, R.string.password_error)
                            showSnackbar(R.string.delete_profile_error_message)
                        }
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.errorFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collect { error ->
                    error?.let {
                        hideLoading()
                        // The retry action resends whatever the password field holds when the
                        // retry is tapped, not necessarily the value first submitted.
                        showErrorState {
                            viewModel.confirmDeletion(
                                password = binding.passwordTiet.getTextString()
                            )
                        }
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.loadingFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collect { loading ->
                    loading?.let {
                        // Any non-null loading value, true or false, hides the loading indicator
                        // and resets the activity UI.
                        hideLoading()
                        resetActivityUi()
                    }
                }
        }
    }
}
