/*
 * Hands out the activity's view model store on demand, reading it fresh on each invocation.
 */
package de.lanvivex.club.ui.screens.master

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
