package remote

import okhttp3.OkHttpClient

/**
 * What the API services are built from: the server's base URLs and the HTTP client that carries the
 * app's interceptors.
 */
class RequestContext(val serverConfig: ServerConfig, val okHttpClient: OkHttpClient)
