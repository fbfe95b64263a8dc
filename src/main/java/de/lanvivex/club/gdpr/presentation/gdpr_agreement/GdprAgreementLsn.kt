package de.lanvivex.club.gdpr.presentation.gdpr_agreement

/**
 * The host of the consent screen: it goes on once a consent is applied, and opens the privacy
 * policy or the tracking settings.
 */
interface GdprAgreementLsn {
    fun onConsentApplied()

    fun onPrivacyLinkClick()

    /**
     * Managing preferences: the consent screen is left without a choice.
     */
    fun onClose()
}
