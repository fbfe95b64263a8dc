/*
 * Defines a request-failure response that carries an optional error body and a status.
 */
package app.util

import app.model.ErrorMessage

data class RequestError(val error: ErrorMessage? = null, val status: Int = 0) : ApiResponse<Nothing>()
