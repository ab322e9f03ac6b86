/*
 * Builds a LandingPresenter by handing the navigator, analytics and feature flags straight to
 * LandingPresenterImpl, making a new instance on every call.
 */
package app.launch.di

import analytics2.Analytics
import app.intents2.IntentNavigator
import launch.presenter.LandingPresenter
import launch.presenter.LandingPresenterImpl
import app.core.FeatureFlags

class BankingPresenterFactory {

    fun create(
        bankingAppNavigator: IntentNavigator,
        analytics: Analytics,
        featureFlagManager: FeatureFlags
    ): LandingPresenter {

        // Analytics comes first here, which differs from the parameter order of create.
        return LandingPresenterImpl(
            analytics,
            bankingAppNavigator,
            featureFlagManager
        )
    }

}
