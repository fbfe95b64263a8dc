/*
 * Makes a TutorialStep for a view, passing the fixed values 25 and 0, skipText before nextText,
 * and colorAccent from the view's context.
 */
package app.tutorial

import android.view.View
import androidx.core.content.ContextCompat
import com.calrovex.tutorials.TutorialStep
import de.lanvivex.club.R

class ActionTooltip(
    view: View,
    title: String,
    message: String,
    nextText: String? = null,
    skipText: String? = null
) : TutorialStep(
    view,
    25F,
    0F,
    title,
    message,
    skipText,
    nextText,
    ContextCompat.getColor(view.context, R.color.colorAccent)
)
