package de.lanvivex.club.ui.screens.master

import analytics.events.AppUserEvent
import java.util.Locale
import app.model.LocalUser
import unnamed.UnregisteredUserEvent

internal class LocaleUpdateCoroutine(private val activity: MasterActivity, private val events: MutableList<Any>) : suspend (LocalUser?) -> Unit {
    override suspend fun invoke(value: LocalUser?) {
        // Appends to the caller's list in place; on a null user its existing contents are still
        // tracked.
        value?.let { cfg ->
            events += AppUserEvent(Locale.getDefault().language, cfg)
            // A negative server id marks a user that is not stored on the server yet
            if (cfg.serverId < 0) events += UnregisteredUserEvent()
        }
        activity.analytics.trackAll(events)
    }
}
