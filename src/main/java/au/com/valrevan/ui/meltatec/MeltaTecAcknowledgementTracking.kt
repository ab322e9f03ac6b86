package au.com.valrevan.ui.meltatec

import analytics2.trackScreenClick
import app.analytics4.ScreenName

/**
 * Tracks leaving the acknowledgement screen by the back button, as the screen's other clicks are
 * tracked: a screen click on "Back" on the acknowledgement screen.
 */
internal fun MeltaTecAcknowledgementActivity.trackBackPressed() {
    analytics.trackScreenClick("Back", ScreenName.MELTATEC_ACKNOWLEDGEMENT.label)
}
