package app.di.providers

import android.content.Context
import app.base.BaseActivity
import app.base.ResultStateViewHelper
import app.locale.SimCountryDetector

/**
 * The values of one screen: its activity as Context, the result-state helper that a screen
 * attaches its own root view to, and the SIM country detector.
 */
class AppModule(private val activity: BaseActivity) {

    fun context(): Context = activity

    fun viewHelper(): ResultStateViewHelper = ResultStateViewHelper()

    fun settings(context: Context): SimCountryDetector = SimCountryDetector(context)
}
