package analytics2

/**
 * A dispatcher that stays active while analytics is disabled and keeps its state across
 * AnalyticsManager.begin.
 */
interface SyncDispatcher : Tracker
