package app.analytics2

import android.app.Application
import analytics2.AndroidDispatcher
import analytics2.DeviceIdAware
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.LabelFormatter
import app.resources2.ContentView
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources2.ActivityItem

internal class AppsFlyerDispatcher(
  private var enabled: Boolean = false,
  override val context: Application,
  private val projectToken: String = "",
  private var appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
) : AndroidDispatcher, DeviceIdAware {

  override val trackerName: String = "DefaultAppsflyerDispatcher"

  /**
   * Shared singleton passed to each event, screen and label when its payload is built.
   */
  override val dispatcher = AnswersTracker.getInstance()

  override val isEnabled: Boolean
    get() = enabled

  private var started = false

  init {
    // Registered at construction, so the device id is set before any start call.
    registerDeviceId(appsFlyer.getAppsFlyerUID(context))
  }

  override fun setDispatchEnabled(debug: Boolean) {
    appsFlyer.setDebugLog(debug)
  }

  override suspend fun handleContentView(contentView: ContentView) {
    super.handleContentView(contentView)
    appsFlyer.logEvent(context, "af_content_view", hashMapOf<String, Any>()
      .apply {
        put("screen", contentView.buildTitle(dispatcher))
      })
  }

  override suspend fun handleFlag(eventData: AttributionEvent) {
    super.handleFlag(eventData)
    val data = eventData.getParams(dispatcher)
    // Partner data goes out only with an external user id; additional data is set either way.
    if (data["external_user_id"] != null) {
      appsFlyer.setPartnerData("braze_int", data)
    }
    appsFlyer.setAdditionalData(data)
  }

  override suspend fun handleLink(data: ActivityItem) {
    appsFlyer.sendPushNotificationData(data.activity)
  }

  override fun reset() {
    super.reset()
    // Unlike sendDefault, this always calls init and start, without checking started.
    started = true
    appsFlyer.init(projectToken, null, context)
    appsFlyer.start(context)
  }

  override suspend fun handleEvent(eventData: AnalyticsEvent) {
    super.handleEvent(eventData)
    // Values are sent as strings; an event with no parameters is not logged.
    eventData.getParams(dispatcher).map { it.key to it.value.toString() }.toMap().apply {
      if (isNotEmpty()) {
        appsFlyer.logEvent(
          context,
          eventData.getEventName(dispatcher),
          this
        )
      }
    }
  }

  override suspend fun sendPending() {
    withContext(Dispatchers.Main) {
      super.sendPending()
      // Stops only when running; a later sendDefault restarts without calling init again.
      if (started) {
        started = false
        appsFlyer.stop(true, context)
      }
    }
  }

  override suspend fun sendDefault() {
    withContext(Dispatchers.Main) {
      super.sendDefault()
      if (!started) {
        started = true
        appsFlyer.start(context)
      }
    }
  }

  override suspend fun handleTiming(labelFormatter: LabelFormatter) {
    appsFlyer.setCustomerUserId(
      labelFormatter.format(dispatcher)
    )
  }

  companion object
}
