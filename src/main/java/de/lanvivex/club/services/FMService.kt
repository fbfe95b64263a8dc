/*
 * Handles Firebase Cloud Messaging callbacks once onCreate has injected the collaborators. A data
 * message of type "notification_center_badge" passes its count to two injected use cases and is
 * not stored. Any other message with both a notification title and body is saved through
 * DataFacade as an unviewed PushNotificationDb row, typed by its "type" data key. New registration
 * tokens are handed to DataFacade.
 */
package de.lanvivex.club.services

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.data.DataFacade
import app.db.PushNotificationDb
import de.lanvivex.club.App
import java.time.Instant
import javax.inject.Inject
import app.model.NotificationType
import app.sync.DashboardViewModel
import app.sync.ForumNotificationUseCase
import app.sync.MoreUseCase

class FMService : FirebaseMessagingService() {

    @Inject lateinit var dataManager: DataFacade
    @Inject lateinit var notificationUseCase: ForumNotificationUseCase
    @Inject lateinit var moreUseCase: MoreUseCase
    @Inject lateinit var mainUseCase: DashboardViewModel

    override fun onCreate() {
        super.onCreate()
        // Fills the lateinit fields, which every callback below reads, so this must run before
        // them.
        App.get(applicationContext).appComponent.injectFMService(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        Log.d("MESSAGE", message.data.entries.toString())

        if (message.data["type"] == "notification_center_badge") {
            // The count may be absent: null or "" becomes 0 below, and "5" becomes 5.
            val count = message.data["count"]

            mainUseCase.navigateToMaster(
                if (count.isNullOrEmpty()) 0 else count.toInt()
            )

            moreUseCase.showErrorDialog(
                if (count.isNullOrEmpty()) 0 else count.toInt()
            )
        } else {
            // Messages that lack a title or a body, and are not badge messages, are dropped
            // without being stored.
            if (message.notification?.title != null && message.notification?.body != null) {
                // The stored type is a NotificationType ordinal, and several server types share
                // REGISTER. An unknown or missing "type" falls to OTHER.
                saveNotification(
                    type = when (message.data["type"]) {
                        "AppRegister" -> NotificationType.REGISTER.ordinal
                        "AppRegisterRepeat" -> NotificationType.REGISTER.ordinal
                        "AddCar" -> NotificationType.CAR.ordinal
                        "AddSpending" -> NotificationType.REGISTER.ordinal
                        "AddFirstSpending" -> NotificationType.REGISTER.ordinal
                        "UpdateMileage" -> NotificationType.MILEAGE.ordinal
                        "AddMileage" -> NotificationType.MILEAGE.ordinal
                        else -> NotificationType.OTHER.ordinal
                    },
                    title = message.notification?.title,
                    body = message.notification?.body
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        this.dataManager.setDeviceToken(token)
    }

    private fun saveNotification(type: Int, title: String?, body: String?) {

        // userId falls back to 0 when no user is stored. The timestamp is in epoch seconds, and
        // viewed=false marks the row as unread.
        this.dataManager.insertNotification(
            PushNotificationDb(
                userId = this.dataManager.getUser()?.serverId ?: 0L,
                title = title,
                message = body,
                type = type,
                timestamp = Instant.now().epochSecond,
                viewed = false
            )
        )
    }
}
