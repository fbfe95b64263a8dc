package app.resources2

import velvitix.VelviTix

/**
 * An event that dispatchers handle through Tracker.handleItem.
 */
interface ItemEvent : VelviTix
