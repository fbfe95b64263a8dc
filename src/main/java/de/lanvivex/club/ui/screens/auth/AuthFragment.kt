/*
 * The sign-in screen runs on a three-value scene kept in AuthVM. showScene is the one place that
 * switches the views for a scene, and onAuthClick checks the input for the current scene, then
 * calls checkEmail, login or register on the view model. The three observed results come back to
 * onEmailChecked or onSignedIn. Every request is preceded by showPreloader, and both result
 * handlers call hidePreloader first. The host activity is reached through AuthLsn, which is held
 * from onCreateView until onDestroyView.
 */
package de.lanvivex.club.ui.screens.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.events.AuthEmailSuccessEvent
import analytics.events.AuthPasswordEvent
import analytics.events.AuthSuccessEvent
import analytics.events.RegisterEmailSuccessEvent
import analytics.events.RegisterPasswordEvent
import analytics.events.RegisterPrivacyPolicyEvent
import analytics.events.RegisterSubscribeEvent
import analytics.events.RegisterSuccessEvent
import app.base.BaseScreenFragment
import app.binding.AuthBinding
import app.model.User
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import app.util.getTextString
import app.util.hideKeyboard
import app.util.isValidEmail
import app.util.isValidPassword
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.auth.AuthVM.AuthScene
import de.lanvivex.club.ui.screens.master.BackPressHandler
import app.screens.AuthFragment as AuthScreen

/**
 * Sign-in and registration: the e-mail is checked first, then the password is asked for a known
 * address and a new password (twice) for an unknown one.
 */
class AuthFragment : BaseScreenFragment(), BackPressHandler {

    companion object FACTORY {
        private const val ARG_SOURCE = "auth_source"
        private const val ARG_IS_ROOT = "auth_is_root"

        fun newInstance(): AuthFragment = AuthFragment()

        /**
         * The callers name the screen that opened sign-in under several names; the first given
         * is kept. A root sign-in screen shows no back button.
         */
        fun createArguments(
            source: String? = null,
            launchSource: String? = null,
            openedFrom: String? = null,
            startScreenTag: String? = null,
            requestCode: String? = null,
            isRoot: Boolean = false
        ): Bundle = Bundle().apply {
            // The Elvis chain keeps the first non-null name. With source null and openedFrom
            // "garage", "garage" is stored; if all five are null, the key holds null.
            putString(ARG_SOURCE, source ?: launchSource ?: openedFrom ?: startScreenTag ?: requestCode)
            putBoolean(ARG_IS_ROOT, isRoot)
        }
    }

    /**
     * Nullable, so the taps do nothing if the activity does not implement AuthLsn. It is cleared
     * with the view so that later callbacks cannot reach a stale activity.
     */
    private var listener: AuthLsn? = null

    /**
     * The view model outlives the view, so the scene and the e-mail typed so far survive
     * re-creation; onViewCreated puts them back.
     */
    override val contentViewModel by viewModels<AuthVM> { viewModelFactory }

    private val binding by viewBinding(AuthBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listener = activity as? AuthLsn
        return inflater.inflate(R.layout.auth, container, false)
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        // Comparing with true treats missing arguments as not root, so the back button then shows.
        if (arguments?.getBoolean(ARG_IS_ROOT) != true) showBackButton()
        // The overlay must be attached before showErrorState can draw over the frame.
        resultStateViewHelper.attachRootView(binding.frame)

        binding.email.setText(contentViewModel.email)
        // Called even for the stored scene so that visibility, texts and cleared errors match it
        // after re-creation.
        showScene(contentViewModel.scene)

        binding.auth.setOnClickListener { onAuthClick() }
        binding.forgotPassword.setOnClickListener { listener?.openRestorePasswordScreen() }
        binding.privacyPolicy.setOnClickListener {
            analytics.sendEvent(RegisterPrivacyPolicyEvent())
            listener?.openPrivacyPolicy()
        }
        binding.subscribeToNews.setOnCheckedChangeListener { _, checked ->
            if (checked) analytics.sendEvent(RegisterSubscribeEvent())
        }
        // Fires on every focus loss with text present, so the event can be sent more than once.
        // Its type follows the current scene.
        binding.password.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.password.getTextString().isNotEmpty()) {
                analytics.sendEvent(
                    if (contentViewModel.scene == AuthScene.SCENE_REGISTER) RegisterPasswordEvent() else AuthPasswordEvent()
                )
            }
        }

        contentViewModel.emailResult.observe(viewLifecycleOwner) { onEmailChecked(it) }
        contentViewModel.loginResult.observe(viewLifecycleOwner) { onSignedIn(it, false) }
        contentViewModel.registerResult.observe(viewLifecycleOwner) { onSignedIn(it, true) }

        analytics.sendEvent(AuthScreen())
    }

    /**
     * Back from the password step returns to the e-mail step.
     */
    override fun onBackPressed(): Boolean {
        // False lets the caller handle back normally from the e-mail step.
        if (contentViewModel.scene == AuthScene.SCENE_CHECK_EMAIL) return false
        showScene(AuthScene.SCENE_CHECK_EMAIL)
        return true
    }

    private fun showScene(scene: AuthScene) {
        // Stored first, because onAuthClick, onBackPressed and the focus listener all read the
        // scene from the view model.
        contentViewModel.scene = scene
        val login = scene == AuthScene.SCENE_LOGIN
        val register = scene == AuthScene.SCENE_REGISTER
        // Only the e-mail step edits the address. Login and register use the trimmed address
        // stored in the view model, not the field.
        binding.email.isEnabled = scene == AuthScene.SCENE_CHECK_EMAIL
        binding.passwordLayout.visibility = if (login || register) View.VISIBLE else View.GONE
        binding.forgotPassword.visibility = if (login) View.VISIBLE else View.GONE
        binding.passwordRepeatLayout.visibility = if (register) View.VISIBLE else View.GONE
        binding.subscribeCheckbox.visibility = if (register) View.VISIBLE else View.GONE
        binding.subscribeToNews.visibility = if (register) View.VISIBLE else View.GONE
        binding.subscribeText.visibility = if (register) View.VISIBLE else View.GONE
        binding.privacyPolicy.visibility = if (register) View.VISIBLE else View.GONE
        binding.passwordLayout.error = null
        binding.passwordRepeatLayout.error = null
        binding.emailLayout.error = null
        binding.toolbarTitle.setText(if (register) R.string.register else R.string.login)
        binding.authHint.setText(
            when (scene) {
                AuthScene.SCENE_CHECK_EMAIL -> R.string.auth_email_hint
                AuthScene.SCENE_LOGIN -> R.string.auth_login_hint
                AuthScene.SCENE_REGISTER -> R.string.auth_register_hint
            }
        )
        binding.auth.setText(
            when (scene) {
                AuthScene.SCENE_CHECK_EMAIL -> R.string.continue_text
                AuthScene.SCENE_LOGIN -> R.string.login
                AuthScene.SCENE_REGISTER -> R.string.register
            }
        )
    }

    private fun onAuthClick() {
        // The password is read for every scene but used only in the login and register branches.
        activity?.hideKeyboard()
        val password = binding.password.getTextString()
        when (contentViewModel.scene) {
            AuthScene.SCENE_CHECK_EMAIL -> {
                // Trimmed before validation, so the view model stores the trimmed address.
                val email = binding.email.getTextString().trim()
                if (!email.isValidEmail()) {
                    binding.emailLayout.error = getString(R.string.email_error)
                    return
                }
                binding.emailLayout.error = null
                contentViewModel.email = email
                showPreloader()
                contentViewModel.checkEmail(email)
            }
            AuthScene.SCENE_LOGIN -> {
                // Login only needs a non-empty password. The server judges it, and a 4xx reply
                // shows under the field in onSignedIn.
                if (password.isEmpty()) {
                    binding.passwordLayout.error = getString(R.string.password_error)
                    return
                }
                showPreloader()
                contentViewModel.login(contentViewModel.email, password)
            }
            AuthScene.SCENE_REGISTER -> {
                // Strength is checked first and the repeat only afterwards, so at most one of the
                // two errors appears per tap.
                if (!password.isValidPassword()) {
                    binding.passwordLayout.error = getString(R.string.password_help_text)
                    return
                }
                if (password != binding.passwordRepeat.getTextString()) {
                    binding.passwordRepeatLayout.error = getString(R.string.auth_passwords_differ)
                    return
                }
                showPreloader()
                contentViewModel.register(contentViewModel.email, password, binding.subscribeToNews.isChecked)
            }
        }
    }

    private fun onEmailChecked(result: ApiResponse<*>) {
        hidePreloader()
        // Only Success and RequestError act; any other state just hides the preloader. A retry
        // from the error state reruns onAuthClick, which still sees SCENE_CHECK_EMAIL and sends
        // the check again.
        when (result) {
            is Success -> {
                // Null or non-Boolean data counts as an unknown address and leads to the register
                // scene.
                val exists = result.data == true
                analytics.sendEvent(if (exists) AuthEmailSuccessEvent() else RegisterEmailSuccessEvent())
                showScene(if (exists) AuthScene.SCENE_LOGIN else AuthScene.SCENE_REGISTER)
            }
            is RequestError -> showErrorState { onAuthClick() }
            else -> {}
        }
    }

    private fun onSignedIn(result: ApiResponse<*>, registered: Boolean) {
        hidePreloader()
        when (result) {
            is Success -> {
                // The login and register results are expected to carry a User here; its serverId
                // goes into the success event.
                val user = result.data as User
                analytics.sendEvent(if (registered) RegisterSuccessEvent(user.serverId) else AuthSuccessEvent(user.serverId))
                listener?.onAuthSuccess(user)
            }
            // The server refuses a wrong password with a client error; other failures may be
            // retried.
            is RequestError -> if (result.status in 400..499) {
                // For example, a 401 with an error text shows that text under the password;
                // without one, the generic password_error is shown. A 503 falls through to the
                // retryable error state.
                binding.passwordLayout.error = result.error?.error ?: getString(R.string.password_error)
            } else {
                // The retry reruns onAuthClick in the current scene, so the fields are checked
                // again before the request is resent.
                showErrorState { onAuthClick() }
            }
            else -> {}
        }
    }
}
