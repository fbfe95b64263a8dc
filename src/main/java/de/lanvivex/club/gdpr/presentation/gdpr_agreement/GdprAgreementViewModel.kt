/*
 * Records the user's answer to the tracking consent prompt. Every tool from the factory gets the
 * same on/off value, that map goes to the tracker, and then consentState, null until then, takes
 * the answer.
 */
package de.lanvivex.club.gdpr.presentation.gdpr_agreement

import analytics.AnalyticsTracker
import de.lanvivex.club.ui.screens.base.BaseViewModel
import state.mutableValueOf
import tracking.init.TrackingToolsFactory

class GdprAgreementViewModel(
    private val useCase: AnalyticsTracker
) : BaseViewModel() {

    val consentState = mutableValueOf<Boolean?>(null)

    fun applyTrackingConsent(isAllowed: Boolean, trackingToolsInitializer: TrackingToolsFactory) {
        val settings = trackingToolsInitializer.tools.associate { tool ->
            tool.toolName to isAllowed
        }
        useCase.trackAnalytics(settings)
        consentState.setValue(isAllowed)
    }
}
