/*
 * Builds what the PIN login screen needs: a blur transformation tinted with an overlay colour, and
 * the PIN login presenter. The activity context given to the constructor is used only for the
 * overlay colour, while the presenter's error messages use the context passed to the factory
 * method. Feature flags are read once, when the presenter is built, so a later flag change does
 * not reach a presenter that already exists.
 */
package app.authentication.di

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.renderscript.RenderScript
import app.account.MacUserAccountRepository
import app.announcement.AnnouncementRepository
import app.auth.UserService2
import app.notification.service.NotificationService2
import accounts2.AccountApi
import app.auth.oauthv3.OAuthV3MigrationHelper
import app.color.ColorRes
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isOAuthV3
import app.di.AppComponentFactory
import app.errors5.OAuthV3ErrorMessages
import app.image.RenderScriptBlur
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import app.observers.ColorResolver
import app.resources5.ForegroundActivityTracker
import app.token.TokenProvider
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import analytics2.Analytics
import au.com.valrevan.authentication.presenter.LoginWithPinPresenterImpl
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import location.BaseLoginPresenter
import io.reactivex.rxjava3.core.Scheduler

class LoginWithPinModule(activityContext: Context) {

	private val context = activityContext
	/**
	 * Fixed values passed as the radius and scale arguments of RenderScriptBlur, so every
	 * transformation from this module uses the same pair.
	 */
	private val blurRadius = 8f
	private val blurScale = 20f

	/**
	 * Resolves the blurOverlay colour against the constructor context on each call and wraps it in
	 * an SRC_OVER filter, so the colour is composited over whatever the filter is applied to.
	 */
	fun createBlurTransformation(renderScript: RenderScript) = RenderScriptBlur(renderScript, blurRadius, blurScale, PorterDuffColorFilter(ColorResolver.resolveColor(context, ColorRes.blurOverlay), PorterDuff.Mode.SRC_OVER))

	/**
	 * Returns the presenter as BaseLoginPresenter, so callers see only that type.
	 */
	fun createLoginWithPinPresenter(
		userModel: UserService2,
		notificationRepository: NotificationService2,
		accountsRepository: AccountApi,
		rsaRepository: TokenProvider,
		appComponentProvider: AppComponentFactory,
		authorisationRepository: AuthorisationRepository,
		deviceManagementRepository: DeviceManagementRepository,
		mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
		mBankingMacUserAccountRepository: MacUserAccountRepository,
		oAuthV3MigrationHelper: OAuthV3MigrationHelper,
		androidPayRepository: InAppCardService,
		scheduler: Scheduler,
		context: Context,
		analytics: Analytics,
		featureFlagManager: FeatureFlags,
		announcementRepository: AnnouncementRepository,
		activityLifecycleHandler: ForegroundActivityTracker,
		appNavigator: IntentNavigator,
		miawRepository: MiawRepository
	): BaseLoginPresenter {
		// The RxJava 3 scheduler is bridged to an RxJava 2 one for the presenter. The error
		// handler's OAuth V3 switch comes from the environment, while isOAuthV3FeatureFlagEnabled
		// comes from the flag manager, so the two are read from different sources.
		return LoginWithPinPresenterImpl(
			userModel = userModel,
			notificationRepository = notificationRepository,
			accountsRepository = accountsRepository,
			rsaRepository = rsaRepository,
			appComponentProvider = appComponentProvider,
			authorisationRepository = authorisationRepository,
			deviceManagementRepository = deviceManagementRepository,
			mBankingMacUserAccountEnvironment = mBankingMacUserAccountEnvironment,
			mBankingMacUserAccountRepository = mBankingMacUserAccountRepository,
			oAuthV3MigrationHelper = oAuthV3MigrationHelper,
			uiScheduler = RxJavaBridge.toV2Scheduler(scheduler),
			errorHandler = OAuthV3ErrorMessages(context, isOAuthV3Enabled = mBankingMacUserAccountEnvironment.isOAuthV3Enabled),
			analytics = analytics,
			androidPayRepository = androidPayRepository,
			canAutoLogin = featureFlagManager.isFeatureEnabled(FeatureFlag.AUTO_LOGIN.flagName),
			isOAuthV3FeatureFlagEnabled = featureFlagManager.isOAuthV3(),
			announcementRepository = announcementRepository,
			activityLifecycleHandler = activityLifecycleHandler,
			appNavigator = appNavigator,
			miawRepository = miawRepository,
			isQChatEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
		)
	}
}
