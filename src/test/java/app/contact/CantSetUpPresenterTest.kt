/*
 * Attaches CantSetUpPresenter to a recording ExtremeRiskCountriesView and checks what it passes to
 * showExtremeRiskCountries for a trip's selected countries. QuietAnalytics answers every Analytics
 * method with a no-op, so the presenter can be built without an analytics backend. RecordingView
 * keeps the arguments of its last showExtremeRiskCountries call. It answers every resource lookup
 * with an empty string or an empty array, so only the two recorded values carry meaning.
 */
package app.contact

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import android.app.Activity
import app.trip.ExtremeRiskCountriesView
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CantSetUpPresenterTest {

    /**
     * Every method is empty, so nothing the presenter tracks has any effect on the test.
     */
    private class QuietAnalytics : Analytics {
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

    private class RecordingView : ExtremeRiskCountriesView {
        /**
         * Both stay null until showExtremeRiskCountries runs, so null after onAttach would mean
         * the view was never told.
         */
        var names: List<String>? = null
        var total: Int? = null
        override fun showExtremeRiskCountries(extremeRiskCountriesName: List<String>, totalCountriesSelected: Int) {
            names = extremeRiskCountriesName
            total = totalCountriesSelected
        }
        /**
         * Resource lookups give empty results, which keeps any text the presenter builds out of
         * the assertions.
         */
        override fun getQuantityString(res: Int, quantity: Int) = ""
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = ""
        override fun getResourceString(res: Int) = ""
        override fun getResourceString(res: Int, vararg formArgs: Any) = ""
        override fun getStringArray(id: Int) = emptyArray<String>()
    }

    /**
     * The name is reused as the code; only isExtremeRisked decides whether a country is listed.
     */
    private fun country(name: String, extremeRisk: Boolean) =
        CountryPhoneExtension(displayName = name, flagEmoji = "", code = name, dialCode = "+0", isExtremeRisked = extremeRisk)

    @Test
    fun showsOnlyExtremeRiskCountriesAgainstTheWholeSelection() {
        // Two countries are selected, and only Riskland is flagged as extreme risk.
        val trip = Gu.a_2.z1(Trip(selectedCountries = listOf(country("Safeland", false), country("Riskland", true))))
        val view = RecordingView()

        CantSetUpPresenter(QuietAnalytics(), trip).onAttach(view)

        assertEquals(listOf("Riskland"), view.names)
        // The total counts the whole selection (2), not only the one extreme-risk country.
        assertEquals(2, view.total)
    }

    @Test
    fun missingTripShowsNothingSelected() {
        val view = RecordingView()

        // The view is still called, with an empty list and 0, rather than being skipped.
        CantSetUpPresenter(QuietAnalytics(), Gu.a_2.create<Trip>()).onAttach(view)

        assertEquals(emptyList<String>(), view.names)
        assertEquals(0, view.total)
    }
}
