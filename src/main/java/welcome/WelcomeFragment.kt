package welcome

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.BaseScreenFragment
import app.dialog.DialogFactory
import app.model.User
import app.util.ConnectionChecker
import app.util.RequestError
import app.util.Success
import analytics.events.ContinueLikeGuestEvent
import analytics.events.PopupRegisterWithShopEvent
import analytics.events.RegisterWithShopCancelEvent
import analytics.events.RegisterWithShopCancelV2Event
import analytics.events.RegisterWithoutShopClickEvent
import app.screens.WelcomeFragment as WelcomeScreenEvent
import app.binding.WelcomeBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import de.lanvivex.club.ui.screens.welcome.WelcomeVM

/**
 * Welcome screen that offers guest or skip navigation and, when launched with a shop token, a
 * greeting dialog that verifies the token. The host activity must implement WelcomeListener.
 */
class WelcomeFragment : BaseScreenFragment() {

    companion object {
        fun newInstance(): WelcomeFragment = WelcomeFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Its callbacks use safe calls, so any that
     * run while no view exists are dropped.
     */
    private var listener: WelcomeListener? = null

    private val binding by viewBinding(WelcomeBinding::bind)
    override val contentViewModel by viewModels<WelcomeVM> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException if the host activity does not implement
        // WelcomeListener.
        listener = activity as WelcomeListener
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onDestroyView() {
        listener = null
        contentViewModel.loginResultLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The token is removed from the arguments as it is read, so the greeting dialog is offered
        // at most once for this argument bundle. A recreated view finds no token. Without a
        // network connection the token is still consumed and no dialog appears.
        consumeToken()?.let {
            if (ConnectionChecker.isConnected(requireContext())) {
                showGreeting(it)
            }
        }
        listener?.onViewReady()
        contentViewModel.loadWelcome()

        val drawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.ic_small_arrow_right)
        // Alpha runs from 0 to 255, so 65 draws the arrow at roughly a quarter opacity.
        drawable?.alpha = 65
        binding.guestButton.setImageDrawable(drawable)

        // The guest view continues as guest through onLoginClick. The registerSignin view
        // navigates home through onSkipClick.
        binding.guest.setOnClickListener(::onLoginClick)
        binding.registerSignin.setOnClickListener(::onSkipClick)

        analytics.track(WelcomeScreenEvent())
    }

    private fun consumeToken(): String? {
        val token = arguments?.getString("token_shop_user_argument")
        arguments?.remove("token_shop_user_argument")
        return token
    }

    private fun consumeFirstName(): String? {
        val firstName = arguments?.getString("firstname_shop_user_argument")
        arguments?.remove("firstname_shop_user_argument")
        return firstName
    }

    private fun consumeLastName(): String? {
        val lastName = arguments?.getString("lastname_shop_user_argument")
        arguments?.remove("lastname_shop_user_argument")
        return lastName
    }

    private fun observeState() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It is registered only from showGreeting, which means only when a usable token exists.
        contentViewModel.tokenResultLiveData.observe(viewLifecycleOwner, Observer {
            if (it is Success<*>) {
                // The cast throws if a Success carries anything other than a User.
                val user = it.data as User
                (activity as MasterActivity).viewModel.setLoggedIn(true)
                // continue only when the user has cars and none of them is flagged as main
                if ((user.cars?.size ?: 0) > 0 && user.cars?.all { car -> car.isMain == false } == true) {
                    hideLoading()
                    listener?.onUserLoaded(user)
                } else {
                    // This branch is reached when cars is null or empty, or when any car has
                    // isMain true or null. For example, two cars with isMain false go to
                    // onUserLoaded, while adding one car with isMain null leads here.
                    listener?.onNoCarsFound()
                }
            }
            // On failure only the loading state is cleared. The listener is not told, so the
            // screen stays on welcome.
            if (it is RequestError) {
                it.error
                hideLoading()
            }
        })
    }

    private fun showGreeting(token: String) {
        // Missing names become empty strings. A first name "A" with no last name formats as "A ".
        val firstName: String = consumeFirstName() ?: ""
        val lastName: String = consumeLastName() ?: ""
        // A blank token such as "  " skips both the observer and the dialog.
        if ((token.isNotEmpty()) && (!token.isBlank())) {
            // The observer must exist before the dialog, because the continue button triggers
            // verifyToken and its result arrives on tokenResultLiveData.
            observeState()
            DialogFactory.createTwoButtonDialog(requireContext(),
                String.format(
                    getString(R.string.hello_message),
                    "$firstName $lastName"
                ),
                getString(R.string.continue_as_message),
                R.drawable.onboarding_shop,
                getString(R.string.cancel),
                getString(R.string.continue_text),
                onFirstButtonClick = { analytics.track(RegisterWithShopCancelEvent()) },
                onSecondButtonClick = {
                    analytics.track(RegisterWithShopCancelV2Event())
                    showLoading()
                    contentViewModel.verifyToken(token)
                }).show()
            // This event is tracked once the popup is shown, independently of which button is
            // later pressed.
            analytics.track(PopupRegisterWithShopEvent())
        }
    }

    /**
     * The unused View parameter lets this be passed as a View.OnClickListener method reference.
     */
    private fun onSkipClick(@Suppress("UNUSED_PARAMETER") v: View) {
        analytics.track(RegisterWithoutShopClickEvent())
        listener?.navigateHome()
    }

    private fun onLoginClick(@Suppress("UNUSED_PARAMETER") v: View) {
        analytics.track(ContinueLikeGuestEvent())
        listener?.onGuestContinue()
    }
}
