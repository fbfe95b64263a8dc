/*
 * Attaches the session token as an Authorization header to requests, except those whose URL
 * contains "spendings_data.zip". On a 401 response it asks the session for a new token, saves it
 * on the local user and retries the request once. The session is injected on the first intercept
 * call that finds it null.
 */
package api

import android.content.Context
import app.data.DataFacade
import de.lanvivex.club.App
import de.lanvivex.club.data.models.remote.TokenAPI
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(private val context: Context) : Interceptor {

    @JvmField
    var session: DataFacade? = null

    private fun shouldAttachAuth(chain: Interceptor.Chain): Boolean {
        val path = chain.request().url.toString()
        return !path.contains("spendings_data.zip")
    }

    /**
     * Joins the type and the token with a space, so type "Bearer" and token "abc" give "Bearer
     * abc"; if there is no local user, nothing is saved.
     */
    private fun saveToken(api: TokenAPI) {
        with(session?.getUser()) {
            if (this != null) {
                this.token = api.tokenType + " " + api.token
                session?.updateUserLocal(this)
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (session == null) {
            App.get(context).appComponent.injectAuthInterceptor(this)
        }
        val requestBuilder: Request.Builder = chain.request().newBuilder()

        if (shouldAttachAuth(chain)) {
            session?.getSessionToken()?.let { requestBuilder.addHeader("Authorization", it) }
        }

        val response = chain.proceed(requestBuilder.build())

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Refresh the token synchronously before retrying
            var tokenAPI: TokenAPI? = null
            runBlocking {
                tokenAPI = session?.refreshToken()?.body()?.data?.token
            }

            // If the refresh yields no token, the original 401 response is returned to the caller
            // unchanged.
            if (tokenAPI?.token != null) {
                saveToken(tokenAPI!!)

                // Retry the original request with the token
                val newRequest = chain.request().newBuilder()
                session?.getSessionToken()?.let { newRequest.addHeader("Authorization", it) }
                // The first response is closed to release its connection before the request is
                // sent again.
                response.close()
                // The retried response is returned as is, so a second 401 reaches the caller
                // without another refresh.
                return chain.proceed(newRequest.build())
            }
        }

        return response
    }

    companion object
}
