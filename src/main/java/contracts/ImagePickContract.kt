package contracts

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import de.lanvivex.club.ui.dialogs.ImagePicker

/** Launches ImagePicker's chooser; the result is the picked image's uri and whether the camera took it. */
class ImagePickContract(private val context: Context) : ActivityResultContract<Intent, Pair<Uri?, Boolean>>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Uri?, Boolean> {
        val isCamera = ImagePicker.isCameraResult(intent)
        return ImagePicker.getImageUriFromResult(context, resultCode, intent) to isCamera
    }
}
