package carinfo

import app.base.BaseScreenFragment

/**
 * Hides the result state again once its retry has started the request anew.
 */
internal fun BaseScreenFragment.resetResultState() = hideResultState()
