package analytics2

/**
 * A dispatcher whose service identifies the device by its own id.
 */
interface DeviceIdAware {
    fun registerDeviceId(id: String?) {
    }
}
