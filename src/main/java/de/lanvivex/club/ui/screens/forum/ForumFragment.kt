/*
 * Shows the forum in a WebView under a toolbar, starting at the "url" argument or at an address
 * built from a string resource. A token from ForumVM is sent as an "app-token" header on the first
 * load and on each intercepted navigation, but only when the target has the same scheme, host and
 * port as the start address. Back presses step through the WebView history unless the toolbar home
 * button was used. All WebView cookies are cleared whenever the view is destroyed.
 */
package de.lanvivex.club.ui.screens.forum

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import app.base.BaseScreenFragment
import app.binding.ForumBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.BackPressHandler

class ForumFragment : BaseScreenFragment(), BackPressHandler {
    private val binding by viewBinding(ForumBinding::bind)
    /**
     * Assigned in onViewCreated before any load; it is the origin headersFor compares against and
     * the address opened in the external browser.
     */
    private lateinit var url: String
    /**
     * Cleared by the toolbar home button so handleBack returns false and the activity leaves the
     * screen rather than stepping back in page history.
     */
    private var backNavigationEnabled = true

    /**
     * Also writes the url field as a side effect, and the returned value is the same string.
     */
    private fun buildForumUrl(): String {
        url = getString(R.string.forum_base_url)
        url += "/forum?utm_source=App&utm_medium=forum_android&utm_campaign=44123"
        return url
    }

    override val contentViewModel: ForumVM by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_forum, container, false)
    }

    companion object FACTORY {

        fun newInstance() = ForumFragment()

        /**
         * The key "url" matches the one read in onViewCreated; when present it replaces the
         * address from buildForumUrl.
         */
        fun newArguments(url: String): Bundle {
            return Bundle().apply {
                putString("url", url)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.forum_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_open_in_browser) {
            // Opens the start address held in url, which navigation inside the WebView does not
            // change.
            externalLinkHelper.openLink(requireContext(), url, "") {}
        }
        if (item.itemId == android.R.id.home) {
            backNavigationEnabled = false
            activity?.onBackPressed()
        }
        return true
    }

    override fun handleBack(): Boolean {
        // Returning true tells the host the press was consumed by the WebView.
        return if (binding.forumWebView.canGoBack() && backNavigationEnabled) {
            binding.forumWebView.goBack()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()
        setActionBarTitle(R.drawable.ic_baseline_close_24)
        setHasOptionsMenu(true)
        showLoading()
        url = arguments?.getString("url") ?: buildForumUrl()

        val token = contentViewModel.appToken
        val additionalHeaders: Map<String, String> =
            token?.let { t -> mapOf(Pair("app-token", t)) } ?: emptyMap()

        // Remote inspection of page contents is enabled only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        with(binding.forumWebView) {
            settings.javaScriptEnabled = true
            settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient = object : WebViewClient() {

                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    super.onPageCommitVisible(view, url)
                    hideLoading()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // onPageCommitVisible exists from API 23 on, so at or below that level the
                    // spinner is also hidden when the page finishes.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        hideLoading()
                    }
                }

                // Every navigation is loaded again so the app-token header is sent along to the forum host
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return if (view != null) {
                        // Falls back to the start address when the request carries no URL.
                        val requestUrl = request?.url?.toString() ?: this@ForumFragment.url
                        view.loadUrl(requestUrl, headersFor(Uri.parse(requestUrl), additionalHeaders))
                        true
                    } else {
                        true
                    }
                }

            }
        }
        with(binding.forumWebView) {
            loadUrl(this@ForumFragment.url, additionalHeaders)
        }
    }

    private fun headersFor(target: Uri, headers: Map<String, String>): Map<String, String> {
        val base = Uri.parse(url)
        val sameScheme = target.scheme != null && target.scheme.equals(base.scheme, ignoreCase = true)
        val sameHost = target.host != null && target.host.equals(base.host, ignoreCase = true)
        return if (sameScheme && sameHost && target.port == base.port) headers else emptyMap()
    }

    private fun onCookieRemoved(isRemoved: Boolean) {}

    override fun onDestroyView() {
        // The removal result is passed to onCookieRemoved, which ignores it.
        CookieManager.getInstance().removeAllCookies { onCookieRemoved(it) }
        super.onDestroyView()
    }

}
