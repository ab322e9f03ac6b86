/*
 * Keeps the occupation intro step's UI state in a StateFactory state, seeded with the intro screen
 * name, with an event item required and no event name.
 */
package app.setup.di

import app.analytics4.ScreenName
import app.zalneVel.KycIntroStepUiState
import app.util3.RxViewModel
import javax.inject.Inject
import state.StateFactory

class OccupationIntroViewModel @Inject constructor() : RxViewModel() {

    private val uiState = StateFactory.create(
        KycIntroStepUiState(
            screenName = ScreenName.KYC_OCCUPATION_INTRO.label,
            isEventNameRequired = false,
            isEventItemRequired = true
        )
    )

    private fun setUiState(uiState: KycIntroStepUiState) {
        this.uiState.value = uiState
    }

    fun getUiState(): KycIntroStepUiState = uiState.value

    fun setLoading(state: Boolean) {
        // The flag goes into buttonEnabled, so true enables the button; copy keeps every other
        // field.
        setUiState(uiState.value.copy(buttonEnabled = state))
    }
}
