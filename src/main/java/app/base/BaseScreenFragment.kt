/*
 * Gives every screen fragment shared setup: it injects helpers, wires the view model to the
 * fragment lifecycle and to network changes, and shows loading and error states. In onCreate the
 * fragment builds its component and injects itself, then registers the view model as a lifecycle
 * observer, then starts watching connectivity. onDestroy undoes the observer and the network
 * callback. Connectivity results become onActive or onInactive calls on the view model. The error
 * and retry states fill in and show the injected ResultStateViewHelper, whose button runs a caller
 * action once the state is hidden. The preloader methods fade a local progress view and toggle the
 * activity-wide preloader.
 */
package app.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import analytics.core.AnalyticsManager
import analytics.events.NoConnectionPopupEvent
import analytics.events.PopupServerErrorEvent
import analytics.events.TryAgainClickEvent
import app.component.ComponentFactory
import app.di.providers.AppModule
import app.screens.PopupNoConnection
import app.screens.PopupServerError
import app.util.ConnectionChecker
import app.util.LinkOpener
import app.util.ObservableBooleanHolder
import app.util.RegNumberView
import app.util.hideKeyboard
import de.lanvivex.club.App
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.base.BaseViewModel
import javax.inject.Inject

/**
 * Class need for handling some common logic related to different screens
 */
abstract class BaseScreenFragment : Fragment() {

    /**
     * Like the other lateinit fields, this is set by injectSearchTarget in onCreate, and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Result state logic helper
     */
    @Inject
    lateinit var resultStateViewHelper: ResultStateViewHelper

    /**
     * Render reg number helper
     */
    @Inject
    lateinit var regNumberLayoutHelper: RegNumberView

    /**
     * showErrorState uses this to report which popup was shown and each try-again tap.
     */
    @Inject
    lateinit var analytics: AnalyticsManager

    @Inject
    lateinit var externalLinkHelper: LinkOpener

    /**
     * View model responsible view for managed content and actions
     */
    abstract val contentViewModel: BaseViewModel

    /**
     * Inject fragment from activity component to get singleton components
     */
    private val activityComponentLazy = lazy {
        // Built once, on the first read of value, from the host activity cast to BaseActivity and
        // the application-wide component, so the fragment must already be attached.
        ComponentFactory.builder()
                .appModule(AppModule(activity as BaseActivity))
                .appComponent(App.get(requireContext()).appComponent)
                .build()
    }

    /**
     * Override onCreate and inject component
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection comes before the view model is used, so a subclass whose contentViewModel
        // reads injected fields finds them set.
        activityComponentLazy.value.injectSearchTarget(this)

        // This registration is paired with removeObserver in onDestroy.
        lifecycle.addObserver(contentViewModel)

        observeConnectivity()
    }

    /**
     * Teardown runs before super.onDestroy, in reverse of the setup in onCreate.
     */
    override fun onDestroy() {
        lifecycle.removeObserver(contentViewModel)
        unobserveConnectivity()
        super.onDestroy()
    }

    /**
     * Observe connectivity
     */
    private fun observeConnectivity() {
        // With no context, no connection check can run, so the view model is made active straight
        // away.
        if (context == null) {
            contentViewModel.onActive()
        } else {
            ConnectionChecker.observeConnection(requireContext(), { isConnected ->
                if (isConnected) {
                    contentViewModel.onActive()
                } else {
                    contentViewModel.onInactive()
                }
            })

            // The callback lets later network changes flip the view model between active and
            // inactive.
            ConnectionChecker.register(requireActivity(), connectivityCallback)
        }
    }

    /**
     * Unsubscribe from connectivity updates
     */
    private fun unobserveConnectivity() {
        ConnectionChecker.unregister(requireActivity(), connectivityCallback)
    }

    /**
     * Animate view alpha
     */
    private fun fadeInAlpha(v: View, animation: ValueAnimator) {
        // For ofFloat(0f, 1f) the interpolated fraction equals the value; with the default
        // interpolator, 150 ms into the 300 ms fade it is 0.5, so alpha is 0.5.
        v.alpha = animation.animatedFraction
    }

    /**
     * Animate view alpha
     */
    private fun fadeOutAlpha(v: View, animation: ValueAnimator) {
        // The animator comes from ofFloat(1f, 0f), so the value is a Float that runs from 1 down
        // to 0.
        v.alpha = animation.animatedValue as Float
    }

    /**
     *Check internet connection
     */
    fun isConnected(): Boolean {
        return ConnectionChecker.isConnected(requireContext())
    }

    /**
     * A new network does not prove a working connection, so onAvailable checks again. A lost or
     * unavailable network makes the view model inactive at once.
     */
    private val connectivityCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (context == null) {
                contentViewModel.onActive()
            } else {
                ConnectionChecker.observeConnection(requireContext(), { isConnected ->
                    if (isConnected) {
                        contentViewModel.onActive()
                    } else {
                        contentViewModel.onInactive()
                    }
                })
            }
        }

        override fun onLost(network: Network) {
            contentViewModel.onInactive()
        }

        override fun onUnavailable() {
            contentViewModel.onInactive()
        }
    }

    /**
     * Set new title to toolbar
     */
    fun setActionBarTitle(titleRes: Int): Unit? =
        (activity as BaseActivity).supportActionBar?.setTitle(titleRes)

    /**
     * The holder is stored on the host activity, so it outlives this fragment.
     */
    internal fun setReminders(observableReminders: ObservableBooleanHolder) {
        (activity as BaseActivity).networkScope = observableReminders
    }

    /**
     * Install and setup toolbar and back navigation
     *
     * @param toolbar Pass null if need to remove
     */
    fun setupToolbar(toolbar: Toolbar?) {
        (activity as BaseActivity?)?.setSupportActionBar(toolbar)
        (activity as BaseActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // With zero insets, toolbar content starts at the edge, also when a navigation icon is
        // shown.
        toolbar?.setContentInsetsAbsolute(0, 0)
        toolbar?.setContentInsetStartWithNavigation(0)
    }

    /**
     * Show error state and handle try again click
     */
    fun showErrorState(onButtonClick: () -> Unit) {
        // The connection check decides between the no-internet and server-error content. The
        // context test skips the update if the fragment has detached before the result arrives.
        ConnectionChecker.observeConnection(requireContext(), { isConnected ->
            if (context != null) {
                with(resultStateViewHelper) {
                    if (!isConnected) {
                        setTitle(requireContext().getString(R.string.no_internet))
                        setMessage(requireContext().getString(R.string.no_internet_message))
                        setIconResource(R.drawable.ic_no_internet)
                        analytics.sendEvent(NoConnectionPopupEvent())
                    } else {
                        // The server error case has no message, so the message view is cleared.
                        setTitle(requireContext().getString(R.string.server_error))
                        setMessage("")
                        setIconResource(R.drawable.ic_server_error)
                        analytics.sendEvent(PopupServerErrorEvent())
                    }

                    // The button gets the default accent color from setButtonTextAndColor.
                    setButtonTextAndColor(requireContext().getString(R.string.try_again))
                    // Tapping logs which popup was shown, then hides the state, which also makes
                    // the button ignore further taps. Only after that does it run the caller's
                    // action.
                    buttonClickAction = {
                        val screen = if (!isConnected) PopupNoConnection() else PopupServerError()
                        analytics.sendEvent(TryAgainClickEvent(screen))
                        hideAndNotifyDismiss()
                        onButtonClick()
                    }

                    // This makes the state visible and attaches the click handler. If
                    // onShownCallback throws, the helper hides the state again.
                    showResultState()
                }
            }
        })
    }

    /** The fade-out that showPreloader runs on each view, until hidePreloader stops it. */
    private val fadeOuts = HashMap<View, Animator>()

    /**
     * Fade out and hide the given view, then show the activity preloader
     */
    fun showPreloader(progressBar: View? = null) {
        // A view already at alpha 0 is hidden at once. Otherwise it fades out over 300 ms and is
        // set to GONE when the fade ends.
        progressBar?.apply {
            if (alpha != 0f) {
                ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 300
                    addUpdateListener { animator ->
                        fadeOutAlpha(progressBar, animator)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {

                        }

                        override fun onAnimationEnd(animator: Animator) {
                            progressBar.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationStart(animator: Animator) {
                        }

                    })
                }.also { fadeOuts[progressBar] = it }.start()
            } else {
                progressBar.visibility = View.GONE
            }
        }

        // The keyboard is hidden before the activity preloader shows. Without an activity, this
        // step is skipped.
        activity?.let {
            it.hideKeyboard()

            (it as BaseActivity).showPreloader()
        }
    }

    /**
     * Fade in and show the given view, then hide the activity preloader
     */
    fun hidePreloader(progressBar: View? = null) {
        progressBar?.apply {
            // A fade-out still running would hide the view again when it ends.
            fadeOuts.remove(progressBar)?.cancel()
            // The fade-in makes the view VISIBLE as it starts and raises alpha from 0 to 1 over
            // 300 ms. A view already fully opaque is just made visible.
            if (alpha != 1f) {
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 300
                    addUpdateListener { animator ->
                        fadeInAlpha(progressBar, animator)
                    }
                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationRepeat(animator: Animator) {

                        }

                        override fun onAnimationEnd(animator: Animator) {

                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationStart(animator: Animator) {
                            progressBar.visibility = View.VISIBLE
                        }
                    })
                }.start()
            } else {
                progressBar.visibility = View.VISIBLE
            }
        }

        // The reverse of showPreloader: the activity preloader is hidden first, then the keyboard.
        activity?.let {
            (it as BaseActivity).hidePreloader()
            it.hideKeyboard()
        }
    }

    /**
     * Same as showPreloader, with an optional view to fade.
     */
    fun showLoading(progressBar: View? = null) = showPreloader(progressBar)

    fun hideLoading(progressBar: View? = null) = hidePreloader(progressBar)

    /**
     * The lateinit property already has a JVM getter called getResultStateViewHelper, so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("resultStateViewHelperOf")
    fun getResultStateViewHelper(): ResultStateViewHelper = resultStateViewHelper

    /**
     * The screens show and hide the activity preloader, and reach the result state helper, under
     * these names too.
     */
    fun showProgress() = showPreloader()

    fun hideProgress() = hidePreloader()

    fun showLoadingDialog() = showPreloader()

    fun hideLoadingDialog() = hidePreloader()

    fun showLoadingState() = showPreloader()

    /**
     * Besides hiding the state, this runs the helper's onDismissCallback.
     */
    fun hideResultState() = resultStateViewHelper.hideAndNotifyDismiss()

    val resultStateView: ResultStateViewHelper
        get() = resultStateViewHelper

    /**
     * Show retry state view and handle tap action
     */
    fun showRetryState(onButtonClick: () -> Unit) {
        // Only the click action is replaced. The title, message and icon from any earlier call
        // stay as they were.
        resultStateViewHelper.apply {
            buttonClickAction = {
                hideAndNotifyDismiss()
                onButtonClick()
            }
            showResultState()
        }
    }

    /**
     * Update activity view
     */
    fun resetActivityUi(): Unit? = (activity as BaseActivity).refreshContent()

    /**
     * Setup back navigation button
     */
    fun showBackButton(): Unit? =
        (activity as BaseActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
