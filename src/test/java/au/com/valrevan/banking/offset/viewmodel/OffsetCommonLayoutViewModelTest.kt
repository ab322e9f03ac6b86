/*
 * Checks the queue that OffsetCommonLayoutViewModel keeps for view actions. Stub analytics and
 * string providers let the view model be built without the app. A subclass exposes
 * requestViewAction so the test can queue two actions with handlers. The test then checks that
 * only the head of the queue is exposed and that delivering its result runs its handler and
 * exposes the next action.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import android.app.Activity
import app.util3.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// LiveData's setValue checks for the main thread, so this runs under Robolectric.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OffsetCommonLayoutViewModelTest {

    /**
     * Every method does nothing, so the view model can be built without an analytics backend.
     */
    private object NoAnalytics : Analytics {
        override fun trackEvent(analyticsEvent: AnalyticsEvent) {}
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

    /**
     * Strings are built from the resource id, such as "s42", and arrays are empty, so no Android
     * resources are needed.
     */
    private object Strings : ResourceProvider {
        override fun getResourceString(res: Int): String = "s$res"
        override fun getResourceString(res: Int, vararg formArgs: Any): String = "s$res"
        override fun getQuantityString(res: Int, quantity: Int): String = "q$res"
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String = "q$res"
        override fun getStringArray(id: Int): Array<String> = emptyArray()
    }

    /**
     * Makes requestViewAction callable from the test; its id and handler are passed through
     * unchanged.
     */
    private class RequestingViewModel : OffsetCommonLayoutViewModel(Strings, NoAnalytics) {
        fun request(id: Int, handler: (Any?) -> Unit) = requestViewAction(id, handler)
    }

    @Test
    fun viewActionsAreExposedOneAtATimeAndAResultMovesTheQueueOn() {
        val viewModel = RequestingViewModel()
        val results = mutableListOf<Pair<Int, Any?>>()
        viewModel.request(1) { results.add(1 to it) }
        viewModel.request(2) { results.add(2 to it) }

        // With two actions queued, only the first one is exposed.
        assertEquals(1, viewModel.viewActions.value?.getOrNull()?.actionId)

        // A result for an action that is not the exposed one is ignored.
        viewModel.deliverViewActionResult(2, "early")
        assertEquals(1, viewModel.viewActions.value?.getOrNull()?.actionId)

        // The matching result runs handler 1 with "first" and exposes action 2.
        viewModel.deliverViewActionResult(1, "first")
        assertEquals(2, viewModel.viewActions.value?.getOrNull()?.actionId)
        viewModel.deliverViewActionResult(2, "second")

        // Each handler ran exactly once, in queue order, and received its own result; the early
        // "early" result reached no handler.
        assertEquals(listOf<Pair<Int, Any?>>(1 to "first", 2 to "second"), results)
        // With both actions answered, the queue exposes nothing.
        assertEquals(null, viewModel.viewActions.value?.getOrNull())
    }
}
