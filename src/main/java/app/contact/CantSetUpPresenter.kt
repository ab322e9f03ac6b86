/*
 * Records a screen view when constructed. On attach, it shows the trip's extreme-risk countries
 * and how many countries were selected.
 */
package app.contact

import Gu.a_2
import analytics2.Analytics
import analytics2.AnalyticsScreenView
import app.trip.ExtremeRiskCountriesView
import au.com.valrevan.repository.trip.model.Trip

internal class CantSetUpPresenter(analytics: Analytics, private val trip: a_2<Trip>) : BaseCantSetUpPresenter() {

    init {
        analytics.trackScreenView(AnalyticsScreenView(CANT_SET_UP_PRESENTER))
    }

    override fun onAttach(view: ExtremeRiskCountriesView) {
        super.onAttach(view)
        // If there is no trip or no country list, the view gets an empty list and a count of zero.
        val extremeRisks = trip.A1()?.selectedCountries?.filter { it.isExtremeRisked }?.map { it.displayName } ?: emptyList()
        val selectedCount = trip.A1()?.selectedCountries?.size ?: 0
        view.showExtremeRiskCountries(extremeRisks, selectedCount)
    }

    companion object {
        private const val CANT_SET_UP_PRESENTER = "trip_planner_cant_set_up"
    }
}
