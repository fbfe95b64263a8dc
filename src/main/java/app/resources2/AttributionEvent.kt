package app.resources2

import analytics2.TrackingKit
import velvitix.VelviTix

/**
 * User and install properties; a kit that gets none is skipped.
 *
 * The events override these members under several names; each default hands on to the next, so
 * the dispatchers, which call accepts and getParams, reach whichever one an event overrides.
 */
interface AttributionEvent : VelviTix {
    fun getParams(kit: TrackingKit): MutableMap<String, Any> = getProperties(kit)

    fun getProperties(kit: TrackingKit): MutableMap<String, Any> = getUserParams(kit)

    fun getUserParams(kit: TrackingKit): MutableMap<String, Any> = mutableMapOf()

    override fun accepts(kit: TrackingKit): Boolean = shouldTrack(kit)

    fun shouldTrack(kit: TrackingKit): Boolean = appliesTo(kit)

    fun appliesTo(kit: TrackingKit): Boolean = super.accepts(kit)

    /*
     * The names the dispatchers read the params under.
     */
    fun attributes(kit: TrackingKit): MutableMap<String, Any> = getParams(kit)

    fun getAttributes(kit: TrackingKit): MutableMap<String, Any> = getParams(kit)

    fun getFlags(kit: TrackingKit): MutableMap<String, Any> = getParams(kit)
}
