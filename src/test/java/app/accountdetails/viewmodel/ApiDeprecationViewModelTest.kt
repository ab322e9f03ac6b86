/*
 * Checks ApiDeprecationViewModel's two buttons against a live ApiDeprecationTrackerImpl and an
 * analytics fake that records events. Each test first flags a deprecation on the tracker, then
 * presses a button. It checks that exactly one click event was tracked, that the tracker's flag
 * went back to false and which UpgradeAction the view model now holds.
 */
package app.accountdetails.viewmodel

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import api.deprecation.ApiDeprecationTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// SavedStateHandle reads the SDK version, so this runs under Robolectric.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiDeprecationViewModelTest {

    /**
     * Keeps only trackEvent calls; every other analytics call is ignored.
     */
    private class RecordingAnalytics : Analytics {
        val events = ArrayList<AnalyticsEvent>()
        override fun trackEvent(analyticsEvent: AnalyticsEvent) { events.add(analyticsEvent) }
        override fun trackScreenView(screenView: AnalyticsScreenView) {}
        override fun trackThrowable(throwable: Throwable) {}
        override fun setUserProperty(key: String) {}
        override fun logText(text: String) {}
        override fun trackNetworkError(error: AnalyticsNetworkError) {}
        override fun trackTiming(analyticsTiming: AnalyticsTiming) {}
        override fun trackTimingEnd(analyticsTiming: AnalyticsTiming) {}
        override fun setDefaultParameter(defaultParameter: Pair<String, String>) {}
        override fun onResume() {}
        override fun onActivityStart(activity: Activity) {}
        override fun setMacId(macId: String?) {}
        override fun reset() {}
    }

    private val analytics = RecordingAnalytics()
    /**
     * Detection is on, so flagApiDeprecatedEvent raises the flag that the buttons must clear.
     */
    private val tracker = ApiDeprecationTrackerImpl(apiDeprecationDetectionEnabled = true)
    private val viewModel = ApiDeprecationViewModel(SavedStateHandle(), analytics, tracker)

    @Test
    fun dismissReportsTheCloseButtonClearsTheFlagAndCloses() {
        // Raising the flag first makes its clearing visible afterwards.
        tracker.flagApiDeprecatedEvent()

        viewModel.dismissDeprecation()

        // single() fails unless exactly one event was tracked.
        val event = analytics.events.single()
        assertEquals("screen_click", event.category)
        // List equality, so the parameter order matters as well as the pairs.
        assertEquals(listOf<Pair<String, Any>>("event_item" to "Close", "screen_name" to "Upgrade app"), event.extraParameters)
        assertFalse(tracker.observeDeprecatedEvents().value)
        assertEquals(ApiDeprecationViewModel.UpgradeAction.Close, viewModel.getState())
    }

    @Test
    fun downloadReportsItsButtonAndClearStateForgetsTheAction() {
        tracker.flagApiDeprecatedEvent()

        viewModel.downloadFromStore()

        // Only the first parameter's value is checked here: the event_item naming the download
        // button.
        assertEquals("Download from Google Play", analytics.events.single().extraParameters.first().second)
        assertFalse(tracker.observeDeprecatedEvents().value)
        assertEquals(ApiDeprecationViewModel.UpgradeAction.Download, viewModel.getState())

        // Returns the state to null after an action has been taken.
        viewModel.clearState()
        assertNull(viewModel.getState())
    }
}
