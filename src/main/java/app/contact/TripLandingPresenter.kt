/*
 * Loads the country reference list for the trip landing screen and records the Extreme-risk
 * countries on the shared trip. Screen tracking happens once, at construction. Each attach first
 * checks for reference data that is already available. Otherwise it fetches the list
 * asynchronously, with view onCancel and onNext calls around the load.
 */
package app.contact

import analytics2.Analytics
import analytics2.AnalyticsScreenView
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.logging.logThrowable
import app.ntb.NtbRepository
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.bos.model.ReferenceDataResponse
import au.com.valrevan.repository.trip.model.Trip
import fu.u_2
import app.core.equalsIgnoreCaseNullable
import app.trip.TripNavigationView

internal class TripLandingPresenter(
    private val analytics: Analytics,
    private val trip: Gu.a_2<Trip>,
    private val uiScheduler: u_2,
    private val newToBankRepository: NtbRepository) : TripDatePresenter() {

    init {
        analytics.trackScreenView(AnalyticsScreenView("trip_planner_landing"))
        analytics.trackScreenWithSubName(ScreenName.NOTIFY_TRAVEL.label)
    }

    override fun onAttach(view: TripNavigationView) {
        super.onAttach(view)
        loadCountryList()
    }

    private fun loadCountryList() {
        val request = ReferenceDataRequest(ListName.COUNTRY.value)
        // Nothing to load when the country list is already available.
        newToBankRepository.getReferenceData(request)?.let {
            return
        }

        // onCancel runs before the async request. onNext runs in doFinally, which fires after
        // success, error or disposal.
        view?.onCancel()

        val disposable = newToBankRepository.getReferenceDataAsync(request)
            .observeOn(uiScheduler)
            .doFinally { view?.onNext() }
            .subscribe(::handleCountryResponse, ::onCountryLoadError)
        addToComposite(disposable)
    }

    /**
     * Only the first referenceData entry is used. For example, items A with riskRating "Extreme"
     * and B with "High" give {A}, which is stored as extremeRiskCountryCodes through changedTo. A
     * null anywhere in the chain skips the update.
     */
    private fun handleCountryResponse(response: ReferenceDataResponse) {
        response.referenceData?.firstOrNull()?.listItem
            ?.filter { it.attributes?.riskRating?.equalsIgnoreCaseNullable("Extreme") == true }
            ?.mapNotNull { it.name }
            ?.toSet()
            ?.let { countries ->
                changedTo(trip) { it.copy(extremeRiskCountryCodes = countries) }
            }
    }

    private fun onCountryLoadError(err: Throwable) {
        err.logThrowable("TripLandingPr", "getReferenceData", analytics)
    }
}
