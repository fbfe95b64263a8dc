/*
 * Shows email and push notification switches, keeps them in step with the settings held by
 * NotificationVM and tracks each user change in analytics. Setting up the listeners also starts
 * fetchNotifications. Its result either puts the screen into pending mode or calls loadSettings,
 * whose reply sets both switches. Each user change calls updateSettings, and statusLiveData then
 * confirms it or rolls it back. The suppressListeners flag is raised whenever code rather than the
 * user sets a switch, and the VM flags selected and visible record which switch the user changed
 * until the next status reply.
 */
package de.lanvivex.club.ui.screens.notification

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import contract.PermissionContract
import de.lanvivex.club.R
import app.binding.FragmentNotificationBinding
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl
import app.dialog.CustomToast
import analytics.events.EmailNotificationsTurnOffEvent
import analytics.events.EmailNotificationsTurnOnEvent
import analytics.events.PushNotificationsTurnOffEvent
import analytics.events.PushNotificationsTurnOnEvent
import permissions.PermissionRequester
import app.screens.NotificationFragment as NotificationScreenEvent
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.clipToRoundedOutline

class NotificationFragment : BaseScreenFragment() {

    private val viewModel: NotificationVM by viewModels { viewModelFactory }

    private val binding: FragmentNotificationBinding by viewBinding(FragmentNotificationBinding::bind)

    /**
     * Set from the host activity in onCreateView and cleared in onDestroyView.
     */
    private var listener: NotificationLsn? = null

    private var permissionLauncher: ActivityResultLauncher<Unit>? = null

    /**
     * While true, the switch listeners skip settings updates, toasts and analytics, so switch
     * changes made by code are not taken as user input.
     */
    private var suppressListeners: Boolean = false

    private val permissionHelper: PermissionRequester = PermissionRequestHelperImpl(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException if the host activity does not implement
        // NotificationLsn.
        listener = activity as NotificationLsn

        // Registered in onCreateView, which is before the fragment is started, as
        // registerForActivityResult requires.
        permissionLauncher = registerForActivityResult(PermissionContract(requireContext())) { isPushEnabled ->
            suppressListeners = true
            binding.notificationEmailSwitch.isChecked = isPushEnabled
            // The email switch was just set to isPushEnabled, so both arguments sent here equal
            // the launcher result.
            getContentViewModel().updateSettings(binding.notificationEmailSwitch.isChecked, isPushEnabled)
            suppressListeners = false
        }

        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onDestroyView() {
        // Clears the listener and removes any observers owned by the fragment itself; observers
        // registered with viewLifecycleOwner end with the view's lifecycle.
        listener = null
        getContentViewModel().apply {
            settingsLiveData.removeObservers(this@NotificationFragment)
            statusLiveData.removeObservers(this@NotificationFragment)
            notificationsLiveData.removeObservers(this@NotificationFragment)
        }
        super.onDestroyView()
    }

    override val contentViewModel: NotificationVM get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()
        observeViewModel()
        setupSwitchListeners()
        setupRoot()
        // Tracked once per view creation, so it fires again when the view is recreated.
        getAnalytics().track(NotificationScreenEvent())
    }

    /**
     * Reads the system-level app notification setting afresh on each access, so it follows changes
     * made outside the app.
     */
    private val areNotificationsEnabled
        get() = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

    private fun setupRoot() {
        resultStateViewHelper.attachRootView(binding.notificationRootCl)
    }

    private fun setupSwitchListeners() {
        // The loading state stays up until notificationsLiveData answers this fetch.
        showLoading()
        getContentViewModel().fetchNotifications()
        // In normal mode a user toggle sends the new email value with the current push value, and
        // selected marks email as the switch to roll back on failure. In pending mode the switch
        // is forced off. That reset calls this listener again with suppression on, so the inner
        // call neither updates nor shows the toast. For example, turning email on while pending
        // leaves it off and shows exactly one toast.
        binding.notificationEmailSwitch.setOnCheckedChangeListener { switch, value ->
            if (!suppressListeners && !getContentViewModel().isPending()) {
                showLoading()
                getContentViewModel().selected = true
                getContentViewModel().updateSettings(value, binding.notificationPushSwitch.isChecked)
            }
            if (getContentViewModel().isPending()) {
                val wasSuppressed = suppressListeners
                suppressListeners = true
                (switch as SwitchCompat).isChecked = false
                suppressListeners = wasSuppressed
                if (!suppressListeners) {
                    CustomToast(requireContext())
                        .show(
                            getString(R.string.toast_email_notification_available_only_title),
                            getString(R.string.toast_email_notification_available_only_message),
                            R.drawable.ic_warning
                        )
                        .show()
                    // Clicks stay blocked from 250 ms to 1500 ms after the toast, so the switch
                    // cannot be toggled again while the toast is showing.
                    Handler().postDelayed({ (switch as SwitchCompat).isClickable = false }, 250)
                    Handler().postDelayed({ (switch as SwitchCompat).isClickable = true }, 1500)
                }
            } else if (value) {
                if (!suppressListeners) {
                    getAnalytics().track(EmailNotificationsTurnOnEvent())
                }
            } else if (!suppressListeners) {
                getAnalytics().track(EmailNotificationsTurnOffEvent())
            }
        }
        // An update is sent only when the system allows notifications and the screen is not
        // pending; visible marks push for rollback. When the system blocks notifications, a push
        // toggle does not call updateSettings. In pending mode it calls the VM methods shown, and
        // otherwise it only tracks analytics.
        binding.notificationPushSwitch.setOnCheckedChangeListener { _, value ->
            if (!suppressListeners) {
                if (areNotificationsEnabled) {
                    if (!getContentViewModel().isPending()) {
                        showLoading()
                        getContentViewModel().visible = true
                        getContentViewModel().updateSettings(binding.notificationEmailSwitch.isChecked, value)
                    }
                } else if (value) {
                    if (getContentViewModel().isPending()) {
                        getContentViewModel().setGlobalEmailEnabled(true)
                        getContentViewModel().loadNotifications()
                        getContentViewModel().setGlobalSoundEnabled(true)
                    } else {
                        getAnalytics().track(PushNotificationsTurnOnEvent())
                    }
                } else {
                    if (getContentViewModel().isPending()) {
                        getContentViewModel().setGlobalEmailEnabled(false)
                        getContentViewModel().markAllAsRead()
                        getContentViewModel().setGlobalSoundEnabled(true)
                    } else {
                        getAnalytics().track(PushNotificationsTurnOffEvent())
                    }
                }
            }
        }
    }

    /**
     * After a user change a flagged switch holds the new value, so flipping it restores the old
     * one. For example, turning email on and getting a failed update sets email back to off.
     * Suppression keeps the flip from sending another update, and both flags are cleared
     * afterwards.
     */
    private fun revertSwitches() {
        suppressListeners = true
        if (getContentViewModel().selected) {
            binding.notificationEmailSwitch.isChecked = !binding.notificationEmailSwitch.isChecked
        }
        if (getContentViewModel().visible) {
            binding.notificationPushSwitch.isChecked = !binding.notificationPushSwitch.isChecked
        }
        getContentViewModel().selected = false
        getContentViewModel().visible = false
        suppressListeners = false
    }

    private fun observeViewModel() {
        getContentViewModel().settingsLiveData.observe(viewLifecycleOwner) { response ->
            suppressListeners = true
            binding.notificationEmailSwitch.isChecked = getContentViewModel().isEmailEnabled()
            // Push shows as on only when sound is enabled and the system also allows
            // notifications. With system notifications off it shows off whatever the stored
            // setting is.
            binding.notificationPushSwitch.isChecked = getContentViewModel().isSoundEnabled() and areNotificationsEnabled
            hideLoading()
            suppressListeners = false
        }
        // Success(false) and RequestError both roll back the user's change and show the error
        // state. A successful or loading reply after a push change loads notifications if push is
        // now on and marks all as read if it is off. The flags are reset after every reply.
        getContentViewModel().statusLiveData.observe(viewLifecycleOwner) { response ->
            hideLoading()
            if (response is Success) {
                if (!response.data) {
                    revertSwitches()
                    showErrorState { }
                } else if (getContentViewModel().visible) {
                    if (binding.notificationPushSwitch.isChecked) {
                        getContentViewModel().loadNotifications()
                    } else {
                        getContentViewModel().markAllAsRead()
                    }
                }
            }
            if (response is RequestError) {
                val errorMessage = response.error
                revertSwitches()
                showErrorState { }
            }
            if (response is Loading) {
                if (getContentViewModel().visible) {
                    if (binding.notificationPushSwitch.isChecked) {
                        getContentViewModel().loadNotifications()
                    } else {
                        getContentViewModel().markAllAsRead()
                    }
                }
            }
            getContentViewModel().selected = false
            getContentViewModel().visible = false
        }
        // A Success(false) or RequestError reply switches the screen into pending mode. Outside
        // pending mode the chain continues with loadSettings, whose reply sets both switches. In
        // pending mode only the push switch is set here, from sound and the system setting, or
        // from the system setting alone when push is disabled.
        getContentViewModel().notificationsLiveData.observe(viewLifecycleOwner) { response ->
            if (response is Success) {
                if (!response.data) {
                    getContentViewModel().pending = true
                }
            }
            if (response is RequestError) {
                val errorMessage = response.error
                getContentViewModel().pending = true
            }
            if (!getContentViewModel().isPending()) {
                getContentViewModel().loadSettings()
            } else {
                suppressListeners = true
                if (getContentViewModel().isPushEnabled()) {
                    binding.notificationPushSwitch.isChecked = getContentViewModel().isSoundEnabled() and areNotificationsEnabled
                } else {
                    binding.notificationPushSwitch.isChecked = areNotificationsEnabled
                }
                suppressListeners = false
            }
            hideLoading()
        }
    }

    companion object {
        /**
         * Builds the fragment with no arguments, so all of its state comes from the view model and
         * the system notification setting.
         */
        fun newInstance(): NotificationFragment = NotificationFragment()
    }
}

/**
 * The screen reads its view model and the analytics through these getters.
 */
private fun NotificationFragment.getContentViewModel(): NotificationVM = contentViewModel

private fun NotificationFragment.getAnalytics() = analytics
