package app.di.providers

import android.content.Context
import api.ApiCountryInterceptor
import api.ApiService
import api.AuthInterceptor
import api.CacheControlInterceptor
import api.ForumApiRepository
import api.HeadersInterceptor
import api.LanguageCodeInterceptor
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import remote.RequestContext
import remote.ServerConfig

/**
 * The network graph: the server's address, one HTTP client with the app's interceptors, and the
 * backend and forum services built on it.
 */
class RemoteModule {

    fun serverConfig(context: Context): ServerConfig = ServerConfig.fromSettings()

    /**
     * CacheControlInterceptor rewrites the responses' cache headers, so it runs as a network
     * interceptor in front of the client's cache.
     */
    fun session(serverConfig: ServerConfig, context: Context): RequestContext {
        val client = OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024))
            .addInterceptor(HeadersInterceptor())
            .addInterceptor(LanguageCodeInterceptor())
            .addInterceptor(ApiCountryInterceptor(context))
            .addInterceptor(AuthInterceptor(context))
            .addNetworkInterceptor(CacheControlInterceptor())
            .build()
        return RequestContext(serverConfig, client)
    }

    fun apiService(requestContext: RequestContext): ApiService =
        ApiService.create3(requestContext.okHttpClient, endPoint = requestContext.serverConfig.apiUrl)

    fun remoteService(requestContext: RequestContext): ForumApiRepository =
        ForumApiRepository.createApi(requestContext.okHttpClient, endPoint = requestContext.serverConfig.forumUrl)
}
