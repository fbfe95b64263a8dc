/*
 * Copies a remote privacy policy into the app model, moving its text field into html.
 */
package de.lanvivex.club.domain.mappers

import app.model.PrivacyPolicy
import de.lanvivex.club.data.models.remote.PrivacyPolicyAPI

object PrivacyPolicyMapper {
    fun toPrivacyPolicy(p: PrivacyPolicyAPI): PrivacyPolicy {
        return PrivacyPolicy(
            name = p.name,
            html = p.text
        )
    }
}
