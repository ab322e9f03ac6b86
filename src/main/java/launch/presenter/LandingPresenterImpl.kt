/*
 * Handles the landing screen's buttons by logging an analytics event first and then navigating or
 * closing the screen. Each handler builds its Intent from IntentNavigator. The start flow checks a
 * feature flag to choose the target. Attaching a view also records a screen view.
 */
package launch.presenter

import analytics2.Analytics
import analytics2.AnalyticsEvent
import android.content.Intent
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.intents2.IntentNavigator
import app.navigation2.DismissableNavigationView
import app.analytics.AppAnalytics

class LandingPresenterImpl(
    private val analytics: Analytics,
    private val bankingAppNavigator: IntentNavigator,
    private val featureFlagManager: FeatureFlags
) : LandingPresenter() {

    override fun onStartApplicationClicked() {
        analytics.trackEvent(AnalyticsEvent("ntb_landing_start_application"))

        // With the BSA flag on, start goes to product type selection. Otherwise it opens the
        // add/edit budget Intent.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.BSA.flagName)) {
            val tmpIntent: Intent = bankingAppNavigator.openChooseProductType()
            // The view is null while detached. In that case the Intent is built but not used, yet
            // the event is still tracked.
            view?.navigate(tmpIntent)
        } else {
            val addEditBudgetIntent = bankingAppNavigator.openAddEditBudget(null, true)
            view?.navigate(addEditBudgetIntent)
        }
    }

    override fun onResumeApplicationClicked() {
        analytics.trackEvent(AnalyticsEvent("ntb_landing_resume_application"))

        val intent = bankingAppNavigator.openResumeApplication()
        view?.navigate(intent)
    }

    override fun onLoginClicked() {
        analytics.trackEvent(AnalyticsEvent("ntb_landing_login"))

        // Login does not navigate. It only dismisses this screen, so the user returns to whatever
        // lies beneath it.
        view?.dismissScreen()
    }

    override fun onAttach(view: DismissableNavigationView) {
        super.onAttach(view)
        // This runs after super.onAttach, so a screen view is logged on every attach, including
        // re-attaches.
        analytics.trackScreenView(AppAnalytics.NtbLandingEvent())
    }
}
