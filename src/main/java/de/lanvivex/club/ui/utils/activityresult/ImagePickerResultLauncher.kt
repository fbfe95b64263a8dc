/*
 * Wraps an image-pick activity-result contract for a fragment. Construction attaches a lifecycle
 * observer that registers the launcher in the fragment's onCreate. After that, launch forwards
 * intents to it, and each result with a non-null Uri reaches onImagePicked together with its
 * Boolean. Calls to launch made before onCreate do nothing.
 */
package de.lanvivex.club.ui.utils.activityresult

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import contracts.ImagePickContract

class ImagePickerResultLauncher(
    fragment: Fragment,
    private val onImagePicked: (Uri, Boolean) -> Unit
) {
    private var launcher: ActivityResultLauncher<Intent>? = null

    init {
        fragment.lifecycle.addObserver(LifecycleObserver(fragment))
    }

    fun launch(intent: Intent) {
        launcher?.launch(intent)
    }

    inner class LifecycleObserver(
        private val fragment: Fragment
    ) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            val context = fragment.requireContext()
            val contract = ImagePickContract(context)

            // Registering in onCreate happens before the fragment starts, as the Activity Result
            // API requires. A result whose first value is null produces no callback.
            launcher = fragment.registerForActivityResult(contract) {
                it.first?.let { uri -> onImagePicked(uri, it.second) }
            }
        }
    }
}
