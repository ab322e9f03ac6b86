/*
 * Builds the MAC login presenter and its error handler, with an optional MAC fixed when the module
 * is constructed and passed to every presenter it provides.
 */
package app.authentication.di

import android.content.Context
import app.auth.UserService2
import app.dashboard.feature.FeatureFlag
import app.errors5.MacErrorMessages
import app.intents2.IntentNavigator
import app.login2.MacLoginPresenter
import app.session.AppEnvironment
import app.session.NtbSessionManager
import app.useraccount.UserAccountManager
import app.inapp.InAppCardService
import app.core.FeatureFlags
import analytics2.Analytics
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import location.LoginPresenter
import io.reactivex.rxjava3.core.Scheduler

/**
 * A null mac is passed through unchanged as mPresetMac.
 */
class MacLoginModule(private val mac: String?) {

	/**
	 * Converts the RxJava 3 scheduler to RxJava 2 and reads the NTB flag once here; the
	 * forgotten-MAC and forgotten-password values are flag names, not enabled states, passed
	 * alongside featureFlagManager.
	 */
	fun provideMacPresenter(userModel: UserService2, userAccountRepository: UserAccountManager, androidPayRepository: InAppCardService, uiScheduler: Scheduler, errorHandler: MacErrorMessages, sessionManager: NtbSessionManager, navigator: IntentNavigator, analytics: Analytics, featureFlagManager: FeatureFlags, environment: AppEnvironment): LoginPresenter = MacLoginPresenter(
		mUserModel = userModel,
		userAccountRepository = userAccountRepository,
		mUiScheduler = RxJavaBridge.toV2Scheduler(uiScheduler),
		mErrorHandler = errorHandler,
		mAnalytics = analytics,
		androidPayRepository = androidPayRepository,
		sessionManager = sessionManager,
		navigator = navigator,
		isNtbEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName),
		mPresetMac = mac,
		featureFlagManager = featureFlagManager,
		featureFlagNameForgottenMac = FeatureFlag.FORGOTTEN_MAC.flagName,
		featureFlagForgottenPassword = FeatureFlag.FORGOTTEN_PASSWORD.flagName,
		environment = environment
	)

	/**
	 * Always builds MacErrorMessages with false as its second argument, whatever the caller.
	 */
	fun provideErrorHandler(context: Context): MacErrorMessages = MacErrorMessages(context, false)
}
