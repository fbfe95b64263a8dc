package de.lanvivex.club.ui.screens.master

import kotlin.jvm.functions.Function0

internal class InvokeThenRefreshAction(private val onSelected: Function0<*>, private val activity: MasterActivity) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Callback runs first; if it throws, openAuthFromMore never runs.
        onSelected()
        activity.openAuthFromMore()
    }
}
