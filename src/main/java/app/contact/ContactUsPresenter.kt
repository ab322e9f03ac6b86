/*
 * Records a screen view when constructed and shows the support phone number from PhoneInfoProvider
 * when the view attaches.
 */
package app.contact

import analytics2.Analytics
import analytics2.AnalyticsScreenView
import app.phone.PhoneInfoProvider
import app.trip.TripPhoneNumberView

internal class ContactUsPresenter(analytics: Analytics,
                                  private val supportRepository: PhoneInfoProvider
) : BaseContactUsPresenter() {

    private fun loadSupportText() = supportRepository.getPhoneNumber()

    init {
        analytics.trackScreenView(AnalyticsScreenView(CONTACT_US_SCREEN))
    }

    /**
     * Continuing does not navigate; it passes the same support number to showInvalidPhoneNumber,
     * and the number is re-read on each call.
     */
    override fun onContinue() {
        view?.showInvalidPhoneNumber(loadSupportText())
    }

    override fun onAttach(view: TripPhoneNumberView) {
        super.onAttach(view)

        view.showPhoneNumber(loadSupportText())
    }

    companion object {
        private const val CONTACT_US_SCREEN = "trip_planner_contact_us"
    }
}
