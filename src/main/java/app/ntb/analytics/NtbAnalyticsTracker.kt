package app.ntb.analytics

import analytics2.Analytics
import analytics2.AnalyticsScreenView
import app.ntb.flow.StepProvider
import app.option.Option
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import io.reactivex.Single
import tracking.AnalyticsHelper

/**
 * The new-to-bank steps' analytics under the names that the create-login step calls; each hands on
 * to the application flows' [AnalyticsHelper].
 */
object NtbAnalyticsTracker {

    fun trackScreen(analytics: Analytics, screenView: Single<Option<AnalyticsScreenView>>) =
        AnalyticsHelper.trackScreen(analytics, screenView)

    fun trackEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        view: StepProvider?,
        parameters: Map<String, Any> = emptyMap()
    ) = AnalyticsHelper.trackEvent(analytics, resourceProvider, eventName, view, parameters)

    fun trackNextEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        view: StepProvider?,
        parameters: Map<String, Any> = emptyMap()
    ) = AnalyticsHelper.trackEvent(analytics, resourceProvider, eventName, view, parameters)

    fun trackPageLoadFailed(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        AnalyticsHelper.trackLoadError(analytics, resourceProvider)

    /** Whether the new login's username is the applicant's email or a MAC id of their own. */
    fun userType(useEmailAsMacId: Boolean): Map<String, Any> =
        mapOf("user_type" to if (useEmailAsMacId) "email" else "mac_id")
}
