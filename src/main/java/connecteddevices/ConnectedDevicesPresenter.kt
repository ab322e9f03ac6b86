/*
 * Drives a connected-devices security screen: on attach it starts a token fetch, loads the device
 * list and subscribes to MFA results from the view. The loaded list is matched against the view's
 * activity id, and the matching device becomes a header row plus one sorted row per application,
 * stored in `items`. Later removals read and rewrite that same list. Removing one install or all
 * of them marks those rows as deactivating, calls `deregisterInstalls`, and on completion or a
 * successful MFA result shows a success message, then either reloads or resets account state. The
 * companion functions are the Rx callbacks and receive the presenter explicitly.
 */
package connecteddevices

import analytics2.Analytics
import analytics2.trackScreenEvent
import app.account.MacUserAccountRepository
import app.analytics4.ScreenName
import app.auth.UserService2
import app.di.AppComponentFactory
import app.errors2.BaseErrorHandler
import app.mfa.MfaChallengeError
import app.option.Option
import app.option.toOption
import app.res.ids2.IconIds
import app.res.values.StringResources
import app.settings.analytics.DeactivateAllDevices
import app.settings.analytics.DeactivateDevice
import app.token.TokenProvider
import app.useraccount.UserAccountManager
import app.util3.DateUtils
import app.util3.toLocationInfo
import au.com.valrevan.banking.securitysettings.view.item.ConnectedDeviceAppDetailsItem
import au.com.valrevan.banking.securitysettings.view.item.ConnectedDeviceDetailsHeaderItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.device.management.repository.model.Application
import au.com.valrevan.device.management.repository.model.Device
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.widget.ToastHelper
import fu.u_2
import security2.SecurityMfaView
import io.reactivex.disposables.Disposable

class ConnectedDevicesPresenter(
    private val deviceManagementRepository: DeviceManagementRepository,
    private val userRepository: UserService2,
    private val userAccountRepository: UserAccountManager,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val rsaRepository: TokenProvider,
    private val currentAppInstallId: String,
    private val appComponentProvider: AppComponentFactory,
    private val errorHandler: BaseErrorHandler,
    private val uiScheduler: u_2,
    private val analytics: Analytics
) : DeviceSecurityPresenter() {

    /**
     * Set by `removeApplications` before the request is sent; `showRemoveSuccess` reads it to
     * choose between reloading the list and resetting account state.
     */
    private var removingCurrentApp = false
    /**
     * Chooses the success text: true after `onRefreshRequested` (all apps), false after
     * `removeDevice`.
     */
    private var removeAll = false
    /**
     * Rows currently shown. `getAppInstallIds` reads it, and when it is empty `showError` uses the
     * full-screen retry state instead of a toast.
     */
    private var items: List<BaseItem<*, *>> = emptyList()

    override fun onAttach(view: SecurityMfaView) {
        super.onAttach(view)
        analytics.trackScreenEvent(ScreenName.CONNECTED_DEVICES_SELECTED.label)
        // `removeApplications` later reads `rsaRepository.getToken()` synchronously when it builds
        // the request, so the fetch is started here on attach.
        rsaRepository.fetchToken(view.getActivity()).subscribe(analytics)
        loadDevice()
        // Each MFA result goes to `onMfaResult`, and completion of the stream reloads the devices.
        observeMfaResults()
    }

    override fun loadDevices() {
        loadDevice()
    }

    override fun onDevicesLoaded() {
        closeView()
    }

    override fun onRefreshRequested() {
        // The ids come from `items`, so if nothing has loaded yet an empty list is passed to
        // `deregisterInstalls`.
        removeAll = true
        removeApplications(getAppInstallIds())
        analytics.trackEvent(DeactivateAllDevices)
    }

    override fun removeDevice(installId: String) {
        removeAll = false
        removeApplications(listOf(installId))
        analytics.trackEvent(DeactivateDevice)
    }

    override fun onDeviceListClosed() {
        loadDevice()
    }

    /**
     * Does nothing without an attached view. An empty list hides the content but still flows on:
     * `findCurrentDevice` then yields an empty Option and `onDeviceLoaded` closes the view.
     * `doFinally` runs after success or error, clearing the view's rows and re-showing `items`
     * with no row deactivating.
     */
    private fun loadDevice() {
        view?.let { view ->
            deviceManagementRepository.getDevices().observeOn(uiScheduler)
                .doOnSuccess { deviceList -> handleEmptyList(view, deviceList) }
                .map { deviceList -> findCurrentDevice(view, deviceList) }
                .doOnSubscribe { showLoading(view, it) }
                .doFinally { onLoadingFinished(view, this) }
                .subscribe(
                    analytics,
                    onSuccess = { onDeviceLoaded(view, this, it) },
                    onError = { onLoadError(this, it) }
                )
        }
    }

    private fun removeApplications(installIds: List<String>) {
        // For example, with ids ["a", "b"] and a current install id of "b", this is true, so
        // success resets the account instead of reloading.
        removingCurrentApp = installIds.contains(currentAppInstallId)
        val disposable = deviceManagementRepository.deregisterInstalls(installIds, rsaRepository.getToken())
            .observeOn(uiScheduler)
        // `onRemoveSucceeded` runs on subscription, before any server result, so rows show as
        // deactivating while the request is in flight. An MFA challenge error defers the outcome
        // to `onMfaResult`.
        disposable.doOnSubscribe { onRemoveSucceeded(this, installIds, it) }
            .subscribe(
                analytics,
                onError = { onRemoveError(this, it) },
                onComplete = { onRemoveComplete(this) }
            )
    }

    /**
     * Rows follow `ApplicationComparator` order. The row for this install shows the "current
     * device" string instead of a formatted last-access time. A missing location becomes an empty
     * string, and every row starts out not deactivating.
     */
    private fun buildAppItems(device: Device, view: MvpView): List<ConnectedDeviceAppDetailsItem> {
        return device.applications
            .sortedWith(ApplicationComparator())
            .map { app ->
                ConnectedDeviceAppDetailsItem(
                    installId = app.installId,
                    appName = getAppDisplayName(app.appIdentifier, view),
                    appIcon = getAppBadgeResource(app),
                    lastAccessDate = if (app.installId == currentAppInstallId) {
                        view.getResourceString(StringResources.current_device)
                    } else {
                        with(DateUtils) { app.lastAccess.formatServerTime() }
                    },
                    lastAccessLocation = app.lastAccessLocation?.toLocationInfo()?.formatAddress() ?: "",
                    isDeactivating = false
                )
            }
    }

    private fun buildDeviceItems(device: Device, view: MvpView): List<BaseItem<*, *>> {
        // Username details are shown when OAuth v3 is on and there is more than one account or channel profile
        val showUsernameDetails = mBankingMacUserAccountEnvironment.isOAuthV3Enabled &&
            (macUserAccountRepository.getMacAccounts().size > 1 ||
                (macUserAccountRepository.getDefaultMacUserAccount()?.channelProfiles?.size ?: 0) > 1)

        // The header always comes first. For example, with OAuth v3 on, one MAC account and a
        // default account with two channel profiles, the alert shows. With a null default account
        // the profile count counts as 0.
        return listOf(
            ConnectedDeviceDetailsHeaderItem(
                deviceName = device.deviceName,
                showProfileAlert = showUsernameDetails
            )
        ) + buildAppItems(device, view)
    }

    /**
     * Only identifiers containing "mbanking" use the mbanking badge; every other identifier,
     * including unknown ones, goes through the authenticator branch.
     */
    private fun getAppBadgeResource(app: Application): Int {
        return if (app.appIdentifier.contains("mbanking")) {
            getMBankingBuildBadge(app.buildType)
        } else {
            getAuthenticatorBuildBadge(app.buildType)
        }
    }

    private fun getMBankingBuildBadge(buildType: String): Int {
        return when {
            buildType.equals("dev", ignoreCase = true) -> IconIds.ic_mobile_banking
            buildType.equals("beta", ignoreCase = true) -> IconIds.ic_mobile_banking
            else -> IconIds.ic_mobile_banking
        }
    }

    private fun getAuthenticatorBuildBadge(buildType: String): Int {
        return when {
            buildType.equals("dev", ignoreCase = true) -> IconIds.ic_account_management
            buildType.equals("beta", ignoreCase = true) -> IconIds.ic_account_management
            else -> IconIds.ic_account_management
        }
    }

    /**
     * "mbanking" is tested first, so an identifier containing both words gets the mbanking name;
     * anything unmatched is shown as the raw identifier.
     */
    private fun getAppDisplayName(appIdentifier: String, view: MvpView): String {
        return when {
            appIdentifier.contains("mbanking") -> view.getResourceString(StringResources.mbanking_app_name)
            appIdentifier.contains("authenticator") -> view.getResourceString(StringResources.authenticator_app_name)
            else -> appIdentifier
        }
    }

    private fun markAppsRefreshing(installIds: List<String>) {
        // Only app rows whose install id is in the list are replaced, with copies flagged
        // deactivating; the header and other rows are kept as they are.
        items = items.map { item ->
            if (item is ConnectedDeviceAppDetailsItem && item.installId in installIds) {
                copyItemWithRefreshing(item, true)
            } else {
                item
            }
        }
        setItems(items)
    }

    /**
     * Runs after every load and every error. It resets all app rows to not deactivating, re-shows
     * them, and then asks the view for its empty state.
     */
    private fun clearRefreshingState() {
        items = items.map { item ->
            if (item is ConnectedDeviceAppDetailsItem) {
                copyItemWithRefreshing(item, false)
            } else {
                item
            }
        }
        setItems(items)
        view?.showEmptyState()
    }

    private fun closeView() {
        view?.close()
    }

    private fun showRemoveSuccess() {
        view?.showMessage(
            view!!.getResourceString(
                if (removeAll) StringResources.all_apps_removed else StringResources.app_removed
            ),
            ToastHelper.ToastType.SUCCESS
        )

        // If the current install was not removed, the list is simply reloaded and no account state
        // changes.
        if (!removingCurrentApp) {
            loadDevice()
            return
        }

        if (mBankingMacUserAccountEnvironment.isOAuthV3Enabled) {
            val accountCount = macUserAccountRepository.getMacAccounts().size
            // With fewer than two accounts, this removal leaves no usable account, so the app
            // component is reset and nothing is listed.
            if (accountCount < 2) {
                appComponentProvider.resetAppComponent()
                view?.showNoItems()
            } else {
                // The MAC account is removed and the user service reset only when a MAC id exists;
                // the registration screen is shown either way.
                mBankingMacUserAccountEnvironment.mac?.let { macId ->
                    macUserAccountRepository.removeMacUserAccount(macId)
                    userRepository.reset()
                }
                view?.showMacRegistration(
                    mac = mBankingMacUserAccountEnvironment.mac,
                    businessChannel = mBankingMacUserAccountEnvironment.businessChannel
                )
            }
        } else {
            val account = userAccountRepository.getDefaultAccount()
            // The MAC is captured before the account is removed, so the details screen can still
            // show it.
            val mac = account.mac
            userRepository.reset()
            userAccountRepository.removeAccount(account.id)
            userAccountRepository.getDefaultAccount()
            view?.showMacDetails(mac)
        }
    }

    private fun showError(throwable: Throwable) {
        val errorMessage = errorHandler.getErrorMessage(throwable)
        // With no rows on screen the error replaces the content with a retry prompt; otherwise it
        // is shown as a toast over the existing list.
        if (items.isEmpty()) {
            view?.let {
                it.showRetry()
                it.showError(errorMessage)
            }
        } else {
            view?.showMessage(errorMessage, ToastHelper.ToastType.ERROR)
        }
        clearRefreshingState()
    }

    private fun getAppInstallIds(): List<String> {
        // `filterIsInstance` drops the header row, so only application install ids are returned.
        return items.filterIsInstance<ConnectedDeviceAppDetailsItem>().map { it.installId }
    }

    private fun copyItemWithRefreshing(
        item: ConnectedDeviceAppDetailsItem,
        isRefreshing: Boolean
    ): ConnectedDeviceAppDetailsItem {
        // Values are read from the wrapped `item.item` and rebuilt into a new row, because only
        // the deactivating flag changes.
        return ConnectedDeviceAppDetailsItem(
            installId = item.item.installId,
            appName = item.item.appName,
            appIcon = item.item.appIcon,
            lastAccessDate = item.item.lastAccessDate,
            lastAccessLocation = item.item.lastAccessLocation,
            isDeactivating = isRefreshing
        )
    }

    /**
     * Keeps `items` and the view in step; every list change in this class goes through here.
     */
    private fun setItems(itemsToDisplay: List<BaseItem<*, *>>) {
        items = itemsToDisplay
        view?.showItems(items)
    }

    private fun observeMfaResults() {
        // If the view returns no MFA stream, nothing is subscribed and MFA results are never
        // handled.
        view?.let { view ->
            view.getMfaRequest()?.subscribe(
                analytics,
                onComplete = { loadDevice() },
                onError = { onMfaError(this, it) },
                onNext = { onMfaResult(this, it) }
            )
        }
    }

    // Orders mbanking apps first, then authenticator apps, then any other app.
    private class ApplicationComparator : Comparator<Application> {
        /**
         * Weights are 0, 1 and 3. For example, "authenticator-x" against "mbanking-y" gives
         * compareValues(1, 0) > 0, so the mbanking app sorts first. Equal weights return 0, and
         * Kotlin's `sortedWith` is stable, so server order is kept within each group.
         */
        override fun compare(o1: Application, o2: Application): Int {
            val firstWeight = when {
                o1.appIdentifier.contains("mbanking") -> 0
                o1.appIdentifier.contains("authenticator") -> 1
                else -> 3
            }
            val secondWeight = when {
                o2.appIdentifier.contains("mbanking") -> 0
                o2.appIdentifier.contains("authenticator") -> 1
                else -> 3
            }
            return compareValues(firstWeight, secondWeight)
        }
    }

    companion object {

        private fun handleEmptyList(view: SecurityMfaView?, deviceList: List<Device>) {
            // Only hides the content; the empty list still passes on to `findCurrentDevice`.
            if (deviceList.isEmpty()) {
                view?.hideContent()
            }
        }

        private fun findCurrentDevice(view: SecurityMfaView, deviceList: List<Device>): Option<Device> {
            // Matches the view's activity id against each `deviceId`; if none matches, the result
            // is an empty Option.
            return deviceList.firstOrNull { it.deviceId == view.getActivityId() }.toOption()
        }

        private fun showLoading(view: SecurityMfaView, disposable: Disposable) {
            view.showProgressBar()
            view.hideLoadingIndicator()
            view.dismissDialog()
        }

        private fun onLoadingFinished(view: SecurityMfaView, presenter: ConnectedDevicesPresenter) {
            // Clears the view's rows first; `clearRefreshingState` then re-shows `items` with
            // deactivating flags reset.
            view.clearItems()
            presenter.clearRefreshingState()
        }

        private fun onDeviceLoaded(
            view: SecurityMfaView?,
            presenter: ConnectedDevicesPresenter,
            option: Option<Device>
        ) {
            val device = option.orNull()
            if (view == null) return

            // A device with no applications is handled like a missing device: the view is closed
            // rather than shown with only a header.
            if (device != null && device.applications.isNotEmpty()) {
                view.navigateBack()
                presenter.setItems(presenter.buildDeviceItems(device, view))
            } else {
                presenter.closeView()
            }
        }

        private fun onRemoveSucceeded(
            presenter: ConnectedDevicesPresenter,
            installIds: List<String>,
            disposable: Disposable
        ) {
            // Called from `doOnSubscribe`, so it marks rows before the server responds, not after
            // success.
            presenter.markAppsRefreshing(installIds)
            presenter.view?.hideLoadingIndicator()
        }

        private fun onRemoveError(presenter: ConnectedDevicesPresenter, throwable: Throwable) {
            // An MFA challenge is not treated as a failure: the view submits the MFA action, and
            // the outcome returns through `observeMfaResults`.
            if (throwable is MfaChallengeError) {
                presenter.view?.submitMfaAction(
                    throwable.activityId,
                    throwable.mfaAction
                )
            } else {
                presenter.showError(throwable)
            }
        }

        private fun onRemoveComplete(presenter: ConnectedDevicesPresenter) {
            presenter.showRemoveSuccess()
        }

        private fun onMfaError(presenter: ConnectedDevicesPresenter, throwable: Throwable) {
            presenter.showError(throwable)
        }

        private fun onMfaResult(presenter: ConnectedDevicesPresenter, mfaResult: MfaRequestResult) {
            // `Success` mirrors normal completion, `Fail` is shown like any error, and `Cancel`
            // only clears the view's rows. `Pending` and `SessionTimeout` are ignored.
            when (mfaResult) {
                is MfaRequestResult.Success -> presenter.showRemoveSuccess()
                is MfaRequestResult.Fail -> presenter.showError(mfaResult.throwable)
                is MfaRequestResult.Cancel -> presenter.view?.clearItems()
                MfaRequestResult.Pending,
                MfaRequestResult.SessionTimeout -> {
                }
            }
        }

        private fun onLoadError(presenter: ConnectedDevicesPresenter, throwable: Throwable) {
            presenter.showError(throwable)
        }
    }
}
