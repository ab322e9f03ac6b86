/*
 * Backs a direct-debit contact screen: each click handler logs an analytics event, then sets a
 * one-shot navigation value that the UI reads through navigation and resets with clearNavigation.
 * currentDate holds the DateTimeUtils.getTimeZoneAbbrevForInstant result for the time provider's
 * instant when the ViewModel is built.
 */
package ratereview

import analytics2.Analytics
import analytics2.trackScreenClick
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics4.ScreenName
import app.util3.DateTimeUtils
import app.clock.TimeProvider
import unnamed.HomeLoanAnalytics.ManageDirectDebitsContactEvent

class DirectDebitContactViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val kronosRepository: TimeProvider
) : ViewModel() {
    /**
     * Null means no navigation is pending; any non-null value waits until clearNavigation resets
     * it.
     */
    private val _navigation = mutableStateOf<NavigationEvent?>(null)

    val navigation: NavigationEvent?
        get() = _navigation.value

    /**
     * Computed once at construction and never updated, so it keeps the value from when the screen
     * opened.
     */
    private val _currentDate =
        mutableStateOf(DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant()))

    val currentDate: String
        get() = _currentDate.value

    fun onBackClicked() {
        // Back and Close log the same event and differ only in event_item; both lead to Dismiss.
        analytics.trackEvent(ManageDirectDebitsContactEvent("screen_click") {
            addParameter(
                "event_item",
                "Back"
            )
        })
        setNavigation(NavigationEvent.Dismiss)
    }

    fun onCloseClicked() {
        analytics.trackEvent(ManageDirectDebitsContactEvent("screen_click") {
            addParameter(
                "event_item",
                "Close"
            )
        })
        setNavigation(NavigationEvent.Dismiss)
    }

    fun onLiveChatClicked() {
        // Live chat uses the shared screen-click helper rather than the contact event, tagged with
        // this screen's label.
        analytics.trackScreenClick(
            eventItem = "Start Live Chat",
            screenName = ScreenName.MANAGE_DIRECT_DEBIT_CONTACT_US.label
        )
        setNavigation(NavigationEvent.LiveChat)
    }

    /**
     * The UI calls this after handling an event so the same event is not acted on twice.
     */
    fun clearNavigation() {
        setNavigation(null)
    }

    private fun setNavigation(navigation: NavigationEvent?) = run { _navigation.value = navigation }

    /**
     * Sealed, so a when over these cases must cover Dismiss and LiveChat.
     */
    sealed class NavigationEvent {
        data object Dismiss : NavigationEvent()
        data object LiveChat : NavigationEvent()
    }
}
