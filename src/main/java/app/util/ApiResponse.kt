package app.util

/**
 * Sealed, so a when over responses can list every subtype without an else branch.
 */
sealed class ApiResponse<out T>

data class Success<out T>(val data: T) : ApiResponse<T>() {
    val value: T get() = data
}

object Loading : ApiResponse<Nothing>()

/** The server could not be reached. */
object NetworkError : ApiResponse<Nothing>()
