package app.util

/**
 * Sealed, so a when over responses can list every subtype without an else branch.
 */
sealed class ApiResponse
