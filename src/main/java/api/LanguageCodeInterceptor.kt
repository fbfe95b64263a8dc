/*
 * Sends the default locale's language, normalized and uppercased, as the "api-language-code"
 * header on every request.
 */
package api

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class LanguageCodeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // For example, "nb" is normalized to "no" and then uppercased to "NO", while "de" passes
        // through unchanged and becomes "DE".
        val lang = normalizeLanguageCode(Locale.getDefault().language).uppercase(Locale.getDefault())

        request.addHeader("api-language-code", lang)

        return chain.proceed(request.build())
    }

    // Maps the Norwegian variants (Bokmål, Nynorsk) to "no"
    fun normalizeLanguageCode(language: String): String {
        return when (language) {
            "nb", "nn", "no" -> "no"
            else -> language
        }
    }
}
