package remote

/**
 * The base URLs of the backend's API and of the forum API, both ending in "/". They come from the
 * setting "server.url" (a system property), the root under which the server answers, by default
 * http://localhost:8080/ where the stand-in server in stubs/ listens; the API lives under the
 * root's "api/" path and the forum API under "forum/".
 */
class ServerConfig(val apiUrl: String, val forumUrl: String) {

    companion object {
        const val SETTING = "server.url"
        const val DEFAULT_ROOT = "http://localhost:8080/"

        fun fromSettings(): ServerConfig {
            val root = System.getProperty(SETTING, DEFAULT_ROOT).trim().removeSuffix("/") + "/"
            return ServerConfig(root + "api/", root + "forum/")
        }
    }
}
