/*
 * Records which choice the user made on the app upgrade screen as a single pending action that the
 * UI reads. Both dismissDeprecation and downloadFromStore log a button click, clear the tracker's
 * deprecated-event flag and then set the action. The action stays set until clearState is called.
 */
package app.accountdetails.viewmodel

import analytics2.Analytics
import analytics.trackButtonClick
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.deprecation.ApiDeprecationTrackerImpl
import app.analytics4.ScreenName

class ApiDeprecationViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val apiDeprecationManager: ApiDeprecationTrackerImpl,
) : ViewModel() {
    sealed class UpgradeAction {
        object Close : UpgradeAction()

        object Download : UpgradeAction()
    }

    /**
     * Compose state, so composables reading getState recompose when it changes; null means no
     * action is pending.
     */
    private val state = mutableStateOf<UpgradeAction?>(null)

    private fun setState(action: UpgradeAction?) {
        state.value = action
    }

    fun getState(): UpgradeAction? = state.value

    fun dismissDeprecation() {
        analytics.trackButtonClick("Close", ScreenName.APP_UPGRADE.label)
        // The flag is cleared before the action is set, so either choice marks the deprecation
        // event as handled.
        apiDeprecationManager.clearApiDeprecatedEventFlag()
        setState(UpgradeAction.Close)
    }

    fun downloadFromStore() {
        analytics.trackButtonClick("Download from Google Play", ScreenName.APP_UPGRADE.label)
        apiDeprecationManager.clearApiDeprecatedEventFlag()
        setState(UpgradeAction.Download)
    }

    fun clearState() {
        setState(null)
    }

    companion object
}
