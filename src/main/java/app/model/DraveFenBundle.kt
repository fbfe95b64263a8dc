/*
 * Pairs two untyped lists: chart data and a plain item list.
 */
package app.model

data class DraveFenBundle(
        val chartData: List<Any?>,
        val list: List<Any?>
)
