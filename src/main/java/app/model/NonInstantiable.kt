/*
 * Sealed, so it cannot be constructed directly, and it declares no members.
 */
package app.model

sealed class NonInstantiable
