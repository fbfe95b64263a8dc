package app.model

import de.lanvivex.club.R

/**
 * The items of a menu.
 */
sealed class MenuItem {
/**
 * iconRes falls back to the thin right arrow when not given.
 */
class MoreItem( // Id
    val id: Int,
    // Label id
    val labelRes: Int,
    // Drawable id
    val iconRes: Int = R.drawable.ic_arrow_thin_right,
    // Menu item title
    val title: String,
    var isVisible: Boolean = true,
    var isSelected: Boolean = false,
    var subtitle: String? = null
) : MenuItem()
}
