/*
 * Presenter base for CdrConsentView that also tracks analytics; subclasses must supply
 * loadConsents.
 */
package cdr

import app.settings.analytics.AnalyticsTracker
import au.com.valrevan.mvp.Presenter
import ui.cdr.consent.CdrConsentView

abstract class CdrConsentsBasePresenter : Presenter<CdrConsentView>(), AnalyticsTracker {
    abstract fun loadConsents()
}
