/*
 * Drives the return-date step of a travel notice. On attach it tracks the screen, sets the title,
 * greets the user and opens the picker. Both the shown current date and the minimum are raised to
 * the trip's start when that is later than today. Each picked date becomes the trip's new end
 * through changedTo, with the start kept, and the view's date text is refreshed.
 */
package app.contact

import analytics2.Analytics
import analytics2.trackScreen
import app.account.MacUserAccountRepository
import app.analytics4.ScreenName
import app.clock.TimeProvider
import app.resources.ids3.travelGreeting
import app.rx.blockingValue
import app.trip.TripEndDateView
import app.useraccount.UserAccountManager
import app.util3.DateTimeUtils
import app.util3.formatLocalDate
import app.util3.sydneyStartOfDayUtc
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.trip.model.Trip
import java.text.ParseException
import java.util.Date

class TravelReturnDatePresenter(
    private val trip: Gu.a_2<Trip>,
    private val analytics: Analytics,

    private val kronosRepository: TimeProvider,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val macUserAccountRepository: MacUserAccountRepository,
    userAccountRepository: UserAccountManager
) : TravelDatePresenter() {

    /**
     * Same nickname rule as the leave-date step, resolved once when the presenter is built.
     */
    private val userNickname = if (macUserAccountEnvironment.isOAuthV3Enabled) {
        macUserAccountEnvironment.mac?.let{
            macUserAccountRepository.getMacUserAccount(it)?.let {
                (it.activeProfile ?: it.channelProfiles.firstOrNull())?.nickName
            }
        }
    } else {
        userAccountRepository.getDefaultAccount()?.run { if (hasPreferredName()) preferredName else firstName }
    }

    /**
     * Only dateEnd changes; the existing dateStart is kept.
     */
    private fun withDateEnd(date: Long, trip: Trip) = trip.copy(dateEnd = DateTimeUtils.getUtcCalendar(date).time)

    override fun onDateChanged(date: Long) {
        changedTo(trip) { withDateEnd(date, it) }

        view?.updateStartDate(DateTimeUtils.getUtcLocalDate(date).formatLocalDate("dd MMM yyyy"))
    }

    override fun onAttach(view: TripEndDateView) {
        super.onAttach(view)

        analytics.trackScreen(ScreenName.NOTIFY_TRAVEL_WHEN_RETURN.label)

        view.setTitle("When do you arrive back in Australia?")

        val trip = trip.blockingValue()
        view.showGreeting(trip.travelGreeting(userNickname))

        // Start of today, taken from the time provider
        var utc = try {
            // Formats and then reparses the provider's date so that only the day remains; a
            // ParseException falls back to the device clock.
            DateTimeUtils.parseDate(kronosRepository.getDateFormatted("EEEE dd MMMM yyyy"), "EEEE dd MMMM yyyy").sydneyStartOfDayUtc().timeInMillis
        } catch (ex: ParseException) {
            // Fallback to the device time
            Date().sydneyStartOfDayUtc().timeInMillis
        }
        // Example: today is day T and the trip starts at T+3, so the floor becomes T+3. A start
        // before T leaves the floor at T.
        utc = trip.dateStart?.sydneyStartOfDayUtc()?.timeInMillis?.takeIf { it >= utc } ?: utc
        view.showCurrentDate(utc)
        // An existing end on or after the floor becomes the minimum. With an end at T+5 and a
        // floor of T+3, the picker cannot go below T+5.
        val minDate = trip.dateEnd?.sydneyStartOfDayUtc()?.timeInMillis?.takeIf { it >= utc }
        if (minDate != null) {
            view.showMinimumDate(minDate)
        } else {
            view.showMinimumDate(utc)
        }
        view.showDatePicker()
    }

}
