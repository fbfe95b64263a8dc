/*
 * Sends analytics to Firebase through one FirebaseAnalytics instance, either the one passed in or
 * the one obtained for the application context: screen views, events, user properties, the user ID
 * and consent. Construction builds the granted and denied consent maps and starts two collectors
 * whose callbacks feed the app instance ID and the session ID into the UserIdListener hooks. Most
 * overrides call the AndroidDispatcher default first and then write to Firebase. Event names and
 * parameters pass through a key formatter and a bundle mapper that are built lazily, and both
 * screen views and events carry the current time as a string with a colon in its zone offset.
 */
package analytics3

import android.app.Application
import android.os.Build
import android.os.Bundle
import analytics2.AndroidDispatcher
import analytics2.SyncDispatcher
import analytics2.UserIdListener
import app.resources2.AnalyticsEvent
import app.resources2.AttributionEvent
import app.resources2.FlushRequest
import app.resources2.LabelFormatter
import app.resources2.ScreenEvent
import com.google.firebase.analytics.FirebaseAnalytics
import velvitix.VelviTix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale

/**
 * enabled is only read back through isEnabled; analytics defaults to FirebaseAnalytics.getInstance
 * for the given context.
 */
class FirebaseDispatcher(private var enabled: Boolean = false, override val context: Application,
    private val analytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)
    ) : AndroidDispatcher, UserIdListener, SyncDispatcher {

    private val dispatcherName: String
    /**
     * Shared singleton that is passed into every event, label and attribute lookup, so that each
     * one resolves its values for the firebase provider.
     */
    override val provider: FirebaseProvider = FirebaseProvider.getInstance()
    private val mapperHolder: Lazy<AnalyticsKeyFormatter>
    private val encoderHolder: Lazy<AnalyticsBundleMapper>
    private val grantedConsents: EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>
    private val deniedConsents: EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>

    init {
        dispatcherName = "DefaultFirebaseDispatcher"
        // Neither helper is built until mapper or encoder is first read, which happens in
        // logEvent.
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

        // The app instance ID is stored as user property cid before it reaches onAppInstanceId,
        // while the session ID goes straight to onSessionId.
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
        // The XXX pattern, which already prints the colon, is used only from API level N; older
        // levels use Z, which prints the offset as +hhmm.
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
                // Inserting at length - 2 puts the colon before the last two offset digits, so an
                // offset of +0530 becomes +05:30.
                StringBuilder(formattedDate)
                    .insert(formattedDate.length - 2, ":")
                    .toString()
            }

        return formattedDateWithColon
    }

    override suspend fun prepareScreen(event: ScreenEvent) {
        super<AndroidDispatcher>.prepareScreen(event)
        val screenName = event.screenName(provider)
        // Screens without a name are not logged, and every logged screen reports MainActivity as
        // its class.
        if (screenName.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            bundle.putString("screen_class", "MainActivity")
            bundle.putString("timestamp", formatTimestamp(Date()));
            analytics.logEvent("screen_view", bundle)
        }
    }

    override fun setEnabled(enabled: Boolean) {}

    override suspend fun setUserProperties(event: AttributionEvent) {
        val attributes = event.attributes(provider)
        // Each attribute value is turned into a string with toString before it is stored, and each
        // key is passed on unchanged.
        for (entry in attributes.entries) {
            analytics.setUserProperty(entry.key, entry.value.toString())
        }
    }

    override suspend fun flushEvents(request: FlushRequest) {
        super<AndroidDispatcher>.flushEvents(request)
    }

    override fun enableAdPersonalization() {
        super<AndroidDispatcher>.enableAdPersonalization()
        analytics.setUserProperty("allow_personalized_ads", "true")
    }

    override suspend fun logEvent(event: AnalyticsEvent) {
        super<AndroidDispatcher>.logEvent(event)
        val params = event.params(provider)
        // The event name from the event is reformatted by the key formatter before it is used for
        // logging.
        val eventName = mapper.format(event.getEventName(provider))
        val formattedParams: Bundle = encoder.toBundle(params)
        val bundle = createBundle(event)
        // Events without parameters are dropped rather than logged bare; putAll runs after the
        // timestamp is added, so a key of the same name from createBundle would replace it.
        if (params.isNotEmpty()) {
            formattedParams.putString("timestamp", formatTimestamp(Date()))
            formattedParams.putAll(bundle)
            analytics.logEvent(eventName, formattedParams)
        }
    }

    override suspend fun processEvent(event: VelviTix) {
        super<AndroidDispatcher>.processEvent(event)
    }

    /**
     * Both consent methods run on Dispatchers.Default after the AndroidDispatcher default, and
     * each sets analytics and ad storage in a single setConsent call.
     */
    override suspend fun applyDeniedConsent() = withContext(Dispatchers.Default) {
        super<AndroidDispatcher>.applyDeniedConsent()
        analytics.setConsent(deniedConsents)
    }

    override val isEnabled: Boolean get() {
        return enabled
    }

    override suspend fun applyGrantedConsent() = withContext(Dispatchers.Default) {
        super<AndroidDispatcher>.applyGrantedConsent()
        analytics.setConsent(grantedConsents)
    }

    /**
     * The user ID is the label as formatted for the firebase provider.
     */
    override suspend fun updateUserId(label: LabelFormatter) {
        analytics.setUserId(label.format(provider))
    }

    /**
     * Reached from the collector callback started in init, after cid has been set.
     */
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
     * mapper and encoder unwrap the lazy holders, so each instance is created once, on first use,
     * and reused after that.
     */
    private val mapper: AnalyticsKeyFormatter
        get() = mapperHolder.value

    private val encoder: AnalyticsBundleMapper
        get() = encoderHolder.value

    companion object
}
