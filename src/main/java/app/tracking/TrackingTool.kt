package app.tracking

/**
 * isEnabled is mutable and part of equals/hashCode, so toggling it changes equality.
 */
data class TrackingTool(
  val name: String,
  val dispatcherName: String,
  val toolName: String,
  val description: String,
  var isEnabled: Boolean
)
