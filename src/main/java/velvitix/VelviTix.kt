package velvitix

import analytics2.TrackingKit

/**
 * Filter deciding which tracking kits receive analytics
 */
interface VelviTix {
    /**
     * Kits that do not receive analytics
     */
    fun getExcludedKits(): List<TrackingKit> = emptyList()

    /**
     * If not empty, only these kits receive analytics
     */
    fun getAllowedKits(): List<TrackingKit> = emptyList()

    /**
     * Exclusion wins: a kit in both lists is rejected. With an empty allow list, every kit that is
     * not excluded passes.
     */
    fun accepts(kit: TrackingKit): Boolean {
        if (getExcludedKits().contains(kit)) {
            return false
        }

        return getAllowedKits().isEmpty() || getAllowedKits().contains(kit)
    }

}
