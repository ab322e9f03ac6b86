/*
 * Sends selected analytics to a Sumo log endpoint as flat string maps, gated by a feature flag.
 * Construction restarts the Sumo client against an endpoint read from resources. Every payload
 * starts from fixed device and app fields, plus an optional mac value stored by setMacId. Service
 * throwables and four event kinds become log records, and the other Analytics callbacks do
 * nothing. setMacId must run before an event for that event to carry a mac field.
 */
package app.analytics.sumo

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import analytics2.NetworkEvent
import android.app.Activity
import android.content.Context
import android.os.Build
import app.resources5.ResourceIds
import au.com.valrevan.sumologic.Sumo
import au.com.valrevan.sumologic.SumoAnalyticsEvent
import com.valrevan.service.api.exception.MacServiceThrowable
import app.clock.TimeProvider
import app.core.FeatureFlags
import repayment.RepaymentAnalyticsEvent
import repayment.RepaymentPollingTimeoutEvent

class SumoAnalyticsLogger(
    private val context: Context,
    private val appVersion: String,
    private val featureFlagManager: FeatureFlags,
    private val featureFlagName: String,
    private val kronosRepository: TimeProvider
) : Analytics {

    companion object {}

    private var macId: String? = null
    /**
     * Built once at construction, so these four values stay fixed for the logger's lifetime and
     * are copied into every payload.
     */
    private val baseParams: Map<String, String> = mapOf(
        "app_name" to context.getString(ResourceIds.app_name),
        "build_model" to Build.MODEL,
        "os_version" to Build.VERSION.RELEASE,
        "app_version" to appVersion
    )
    private val sumo: Sumo

    init {
        // Sumo.kill runs before Sumo.init on every construction, and the sumo field always holds
        // the instance returned here.
        Sumo.kill()
        sumo = Sumo.init(
            context,
            false,
            context.getString(ResourceIds.sumo_endpoint)
        )
    }

    override fun trackScreenView(screenView: AnalyticsScreenView) {
    }

    override fun trackNetworkError(error: AnalyticsNetworkError) {
    }

    override fun reset() {
    }

    override fun trackThrowable(throwable: Throwable) {
        // Only MacServiceThrowable is logged; any other throwable is ignored. The map is built
        // first and the feature flag is checked only before sending.
        if (throwable is MacServiceThrowable) {
            buildParams().apply {
                // A status code of 0 counts as absent: 404 becomes response_code "404", while 0
                // adds no key. Empty strings below are skipped the same way.
                throwable.httpStatusCode.takeIf { it != 0 }?.let {
                    this["response_code"] = it.toString()
                }
                throwable.errorType?.takeIf { it.isNotEmpty() }?.let {
                    this["error_code"] = it
                }
                throwable.message?.takeIf { it.isNotEmpty() }?.let {
                    this["error_message"] = it
                }
                throwable.url?.takeIf { it.isNotEmpty() }?.let {
                    this["request_url"] = it
                }
                // Only null is skipped here, so an elapsed time of 0 is still written.
                throwable.elapsedTime?.let {
                    this["elapsed_time"] = it.toString()
                }
                throwable.urlLabel?.takeIf { it.isNotEmpty() }?.let {
                    this["task"] = it
                }
                this["log_level"] = "WARN"
                this["log_event"] = "outgoing.response"
                this["status"] = "error"
            }
                .takeIf { isEnabled() }
                ?.let {
                    sumo.logEvent(it)
                }
        }
    }

    override fun logText(text: String) {
    }

    override fun setUserProperty(key: String) {
    }

    override fun onResume() {
    }

    override fun setMacId(macId: String?) {
        this.macId = macId
    }

    fun isEnabled(): Boolean {
        return featureFlagManager.isFeatureEnabled(featureFlagName)
    }

    override fun trackTimingEnd(analyticsTiming: AnalyticsTiming) {
    }

    override fun trackTiming(analyticsTiming: AnalyticsTiming) {
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        // The flag is checked once per event before dispatch; event types not matched below return
        // without logging.
        if (isEnabled()) {
            when (analyticsEvent) {
                is NetworkEvent -> {
                    // Uses the default withMac of true, so network events carry mac whenever
                    // setMacId has stored one, unlike the branches below that follow the event's
                    // withMac.
                    buildParams().apply {
                        this["task"] = analyticsEvent.urlTaskName
                        this["elapsed_time"] = analyticsEvent.time.toString()
                        this["log_level"] = "INFO"
                        this["log_event"] = "outgoing.response"
                        this["response_code"] = analyticsEvent.statusCode.toString()
                        // response_code is always written, and status depends only on isSuccess:
                        // statusCode 500 with isSuccess false gives "500" and "error".
                        this["status"] = if (analyticsEvent.isSuccess) "success" else "error"
                    }.let {
                        sumo.logEvent(it)
                    }
                }
                is RepaymentAnalyticsEvent -> {
                    buildParams(analyticsEvent.withMac).apply {
                        this["log_level"] = "INFO"
                        this["log_event"] = "incoming.event.request"
                        this["task"] = analyticsEvent.category
                        this["geofence_name"] = analyticsEvent.eventName()
                        // event_time is the provider's current time when the event is logged here,
                        // not a time carried by the event.
                        this["event_time"] = kronosRepository.now().toString()
                    }.let {
                        sumo.logEvent(it)
                    }
                }

                is RepaymentPollingTimeoutEvent -> {
                    buildParams(analyticsEvent.withMac).apply {
                        // Polling timeouts use ERROR level, an error status and a fixed message
                        // instead of INFO.
                        this["log_level"] = "ERROR"
                        this["log_event"] = "incoming.event.request"
                        this["task"] = analyticsEvent.category
                        this["status"] = "error"
                        this["error_message"] = "direct debit management repayment polling timeout"
                        this["event_time"] = kronosRepository.now().toString()
                    }.let {
                        sumo.logEvent(it)
                    }
                }

                is SumoAnalyticsEvent -> {
                    buildParams(analyticsEvent.withMac).apply {
                        this["log_level"] = "INFO"
                        this["log_event"] = "incoming.event.request"
                        this["task"] = analyticsEvent.category
                        this["event_time"] = kronosRepository.now().toString()
                    }.let {
                        sumo.logEvent(it)
                    }
                }

                else -> return
            }
        }
    }

    /**
     * Returns a fresh mutable copy on each call, so callers can add keys without changing
     * baseParams. For example, withMac false or a null macId yields only the four base keys, while
     * withMac true and macId "x1" adds mac "x1".
     */
    private fun buildParams(withMac: Boolean = true): MutableMap<String, String> {
        val params = mutableMapOf<String, String>().apply {
            putAll(baseParams)
        }
        if (withMac) {
            macId?.let {
                params["mac"] = it
            }
        }
        return params
    }

    override fun setDefaultParameter(defaultParameter: Pair<String, String>) {
    }

    override fun onActivityStart(activity: Activity) {
    }
}
