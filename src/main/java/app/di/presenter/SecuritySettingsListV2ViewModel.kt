/*
 * Backs a security settings list screen: it picks which menu entries to show, loads each entry's
 * status from several repositories, and publishes everything through one Compose-observable
 * `uiState` plus a `loading` flow. The entries are fixed once in `init` from the three feature
 * flags and the account's business channel. `refreshSettings` then sets loading, restarts the
 * user-profile collection and starts either the BB load (device count only) or the non-BB load.
 * The non-BB load queries the repositories concurrently, turns the results into `SecurityItem`s,
 * and turns those into a percentage score. Each writer copies the current `uiState` and changes
 * only its own fields, so the separate loads don't erase each other's results.
 */
package app.di.presenter

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.analytics4.ScreenName
import app.auth.UserService2
import app.authenticator.AuthenticatorAppProvider
import app.constants2.SecurityScoreItemUiState
import app.errors2.BaseErrorHandler
import app.location.LocationConsentStore
import app.torrimex.TorriMexRepository
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import app.securitysettings.SecuritySettingsRepository
import app.settings.analytics.ConnectedDevicesBrowserRegistration
import app.settings.analytics.ValrevanAppsBrowserRegistration
import app.settings.analytics.MenuLocationServices
import app.settings.analytics.OtherOptionsTorriMex
import app.settings.analytics.SecuritySetUpBrowserRegistration
import app.settings.analytics.ShowAuthenticatorQrCode
import app.settings.analytics.TrustedBrowsersBrowserRegistration
import app.util3.DateUtils
import app.util3.ImmutableList
import app.util3.PermissionChecker
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import connecteddevices.MacIdPlusSecurityState
import connecteddevices.RegisteredAppsItem
import connecteddevices.SecurityItem
import connecteddevices.SecurityLevelItem
import connecteddevices.TrustedBrowsersItemProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import securitysettings.screens.SecuritySettingsUiState
import Xx.Logger2

/**
 * The three Boolean flags are read at construction. `isTorriMexEnabled` only adds a menu entry.
 * `isScamCallEnabled` and `isThreeFaEnabled` also shape the loaded state and stay public for
 * callers.
 */
class SecuritySettingsListV2ViewModel(
    private val notificationRepository: NotificationService2,
    private val securitySettingsRepository: SecuritySettingsRepository,
    private val userRepository: UserService2,
    private val torriMexRepository: TorriMexRepository,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val locationPermissionRepository: LocationConsentStore,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val errorHandler: BaseErrorHandler,
    private val isTorriMexEnabled: Boolean,
    val isScamCallEnabled: Boolean,
    val isThreeFaEnabled: Boolean,
    private val analytics: Analytics
) : ViewModel() {

    companion object {
        /**
         * Returns a provider factory that ignores `modelClass` and always builds the view model
         * through the given `Factory`, passing the error handler and flags straight through.
         */
        fun factory(
            factory: Factory,
            errorHandler: BaseErrorHandler,
            isTorriMexEnabled: Boolean,
            isScamCallEnabled: Boolean,
            isThreeFaEnabled: Boolean,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // `T` is erased, so this cast is not checked here, which is why the warning is
            // suppressed.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                factory.createViewModel(
                    errorHandler, isTorriMexEnabled, isScamCallEnabled, isThreeFaEnabled
                ) as T
        }

        // Percentage of satisfied items; MacID+ items never count, and with an "Ultimate"
        // security level unsatisfied trusted browser items are left out.
        fun List<SecurityItem>.calculateSecurityScore(): Int {
            val hasUltimateSecurityLevel = any {
                it is SecurityLevelItem && it.securityLevel == "Ultimate"
            }
            // Example: suppose the level item ("Ultimate") and the apps item are satisfied and the
            // browser item is not. The browser item is dropped, giving 2 of 2 = 100. With any
            // other level it stays in, giving 2 of 3.
            val filteredItems = filter { item ->
                !(hasUltimateSecurityLevel && item is TrustedBrowsersItemProvider && !item.isSatisfied()) &&
                        (item !is MacIdPlusSecurityState)
            }
            val totalItems = filteredItems.size
            val completedItems = filteredItems.filter { it.isSatisfied() && it !is MacIdPlusSecurityState }.size

            return if (totalItems > 0) {
                // Multiplying before dividing keeps the integer result from truncating to 0. For
                // example, 2 * 100 / 3 = 66, with the fraction dropped.
                completedItems * 100 / totalItems
            } else {
                // An empty list, or one holding only MacID+ items, scores 0 instead of dividing by
                // zero.
                0
            }
        }
    }

    /**
     * Supplies every other constructor dependency, so callers pass only the handler and flags.
     * Because it is a `fun interface`, a lambda can implement it.
     */
    fun interface Factory {
        fun createViewModel(
            errorHandler: BaseErrorHandler,
            isTorriMexEnabled: Boolean,
            isScamCallEnabled: Boolean,
            isThreeFaEnabled: Boolean,
        ): SecuritySettingsListV2ViewModel
    }

    /**
     * Assigning a new value makes readers of this Compose state recompose. Only this class can
     * replace it, and it always does so by `copy`.
     */
    var uiState by mutableStateOf(SecuritySettingsUiState())
        private set
    /**
     * Set to true when a refresh starts. Only the BB or non-BB settings load sets it back to
     * false.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * Held so each refresh can cancel the previous user collection, which otherwise never ends on
     * its own.
     */
    private var userDetailsJob: Job? = null
    /**
     * Filled only in `init` and kept in insertion order. Each load wraps it in an `ImmutableList`
     * for the UI.
     */
    private val settingsItems = arrayListOf<SecuritySettingsItem>()
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * False until the non-BB load stores a level, and also false when that call failed or a BB
     * account is shown.
     */
    val isStandardSecurityLevel: Boolean
        get() = uiState.multiFactorAuthenticationLevel == "Standard"

    /**
     * The business channel is read once here. The entry list does not follow later changes to the
     * channel.
     */
    init {
        val businessChannel = mBankingMacUserAccountEnvironment.businessChannel
        // BB accounts get three entries and no security score.
        if (businessChannel == UserBusinessChannel.BB) {
            settingsItems.add(SecuritySettingsItem.MULTI_FACTOR_AUTHENTICATION)
            settingsItems.add(SecuritySettingsItem.CONNECTED_DEVICES)
            settingsItems.add(SecuritySettingsItem.AUTHENTICATE_BY_QR)
        } else {
            settingsItems.add(SecuritySettingsItem.SECURITY_SCORE)
            settingsItems.add(SecuritySettingsItem.MULTI_FACTOR_AUTHENTICATION)
            settingsItems.add(SecuritySettingsItem.VALREVAN_APPS)
            // Same test as the one that starts the MacID+ query in `getPBSecuritySettings`, so the
            // menu entry and the score item appear together.
            if (isThreeFaEnabled && businessChannel == UserBusinessChannel.PB) {
                settingsItems.add(SecuritySettingsItem.MAC_ID_PLUS)
            }
            settingsItems.add(SecuritySettingsItem.TRUSTED_BROWSERS)
            settingsItems.add(SecuritySettingsItem.LOCATION_SERVICES)
            settingsItems.add(SecuritySettingsItem.CONNECTED_DEVICES)
            if (isScamCallEnabled) {
                settingsItems.add(SecuritySettingsItem.SCAM_CALL_DETECTIONS)
            }
            if (isTorriMexEnabled) {
                settingsItems.add(SecuritySettingsItem.VALREVAN_PWD_MONITOR)
            }
            settingsItems.add(SecuritySettingsItem.AUTHENTICATE_BY_QR)
        }
    }

    /**
     * A failed device call counts as 0 devices instead of an error. Publishing the entries and
     * clearing loading happen in one step after the call returns.
     */
    private fun getBBSecuritySettings() {
        viewModelScope.launch {
            val connectedDevices = runCatching { deviceManagementRepository.getDevices().await().size }.getOrDefault(0)
            uiState = uiState.copy(
                securitySettingsItems = ImmutableList(settingsItems),
                connectedDevices = connectedDevices
            )
            loadingState.value = false
        }
    }

    /**
     * Fetches login history with arguments 0 and 50 and formats the date of the first entry whose
     * template is not the empty string. A failed call, an empty list or no matching entry yields
     * null.
     */
    private suspend fun getLastLoginTime(): String? {
        val loginHistory = runCatching { securitySettingsRepository.getLoginHistory(0, 50).await() }.getOrNull()
        return loginHistory?.loginHistoryDetailsList?.firstOrNull { it.eventDescriptionTemplate != "" }
            ?.accessDate?.let { with(DateUtils) { it.formatServerTime("dd MMM yyyy, hh:mma", false) } }
    }

    /**
     * Runs on every non-BB refresh, whatever `isTorriMexEnabled` is. A failed call, null data or a
     * null flag all show monitoring as inactive. It never touches the loading flag.
     */
    private fun getTorriMexStatus() {
        viewModelScope.launch {
            val isPasswordMonitorActive = runCatching {
                torriMexRepository.fetchTorriMexData(true).await()
            }.getOrNull()?.data?.isActive ?: false
            uiState = uiState.copy(isPasswordMonitorActive = isPasswordMonitorActive)
        }
    }

    /**
     * Each `async` wraps its call in `runCatching`, so a failing call finishes as a failed
     * `Result`. Without this, its exception would cancel the launching coroutine and every
     * sibling.
     */
    private fun getPBSecuritySettings() {
        viewModelScope.launch {
            val securityLevelAsync =
                async { runCatching { securitySettingsRepository.getSecurityPreference("SECURITY_LEVEL").await() } }
            val trustedBrowsersAsync =
                async { runCatching { securitySettingsRepository.getRegisteredBrowsers().await() } }
            val isMbankingRegisteredStatusAsync = async { runCatching { notificationRepository.getNotificationStatus(false).await() } }
            val isAuthAppRegisteredStatusAsync = async { runCatching { notificationRepository.getNotificationStatus(true).await() } }
            val connectedDevicesAsync = async { runCatching { deviceManagementRepository.getDevices().await() } }
            // When 3FA is off, or the channel isn't PB, this is null, and no MacID+ item is built.
            val threeFaRegistrationAsync = if (isThreeFaEnabled && mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.PB) {
                async { runCatching { userRepository.getUserDetailsByMac(biometricsUserDetailsQuery().toGraphQLQueryDto()).await() } }
            } else null

            val items = mutableListOf<SecurityItem>()

            // Null when the query was skipped, failed, or returned no `isRegistered` value.
            val isRegistered = threeFaRegistrationAsync?.await()?.getOrNull()?.isRegistered
            // The MacID+ item is added whenever the query ran, even on failure. The score
            // calculation leaves it out either way.
            threeFaRegistrationAsync?.let {
                items.add(MacIdPlusSecurityState(isRegistered))
            }

            // Runs sequentially in this coroutine while the `async` calls above proceed in
            // parallel.
            val lastLoginTime = getLastLoginTime()

            val securityLevelResponse = securityLevelAsync.await()
            val browsersResponse = trustedBrowsersAsync.await()
            val valrevanAppResponse = isMbankingRegisteredStatusAsync.await()
            val authenticatorAppResponse = isAuthAppRegisteredStatusAsync.await()
            val deviceList = connectedDevicesAsync.await()

            val connectedDevices = deviceList.getOrNull()?.size ?: 0

            // A failure becomes an error-carrying item with the original exception as its cause. A
            // success with a null level becomes an empty-string level.
            val securityLevelItem = if (securityLevelResponse.isFailure) SecurityLevelItem(Throwable(securityLevelResponse.exceptionOrNull()))
            else SecurityLevelItem(securityLevelResponse.getOrNull() ?: "")
            items.add(securityLevelItem)

            // 0 when the browser call failed or returned no list.
            val trustedBrowsersCount = browsersResponse.getOrNull()?.registeredBrowserList?.size ?: 0
            val trustedBrowsersItem = if (browsersResponse.isFailure) TrustedBrowsersItemProvider(Throwable(browsersResponse.exceptionOrNull()))
            else TrustedBrowsersItemProvider(browsersResponse.getOrNull()?.registeredBrowserList?.size ?: 0)
            items.add(trustedBrowsersItem)

            // A failure in either status call marks the whole apps item as an error.
            val anyAppFailed = listOf(valrevanAppResponse, authenticatorAppResponse).any { it.isFailure }
            // Takes the value 0 when either status call failed. Otherwise it is 2 if the
            // authenticator app is installed, else 1.
            val isOtpNotificationStatus = if (anyAppFailed) 0
            else if (authenticatorSetupRepository.isAuthenticatorAppInstalled()) 2 else 1
            // True only when both status calls succeeded and the non-authenticator status is
            // `DisabledStatus`.
            val isValrevanAppNotificationStatus = !anyAppFailed && valrevanAppResponse.getOrNull() is NotificationStatus.DisabledStatus
            // Carries the Valrevan app error if there is one, else the authenticator app error.
            val valrevanAppsItem = if (anyAppFailed) RegisteredAppsItem(Throwable(valrevanAppResponse.exceptionOrNull() ?: authenticatorAppResponse.exceptionOrNull()))
            else RegisteredAppsItem(isValrevanAppNotificationStatus, isOtpNotificationStatus)
            items.add(valrevanAppsItem)

            // An error in any item skips the score calculation and forces a score of 0.
            val hasError = items.any { it.hasError() }
            val securityScore = if (hasError) 0 else items.calculateSecurityScore()

            // Rebuilt on every load with the latest score and last-login text. A score of 0 is
            // shown as an error, whether calls failed or nothing was satisfied.
            val securityScoreItemState = SecurityScoreItemUiState(
                isError = securityScore == 0,
                isRefresh = false,
                completedPercentage = securityScore,
                lastLoginInfo = lastLoginTime
            )
            // False when the level call failed, because the failed `Result` yields null.
            val isStandardSecurity = securityLevelResponse.getOrNull() == "Standard"
            // One `copy` publishes every loaded field together. On failure,
            // `multiFactorAuthenticationLevel` is null.
            uiState = uiState.copy(
                securityScoreItemUiState = securityScoreItemState,
                securitySettingsItems = ImmutableList(settingsItems),
                multiFactorAuthenticationLevel = securityLevelResponse.getOrNull(),
                isSecurityLevelStandard = isStandardSecurity,
                valrevanAppInstalled = isOtpNotificationStatus,
                isThreeFaRegistered = isRegistered,
                isValrevanAppsAllRegistered = isValrevanAppNotificationStatus,
                trustedBrowsers = trustedBrowsersCount,
                connectedDevices = connectedDevices,
                isScamPhoneCallActivated = isScamCallEnabled
            )

            // Cleared only after every `async` result and the last-login lookup have been awaited.
            loadingState.value = false
        }
    }

    /**
     * Cancelling first leaves at most one collector. If fetching the current user fails, the error
     * is logged, no updates are observed, and the header keeps its old value.
     */
    private fun getUserDetails() {
        userDetailsJob?.cancel()
        userDetailsJob = viewModelScope.launch {
            try {
                val currentUser = userRepository.getCurrentUser().await()
                // The fetched user is emitted first, then observed updates. Consecutive equal
                // users are dropped, and collection lasts until the next refresh or until
                // viewModelScope is cancelled.
                merge(flowOf(currentUser), userRepository.observeUser().asFlow())
                    .distinctUntilChanged()
                    .collect { user ->
                        user?.let { applyUser(it) }
                    }
            } catch (error: Throwable) {
                Logger2.e(error)
            }
        }
    }

    /**
     * Builds the profile header from the user's short display name and profile image.
     */
    private fun applyUser(user: User) {
        val userName = UserHelper.getShortDisplayName(user)
        val userImage = user.getProfileImage()
        // BB gets the bb colour and icon resources. Every other channel gets the pb ones.
        val profileHeaderUiState = when (mBankingMacUserAccountEnvironment.businessChannel) {
            UserBusinessChannel.BB -> ProfileHeaderUiState(
                profileName = userName,
                profileImage = userImage,
                profileIcon = ColorRes.bbProfileIconBackground,
                businessChannelTextId = IconRes.bbProfileIcon,
                showEditButton = false,
                showDivider = true
            )
            else -> ProfileHeaderUiState(
                profileName = userName,
                profileImage = userImage,
                profileIcon = ColorRes.pbProfileIconBackground,
                businessChannelTextId = IconRes.pbProfileIcon,
                showEditButton = false,
                showDivider = true
            )
        }
        uiState = uiState.copy(profileHeaderUiState = profileHeaderUiState)
    }

    /**
     * The screen's refresh entry point. Loading is raised before any coroutine starts, so
     * observers see true first.
     */
    fun refreshSettings() {
        // Cleared only by the BB or PB settings load. User details and TorriMex status never reset
        // it.
        loadingState.value = true
        getUserDetails()
        when (mBankingMacUserAccountEnvironment.businessChannel) {
            UserBusinessChannel.BB -> getBBSecuritySettings()
            else -> {
                getPBSecuritySettings()
                getTorriMexStatus()
            }
        }
    }

    /**
     * Only records analytics. `SECURITY_SCORE`, `MAC_ID_PLUS` and any other unlisted entry fall to
     * `else` and send nothing.
     */
    fun onItemClick(securitySettingsItem: SecuritySettingsItem) {
        when (securitySettingsItem) {
            SecuritySettingsItem.MULTI_FACTOR_AUTHENTICATION -> analytics.trackEvent(SecuritySetUpBrowserRegistration())
            SecuritySettingsItem.TRUSTED_BROWSERS -> analytics.trackEvent(TrustedBrowsersBrowserRegistration())
            SecuritySettingsItem.VALREVAN_APPS -> analytics.trackEvent(ValrevanAppsBrowserRegistration())
            SecuritySettingsItem.VALREVAN_PWD_MONITOR -> analytics.trackEvent(OtherOptionsTorriMex())
            SecuritySettingsItem.CONNECTED_DEVICES -> analytics.trackEvent(ConnectedDevicesBrowserRegistration())
            SecuritySettingsItem.AUTHENTICATE_BY_QR -> analytics.trackEvent(ShowAuthenticatorQrCode())
            SecuritySettingsItem.SCAM_CALL_DETECTIONS -> {
                // The scam call event is built inline with a fixed item label and this screen's
                // name label, not taken from a predefined event class.
                val event = AnalyticsEvent("screen_click")
                event.addParameter("event_item", "menu scam call detection")
                event.addParameter("screen_name", ScreenName.SETTINGS_SECURITY_LIST.label)
                analytics.trackEvent(event)
            }
            SecuritySettingsItem.LOCATION_SERVICES -> analytics.trackEvent(MenuLocationServices())
            else -> {}
        }
    }

    /**
     * Location is shown as on only when the OS permission is held and consent is stored.
     * `refreshSettings` does not update this flag, so it changes only when this method is called
     * with a `Context`.
     */
    fun refreshPermissionState(context: Context) {
        val hasPermission =
            PermissionChecker.hasLocationPermission(context) && locationPermissionRepository.isLocationConsentGiven()
        uiState = uiState.copy(isLocationServicesOn = hasPermission)
    }
}
