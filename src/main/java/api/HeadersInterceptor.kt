/*
 * Adds fixed accept and api-platform headers to every request.
 */
package api

import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        // addHeader appends, so any existing accept value stays alongside this one.
        request.addHeader("accept", "application/json")
        request.addHeader("api-platform", "android")

        return chain.proceed(request.build())
    }
}
