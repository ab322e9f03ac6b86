/*
 * Drives the leave-date step of a travel notice. On attach it tracks the screen, sets the title
 * and greets the user from the trip and a nickname. It then works out the start of today and the
 * earliest day that can be picked, and opens the picker. Each picked date becomes the trip's new
 * start through changedTo, and the shown start-date text is refreshed.
 */
package app.contact

import analytics2.Analytics
import analytics2.trackScreen
import app.account.MacUserAccountRepository
import app.analytics4.ScreenName
import app.clock.TimeProvider
import app.resources.ids3.travelGreeting
import app.rx.blockingValue
import app.trip.TripStartDateView
import app.useraccount.UserAccountManager
import app.util3.DateTimeUtils
import app.util3.formatLocalDate
import app.util3.sydneyStartOfDayUtc
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.trip.model.Trip
import java.text.ParseException
import java.util.Date

class TravelLeaveDatePresenter(
    private val trip: Gu.a_2<Trip>,
    private val analytics: Analytics,

    private val kronosRepository: TimeProvider,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val macUserAccountRepository: MacUserAccountRepository,
    userAccountRepository: UserAccountManager
) : TripDatePresenter2() {

    /**
     * Resolved once, when the presenter is built. With OAuth V3 it takes the nickname of the MAC
     * account's active profile, or else its first channel profile, and any missing link gives
     * null. Otherwise it takes the default account's preferred name when it has one, or else its
     * first name.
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
     * Resets dateEnd to null, so a return date chosen against the old start is not carried over.
     */
    private fun withDateStart(date: Long, trip: Trip) = trip.copy(dateStart = DateTimeUtils.getUtcCalendar(date).time, dateEnd = null)

    override fun selectDate(date: Long) {
        changedTo(trip) { withDateStart(date, it) }

        view?.updateStartDate(DateTimeUtils.getUtcLocalDate(date).formatLocalDate("dd MMM yyyy"))
    }

    override fun onAttach(view: TripStartDateView) {
        super.onAttach(view)

        analytics.trackScreen(ScreenName.NOTIFY_TRAVEL_WHEN_LEAVE.label)

        view.setTitle("When do you leave?")

        val trip = trip.blockingValue()
        view.showGreeting(trip.travelGreeting(userNickname))

        // Start of today, taken from the time provider
        val utc = try {
            // The provider's date is formatted and then parsed back with the same pattern, which
            // keeps only the day. sydneyStartOfDayUtc turns that day into its start. A
            // ParseException falls back to the device clock.
            DateTimeUtils.parseDate(kronosRepository.getDateFormatted("EEEE dd MMMM yyyy"), "EEEE dd MMMM yyyy").sydneyStartOfDayUtc().timeInMillis
        } catch (ex: ParseException) {
            // Fallback to the device time
            Date().sydneyStartOfDayUtc().timeInMillis
        }
        view.showCurrentDate(utc)
        // The trip's start day is the floor only if it is not before today. A start earlier than
        // today gives null, and today is used instead.
        val minimumDate = trip.dateStart?.sydneyStartOfDayUtc()?.timeInMillis?.takeIf { it >= utc }
        if (minimumDate != null) {
            view.showMinimumDate(minimumDate)
        } else {
            view.showMinimumDate(utc)
        }
        view.showDatePicker()
    }

}
