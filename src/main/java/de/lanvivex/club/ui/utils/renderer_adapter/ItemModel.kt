package de.lanvivex.club.ui.utils.renderer_adapter

/**
 * A row of an ItemAdapter. type picks the ViewRenderer registered under the same number.
 */
abstract class ItemModel {
    abstract val type: Int
}
