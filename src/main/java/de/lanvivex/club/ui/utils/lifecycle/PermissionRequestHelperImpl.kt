/*
 * Requests runtime permissions for a fragment through the Activity Result API. Construction adds a
 * lifecycle observer that registers a multiple-permission launcher in onCreate. requestPermissions
 * stores the callbacks, removes storage permissions that do not apply to the running API level,
 * and launches only those still ungranted. The callbacks live in shared fields, so a new request
 * replaces the callbacks of one still pending.
 */
package de.lanvivex.club.ui.utils.lifecycle

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import permissions.PermissionRequester

class PermissionRequestHelperImpl(
    private val fragment: Fragment
) : PermissionRequester {
    /**
     * Null until the fragment's onCreate, so a request that needs a dialog before then launches
     * nothing and calls neither callback.
     */
    private var permissionLauncher2: ActivityResultLauncher<Array<String>>? = null
    private var onGranted: () -> Unit = GrantedNoOp
    private var onDenied: (String) -> Unit = DeniedNoOp

    init {
        fragment.lifecycle.addObserver(LifecycleObserver(fragment))
    }

    override fun requestPermissions(permissions: List<String>, onGranted: () -> Unit, onDenied: (String) -> Unit) {
        this.onGranted = onGranted
        this.onDenied = onDenied

        // On API 33 and above, the storage read and write permissions are dropped from the
        // request; the write permission, which the manifest declares up to API 29 only, from API 30.
        val fixedPermissions = permissions.filterNot {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    (it == Manifest.permission.READ_EXTERNAL_STORAGE
                            || it == Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    it == Manifest.permission.WRITE_EXTERNAL_STORAGE

        }

        val request = fixedPermissions.filter {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }

        // Example: CAMERA plus READ_EXTERNAL_STORAGE on API 33, with CAMERA already granted,
        // leaves nothing to ask, so onGranted runs at once without a dialog.
        if (request.isNotEmpty()) {
            permissionLauncher2?.launch(request.toTypedArray())
        } else {
            onGranted()
        }
    }

    inner class LifecycleObserver(
        private val fragment: Fragment
    ) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            permissionLauncher2 = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permission ->
                permission.forEach {
                    if (!it.value) {
                        onDenied(it.key)
                    }
                }
                if (permission.isNotEmpty() && permission.values.all { it }) {
                    onGranted()
                }
            }
        }
    }
}
