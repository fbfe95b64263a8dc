/*
 * Shows the privacy policy as HTML in a WebView, with the content loaded through PrivacyVM.
 * onViewCreated sets up the toolbar and starts observing the view model's result before
 * setupWebView asks for the policy. It then wires the result-state helper so the scroll view is
 * hidden while a state view is shown and visible again once it is dismissed. Success loads the
 * HTML, RequestError shows an error state whose retry hides it and reloads, and Loading resets the
 * activity UI. The preloader over the scroll view is hidden after every status.
 */
package app.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentPrivacyPolicyBinding
import de.lanvivex.club.ui.screens.privacy_policy.PrivacyVM
import app.model.PrivacyPolicy
import app.screens.PrivacyFragment
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.applyToolbarStyle

class PrivacyPolicyFragment : BaseScreenFragment() {

    override val contentViewModel: PrivacyVM by viewModels { viewModelFactory }

    private val binding by viewBinding(FragmentPrivacyPolicyBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false)
    }

    override fun onDestroyView() {
        with(contentViewModel) {
            result.removeObservers(this@PrivacyPolicyFragment)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.applyToolbarStyle()
        showBackButton()
        observeState()
        setupWebView()
        setupVisibilityListeners()
        analytics.trackScreen(screen = PrivacyFragment())
    }

    private fun setupVisibilityListeners() {
        resultStateViewHelper.attachRootView(binding.privacyRootFl)
        resultStateViewHelper.setOnShownCallback {
            binding.privacyPolicySv.isVisible = false
        }
        resultStateViewHelper.setOnDismissCallback {
            binding.privacyPolicySv.isVisible = true
        }
    }

    private fun setupWebView() {
        binding.privacyWebView.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            setOnTouchListener(ScrollLockTouchListener())
        }
        hideResultState()
        contentViewModel.loadPrivacyPolicy()
    }

    private fun observeState() {
        contentViewModel.result.observe(viewLifecycleOwner) { status ->
            when (status) {
                is Success -> {
                    // The type argument is erased at runtime, so the is-check cannot confirm it;
                    // the cast relies on result only carrying PrivacyPolicy data on success.
                    val content = (status as Success<PrivacyPolicy>).data
                    // With a null base URL the WebView uses about:blank, so relative links in the
                    // HTML have no page to resolve against.
                    binding.privacyWebView.loadDataWithBaseURL(null, content.html, "text/html", "UTF-8", null)
                }
                is RequestError -> {
                    val error = status.error
                    showErrorState {
                        hideResultState()
                        contentViewModel.loadPrivacyPolicy()
                    }
                }
                is Loading -> resetActivityUi()
                else -> {}
            }
            // Placed outside the when, so it runs for Loading and for unmatched statuses as well.
            hidePreloader(binding.privacyPolicySv)
        }
    }

    companion object {
        fun newInstance() = PrivacyPolicyFragment()
    }

    // Consumes multi-touch events and keeps each gesture at its initial x,
    // so the page can be neither zoomed nor scrolled sideways.
    private class ScrollLockTouchListener : View.OnTouchListener {

        private var lastTouchX = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returning true consumes any event with two or more pointers, so pinch gestures never
            // reach the WebView.
            if (event.pointerCount > 1) return true
            when (event.action) {
                ACTION_DOWN -> lastTouchX = event.x
                // Pins x to the value from ACTION_DOWN: a finger that goes down at x=120 and moves
                // to x=300 is reported at x=120 with its new y, so only vertical motion remains.
                ACTION_UP, ACTION_MOVE, ACTION_CANCEL -> event.setLocation(lastTouchX, event.y)
            }
            // The adjusted event still goes to the WebView, so taps and vertical scrolling keep
            // working.
            return false
        }
    }
}
