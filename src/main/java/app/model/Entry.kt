/*
 * Holds one chart data point: any label paired with a double value.
 */
package app.model

data class Entry(val label: Any, val data: Double)
