/*
 * Turns an activity into its main layout binding, starting from the view whose id is viewId.
 */
package de.lanvivex.club.ui.screens.master

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import app.binding.MainActivityBinding

class ActivityViewBinder(private val viewId: Int) : kotlin.jvm.functions.Function1<ComponentActivity, androidx.viewbinding.ViewBinding> {
    override fun invoke(p1: ComponentActivity): androidx.viewbinding.ViewBinding {
        // Throws when no view has this id, rather than binding a null view.
        val view = ActivityCompat.requireViewById<View>(p1, viewId)
        return MainActivityBinding.bind(view)
    }
}
