/*
 * Shows the GDPR consent screen, whose buttons and texts pass the user's choice, together with a
 * tracking tools factory, to the view model. The host activity is told through GdprAgreementLsn
 * when consent has been applied, when preferences should be managed and when the privacy link is
 * clicked. The activity is cast to that listener when the view is created. The consent flow is
 * collected only while the view lifecycle is at least STARTED.
 */
package app.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseScreenFragment
import app.util.ViewUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentGdprAgreementBinding
import de.lanvivex.club.gdpr.presentation.gdpr_agreement.GdprAgreementLsn
import de.lanvivex.club.gdpr.presentation.gdpr_agreement.GdprAgreementViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tracking.init.TrackingToolsFactory

internal class GdprAgreementFragment : BaseScreenFragment() {

    private var listener: GdprAgreementLsn? = null

    companion object {
        fun newInstance() = GdprAgreementFragment()
    }

    /**
     * Binds to the already inflated view, so it may only be read after onCreateView has returned.
     */
    private val binding by viewBinding { fragment: Fragment ->
        FragmentGdprAgreementBinding.bind(fragment.requireView())
    }

    override val contentViewModel by viewModels<GdprAgreementViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the host activity does not implement GdprAgreementLsn, so only such an
        // activity can show this fragment.
        listener = (activity as GdprAgreementLsn)
        return inflater.inflate(R.layout.fragment_gdpr_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new factory is built each time the view is created, and the three consent handlers
        // below share it.
        val initializer = TrackingToolsFactory(requireContext())

        setupAgreementText()
        binding.agreeAllButton.setOnClickListener {
            contentViewModel.applyTrackingConsent(true, initializer)
        }
        binding.agreeAllText.setOnClickListener {
            contentViewModel.applyTrackingConsent(true, initializer)
        }
        // Managing preferences applies no consent here; it only asks the host to close this
        // screen.
        binding.managePrefsText.setOnClickListener {
            listener?.onClose()
        }
        binding.rejectAllText.setOnClickListener {
            contentViewModel.applyTrackingConsent(false, initializer)
        }

        observeConsent()
    }

    private fun setupAgreementText() {
        val gdprTextAll = getString(R.string.gdpr_text_main)
        val privacyText = getString(R.string.gdpr_privacy_link)
        // The part of the main text that matches the privacy link string becomes clickable, and a
        // click on it is reported to the host.
        with(ViewUtils) { binding.agreementTextTv.makeClickable(gdprTextAll, privacyText) {
            listener?.onPrivacyLinkClick()
        } }
    }

    private fun observeConsent() {
        viewLifecycleOwner.lifecycleScope.launch {
            contentViewModel.consentState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { consent ->
                    consent?.let {
                        listener?.onConsentApplied()
                    }
                }
        }
    }
}
