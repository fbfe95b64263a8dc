package analytics3

import android.app.Application
import android.os.Build
import android.os.Bundle
import analytics2.AndroidDispatcher
import analytics2.SyncDispatcher
import analytics2.UserIdListener
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.ItemEvent
import app.resources2.LabelFormatter
import app.resources2.ContentView
import com.google.firebase.analytics.FirebaseAnalytics
import velvitix.VelviTix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale

class FirebaseDispatcher(private var enabled: Boolean = false, override val context: Application,
    private val analytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)
    ) : AndroidDispatcher, UserIdListener, SyncDispatcher {

    private val dispatcherName: String
    override val dispatcher: FirebaseProvider = FirebaseProvider.getInstance()
    private val mapperHolder: Lazy<AnalyticsKeyFormatter>
    private val encoderHolder: Lazy<AnalyticsBundleMapper>
    private val grantedConsents: EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>
    private val deniedConsents: EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>

    init {
        dispatcherName = "DefaultFirebaseDispatcher"
        mapperHolder = lazy { AnalyticsKeyFormatter() }
        encoderHolder = lazy { AnalyticsBundleMapper() }
        // Both maps list the same two consent types, so applying either one sets both together.
        grantedConsents = EnumMap(FirebaseAnalytics.ConsentType::class.java)
        deniedConsents= EnumMap(FirebaseAnalytics.ConsentType::class.java)

        val consentGranted = FirebaseAnalytics.ConsentStatus.GRANTED
        val consentDenied = FirebaseAnalytics.ConsentStatus.DENIED

        grantedConsents[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = consentGranted
        grantedConsents[FirebaseAnalytics.ConsentType.AD_STORAGE] = consentGranted

        deniedConsents[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = consentDenied
        deniedConsents[FirebaseAnalytics.ConsentType.AD_STORAGE] = consentDenied

        // Both collectors start during construction, after analytics is assigned; the app instance
        // id becomes the "cid" user property before onAppInstanceId sees it.
        AppInstanceIdCollector(analytics) { id ->
            analytics.setUserProperty("cid", id); onAppInstanceId(id)
        }.start()
        SessionIdCollector(analytics) { id ->
            onSessionId(id)
        }.start()
    }

    private fun createBundle(eventInfo: AnalyticsEvent): Bundle {
        val bundle = Bundle()

        return bundle
    }

    private fun formatTimestamp(date: Date): String {
        // The XXX pattern letter needs API 24; older releases fall back to Z, which yields an
        // offset without a colon.
        val simpleDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
            } else {
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    Locale.getDefault()
                )
            }
        val formattedDate = simpleDateFormat.format(date)

        // Turn the "+hhmm" offset into "+hh:mm"
        val formattedDateWithColon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                formattedDate
            } else {
                // Inserting two characters from the end splits hours from minutes, e.g. +0530
                // becomes +05:30.
                StringBuilder(formattedDate)
                    .insert(formattedDate.length - 2, ":")
                    .toString()
            }

        return formattedDateWithColon
    }

    override suspend fun handleContentView(event: ContentView) {
        // The base dispatcher handles the event first; Firebase logs it only when this provider's
        // screen name is non-empty.
        super<AndroidDispatcher>.handleContentView(event)
        val screenName = event.buildTitle(dispatcher)
        if (screenName.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            bundle.putString("screen_class", "MainActivity")
            // Stamped when logged, in the device's default time zone, not when the event happened.
            bundle.putString("timestamp", formatTimestamp(Date()));
            analytics.logEvent("screen_view", bundle)
        }
    }

    override fun setDispatchEnabled(enabled: Boolean) {}

    override suspend fun handleFlag(event: AttributionEvent) {
        val attributes = event.getParams(dispatcher)
        for (entry in attributes.entries) {
            // Every value is sent as its toString text, since user properties here are strings.
            analytics.setUserProperty(entry.key, entry.value.toString())
        }
    }

    override suspend fun handleItem(request: ItemEvent?) {
        super<AndroidDispatcher>.handleItem(request)
    }

    override fun initDispatcher() {
        super<AndroidDispatcher>.initDispatcher()
        analytics.setUserProperty("allow_personalized_ads", "true")
    }

    override suspend fun handleEvent(event: AnalyticsEvent) {
        super<AndroidDispatcher>.handleEvent(event)
        val params = event.getParams(dispatcher)
        val eventName = mapper.format(event.getEventName(dispatcher))
        val formattedParams: Bundle = encoder.toBundle(params)
        val bundle = createBundle(event)
        // Events with no params are not sent to Firebase at all.
        if (params.isNotEmpty()) {
            formattedParams.putString("timestamp", formatTimestamp(Date()))
            // putAll runs last, so any key in the createBundle result overrides a param or
            // timestamp of the same name.
            formattedParams.putAll(bundle)
            analytics.logEvent(eventName, formattedParams)
        }
    }

    override suspend fun handleAction(event: VelviTix) {
        super<AndroidDispatcher>.handleAction(event)
    }

    /**
     * The base handling runs before Firebase consent changes, both on Dispatchers.Default.
     */
    override suspend fun sendPending() = withContext(Dispatchers.Default) {
        super<AndroidDispatcher>.sendPending()
        analytics.setConsent(deniedConsents)
    }

    override val isEnabled: Boolean get() {
        return enabled
    }

    override suspend fun sendDefault() = withContext(Dispatchers.Default) {
        super<AndroidDispatcher>.sendDefault()
        analytics.setConsent(grantedConsents)
    }

    override suspend fun handleTiming(label: LabelFormatter) {
        analytics.setUserId(label.format(dispatcher))
    }

    override fun onAppInstanceId(str: String) {
        super<UserIdListener>.onAppInstanceId(str)
    }

    override fun onSessionId(str: String) {
        super<UserIdListener>.onSessionId(str)
    }

    override val trackerName: String get() {
        return dispatcherName

    }

    /**
     * The formatter and mapper are built on first use, not during construction.
     */
    private val mapper: AnalyticsKeyFormatter
        get() = mapperHolder.value

    private val encoder: AnalyticsBundleMapper
        get() = encoderHolder.value

    companion object
}
