package contract

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat

/**
 * Asks the user to allow notifications: the permission request from Android 13, the app's
 * settings before. The result tells whether notifications are allowed now.
 */
class PermissionContract(private val context: Context) : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityResultContracts.RequestPermission().createIntent(context, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
