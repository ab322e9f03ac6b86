package app.authentication.di

import analytics2.Analytics
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.phone.PhoneInfoProvider
import recover.presenter.AbstractSheetPresenter
import recover.presenter.ForgottenCredentialsPresenter

class ForgottenPresenterModule {
	/**
	 * forgottenMac and forgottenPassword receive flag names, not enabled states. performTokenLogin
	 * is always false from this provider.
	 */
	fun provideForgottenPresenter(analytics: Analytics, featureFlagManager: FeatureFlags, supportRepository: PhoneInfoProvider): AbstractSheetPresenter =
			ForgottenCredentialsPresenter(analytics = analytics, supportRepository = supportRepository, featureFlagManager = featureFlagManager, forgottenMac = FeatureFlag.FORGOTTEN_MAC.flagName, forgottenPassword = FeatureFlag.FORGOTTEN_PASSWORD.flagName, performTokenLogin = false)
}
