package permissions

/** Asks for runtime permissions: onGranted when all are held, onDenied with each one refused. */
interface PermissionRequestHelper {
    fun requestPermissions(permissions: List<String>, onGranted: () -> Unit, onDenied: (String) -> Unit)
}

typealias PermissionRequester = PermissionRequestHelper
