/*
 * Shows extreme-risk country names alongside the total number of countries selected.
 */
package app.trip

import au.com.valrevan.mvp.MvpView

interface ExtremeRiskCountriesView : MvpView {
    fun showExtremeRiskCountries(
        extremeRiskCountriesName: List<String>,
        totalCountriesSelected: Int,
    )
}
