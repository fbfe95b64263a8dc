package tabs

import app.carscreen.MainFragment

/**
 * The screen with inner tabs that a return reopens on its first tab ("active_tab"): the dashboard,
 * whose expenses and reminders tabs MasterActivity selects the same way.
 */
typealias TabsFragment = MainFragment
