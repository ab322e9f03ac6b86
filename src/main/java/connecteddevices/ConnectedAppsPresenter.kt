/*
 * Builds and refreshes a two-row list of connected apps with their push-notification state, and
 * turns push-notification registration on or off. On attach or refresh, loadNotificationStatus
 * zips two notification-status queries into a pair of disabled flags, and onStatusLoaded turns
 * that pair into the two rows through the create*Item helpers. setEnabled either registers using
 * the first account list result or unregisters, and on failure it reloads the status the same way.
 * The items field records the last list shown, and showError uses it to decide whether a failure
 * replaces the screen or appears as a toast.
 */
package connecteddevices

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.authenticator.AuthenticatorAppProvider
import app.core.ModelWrapper
import app.errors2.BaseErrorHandler
import app.notification.service.NotificationService
import app.notification.service.NotificationStatus
import app.notification.service.registerForPushNotifications
import app.res.ids2.IconIds
import app.res.values.StringResources
import app.settings.analytics.AppsNotificationDisabled as ValrevanAppsNotificationDisabled
import app.settings.analytics.AppsNotificationEnabled as ValrevanAppsNotificationEnabled
import au.com.valrevan.banking.securitysettings.view.item.ValrevanAppDetailsItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.widget.ToastHelper
import fu.u_2
import security2.PackageRemovalView
import io.reactivex.CompletableSource
import io.reactivex.Single

class ConnectedAppsPresenter(
    private val notificationRepository: NotificationService,
    private val accountsRepository: AccountApi,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val errorHandler: BaseErrorHandler,
    private val uiScheduler: u_2,
    private val analytics: Analytics
) :
    SecurityToggleBasePresenter() {

    /**
     * Last list passed to showItems. It stays empty until the first successful status load, and
     * showError reads it to choose between a full-screen error and a toast.
     */
    private var items: List<BaseItem<*, *>> = emptyList()

    /**
     * Casts the wrapper's data without a check. A null or non-AccountList value throws inside the
     * map step, and the Rx chain in setEnabled delivers that throw to onEnableError.
     */
    private fun extractAccountList(it: ModelWrapper<*>) = it.data as AccountList

    /**
     * The install flag alone picks the extra section: not installed gives DOWNLOAD_AUTHENTICATOR
     * and installed gives ENABLE_PUSH_NOTIFICATION_MESSAGE, whatever the notification flag is.
     */
    private fun createAuthenticatorItem(
        view: MvpView,
        isInstalled: Boolean,
        isPushNotificationEnabled: Boolean
    ): BaseItem<*, *> =
        ValrevanAppDetailsItem(
            IconIds.ic_account_management,
            view.getResourceString(StringResources.str_connected_apps_item_details_authenticator_app_title),
            isInstalled,
            view.getResourceString(StringResources.str_connected_apps_item_details_authenticator_app_desc),
            isPushNotificationEnabled,
            if (!isInstalled) ValrevanAppDetailsItem.ExtraSectionType.DOWNLOAD_AUTHENTICATOR
            else ValrevanAppDetailsItem.ExtraSectionType.ENABLE_PUSH_NOTIFICATION_MESSAGE
        )

    /**
     * Passes a fixed true where the authenticator row passes its install flag, and always uses the
     * PUSH_NOTIFICATION_SWITCH section.
     */
    private fun createPushNotificationItem(
        view: MvpView,
        isPushNotificationEnabled: Boolean
    ): BaseItem<*, *> =
        ValrevanAppDetailsItem(
            IconIds.ic_mobile_banking,
            view.getResourceString(StringResources.str_connected_apps_item_details_mobile_banking_app_title),
            true,
            view.getResourceString(StringResources.str_connected_apps_item_details_mobile_banking_app_desc),
            isPushNotificationEnabled,
            ValrevanAppDetailsItem.ExtraSectionType.PUSH_NOTIFICATION_SWITCH
        )

    private fun showError(throwable: Throwable) {
        // Example: a failure on the first load, while items is still empty, goes to
        // view.showError. The same failure after a list is on screen shows an ERROR toast instead.
        // When no view is attached, nothing is shown.
        errorHandler.getErrorMessage(throwable).let { error ->
            if (items.isEmpty()) view?.showError(error)
            else view?.showMessage(error, ToastHelper.ToastType.ERROR)
        }
    }

    private fun showItems(items: List<BaseItem<*, *>>) {
        // Stored so that showError can tell a list is already on screen.
        this.items = items
        view?.showItems(this.items)
    }

    private fun loadNotificationStatus(view: PackageRemovalView) {
        val authenticatorRegisteredStatus: Single<NotificationStatus> =
            notificationRepository.getNotificationStatus(true)
        val mbRegisteredStatus: Single<NotificationStatus> =
            notificationRepository.getNotificationStatus(false)

        // zipWith waits for both queries and emits one pair. If either query fails, the combined
        // Single fails and onStatusError runs. doOnSubscribe shows the loading state when the
        // query starts, and doFinally runs hideLoading after success, error or disposal.
        val registeredStatus = authenticatorRegisteredStatus
            .zipWith(mbRegisteredStatus, this::combineRegisteredStatus)
            .observeOn(uiScheduler)
            .doOnSubscribe { showLoading(view) }
            .doFinally { hideLoading(view) }

        registeredStatus.subscribe(
            analytics = analytics,
            onError = this::onStatusError,
            onSuccess = { status -> onStatusLoaded(view, status) }
        )
    }

    /**
     * Reduces each status to whether it is a DisabledStatus, with the first element taken from the
     * query made with true. Example: an authenticator DisabledStatus with the other status not
     * disabled gives (true, false).
     */
    private fun combineRegisteredStatus(
        authenticatorRegisteredStatus: NotificationStatus,
        mbankingRegisteredStatus: NotificationStatus
    ) =
        (authenticatorRegisteredStatus is NotificationStatus.DisabledStatus) to
                (mbankingRegisteredStatus is NotificationStatus.DisabledStatus)

    private fun showLoading(view: PackageRemovalView) {
        // Any open dialog is dismissed before the progress bar appears.
        view.dismissDialog()
        view.showProgressBar()
    }

    private fun hideLoading(view: PackageRemovalView) {
        view.clearItems()
    }

    private fun onStatusError(throwable: Throwable) {
        showError(throwable)
    }

    /**
     * Builds the push-notification row from status.second first, then the authenticator row from
     * status.first plus a fresh install check.
     */
    private fun onStatusLoaded(view: PackageRemovalView, status: Pair<Boolean, Boolean>) {
        showItems(
            listOf(
                createPushNotificationItem(view, status.second),
                createAuthenticatorItem(
                    view,
                    authenticatorSetupRepository.isAuthenticatorAppInstalled(),
                    status.first
                )
            )
        )
    }

    /**
     * Records the screen view, then starts the first status load with the view just attached.
     */
    override fun onAttach(view: PackageRemovalView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.CONNECTED_APPS.label)
        loadNotificationStatus(view)
    }

    override fun onRefresh() {
        // Does nothing when no view is attached.
        view?.let { loadNotificationStatus(it) }
    }

    override fun setEnabled(isEnabled: Boolean) {
        // Enabling takes the first AccountList emitted and registers for push notifications with
        // it; firstOrError fails if the source completes without emitting. Disabling calls
        // unregister instead. Both paths show the progress bar on subscribe, call clearItems when
        // they finish, and track an analytics event only on success.
        if (isEnabled) accountsRepository.getAccountListResult()
            .map(this::extractAccountList)
            .firstOrError()
            .flatMapCompletable(this::loadConnectedApps)
            .observeOn(uiScheduler)
            .doOnSubscribe { view?.showProgressBar() }
            .doFinally { view?.clearItems() }
            .let {
                it.subscribe(
                    analytics = analytics,
                    onComplete = this::trackEnabled,
                    onError = this::onEnableError
                )
            }
        else notificationRepository.unregister()
            .observeOn(uiScheduler)
            .doOnSubscribe { view?.showProgressBar() }
            .doFinally { view?.clearItems() }
            .let {
                it.subscribe(
                    analytics = analytics,
                    onComplete = this::trackDisabled,
                    onError = this::onDisableError
                )
            }
    }

    /**
     * Registers every account in accountList.all. The JWT token must be non-null, because the !!
     * throws inside flatMapCompletable and RxJava then reports the throw as an error to
     * onEnableError.
     */
    private fun loadConnectedApps(accountList: AccountList): CompletableSource {
        return notificationRepository.registerForPushNotifications(
            accountList.all,
            accountList.jwtToken!!
        )
    }

    /**
     * After reporting the error, it reloads both statuses so the rows are rebuilt from the current
     * service state.
     */
    private fun onEnableError(throwable: Throwable) {
        showError(throwable)
        view?.let { loadNotificationStatus(it) }
    }

    /**
     * Uses the same recovery as onEnableError, here for a failed unregister.
     */
    private fun onDisableError(throwable: Throwable) {
        showError(throwable)
        view?.let { loadNotificationStatus(it) }
    }

    /**
     * Runs only when registration completes.
     */
    private fun trackEnabled() {
        analytics.trackEvent(ValrevanAppsNotificationEnabled)
    }

    /**
     * Runs only when unregister completes.
     */
    private fun trackDisabled() {
        analytics.trackEvent(ValrevanAppsNotificationDisabled)
    }

    override fun enableFeature() {
        view?.close()
    }

    override fun onRegisterClicked() {
        // Passes the package name returned by getAuthenticatorAppPackage(true) to the view's
        // removePackage.
        view?.removePackage(authenticatorSetupRepository.getAuthenticatorAppPackage(true))
    }

    override fun onSettingsClicked() {
        view?.showUninstalled()
    }
}
