package tutorial

import de.lanvivex.club.R

/** The sizes of the tutorial's tip card (com.calrovex.tutorials.TipCardView). */
object TutorialDimens {
    val tipHeight = R.dimen.tutorial_tip_height
    val tipMargin = R.dimen.tutorial_tip_margin
    val tipRadius = R.dimen.tutorial_tip_radius
    val cornerRadius = R.dimen.tutorial_card_corner_radius
    val tipOffset = R.dimen.tutorial_tip_offset
}

/** The colours of the tutorial's tip card. */
object Colors {
    val tipColor = R.color.tutorial_tip
}
