/*
 * Carries an optional message and optional error text, both nullable.
 */
package app.model

data class ErrorMessage(val message: String?, val error: String?)
