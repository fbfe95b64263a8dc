/*
 * List entries are either a header or a tool, titled from the tool's name.
 */
package app.tracking

sealed class ListItem(val title: String) {
  data class HeaderItem(val text: String) : ListItem(text)

  data class TrackingToolItem(val tool: TrackingTool) : ListItem(tool.name)
}
