/*
 * The kind of recommendation the recommendations screen reports when one is clicked.
 */
package app.model

enum class RecommendationKind {
    RECOMMENDATIONS,
    DIAGNOSTICS,
    INSPECTIONS
}
