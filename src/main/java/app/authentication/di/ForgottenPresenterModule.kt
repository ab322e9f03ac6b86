package app.authentication.di

import analytics2.Analytics
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.phone.PhoneInfoProvider
import recover.presenter.AbstractSheetPresenter
import recover.presenter.ForgottenCredentialsPresenter

class ForgottenPresenterModule {
	/**
	 * The forgotten MAC and password arguments receive flag names, not enabled states. isWhiteLabel
	 * is always false from this provider.
	 */
	fun provideForgottenPresenter(analytics: Analytics, featureFlagManager: FeatureFlags, supportRepository: PhoneInfoProvider): AbstractSheetPresenter =
			ForgottenCredentialsPresenter(analytics = analytics, supportRepository = supportRepository, featureFlagManager = featureFlagManager, featureFlagNameForgottenMac = FeatureFlag.FORGOTTEN_MAC.flagName, featureFlagNameForgottenPassword = FeatureFlag.FORGOTTEN_PASSWORD.flagName, isWhiteLabel = false)
}
