package de.lanvivex.club.ui.screens.master

import androidx.activity.ComponentActivity

class CreationExtrasProvider(private val delegate: kotlin.jvm.functions.Function0<o0.a_2?>?, private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<o0.a_2> {
    override fun invoke(): o0.a_2 {
        // Activity defaults apply when delegate is absent or yields null.
        return delegate?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
