/*
 * Drives a notification detail screen: on creation it loads one bell notification by the alert id
 * from SavedStateHandle, maps it into an AlertDetailUiItem with category-specific button labels,
 * and marks it read in a separate coroutine. Screen state lives in one MutableStateFlow exposed as
 * uiState, while one-off navigation, snackbar and close requests go out through the actions
 * SharedFlow. The loaded BellNotificationDto is kept in state so the positive and negative click
 * handlers can dispatch on its AlertCategory to navigation, deny, account lookup or consent
 * handlers. Handlers that lack data or fail set a ScreenEvent error, and onErrorActionPressed
 * turns that error into a reload or a Back effect. Every catch block except the one in
 * markBellAlertRead rethrows CancellationException.
 */
package app.alerts2

import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackProductClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import accounts2.AccountApi
import accounts2.findByBsbAndAccountNumber
import accounts2.findByResourceId
import app.analytics4.ScreenName
import app.authenticator.AuthenticatorAppProvider
import app.clock.TimeProvider
import app.core.FeatureFlags
import repository.smartCache as toObservableResource
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isQuabeZaEnabled
import app.dashboard.feature.isMenuV2
import app.intents2.IntentNavigator
import app.logging.Logger2
import app.notification.service.NotificationService2
import notification.urls.OffsetNotificationSuccessPegaUrl
import notification.urls.OffsetNotificationSuccessUrl
import notification.urls.TdAccountCreatedUrl
import app.notifications.NotificationMapper
import app.resources5.ResourceIds
import app.util3.RxViewModel
import app.util3.StringProvider
import au.com.valrevan.alerts.model.AlertCategory
import au.com.valrevan.alerts.model.getCategoryEnum
import au.com.valrevan.alerts.view.item.AlertDetailUiItem
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.notification.model.Alert
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.bellNotifications.model.BellNotificationDto
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.gcm.NotificationServiceImpl
import com.valrevan.service.api.getErrorCodes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import javax.inject.Named

/**
 * Receives its collaborators through the constructor; dashboardModel, the instance bound under the
 * name DashboardModel, is used only to refresh pending accounts after a successful deny.
 */
class NotificationDetailViewModel(
    private val savedState: SavedStateHandle,
    private val notificationRepository: NotificationService2,
    private val analytics: Analytics,
    private val stringProvider: StringProvider,
    private val kronosRepository: TimeProvider,
    private val accountsRepository: AccountApi,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val featureFlagManager: FeatureFlags,
    private val navigator: IntentNavigator,
    @param:Named("DashboardModel") private val dashboardModel: DashboardModel
) : RxViewModel() {

    /**
     * Every change goes through update with copy, so fields that are not named keep their values;
     * for example, toggling isPrimaryCtaLoading leaves alertDetailUiItem and error untouched.
     */
    private val mutableUiState = MutableStateFlow(NotificationDetailState())
    val uiState: StateFlow<NotificationDetailState> = mutableUiState.asStateFlow()

    /**
     * Read once at construction. A missing "alert_id" entry becomes the empty string, which init
     * and onErrorActionPressed treat as having no alert to load.
     */
    private val alertId: String = savedState["alert_id"] ?: ""

    // Navigation actions: one buffered effect, the oldest is dropped when the buffer is full.
    private val actionChannel = MutableSharedFlow<NavigationEffect>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With no replay, an effect emitted while nothing is collecting is not kept for a later
     * collector. Because overflow drops the oldest value instead of waiting, emit never suspends
     * the caller.
     */
    val actions: SharedFlow<NavigationEffect> = actionChannel.asSharedFlow()

    /**
     * Starts the first load at once. With no alert id it sets the Dismiss error instead, so the
     * error action can emit Back rather than calling the backend with an empty id.
     */
    init {
        if (alertId.isNotEmpty()) {
            retrieveAlertDetails()
        } else {
            mutableUiState.update { it.copy(error = ScreenEvent.Dismiss) }
        }
    }

    fun retrieveAlertDetails() {
        // Ignores the call while a load is running, so repeated error-action taps do not start
        // parallel requests.
        if (uiState.value.isLoading) return

        viewModelScope.launch {
            try {
                // Clearing error here removes the previous error screen as soon as a reload
                // started from onErrorActionPressed begins.
                mutableUiState.update { it.copy(isLoading = true, error = null) }

                // Bridges the Rx source into the coroutine. await suspends until the source emits,
                // and it throws the source's error, which lands in the catch below.
                val response = notificationRepository
                    .getBellNotificationDetail(alertId)
                    .await()

                // Only responses that the mapper accepts as version one are rendered. Any other
                // version leaves the screen through NavigationEffect.Dismiss.
                if (NotificationMapper.isVersionOne(response.version)) {
                    // A version-one response with no notification is treated like a failed load:
                    // loading stops and the Dismiss error offers a reload.
                    val notification = response.notification ?: run {
                        mutableUiState.update { it.copy(isLoading = false, error = ScreenEvent.Dismiss) }
                        return@launch
                    }

                    val content = notification.content

                    // Labels are computed once here from the category and the current feature
                    // flags. The click handlers later dispatch on category alone and read these
                    // labels back from the stored item for analytics.
                    val uiItem = AlertDetailUiItem(
                        id = notification.id,
                        heading = content?.heading,
                        bodyComponents = NotificationMapper.mapBodyItems(content?.body),
                        createdDate = NotificationMapper.formatRelativeTime(
                            notification.createdOn,
                            kronosRepository.now(),
                            stringProvider
                        ),
                        heroImage = content?.heroImage,
                        positiveActionName = getActionLabel(
                            notification.getCategoryEnum(),
                            stringProvider,
                            featureFlagManager
                        ),
                        negativeActionName = getDenyActionLabel(
                            category = notification.getCategoryEnum(),
                            featureFlagManager = featureFlagManager
                        ),
                        alertLinks = notification.customParameters?.alertBody?.alertLinks
                    )

                    // Mark the alert as read
                    markBellAlertRead()

                    // Publish the detail item together with its notification.
                    mutableUiState.update {
                        // notificationDto is stored next to the UI item because
                        // onPositiveActionClicked and onNegativeActionClicked return early until
                        // it is set.
                        it.copy(
                            alertDetailUiItem = uiItem,
                            isLoading = false,
                            notificationDto = notification
                        )
                    }

                } else {
                    // Other bell message versions are not supported.
                    actionChannel.emit(NavigationEffect.Dismiss)
                    // error stays null here, since it was cleared at the start of the load, so no
                    // error screen is shown behind the Dismiss effect.
                    mutableUiState.update { it.copy(isLoading = false) }
                }

            } catch (error: Throwable) {
                // Every failure, including cancellation, first clears isLoading so the guard at
                // the top does not block a later reload. Cancellation is then rethrown.
                mutableUiState.update { it.copy(isLoading = false, error = ScreenEvent.Dismiss) }
                if (error is CancellationException) throw error
            }
        }
    }

    /**
     * Launches its own coroutine, so the detail is published without waiting for the read call,
     * and the call's outcome never changes uiState.
     */
    private fun markBellAlertRead() {
        viewModelScope.launch {
            try {
                notificationRepository.markAlertRead(alertId).await()
            } catch (error: Throwable) {
                // Non-critical: failures are only logged.
                Logger2.logNonCritical(error, "Failed to mark alert as read (non-critical)")
            }
        }
    }

    // Methods for user interaction

    /**
     * Handles the primary CTA click.
     */
    fun onPositiveActionClicked() {
        // Ignores clicks until a successful load has stored the notification.
        val notification = uiState.value.notificationDto ?: return

        viewModelScope.launch {
            // Analytics runs before the spinner appears. For ACCOUNT_CREATED_SUCCESS this includes
            // awaiting an account data request.
            sendEventOnClickAlert(notification)

            // Show spinner on Primary CTA
            mutableUiState.update { it.copy(isPrimaryCtaLoading = true) }

            val category = notification.getCategoryEnum()

            // Branches are tested top to bottom and the first match wins. A category with no
            // branch sets the LoadMore error, which the error action turns into Back.
            when {
                category == AlertCategory.ACTIONABLE_OPEN_SECURITY_SETTINGS ->
                    navigateToSecuritySettings()

                category in AlertCategory.ACCOUNT_INVITATIONS ->
                    navigateToJointReview(notification, category)

                category in AlertCategory.ACTIONABLE_MANDATE_ALERTS ->
                    handlePayToReview(notification)

                category == AlertCategory.ACTIONABLE_VARIABLE_RATE_REVIEW ->
                    navigateToVariableRateReview(notification)

                category == AlertCategory.ACTIONABLE_UPDATE_ADDRESS_CARD_REISSUE ->
                    handleUpdateAddressCardReissueAction(notification)

                // Both dispatched-card categories share the handler that the negative action also
                // uses.
                category == AlertCategory.ACTIONABLE_CARD_DISPATCHED ||
                        category == AlertCategory.ACTIONABLE_NATURAL_RE_ISSUE_DISPATCHED_CREDIT ->
                    handleCardDispatchedAction(notification)

                category == AlertCategory.ACTIONABLE_ESI_DATA_SHARING ->
                    emitAuthenticatorSetup()

                category in AlertCategory.DATA_SHARING_VIEW_ALERTS ->
                    handleConsentNotification(notification)

                // Opens the product type chooser without using any data from the notification.
                category in AlertCategory.ACCOUNT_EXPIRED -> {
                    actionChannel.emit(
                        NavigationEffect.StartActivity(
                            navigator.openChooseProductType(),
                        )
                    )
                }

                // The mapper's resource id is looked up in the account list. A null id or an
                // unmatched account ends in the LoadMore error.
                category in AlertCategory.HOME_LOAN_DIRECT_DEBIT_ALERTS ->
                    handleHomeLoanDebitAction(NotificationMapper.getAlertResourceId(notification))

                // ACCOUNT_CREATED_SUCCESS passes no product id, so navigateToNewAccountSuccessPage
                // derives one from the account. The four approval branches below pass a fixed id
                // that overrides it.
                category == AlertCategory.ACCOUNT_CREATED_SUCCESS ->
                    navigateToNewAccountSuccessPage(
                        accountResourceId = NotificationMapper.getAlertResourceId(notification)
                    )

                category == AlertCategory.OPEN_TXN_APPROVED ->
                    navigateToNewAccountSuccessPage(
                        accountResourceId = NotificationMapper.getAlertResourceId(notification),
                        currentProductId = "TX001MBLPLT001"
                    )

                category == AlertCategory.OPEN_OFFSET_APPROVED ->
                    navigateToNewAccountSuccessPage(
                        accountResourceId = NotificationMapper.getAlertResourceId(notification),
                        currentProductId = "OF001MBLOFF001"
                    )

                category == AlertCategory.OPEN_BOS_APPROVED ->
                    navigateToNewAccountSuccessPage(
                        accountResourceId = NotificationMapper.getAlertResourceId(notification),
                        currentProductId = "BS001MBLBSA001"
                    )

                category == AlertCategory.OPEN_SAVINGS_APPROVED ->
                    navigateToNewAccountSuccessPage(
                        accountResourceId = NotificationMapper.getAlertResourceId(notification),
                        currentProductId = "SV001MBLSAV001"
                    )

                // A null resource id becomes an empty string through orEmpty, and
                // navigateToFacility rejects that as blank.
                category == AlertCategory.FA_APPROVED_DD_APPLIED ||
                        category == AlertCategory.FA_APPROVED_DD_NOT_APPLIED ||
                        category == AlertCategory.FA_NEAR_EXPIRY ->
                    navigateToFacility(NotificationMapper.getAlertResourceId(notification).orEmpty())

                else -> setIdleState()
            }

            // Reset spinner on Primary CTA
            mutableUiState.update { it.copy(isPrimaryCtaLoading = false) }
        }
    }

    /**
     * Mirrors onPositiveActionClicked for the secondary button but has only the invitation-deny
     * and dispatched-card branches. Any other category sets the LoadMore error.
     */
    fun onNegativeActionClicked() {
        val notification = uiState.value.notificationDto ?: return

        viewModelScope.launch {
            // Uses the label computed at load time. When getDenyActionLabel returned null, no
            // event is sent.
            uiState.value.alertDetailUiItem?.negativeActionName?.let { actionName ->
                analytics.trackProductClick(
                    eventItem = actionName,
                    screenName = ScreenName.NOTIFICATIONS_DETAIL.label
                )
            }

            // Show spinner on Secondary CTA
            mutableUiState.update { it.copy(isSecondaryCtaLoading = true) }

            val category = notification.getCategoryEnum()

            when {
                category in AlertCategory.ACCOUNT_INVITATIONS ->
                    denyJointApplication(notification)

                category == AlertCategory.ACTIONABLE_CARD_DISPATCHED ||
                        category == AlertCategory.ACTIONABLE_NATURAL_RE_ISSUE_DISPATCHED_CREDIT ->
                    handleCardDispatchedAction(notification)

                else -> setIdleState()
            }

            // Reset spinner on Secondary CTA
            mutableUiState.update { it.copy(isSecondaryCtaLoading = false) }
        }
    }

    /**
     * Dismiss retries the load, or closes the screen when there is no alert id, while LoadMore and
     * Refresh leave the screen. With no error the tap does nothing.
     */
    fun onErrorActionPressed() {
        // The error is not cleared here; only a new load clears it. Example: a deny that failed
        // with code alreadyApproved leaves Refresh, so the tap emits Back. A failed load with a
        // non-empty id leaves Dismiss, so the tap reloads.
        when (uiState.value.error) {
            ScreenEvent.Dismiss -> if (alertId.isNotEmpty()) {
                retrieveAlertDetails()
            } else {
                viewModelScope.launch {
                    actionChannel.emit(NavigationEffect.Back)
                }
            }
            ScreenEvent.LoadMore, ScreenEvent.Refresh -> {
                viewModelScope.launch {
                    actionChannel.emit(NavigationEffect.Back)
                }
            }
            null -> Unit
        }
    }

    // Private methods for handling actions
    private suspend fun denyJointApplication(notification: BellNotificationDto) {
        // Grab identifiers from the alert body
        val alertBody = notification.customParameters?.alertBody
        val applicationId = alertBody?.id
        val creatorMac = alertBody?.creatorMac
        val mfaActivityId = alertBody?.mfaActivityId

        // The deny event is sent before the identifiers are checked, so it is recorded even when
        // the deny call is never made.
        sendJointDenyAnalytics(notification.getCategoryEnum())

        // Without the minimum data to call deny, fall back to LoadMore.
        if (applicationId == null || creatorMac == null) {
            // applicationId and creatorMac are required. A null mfaActivityId is still passed
            // through to denyApplication.
            mutableUiState.update { it.copy(error = ScreenEvent.LoadMore) }
            return
        }

        try {
            val status = notificationRepository
                .denyApplication(applicationId, creatorMac, mfaActivityId)
                .await()

            // Only a completed call reaches handleDenyResponse; thrown errors go to onDenyFailed
            // instead.
            handleDenyResponse(status)
        } catch (exception: Throwable) {
            // Keep coroutine cancellation intact
            if (exception is CancellationException) throw exception

            onDenyFailed(exception)
        }
    }

    /**
     * Only the first error code decides the event. Example: alreadyCancelled followed by another
     * code gives Refresh. Another code followed by alreadyCancelled gives LoadMore. An error that
     * is not a BusinessMacServiceThrowable carrying an ErrorResponse also gives LoadMore.
     */
    private fun onDenyFailed(exception: Throwable) {
        Logger2.e(exception)

        // Map backend denial codes to either Refresh or LoadMore events.
        // If nothing matches, fall back to LoadMore.
        val errorCodes = extractErrorCodes(exception)
        val screenEvent = errorCodes?.firstOrNull()?.let { code ->
            when (code) {
                "alreadyApproved",
                "alreadyCancelled" -> ScreenEvent.Refresh

                else -> ScreenEvent.LoadMore
            }
        } ?: ScreenEvent.LoadMore

        mutableUiState.update { it.copy(error = screenEvent) }
    }

    /**
     * INVALID_REQUEST and DECLINED_TWICE set the Refresh error and return without refreshing.
     * Every other status shows the success snackbar and then refreshes pending accounts, which
     * emits Retry when it succeeds.
     */
    private suspend fun handleDenyResponse(
        status: NotificationServiceImpl.DeclinationStatus
    ) {
        when (status) {

            NotificationServiceImpl.DeclinationStatus.INVALID_REQUEST,
            NotificationServiceImpl.DeclinationStatus.DECLINED_TWICE -> {

                mutableUiState.update {
                    it.copy(error = ScreenEvent.Refresh)
                }
                return
            }

            else -> {
                actionChannel.emit(
                    NavigationEffect.ShowSnackBar(
                        message = stringProvider
                            .getResourceString(ResourceIds.denySuccessMessage),
                        type = ToastHelper.ToastType.SUCCESS
                    )
                )
            }
        }

        refreshPendingAccountList()
    }

    /**
     * Passes true to getAuthenticatorAppPackage and carries the returned package name in the
     * effect for the screen to act on.
     */
    private suspend fun emitAuthenticatorSetup() {
        actionChannel.emit(
            NavigationEffect.NavigateToDownloadAuthenticator(
                packageName = authenticatorSetupRepository.getAuthenticatorAppPackage(true)
            )
        )
    }

    /**
     * Returns null unless the error is a BusinessMacServiceThrowable whose macError is an
     * ErrorResponse with at least one code, so callers need only check for null.
     */
    private fun extractErrorCodes(error: Throwable): List<String>? {
        val macError = (error as? BusinessMacServiceThrowable)?.macError
        return (macError as? ErrorResponse)
            ?.getErrorCodes()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Offset, savings and term-deposit invitations always get Deny. BOS invitations get it only
     * with the BSA flag on, and transaction invitations only with the NTB flag on. Every other
     * category gets null.
     */
    private fun getDenyActionLabel(
        category: AlertCategory?,
        featureFlagManager: FeatureFlags
    ): String? {
        return when (category) {
            AlertCategory.ACTIONABLE_OPEN_OFFSET_ACCOUNT_INVITATION,
            AlertCategory.ACTIONABLE_OPEN_SAVINGS_ACCOUNT_INVITATION,
            AlertCategory.ACTIONABLE_OPEN_TD_ACCOUNT_INVITATION -> "Deny"

            AlertCategory.ACTIONABLE_OPEN_BOS_ACCOUNT_INVITATION ->
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.BSA.flagName)) "Deny" else null

            AlertCategory.ACTIONABLE_OPEN_TRANSACTION_ACCOUNT_INVITATION ->
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) "Deny" else null

            else -> null
        }
    }

    /**
     * Returns the primary button text for a category, or null when the category has none or its
     * feature flag is off. The text is either a literal or a resource string from stringProvider;
     * the caller passes the instances this class holds.
     */
    private fun getActionLabel(
        category: AlertCategory?,
        stringProvider: StringProvider,
        featureFlagManager: FeatureFlags
    ): String? {
        return when {
            category == AlertCategory.ACTIONABLE_OPEN_OFFSET_ACCOUNT_INVITATION ||
                    category == AlertCategory.ACTIONABLE_OPEN_TD_ACCOUNT_INVITATION ||
                    category == AlertCategory.ACTIONABLE_OPEN_SAVINGS_ACCOUNT_INVITATION -> "Review"

            // The pairing is the same as in getDenyActionLabel: transaction invitations use the
            // NTB flag and BOS invitations use the BSA flag.
            category == AlertCategory.ACTIONABLE_OPEN_TRANSACTION_ACCOUNT_INVITATION ->
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) "Review" else null

            category == AlertCategory.ACTIONABLE_OPEN_BOS_ACCOUNT_INVITATION ->
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.BSA.flagName)) "Review" else null

            category == AlertCategory.ACTIONABLE_OPEN_SECURITY_SETTINGS -> "Go to security"

            // Mandate alerts, variable rate review and the facility group further down are
            // flag-gated. The facility group uses isQuabeZaEnabled rather than a named flag
            // lookup.
            category in AlertCategory.ACTIONABLE_MANDATE_ALERTS ->
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS.flagName)) "Review" else null

            category == AlertCategory.ACTIONABLE_VARIABLE_RATE_REVIEW ->
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.VARIABLE_RATE_REVIEW.flagName)) {
                    stringProvider.getResourceString(ResourceIds.reviewLabel)
                } else {
                    null
                }

            category == AlertCategory.ACTIONABLE_UPDATE_ADDRESS_CARD_REISSUE -> "Update address"

            category == AlertCategory.ACTIONABLE_ESI_DATA_SHARING -> "Download Authenticator"

            category == AlertCategory.ACTIONABLE_CARD_DISPATCHED ||
                    category == AlertCategory.ACTIONABLE_NATURAL_RE_ISSUE_DISPATCHED_CREDIT -> "Manage card"

            category in AlertCategory.DATA_SHARING_VIEW_ALERTS -> "View details"

            category in AlertCategory.ACCOUNT_EXPIRED ->
                stringProvider.getResourceString(ResourceIds.accountExpiredLabel)

            category in AlertCategory.HOME_LOAN_DIRECT_DEBIT_ALERTS ->
                stringProvider.getResourceString(ResourceIds.reviewLabel)

            // All five approval categories share one label, even though they route with different
            // product ids.
            category == AlertCategory.ACCOUNT_CREATED_SUCCESS ||
                    category == AlertCategory.OPEN_TXN_APPROVED ||
                    category == AlertCategory.OPEN_OFFSET_APPROVED ||
                    category == AlertCategory.OPEN_BOS_APPROVED ||
                    category == AlertCategory.OPEN_SAVINGS_APPROVED ->
                stringProvider.getResourceString(ResourceIds.accountCreatedLabel)

            category == AlertCategory.FA_APPROVED_DD_APPLIED ||
                    category == AlertCategory.FA_APPROVED_DD_NOT_APPLIED ||
                    category == AlertCategory.FA_NEAR_EXPIRY ->
                if (featureFlagManager.isQuabeZaEnabled()) {
                    stringProvider.getResourceString(ResourceIds.reviewLabel)
                } else {
                    null
                }

            else -> null
        }
    }

    /**
     * A missing alertBody id sets the LoadMore error and emits nothing. Each invitation category
     * logs its own review event before its intent is built. BOS and transaction invitations both
     * open the NTB application, and any other category opens it without an event.
     */
    private suspend fun navigateToJointReview(
        notification: BellNotificationDto, category: AlertCategory?
    ) {
        val applicationId = notification.customParameters?.alertBody?.id ?: run {
            setIdleState()
            return
        }

        val intent = when (category) {
            AlertCategory.ACTIONABLE_OPEN_OFFSET_ACCOUNT_INVITATION -> {
                analytics.trackEventName("offset_application_joint_review")
                navigator.openOffsetApplication(applicationId)
            }
            AlertCategory.ACTIONABLE_OPEN_SAVINGS_ACCOUNT_INVITATION -> {
                analytics.trackEventName("sav_application_joint_review")
                navigator.openSavingsApplication(applicationId)
            }
            AlertCategory.ACTIONABLE_OPEN_TD_ACCOUNT_INVITATION -> {
                analytics.trackEventName("td_application_joint_review")
                navigator.openTermDepositApplication(applicationId)
            }
            AlertCategory.ACTIONABLE_OPEN_BOS_ACCOUNT_INVITATION -> {
                analytics.trackEventName("bsa_application_joint_review")
                navigator.openNtbApplication(applicationId)
            }
            AlertCategory.ACTIONABLE_OPEN_TRANSACTION_ACCOUNT_INVITATION -> {
                analytics.trackEventName("txn_application_joint_review")
                navigator.openNtbApplication(applicationId)
            }
            else -> navigator.openNtbApplication(applicationId)
        }

        actionChannel.emit(NavigationEffect.StartActivity(intent))
    }

    /**
     * Emits the deny event that matches the invitation category, and nothing for any other
     * category.
     */
    private fun sendJointDenyAnalytics(category: AlertCategory?) {
        when (category) {
            AlertCategory.ACTIONABLE_OPEN_OFFSET_ACCOUNT_INVITATION ->
                analytics.trackEventName("offset_application_joint_deny")

            AlertCategory.ACTIONABLE_OPEN_SAVINGS_ACCOUNT_INVITATION ->
                analytics.trackEventName("sav_application_joint_deny")

            AlertCategory.ACTIONABLE_OPEN_TD_ACCOUNT_INVITATION ->
                analytics.trackEventName("td_application_joint_deny")

            AlertCategory.ACTIONABLE_OPEN_BOS_ACCOUNT_INVITATION ->
                analytics.trackEventName("bsa_application_joint_deny")

            AlertCategory.ACTIONABLE_OPEN_TRANSACTION_ACCOUNT_INVITATION ->
                analytics.trackEventName("txn_application_joint_deny")

            else -> Unit
        }
    }

    /**
     * Reads the facility id from alertInfo rather than alertBody. Without that id, the LoadMore
     * error is set.
     */
    private suspend fun navigateToVariableRateReview(
        notification: BellNotificationDto
    ) {
        val facilityId = notification.customParameters
            ?.alertInfo
            ?.id ?: run {
            setIdleState()
            return
        }

        actionChannel.emit(
            NavigationEffect.StartActivity(
                navigator.openRateReviewOutcome(facilityId)
            )
        )
    }

    /**
     * The review event is tracked before the agreement id is checked, so it fires even when the
     * handler falls back to the LoadMore error.
     */
    private suspend fun handlePayToReview(notification: BellNotificationDto) {

        analytics.trackEventName("payto_review_notification")

        val agreementId =
            notification
                .customParameters
                ?.alertInfo
                ?.id

        if (agreementId != null) {

            actionChannel.emit(
                NavigationEffect.StartActivity(
                    navigator.openPayToAgreement(agreementId)
                )
            )

        } else {
            setIdleState()
        }
    }

    /**
     * Returns null without touching the account list when alertBody is missing or cardType matches
     * neither card raw value. Debit cards are matched by BSB and account number, and credit cards
     * by the mapper's resource id. Errors from the account list propagate to the caller.
     */
    private suspend fun findAccountFrom(notification: BellNotificationDto): Account? {
        val alertBody = notification.customParameters?.alertBody ?: return null

        val cardType = when (alertBody.cardType) {
            Alert.AlertCardType.CREDIT_CARD.rawValue -> Alert.AlertCardType.CREDIT_CARD
            Alert.AlertCardType.DEBIT_CARD.rawValue -> Alert.AlertCardType.DEBIT_CARD
            else -> return null
        }

        // Takes the first emission of the account list stream; firstOrError fails if the stream
        // completes empty.
        val accounts = accountsRepository.getAccountListResult()
            .toObservableResource()
            .firstOrError()
            .await()

        return when (cardType) {
            Alert.AlertCardType.DEBIT_CARD ->
                accounts.findByBsbAndAccountNumber(
                    alertBody.bsb,
                    alertBody.accountNumber
                )

            Alert.AlertCardType.CREDIT_CARD ->
                accounts.findByResourceId(
                    NotificationMapper.getAlertResourceId(notification)
                )
        }
    }

    /**
     * The product click is tracked even when no account is found, in which case the product is
     * null. An account without a card and a failed lookup both set the LoadMore error.
     */
    private suspend fun handleCardDispatchedAction(
        notification: BellNotificationDto
    ) {
        try {
            val account = findAccountFrom(notification)

            analytics.trackProductClick(
                eventItem = "Manage card",
                screenName = ScreenName.NOTIFICATIONS_DETAIL.label,
                product = account?.getAnalyticsProductType()
            )

            if (account?.card == null) {
                setIdleState()
                return
            }

            actionChannel.emit(
                NavigationEffect.StartActivity(
                    navigator.openManageCard(
                        accountWithCard = account
                    )
                )
            )

        } catch (error: Throwable) {
            // Logging happens before the cancellation check, so cancellations are logged too.
            Logger2.e(error)
            if (error is CancellationException) throw error
            setIdleState()
        }
    }

    /**
     * The parameter shadows the property alertId. Callers pass the resource id from
     * NotificationMapper.getAlertResourceId, not the notification's alert id.
     */
    private suspend fun handleHomeLoanDebitAction(
        alertId: String?
    ) {

        if (alertId == null) {
            setIdleState()
            return
        }

        try {

            val accounts = accountsRepository.getAccountListResult()
                .toObservableResource()
                .firstOrError()
                .await()

            // When no account has that resource id, the LoadMore error is set and nothing is
            // navigated.
            val account =
                accounts.findByResourceId(alertId)
                    ?: run {
                        setIdleState()
                        return
                    }

            actionChannel.emit(
                NavigationEffect.StartActivity(
                    navigator.openAccountDetails(account)
                )
            )

        } catch (error: Throwable) {

            if (error is CancellationException) throw error

            setIdleState()
        }
    }

    /**
     * Loads the account by resource id and opens the offers screen for it with fromAlert set. A
     * null id or any failure sets the LoadMore error.
     */
    private suspend fun navigateToNewAccountSuccessPage(
        accountResourceId: String?,
        currentProductId: String? = null
    ) {

        if (accountResourceId == null) {
            setIdleState()
            return
        }

        try {

            val account = accountsRepository
                .getAccountData(accountResourceId)
                .await()

            // Example: with no currentProductId, an account whose productKey equals
            // KEPLER_PRODUCT_ID passes that id on, and any other key passes null. A given
            // currentProductId wins in every case through the elvis below.
            val productId =
                if (account.account.product.productKey == KEPLER_PRODUCT_ID)
                    KEPLER_PRODUCT_ID
                else
                    null

            val intent = navigator.openOffersForAlertAccount(
                accountResourceId,
                account.account.bsb,
                account.account.accountNumber,
                currentProductId ?: productId,
                fromAlert = true,
                channelId = account.account.id
            )

            actionChannel.emit(NavigationEffect.StartActivity(intent))

        } catch (error: Throwable) {

            if (error is CancellationException) throw error

            setIdleState()
        }
    }

    /**
     * Sets the LoadMore error, which onErrorActionPressed turns into Back. Handlers use it as the
     * common fallback for missing data and failed lookups.
     */
    private fun setIdleState() {
        mutableUiState.update {
            it.copy(error = ScreenEvent.LoadMore)
        }
    }

    /**
     * Chooses between the two security settings screens according to isMenuV2.
     */
    private suspend fun navigateToSecuritySettings() {
        val intent = if (featureFlagManager.isMenuV2()) {
            navigator.openSecuritySettingsListV2()
        } else {
            navigator.openSecuritySettingsList()
        }
        actionChannel.emit(NavigationEffect.StartActivity(intent))
    }

    /**
     * Unlike the card-dispatched handler, a missing account or any failure here emits Close rather
     * than setting an error. Cancellation is checked before logging.
     */
    private suspend fun handleUpdateAddressCardReissueAction(notification: BellNotificationDto) {

        try {
            val account = findAccountFrom(notification)

            analytics.trackProductClick(
                eventItem = "Update address",
                screenName = ScreenName.NOTIFICATIONS_DETAIL.label,
                product = account?.getAnalyticsProductType()
            )

            if (account != null) {

                // The menu flag is read here through isFeatureEnabled with the MENU_V2 flag name
                // and passed along in the effect.
                actionChannel.emit(
                    NavigationEffect.NavigateToProfile(
                        account,
                        menuV2FeatureEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)
                    )
                )

            } else {
                actionChannel.emit(NavigationEffect.Close)
            }

        } catch (error: Throwable) {

            if (error is CancellationException) throw error

            Logger2.e(error)
            actionChannel.emit(NavigationEffect.Close)
        }
    }

    /**
     * Both consentId and consentType must be present; otherwise the LoadMore error is set.
     */
    private suspend fun handleConsentNotification(notification: BellNotificationDto) {
        val consentId = notification.customParameters?.alertBody?.consentId
        val consentType = notification.customParameters?.alertBody?.consentType

        if (consentId != null && consentType != null) {
            actionChannel.emit(
                NavigationEffect.StartActivity(
                    navigator.openCdrConsentDetails(consentId, consentType)
                )
            )
        } else {
            setIdleState()
        }
    }

    /**
     * A blank id, including the empty string that the caller gets from orEmpty, sets the same
     * LoadMore error that setIdleState sets.
     */
    private suspend fun navigateToFacility(
        facilityResourceId: String
    ) {
        if (facilityResourceId.isBlank()) {

            mutableUiState.update {
                it.copy(error = ScreenEvent.LoadMore)
            }

            return
        }

        val intent = navigator.openQuabeZa(facilityResourceId = facilityResourceId)
        actionChannel.emit(NavigationEffect.StartActivity(intent))
    }

    /**
     * Calls getPendingAccounts with true and waits for its first value, which is discarded. Retry
     * is emitted only after that succeeds; a failure is logged without changing the screen.
     */
    private suspend fun refreshPendingAccountList() {
        try {
            dashboardModel
                .getPendingAccounts(true)
                .firstOrError()
                .await()

            actionChannel.emit(NavigationEffect.Retry)
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            Logger2.logFailure(error, "Failed to refresh pending account list")
        }
    }

    /**
     * Sends the category-specific success or expiry event where one exists. Categories without one
     * fall through to a product click that carries the primary label. ACCOUNT_CREATED_SUCCESS
     * sends nothing when the resource id is null, the account type is neither OFFSET nor
     * TERM_DEPOSIT, or the fetch fails.
     */
    private suspend fun sendEventOnClickAlert(notification: BellNotificationDto) {
        when (notification.getCategoryEnum()) {
            AlertCategory.OPEN_OFFSET_APPROVED -> analytics.trackEvent(
                OffsetNotificationSuccessUrl(true),
            )

            AlertCategory.OPEN_OFFSET_EXPIRED -> analytics.trackEventName(eventName = "offset_notification_expired_here")
            AlertCategory.OPEN_SAVINGS_APPROVED -> analytics.trackEventName(eventName = "sav_notification_success")
            AlertCategory.OPEN_SAVINGS_EXPIRED -> analytics.trackEventName(eventName = "sav_notification_expired_here")
            AlertCategory.OPEN_TD_APPROVED -> analytics.trackEventName(eventName = "td_notification_success")
            AlertCategory.OPEN_TD_EXPIRED -> analytics.trackEventName(eventName = "td_notification_expired_here")
            AlertCategory.OPEN_BOS_APPROVED -> analytics.trackEventName(eventName = "bsa_notification_success")
            AlertCategory.OPEN_BOS_EXPIRED -> analytics.trackEventName(eventName = "bsa_notification_expired_here")
            AlertCategory.OPEN_TXN_APPROVED -> analytics.trackEventName(eventName = "txn_notification_success")
            AlertCategory.OPEN_TXN_EXPIRED -> analytics.trackEventName(eventName = "txn_notification_expired_here")
            AlertCategory.ACCOUNT_CREATED_SUCCESS -> {
                NotificationMapper.getAlertResourceId(notification)?.let { resourceId ->
                    try {
                        val accountData = accountsRepository.getAccountData(resourceId).await()
                        // Picks the event from the fetched account type. For offset accounts, the
                        // joint flag is also taken from the same account data.
                        when (accountData.account.accountTypeEnum) {
                            AccountType.OFFSET -> analytics.trackEvent(
                                OffsetNotificationSuccessPegaUrl(
                                    isJoint = accountData.account.isJointAccount()
                                )
                            )
                            AccountType.TERM_DEPOSIT -> analytics.trackEvent(TdAccountCreatedUrl(true))
                            else -> Unit
                        }
                    } catch (error: Throwable) {
                        // Non-cancellation failures are dropped, so a missing analytics event
                        // never stops the navigation that follows.
                        if (error is CancellationException) throw error
                    }
                }
            }
            else -> {
                // Reads the label stored at load time. If getActionLabel returned null, no click
                // event is sent.
                uiState.value.alertDetailUiItem?.positiveActionName?.let { actionName ->
                    analytics.trackProductClick(
                        eventItem = actionName,
                        screenName = ScreenName.NOTIFICATIONS_DETAIL.label
                    )
                }
            }
        }
    }

    /**
     * KEPLER_PRODUCT_ID holds the same value that is passed as currentProductId for
     * OPEN_TXN_APPROVED.
     */
    private companion object {
        private const val KEPLER_PRODUCT_ID = "TX001MBLPLT001"
    }
}
