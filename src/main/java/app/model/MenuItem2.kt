package app.model

import de.lanvivex.club.R

/**
 * iconRes falls back to the thin right arrow when not given.
 */
class MenuItem2( // Id
    val id: Int,
    // Label id
    val labelRes: Int,
    // Drawable id
    val iconRes: Int = R.drawable.ic_arrow_thin_right,
    // Menu item title
    val title: String,
    var visible: Boolean = true,
    var selected: Boolean = false,
    var subtitle: String? = null
)
