package analytics.events

import analytics2.TrackingKit
import analytics3.FirebaseProvider
import app.resources2.AnalyticsEvent

/**
 * Event to track bottom navigation bar tab clicks
 * @property tabIndex The index of the tab that was clicked
 * @property clickIndex The index of the tab the click came from
 */
class BottomBarTabEvent(
    private val tabIndex: Int,
    private val clickIndex: Int
) : AnalyticsEvent {

    private val eventNames = listOf(
        "Bottom_bar_Home",
        "Bottom_bar_Statistics",
        "Bottom_bar_Add",
        "Bottom_bar_Tutorials",
        "Bottom_bar_More"
    )

    // Define the screen names for each tab
    private val screenNames = listOf(
        "MainFragment",
        "StatisticFragment",
        "NorteTorFragment",
        "ManualsFragment",
        "MoreFragment"
    )

    /**
     * Only Firebase gets a name, and only for tabIndex 0 to 4; anything else yields an empty
     * string.
     */
    override fun getEventName(kit: TrackingKit): String {
        return when (kit) {
            is FirebaseProvider -> {
                if (tabIndex >= 0 && tabIndex < eventNames.size) {
                    eventNames[tabIndex]
                } else {
                    ""
                }
            }
            else -> ""
        }
    }

    override fun getProperties(kit: TrackingKit): MutableMap<String, Any> {
        val params = super.getProperties(kit)

        when (kit) {
            is FirebaseProvider -> {
                // An out-of-range tabIndex adds no properties. eventNames and screenNames must
                // stay aligned index by index.
                if (tabIndex >= 0 && tabIndex < eventNames.size) {
                    // Add standard event properties
                    params["event_name"] = eventNames[tabIndex]
                    params["timestamp"] = System.currentTimeMillis()

                    if (tabIndex < screenNames.size) {
                        params["screen_source"] = screenNames[tabIndex]
                    }

                    // E.g. tabIndex 1, clickIndex 0 gives "Bottom_bar_Statistics" with
                    // screen_source "StatisticFragment" and click_source "MainFragment".
                    if (clickIndex >= 0 && clickIndex < screenNames.size) {
                        params["click_source"] = screenNames[clickIndex]
                    }

                }
            }
        }

        return params
    }
}
