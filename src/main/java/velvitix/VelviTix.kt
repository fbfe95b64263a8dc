package velvitix

import analytics2.TrackingKit

/**
 * Filter deciding which tracking kits receive analytics
 */
interface VelviTix {
    /**
     * Kits that do not receive analytics
     */
    val excludedKits: List<TrackingKit>
        get() = emptyList()

    /**
     * If not empty, only these kits receive analytics
     */
    val allowedKits: List<TrackingKit>
        get() = emptyList()

    /**
     * Exclusion wins: a kit in both lists is rejected. With an empty allow list, every kit that is
     * not excluded passes.
     */
    fun accepts(kit: TrackingKit): Boolean {
        if (excludedKits.contains(kit)) {
            return false
        }

        return allowedKits.isEmpty() || allowedKits.contains(kit)
    }

}
