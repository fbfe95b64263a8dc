/*
 * Forwards analytics calls to the AppsFlyer SDK. Each event, formatter or push object is rendered
 * against the shared AnswersTracker config, and the resulting map or string goes to the matching
 * SDK call. The started flag records whether the SDK is running, so stop and startAsync call the
 * SDK only when that state would change. Both of those switch to the main thread first.
 */
package app.analytics2

import android.app.Application
import analytics2.AndroidDispatcher
import analytics2.DeviceIdAware
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.LabelFormatter
import app.resources2.PushNotificationEvent
import app.resources2.ScreenView
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppsFlyerDispatcher(
  private var enabled: Boolean = false,
  override val context: Application,
  private val projectToken: String = "",
  private var appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
) : AndroidDispatcher, DeviceIdAware {

  override val name: String = "DefaultAppsflyerDispatcher"

  /**
   * Every event, formatter and event-name lookup below is invoked with this shared tracker as its
   * argument.
   */
  override val config = AnswersTracker.getInstance()

  override val isEnabled: Boolean
    get() = enabled

  private var started = false

  init {
    // This runs at construction, so the UID is registered before any other method of this
    // dispatcher can run.
    registerDeviceId(appsFlyer.getAppsFlyerUID(context))
  }

  override fun setDebugLogging(debug: Boolean) {
    appsFlyer.setDebugLog(debug)
  }

  override suspend fun logContentView(contentView: ScreenView) {
    super.logContentView(contentView)
    appsFlyer.logEvent(context, "af_content_view", hashMapOf<String, Any>()
      .apply {
        put("screen", contentView(config))
      })
  }

  override suspend fun sendUserData(eventData: AttributionEvent) {
    super.sendUserData(eventData)
    val data = eventData(config)
    // Partner data is set only when the rendered map holds an external_user_id, while additional
    // data is set in every case.
    if (data["external_user_id"] != null) {
      appsFlyer.setPartnerData("braze_int", data)
    }
    appsFlyer.setAdditionalData(data)
  }

  override suspend fun sendPushNotification(data: PushNotificationEvent) {
    appsFlyer.sendPushNotificationData(data(config))
  }

  override fun start() {
    super.start()
    started = true
    // Unlike startAsync, this always initialises with projectToken and starts, whatever the value
    // of started.
    appsFlyer.init(projectToken, null, context)
    appsFlyer.start(context)
  }

  override suspend fun logCustomEvent(eventData: AnalyticsEvent) {
    super.logCustomEvent(eventData)
    // Values are turned into strings, so a count of 3 becomes "3". An empty map means no event is
    // logged at all.
    eventData(config).map { it.key to it.value.toString() }.toMap().apply {
      if (isNotEmpty()) {
        appsFlyer.logEvent(
          context,
          eventData.getEventName(config),
          this
        )
      }
    }
  }

  override suspend fun stop() {
    withContext(Dispatchers.Main) {
      super.stop()
      // The guard stops a second stop call from reaching the SDK.
      if (started) {
        started = false
        appsFlyer.stop(true, context)
      }
    }
  }

  override suspend fun startAsync() {
    withContext(Dispatchers.Main) {
      super.startAsync()
      if (!started) {
        started = true
        appsFlyer.start(context)
      }
    }
  }

  override suspend fun setUserId(labelFormatter: LabelFormatter) {
    appsFlyer.setCustomerUserId(
      labelFormatter(config)
    )
  }

  companion object
}
