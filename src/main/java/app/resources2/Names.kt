package app.resources2

import resources2.ActivityItem

/*
 * The names that some events and dispatchers give these types.
 */

typealias ScreenEvent = ContentView

typealias ScreenView = ContentView

typealias ScreenViewEvent = ContentView

typealias FlushRequest = ItemEvent

typealias ErrorEvent = ItemEvent

typealias UserScopedEvent = AttributionEvent

typealias FormatsLabels = LabelFormatter

typealias Car = LabelFormatter

typealias PushNotificationEvent = ActivityItem
