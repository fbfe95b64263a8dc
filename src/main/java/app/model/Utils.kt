package app.model

/**
 * Abstract with a private constructor, so it can never be instantiated.
 */
internal abstract class Utils private constructor()
