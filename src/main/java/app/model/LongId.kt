/*
 * Sealed base class that holds a single Long value.
 */
package app.model

sealed class LongId(val value: Long)
