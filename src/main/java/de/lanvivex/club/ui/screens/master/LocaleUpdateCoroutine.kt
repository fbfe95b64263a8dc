package de.lanvivex.club.ui.screens.master

import analytics.events.AppUserEvent
import java.util.Locale
import app.model.LocalUser
import unnamed.UnregisteredUserEvent

internal class LocaleUpdateCoroutine(private val activity: MasterActivity, private val events: MutableList<Any>) : suspend (LocalUser?) -> Unit {
    override suspend fun invoke(value: LocalUser?) {
        // Appends to a copy of the caller's list; on a null user its existing contents are still
        // tracked.
        val batch = events.toMutableList()
        value?.let { cfg ->
            batch += AppUserEvent(Locale.getDefault().language, cfg)
            // A negative server id marks a user that is not stored on the server yet
            if (cfg.serverId < 0) batch += UnregisteredUserEvent()
        }
        activity.analytics.trackAll(batch)
    }
}
