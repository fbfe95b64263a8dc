package app.compat

import app.platform.PlatformDefaults
import app.random.ModernRandom
import kotlin.random.c_2

open class AppFeatureGate : PlatformDefaults() {
    // An unknown SDK version counts as new enough.
    private fun isSdkAtLeast(version: Int): Boolean = SdkVersionHolder.sdkInt?.let { it >= version } ?: true

    /**
     * A new instance is built on every read, so callers get no shared value.
     */
    override val Random: c_2
        get() = when {
            isSdkAtLeast(34) -> ModernRandom()
            else -> super.Random
        }

    private object SdkVersionHolder {
        // Read by reflection so that this also works off Android, where the field is missing.
        @JvmField
        val sdkInt: Int? =
            runCatching {
                // Any lookup failure, a non-Int value or a non-positive one leaves sdkInt null.
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null)
            }.getOrNull()?.let { it as? Int }?.takeIf { it > 0 }
    }
}
