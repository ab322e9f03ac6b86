/*
 * Drives a settings screen view. On attach it logs analytics, shows or hides the password,
 * biometric and push sections based on the injected flag and services, and starts watching
 * location consent and wallpaper customisation. The push switch either lists accounts and
 * registers every account for push using the list's token, or unregisters. Each outcome sets the
 * view's registered state and may show an error snackbar. All streams deliver on the injected UI
 * scheduler. The password stream and push requests are kept through addSubscription or
 * addToComposite.
 */
package app.notification.settings

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.location.LocationConsentStore
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import app.notification.service.PushRegistrationService
import app.savings.view.PasswordSecurityView
import app.settings.SettingsEventNames.LocationServicesEvent
import app.settings.SettingsEventNames.PushNotificationEvent
import app.settings.SettingsEventNames.SettingsScreenEvent
import app.settings.SettingsEventNames.WallpaperViewEvent
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.user.model.PasswordState
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import wallpaper.WallpaperRepository

class AppSettingsPresenter(
        private val notificationRepository: NotificationService2,
        private val mAccountsRepository: AccountApi,
        private val mUiScheduler: Scheduler,
        private val mAnalytics: Analytics,
        private val mUserModel: UserService2,
        private val mErrorHandler: DefaultErrorHandler,
        private val isChangePasswordEnabled: Boolean,
        private val locationPermissionRepository: LocationConsentStore,
        private val wallpaperRepository: WallpaperRepository,
        private val notificationFeatureVersion: SettingsVersion
) : SettingsPresenter2() {

    private var passwordSubscription: Disposable? = null

    override fun onAttach(view: PasswordSecurityView) {
        super.onAttach(view)
        mAnalytics.trackScreenView(SettingsScreenEvent())
        mAnalytics.trackScreen(ScreenName.APP_SETTINGS.label)

        if (isChangePasswordEnabled) {
            view.showPasswordPrompt()
        }

        if (mUserModel.isBiometricSet()) {
            view.showUnlock()
            view.setBiometricActivated(mUserModel.canLoginWithBiometric())
        }

        observeLocationPermission()
        observeWallpaper()

        // There are three cases. If push is unavailable, the section is hidden and the biometric
        // prompt is shown. If push is available with per-account settings, the section is shown.
        // If push is available without per-account settings, the section is hidden, logout is
        // shown and the registered switch starts false.
        if (notificationRepository.isPushNotificationAvailable()) {
            if (notificationRepository.isPushNotificationSettingsByAccountEnabled()) {
                view.setVisible(true)
                view.showBiometricPrompt()
            } else {
                view.setVisible(false)
                view.showLogout()
                view.setGcmRegistered(false)
                // The status is fetched only in this branch, so the switch starts at false and is
                // then replaced by the reported status.
                observePushNotificationStatus()
            }
        } else {
            view.showBiometricPrompt()
            view.setVisible(false)
        }
    }

    override fun getNotificationFeatureVersion(): SettingsVersion = notificationFeatureVersion

    /**
     * True calls clearBiometric and false calls clearBiometricKey. Either Completable is observed
     * on the UI thread and subscribed with the analytics instance and true.
     */
    override fun setBiometricEnabled(isChecked: Boolean) {
        when {
            isChecked -> mUserModel.clearBiometric()
            else -> mUserModel.clearBiometricKey()
        }.observeOn(mUiScheduler).subscribe(mAnalytics, true)
    }

    override fun observePasswordState() {
        // Only one password state subscription at a time
        if (!passwordSubscription.isSubscribed()) {
            // The field is stored so that later calls see the stream as active and skip creating a
            // second one.
            passwordSubscription = mUserModel.getPasswordState()
                .observeOn(mUiScheduler)
                .subscribe({
                    updatePasswordStateView(it)
                }, {
                    showPasswordError(it)
                })
            // The field is non-null here because it was assigned just above. Registering it also
            // ties its lifetime to the presenter's subscriptions.
            addSubscription(passwordSubscription!!)
        }
    }

    override fun onChangePasswordClicked() {
        view?.showSecurityHelp()
    }

    override fun onAboutClicked() {
        mAnalytics.trackEvent(LocationServicesEvent())

        view?.showRetryLater()
    }

    override fun onLocationPermissionClicked() {
        view?.showPasswordExpired()
    }

    override fun onWallpaperClicked() {
        view?.showPasswordRules()
    }

    override fun onHelpClicked() {
        mAnalytics.trackEvent(WallpaperViewEvent())

        view?.showPasswordHelp()
    }

    override fun setPushNotificationEnabled(isChecked: Boolean) {
        // The event records the requested state before the request runs, whatever the outcome.
        mAnalytics.trackEvent(PushNotificationEvent(isChecked))

        when {
            // Each AccountList from listAccounts(false) is registered through flatMapSingle.
            // ignoreElements reduces this to completion, so onRegisterSuccess runs once after
            // every emitted list has registered, and the first failure goes to onRegisterError
            // instead.
            isChecked ->
                mAccountsRepository
                        .listAccounts(false)
                        .flatMapSingle(::fetchAccountsForRegistration)
                        .ignoreElements()
                        .observeOn(mUiScheduler)
                        .subscribe(::onRegisterSuccess, ::onRegisterError)
                        .addToComposite()
            else ->
                notificationRepository
                        .unregister()
                        .observeOn(mUiScheduler)
                        .subscribe(::onUnregisterSuccess, ::onUnregisterError)
                        .addToComposite()
        }
    }

    private fun observeLocationPermission() {
        locationPermissionRepository
                .isLocationFeatureEnabled()
                .observeOn(mUiScheduler)
                .subscribe(mAnalytics) { updateLocationPermissionView(it) }
    }

    private fun updateLocationPermissionView(isEnabled: Boolean) {
        view?.setShowWarning(isEnabled)
    }

    private fun observePushNotificationStatus() {
        notificationRepository
                .getPushNotificationStatus()
                .observeOn(mUiScheduler)
                .subscribe(mAnalytics) { updatePushNotificationView(it) }
    }

    /**
     * UnknownStatus shows the biometric prompt. EnabledStatus sets the registered switch to false,
     * and DisabledStatus sets it to true.
     */
    private fun updatePushNotificationView(status: NotificationStatus) = when (status) {
        is NotificationStatus.UnknownStatus -> view?.showBiometricPrompt()
        is NotificationStatus.EnabledStatus -> view?.setGcmRegistered(false)
        is NotificationStatus.DisabledStatus -> view?.setGcmRegistered(true)
    }

    private fun observeWallpaper() {
        wallpaperRepository
                .isCustomisationEnabled()
                .observeOn(mUiScheduler)
                .subscribe(mAnalytics) { updateWallpaperView(it) }
    }

    private fun updateWallpaperView(isEnabled: Boolean) {
        view?.setPasswordVisible(isEnabled)
    }

    private fun updatePasswordStateView(passwordState: PasswordState) {
        view?.showPasswordState(passwordState)
    }

    /**
     * A null throwable shows nothing. A null error message from the handler also shows nothing.
     */
    private fun showPasswordError(throwable: Throwable?) {
        throwable?.let {
            mErrorHandler.getErrorMessage(it)?.run {
                view?.showSnackBarMessage(this)
            }
        }
    }

    /**
     * The mapper registers all accounts in the list with its jwtToken, then re-emits the same
     * list. A null token throws inside the mapper, and RxJava routes that to onRegisterError.
     */
    private fun fetchAccountsForRegistration(accountList: AccountList) =
            PushRegistrationService
                    .register(notificationRepository, accountList.all, accountList.jwtToken!!)
                    .toSingleDefault(accountList)

    /**
     * Status observation starts after registration, so the switch can later be changed by the
     * status reported by the service.
     */
    private fun onRegisterSuccess() {
        view?.setGcmRegistered(true)
        observePushNotificationStatus()
    }

    /**
     * The switch goes back to false after the failure and the handler's message is shown.
     */
    private fun onRegisterError(throwable: Throwable) {
        view?.setGcmRegistered(false)
        mErrorHandler.getErrorMessage(throwable).run {
            view?.showSnackBarMessage(this)
        }
    }

    private fun onUnregisterSuccess() {
        view?.setGcmRegistered(false)
    }

    /**
     * The switch goes back to true after the failure and the handler's message is shown.
     */
    private fun onUnregisterError(throwable: Throwable) {
        view?.setGcmRegistered(true)
        mErrorHandler.getErrorMessage(throwable).run {
            view?.showSnackBarMessage(this)
        }
    }
}
