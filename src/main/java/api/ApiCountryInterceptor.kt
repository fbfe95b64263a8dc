/*
 * Adds an "api-country" header carrying the session's country ISO code, but only to requests whose
 * URL contains "auth", "cars/by-number" or "questions". The session is injected on the first
 * intercept call that finds it null, and later calls reuse it.
 */
package api

import android.content.Context
import app.data.DataFacade
import de.lanvivex.club.App
import okhttp3.Interceptor
import okhttp3.Response

class ApiCountryInterceptor(private val context: Context) : Interceptor {
    @JvmField
    var session: DataFacade? = null

    private fun needsCountryHeader(chain: Interceptor.Chain): Boolean {
        val path = chain.request().url.toString()
        // Matches substrings of the full URL string, host and query included, so a query value
        // containing "auth" also qualifies.
        return path.contains("auth") || path.contains("cars/by-number") || path.contains("questions")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (session == null) {
            App.get(context).appComponent.injectApiCountryInterceptor(this)
        }

        val requestBuilder = chain.request().newBuilder()

        if (session?.getCountryIso() != null && needsCountryHeader(chain)) {
            requestBuilder.addHeader("api-country", session?.getCountryIso()!!)
        }

        return chain.proceed(requestBuilder.build())
    }
}
