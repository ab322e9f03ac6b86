/*
 * Builds the early-closure screen's account details from the term deposit account stored under
 * "extra_td_account", and turns clicks into analytics events and navigation events. The account is
 * mapped into a Compose state that the screen reads. Back and live-chat clicks track an event and
 * then set eventState, which the screen observes. Help-center clicks are only tracked.
 */
package app.injection4

import analytics2.Analytics
import analytics2.trackEventWithScreen
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import app.analytics4.ScreenName
import app.util3.RxViewModel
import app.util3.requireSavedState
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel

class ClosureViewModel constructor(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
) : RxViewModel() {

    /**
     * This is read once, when the view model is constructed. Later changes under this key in saved
     * state are not picked up.
     */
    private val maturityAccount: TdMaturityAccountUiModel =
        savedState.requireSavedState("extra_td_account")

    private val accountDetailsState: MutableState<CloseTdBeforeMaturityUiState> =
        mutableStateOf(maturityAccount.toAccountDetails())
    val accountDetails: CloseTdBeforeMaturityUiState by accountDetailsState

    /**
     * This starts as null, and the screen watches it to trigger navigation.
     */
    val eventState: MutableState<ClosureEvent?> = mutableStateOf(null)


    private fun trackEvent(eventItem: String) {
        analytics.trackEventWithScreen(
            eventItem, ScreenName.CLOSE_TERM_DEPOSIT_ACCOUNT_BEFORE_MATURITY.label
        )
    }

    fun onClickBack() {
        trackEvent("Back")
        // The event is set after tracking, so the analytics call is made before the screen can
        // navigate away.
        eventState.value = ClosureEvent.BackClick
    }

    fun onStartLiveChatClick() {
        trackEvent("Start Live Chat")
        eventState.value = ClosureEvent.LiveChatClick
    }

    /**
     * The label comes from the clicked link, and no event is emitted.
     */
    fun onVisitHelpCenterClick(eventItem: String) {
        trackEvent(eventItem)
    }

    /**
     * Uses the display nickname and display name rather than other name fields.
     */
    private fun TdMaturityAccountUiModel.toAccountDetails(): CloseTdBeforeMaturityUiState {
        return CloseTdBeforeMaturityUiState(
            nickname = displayNickName,
            bsb = bsb,
            accountNumber = accountNumber,
            accountName = displayName,
        )
    }
}
