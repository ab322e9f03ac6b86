/*
 * Handles the agree action on the MeltaTec acknowledgement screen. A click sends a screen_click
 * analytics event tagged with the screen's label, then writes the acknowledgement flag to typed
 * preferences.
 */
package app.acknowledgement

import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.analytics4.ScreenName
import app.util3.RxViewModel
import javax.inject.Inject
import app.core.TypedPreferences

class MeltaTecAcknowledgementPresenter @Inject constructor(
    private val analytics: Analytics,
    private val repository: TypedPreferences
) : RxViewModel() {

    fun onAgreeClicked() {
        AnalyticsEvent("screen_click").apply {
            addParameter("event_item", "I agree")
            addParameter("screen_name", ScreenName.MELTATEC_ACKNOWLEDGEMENT.label)
        }.also { event -> analytics.trackEvent(event) }
        repository.putBoolean("HasShowMeltaTecAcknowledgement", false)
    }
}
