/*
 * Declares an empty abstract class Utils with no members.
 */
package app.model

abstract class Utils
