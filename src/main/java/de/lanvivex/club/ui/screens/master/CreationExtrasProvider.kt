/*
 * Supplies view model creation extras and prefers the result of the optional delegate.
 */
package de.lanvivex.club.ui.screens.master

import androidx.activity.ComponentActivity

class CreationExtrasProvider(private val delegate: kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras?>?, private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        // Falls back to the activity's defaults when the delegate is absent or returns null.
        return delegate?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
