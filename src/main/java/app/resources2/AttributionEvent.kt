package app.resources2

import analytics2.TrackingKit
import velvitix.VelviTix

/**
 * User and install properties; a kit that gets none is skipped.
 */
interface AttributionEvent : VelviTix {
    fun getParams(kit: TrackingKit): MutableMap<String, Any> = mutableMapOf()
}
