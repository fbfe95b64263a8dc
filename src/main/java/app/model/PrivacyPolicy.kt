package app.model

/**
 * The privacy policy document; html is its text, shown in a WebView.
 */
data class PrivacyPolicy(val name: String, val html: String)
