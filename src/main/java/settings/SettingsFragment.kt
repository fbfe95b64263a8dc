/*
 * Settings screen that turns each row's icon and title into a shared click target, logs a
 * SettingsClick event for most rows and hands navigation to the host activity through SettingsLsn.
 * SettingsVM drives the UI through LiveData: loading reports logout success, settingsData carries
 * a user whose arrival closes the screen, and result switches the logout row into a register row.
 * The listener is captured in onCreateView, and clicks and observers are wired in onViewCreated.
 * Only then does refreshSettings ask the view model for data.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import analytics.events.SettingsClick
import analytics.events.UserAnalyticsProvider
import app.base.BaseScreenFragment
import app.binding.FragmentSettingsBinding
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.applyToolbarStyle
import app.model.User
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.settings.SettingsVM

class SettingsFragment: BaseScreenFragment() {
    /**
     * Points at the host activity from onCreateView until onDestroyView; every callback goes
     * through ?. so a click after teardown does nothing.
     */
    private var listener: SettingsLsn? = null

    private val viewModel by viewModels<SettingsVM> { viewModelFactory }
    override val contentViewModel: SettingsVM
        get() = viewModel

    private val binding by viewBinding(FragmentSettingsBinding::bind)

    companion object {
        fun newInstance() = SettingsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host activity must implement SettingsLsn, otherwise this cast throws
        // ClassCastException.
        listener = activity as SettingsLsn
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroyView() {
        listener = null
        contentViewModel.settingsData.removeObservers(this)
        contentViewModel.loading.removeObservers(this)
        contentViewModel.result.removeObservers(this)
        contentViewModel.toggleState.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        applyToolbarStyle(binding.toolbar)
        showBackButton()
        setupLoadingState()

        // The Boolean here is read as logout success: only true calls onLogoutSuccess, and false
        // is ignored.
        contentViewModel.loading.observe(viewLifecycleOwner) { successfulLogout ->
            if (successfulLogout){
                listener?.onLogoutSuccess()
            }
        }
    
    
        // A null user is ignored; a non-null one is recorded for analytics and then the screen
        // closes through a back press.
        contentViewModel.settingsData.observe(viewLifecycleOwner) { user: User? ->
            user?.let {
                analytics.track(UserAnalyticsProvider(it))
                activity?.onBackPressed()
            }
        }
    
        ViewUtils.setClickListeners({
            analytics.track(SettingsClick("notifications"))
            listener?.openNotifications()
        }, binding.notificationIcon, binding.notificationTitle)
    
        ViewUtils.setClickListeners({
            analytics.track(SettingsClick("change_pass"))
            listener?.openChangePassword()
        }, binding.settingsChangePasswordIv, binding.settingsChangePasswordTitleTv)
    
        ViewUtils.setClickListeners({
            analytics.track(SettingsClick("rate_app"))
            listener?.rateApp()
        }, binding.appRateIcon, binding.appRateTitle)
    
        ViewUtils.setClickListeners({
            analytics.track(SettingsClick("units"))
            listener?.openUnits()
        }, binding.unitMeasurementIcon, binding.unitMeasurementTitle)
    
        // Unlike the other rows, the tracking row logs no SettingsClick event.
        ViewUtils.setClickListeners({
            listener?.openDelegate()
        }, binding.trackingIcon, binding.trackingTitle)
    
        ViewUtils.setClickListeners({
            analytics.track(SettingsClick("about_club"))
            listener?.openAbout()
        }, binding.aboutAutoclubIcon, binding.aboutAutoclubTitle)
    
        ViewUtils.setClickListeners({
            analytics.track(SettingsClick("privacy_policy"))
            listener?.openPrivacyPolicy()
        }, binding.privacyPolicyIcon, binding.privacyPolicyTitle)
    
        ViewUtils.setClickListeners({
            analytics.track(SettingsClick("sign_out"))
            contentViewModel.logout()
        }, binding.logOutIcon, binding.logOutTitle)
        // The register icon starts with its own single listener; the result observer below makes
        // it visible when no session is shown.
        binding.registerIcon.setOnClickListener {
            analytics.track(SettingsClick("register"))
            listener?.openRegister()
        }

        // RequestError and Success(false) both turn the logout row into a register row: the icon
        // becomes INVISIBLE, keeping its space, and the title's sign_out listener is replaced by
        // one that opens registration.
        contentViewModel.result.observe(viewLifecycleOwner) { state ->
            when(state){
                is RequestError -> {state.error
                    binding.logOutIcon.visibility = View.INVISIBLE
                    binding.registerIcon.visibility = View.VISIBLE

                    binding.logOutTitle.text = resources.getString(R.string.settings_register_title)
                    binding.logOutTitle.setOnClickListener {
                        listener?.openRegister()
                    }
                }
                is Success -> {
                    // true means the signed-in layout stays and only the register icon is removed;
                    // false also hides the change-password row with GONE, so it takes no space.
                    if (state.data){
                        binding.registerIcon.visibility = View.GONE
                    }else{
                        binding.logOutIcon.visibility = View.INVISIBLE
                        binding.registerIcon.visibility = View.VISIBLE
                        binding.settingsChangePasswordTitleTv.visibility = View.GONE
                        binding.settingsChangePasswordIv.visibility = View.GONE
                        binding.logOutTitle.text = resources.getString(R.string.settings_register_title)
                        binding.logOutTitle.setOnClickListener {
                            listener?.openRegister()
                        }
                    }
                }
                else -> {}
            }
        }
        // Runs after every observer is attached, so whatever the view model posts in reply is
        // rendered by them.
        contentViewModel.refreshSettings()
    }

    private fun setupLoadingState() {
        // Gives resultStateViewHelper the binding root so it can work on this layout.
        resultStateViewHelper.attachRootView(binding.root)
    }
}
