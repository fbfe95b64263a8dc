/*
 * For GET requests whose encoded path contains one of several fragments, replaces the response's
 * Cache-control header so it may be cached for ten minutes. Other methods and paths return the
 * network response untouched.
 */
package api

import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // The method is checked after proceeding, so only the response headers change; the request
        // itself is always sent.
        if (chain.request().method == "GET") {
            val path = chain.request().url.encodedPath
            if (path.contains("categories")
                || path.contains("by-number")
                || path.contains("instructions")
                || path.contains("recommendation")
                || path.contains("category-by-car-filter")
                || path.contains("makers")
                || path.contains("models")
                || path.contains("types")
            ) {
                // Serializes to "max-age=600", and header() replaces any caching header the server
                // sent.
                val cacheControl = CacheControl.Builder().maxAge(10, TimeUnit.MINUTES).build()
                return response.newBuilder()
                    .header("Cache-control", cacheControl.toString())
                    .build()
            }
        }

        return response
    }

    companion object
}
