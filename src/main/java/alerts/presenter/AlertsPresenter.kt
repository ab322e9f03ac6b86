/*
 * Runs the notifications screen. It loads alerts from the notification service and builds one list
 * row per alert, choosing a plain or actionable row by category, feature flags and constructor
 * switches. It then routes taps, long presses and step selections by category to navigation,
 * account lookups, or joint-application approve and deny calls, and shows dialogs for missing data
 * or failures. Three pieces of state are shared across callbacks: `items` mirrors the rows the
 * view shows, `pendingActionItem` remembers the last long-pressed row for later MFA and error
 * handling, and `isLoadingAlerts` keeps alert loads from overlapping. `onAttach` starts the first
 * load and subscribes to the view's MFA results.
 */
package alerts.presenter

import accounts2.AccountApi as AccountRepository
import accounts2.findByBsbAndAccountNumber
import accounts2.findByResourceId
import notification.urls.NotificationCentreUrl
import notification.urls.NotificationsEndpoint
import notification.urls.OffsetNotificationSuccessPegaUrl
import notification.urls.OffsetNotificationSuccessUrl
import notification.urls.TdAccountCreatedUrl
import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackProductClick
import analytics2.trackScreen
import analytics2.trackScreenClick
import android.text.SpannableString
import androidx.core.content.ContextCompat
import app.alerts.detail.NotificationView
import app.analytics4.ScreenName
import app.authenticator.AuthenticatorAppProvider
import app.clock.TimeProvider
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isQuabeZaEnabled
import app.diff.ItemListDiffer
import app.notification.service.NotificationService
import app.option.Option
import app.option.toOption
import app.resources.R
import app.theme.ColorRes
import app.rx.flattenOptional
import app.spans.UrlClickableSpan
import app.spans.applySpans
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.StringProvider
import au.com.valrevan.alerts.view.item.ActionableAlertItem
import au.com.valrevan.alerts.view.item.AlertItem
import au.com.valrevan.alerts.view.item.EmptyStateItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.mfa.model.CmaJointMfaRequestResult
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountData
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.ApplicationList
import au.com.valrevan.repository.accounts.model.NewCMAAccountData
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.notification.model.Alert
import au.com.valrevan.repository.notification.model.AlertList
import au.com.valrevan.transaction.view.item.FooterLoadingItem
import au.com.valrevan.transaction.view.item.NoMoreDataItem
import au.com.valrevan.view.item.LastRefreshItem
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.account.model.JointAccountApprovalDto
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.gcm.NotificationServiceImpl
import com.valrevan.service.api.getErrorCodes
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.concurrent.TimeUnit
import lists.isIndexInBounds
import logging.Logger
import app.core.ApiException2 as ApiException
import app.core.FeatureFlags as FeatureFlagManager
import app.core.isUpToDate as isFresh
import repository.smartCache

/**
 * The three Boolean switches are fixed for the presenter's lifetime and only matter in
 * `toAlertItem`, where they decide whether some categories become actionable rows.
 * `featureFlagManager`, by contrast, is asked again each time a row is built.
 */
class AlertsPresenter(
    private val notificationRepository: NotificationService,
    private val kronosRepository: TimeProvider,
    private val accountsRepository: AccountRepository,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics,
    private val isNtbEnabled: Boolean,
    private val isBosEnabled: Boolean,
    private val isPaymentAgreementsEnabled: Boolean,
    private val dashboardModel: DashboardModel,
    private val stringProvider: StringProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val authenticatorSetupRepository: AuthenticatorAppProvider
) : OpenIntroPresenter() {

    /**
     * Runs once per presenter instance, so re-attaching a view does not track the screen again.
     */
    init {
        analytics.trackScreenView(NotificationsEndpoint())
        analytics.trackScreen(ScreenName.NOTIFICATIONS.label)
    }

    /**
     * Set on every long press, and to null when the pressed row is not actionable. It is read
     * later by the `PendingPega` MFA branch and by the "creatorIneligible" error dialog, and it is
     * never cleared.
     */
    private var pendingActionItem: ActionableAlertItem? = null
    /**
     * Stops `loadAlerts` from opening a second subscription while one is still running. Only the
     * `doFinally` in `loadAlerts` resets it.
     */
    private var isLoadingAlerts = false
    private val smootherHelper = ItemListDiffer()
    /**
     * The presenter's copy of the rows; view positions index straight into it. It is filled
     * directly only while empty. Later updates pass it, together with the new list, to
     * `smootherHelper.applyDiff`.
     */
    private val items: ArrayList<BaseItem<*, *>> = ArrayList()

    override fun onAttach(view: NotificationView) {
        super.onAttach(view)
        // Shows the refresh indicator before the first load; `onAlertsLoaded` and `onAlertsError`
        // later call `showDismissPrompt`.
        view.showRefresh()
        loadAlerts()
        // Subscribes to the view's MFA result stream on every attach.
        observeMfaRequest()
    }

    /**
     * Only `ActionableAlertItem` rows react here. The approver categories send the alert to
     * `denyAlert` and the two card categories to `openManageCard`. Any other actionable category
     * gets the generic error dialog. Positions outside `items` are ignored.
     */
    override fun onStepSelected(position: Int) {
        if (items.isIndexInBounds(position)) {
            when (val item = items[position]) {
                is ActionableAlertItem -> {
                    // A row without data or without an alert is ignored silently, with no dialog.
                    val alertData = item.item ?: return
                    val alert = alertData.alert ?: return
                    when (alert.alertCategory) {
                        "actionable_open_bsa_approver",
                        "actionable_open_savings_approver",
                        "actionable_open_td_approver",
                        "actionable_open_cma_approver",
                        "actionable_open_txn_approver",
                        "actionable_open_offset_approver" -> denyAlert(alert)

                        "actionable_manage_card_for_card_dispatched",
                        "actionable_manage_card_for_credit_card_re_issue" -> {
                            openManageCard(alert)
                        }

                        else -> showErrorMessage(
                            R.string.generic_html_error_heading,
                            R.string.generic_html_error_content
                        )
                    }
                }
            }
        }
    }

    override fun onLinkClicked(key: String) {
        // The key is wrapped as-is in a `NotificationCentreUrl` event; nothing else happens on a
        // link click.
        analytics.trackEvent(NotificationCentreUrl(key))
    }

    override fun onItemLongClick(position: Int) {
        if (items.isIndexInBounds(position)) {
            // Recorded before dispatching, so that MFA results and `handleError` can later read
            // the pressed row's alert, for example its `creatorName`.
            pendingActionItem = items[position] as? ActionableAlertItem
            // The safe cast yields null for every other row type, so the single `is` branch covers
            // all actionable rows. Categories built as plain `AlertItem` rows (for example mandate
            // alerts when `isPaymentAgreementsEnabled` is false) therefore do nothing on a long
            // press.
            when (val item = (items[position] as? ActionableAlertItem)) {
                is ActionableAlertItem -> {
                    val alert = item.item?.alert
                    if (alert != null) {
                        // On this path "actionable_open_cma_approver" approves straight away,
                        // while the other approver categories only open a review screen. Unlisted
                        // categories get the generic error dialog.
                        when (alert.alertCategory) {
                            "actionable_mandate_debtor_amendment_response_rejected",
                            "actionable_mandate_statuschange_by_debtor_suspend_rejected",
                            "actionable_mandate_statuschange_by_valrevan_cancellation_completed",
                            "actionable_mandate_amend_expired",
                            "actionable_mandate_resolution_valrevan_decline",
                            "actionable_mandate_statuschange_by_debtor_cancellation_rejected",
                            "actionable_mandate_statuschange_by_debtor_resume_rejected",
                            "actionable_mandate_statuschange_by_debtor_resume_completed",
                            "mandate_expiring_alert",
                            "actionable_mandate_resolution_create_confirm_completed",
                            "actionable_mandate_over_limit_statuschange_valrevan_decline",
                            "actionable_mandate_statuschange_by_debtor_cancellation_completed",
                            "actionable_mandate_resolution_create_decline_completed",
                            "actionable_mandate_statuschange_by_debtor_suspend_completed",
                            "actionable_mandate_debtor_amendment_response_successful",
                            "actionable_mandate_resolution_amend_confirm_rejected",
                            "actionable_mandate_statuschange_by_creditor_suspend_completed",
                            "actionable_mandate_resolution_create_confirm_rejected",
                            "actionable_mandate_statuschange_by_valrevan_suspend_completed",
                            "actionable_mandate_statuschange_by_creditor_resume_completed",
                            "actionable_mandate_statuschange_by_macq_cancel_comp_when_missing",
                            "actionable_mandate_statuschange_by_creditor_cancel_completed",
                            "actionable_mandate_over_limit_resolution_valrevan_decline",
                            "actionable_mandate_over_limit_debtor_amendment_decline",
                            "actionable_mandate_amendment_proposed",
                            "actionable_mandate_resolution_amend_confirm_completed",
                            "actionable_mandate_resolution_valrevan_decline_unchanged",
                            "actionable_mandate_amendment_recalled",
                            "actionable_mandate_creation_completed",
                            "actionable_mandate_creation_proposed",
                            "actionable_mandate_create_expired",
                            "actionable_mandate_creation_recalled",
                            "actionable_mandate_resolution_amend_decline_rejected",
                            "actionable_mandate_statuschange_by_macq_susp_comp_when_missing",
                            "actionable_mandate_resolution_amend_decline_completed",
                            "actionable_mandate_resolution_create_decline_rejected" -> handleOpenAlert(alert)

                            "fa-near-expiry",
                            "fa-approved-dd-applied",
                            "fa-approved-dd-not-applied" -> {
                                // Without an `objectId` these categories do nothing, with no error
                                // dialog, unlike most other branches.
                                val objectId = alert.objectId
                                if (objectId != null) {
                                    view?.showFacility(objectId)
                                }
                            }

                            "actionable_open_security_settings" -> openSecuritySettings()
                            "actionable_open_cma_approver" -> approveJointApplication(alert)
                            "actionable_provide_employment_details" -> provideEmploymentDetails(alert)
                            "actionable_update_address_for_card_re_issue" -> openUpdateAddress(alert)
                            "actionable_open_bsa_approver",
                            "actionable_open_savings_approver",
                            "actionable_open_td_approver",
                            "actionable_open_txn_approver" -> openApplicationReview(alert)

                            "actionable_open_offset_approver" -> openOffsetReview(alert)

                            "actionable_variable_rate_view" -> openVariableRate(alert)
                            "actionable_manage_card_for_credit_card_re_issue" -> openManageCard(
                                alert
                            )

                            "actionable_manage_card_for_card_dispatched" -> openManageCard(alert)
                            "actionable_alert_connectivity_download_authenticator" -> {
                                // Passes `true` to the authenticator provider and hands whatever
                                // package it returns to the view.
                                view?.showPackage(authenticatorSetupRepository.getAuthenticatorAppPackage(true))
                            }

                            "actionable_data_sharing_revoked",
                            "actionable_data_sharing_disabled",
                            "actionable_data_sharing_success" -> {
                                // Both consent id and consent type must be present. If either is
                                // missing, the generic error dialog is shown instead.
                                val consentId = alert.consentId
                                val consentType = alert.consentType

                                if (consentId != null && consentType != null) {
                                    view?.showConsent(consentId, consentType)
                                } else {
                                    showErrorMessage(
                                        R.string.generic_html_error_heading,
                                        R.string.generic_html_error_content
                                    )
                                }
                            }

                            else -> showErrorMessage(
                                R.string.generic_html_error_heading,
                                R.string.generic_html_error_content
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens an agreement from the alert's `objectId`.
     */
    private fun handleOpenAlert(
        alert: Alert,
    ) {
        // Tracked before validation, so the event is recorded even when the alert then proves
        // unusable.
        analytics.trackEventName("payto_review_notification")
        val facilityId = alert.objectId
        // A missing `objectId` uses the "alert unavailable" strings rather than the generic error
        // strings.
        if (facilityId == null) {
            showErrorMessage(
                R.string.alert_unavailable_heading,
                R.string.alert_unavailable_content
            )
            return
        }

        view?.showAgreement(facilityId)
    }

    /**
     * Same pattern as `handleOpenAlert`, using the `objectId` as the facility for the reprice
     * screen, but with no analytics event.
     */
    private fun openVariableRate(alert: Alert) {
        val facilityId = alert.objectId
        if (facilityId == null) {
            showErrorMessage(
                R.string.alert_unavailable_heading,
                R.string.alert_unavailable_content
            )
            return
        }

        view?.showReprice(facilityId)
    }

    private fun openUpdateAddress(alert: Alert) = loadAccountForAlertAccount(alert)

    /**
     * Resolves the alert's account through `fetchAccountForAlert`. A found account opens its alert
     * settings. A missing account or a failed lookup dismisses via `showDismissed`.
     */
    private fun loadAccountForAlertAccount(
        alert: Alert,
    ) {
        fetchAccountForAlert(alert,
            {
                // Tracked before the null check, so a missing account is still reported, with a
                // null product type.
                analytics.trackProductClick(
                    "Update address",
                    ScreenName.NOTIFICATIONS.label,
                    it?.getAnalyticsProductType()
                )
                if (it != null) {
                    view?.showAccountAlerts(it)
                } else {
                    view?.showDismissed()
                }
            }, {
                Logger.e(it)
                view?.showDismissed()
            })
    }

    /**
     * Opens the account summary only when the matched account exists and has a card. Otherwise,
     * and on any lookup error, `hideEmptyState` is called.
     */
    private fun openManageCard(alert: Alert) {
        fetchAccountForAlert(alert,
            { account ->
                analytics.trackProductClick(
                    "Manage card",
                    ScreenName.NOTIFICATIONS.label,
                    account?.getAnalyticsProductType()
                )
                if (account != null && account.card != null) {
                    view?.showAccountSummary(account)
                } else {
                    view?.hideEmptyState()
                }
            }, {
                Logger.e(it)
                view?.hideEmptyState()
            })
    }

    // Looks up the account behind a card alert and hands it (or null) to the success callback.
    private fun fetchAccountForAlert(
        alert: Alert,
        success: (Account?) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        // An alert with no `cardType` returns here, and neither callback runs, so the caller's UI
        // is left unchanged.
        val cardType = alert.cardType ?: return
        // Debit-card alerts are matched by BSB plus account number, credit-card alerts by
        // `resourceId`. `toOption` turns a miss into an empty Option instead of a null in the
        // stream. `firstOrError` takes the first emitted list, and an empty stream goes to the
        // error callback.
        val single = accountsRepository.getAccountListResult()
            .smartCache()
            .map { accounts ->
                when (cardType) {
                    Alert.AlertCardType.DEBIT_CARD ->
                        accounts.findByBsbAndAccountNumber(alert.bsb, alert.accountNumber)

                    Alert.AlertCardType.CREDIT_CARD -> accounts.findByResourceId(alert.resourceId)
                }.toOption()
            }
            .firstOrError()
        // No `observeOn` is applied in this chain, so both callbacks run on whichever thread the
        // account repository emits on. A null `error` callback means failures are dropped.
        single.subscribe(
            onError = { error?.invoke(it) },
            onSuccess = { success(it.orNull()) }
        )
    }

    private fun provideEmploymentDetails(it: Alert) {
        // Uses the alert's own `id`, not its `applicationId` or `objectId`.
        val alertId = it.id
        if (alertId != null) {
            view?.showAlert(alertId)
        } else {
            showErrorMessage(
                R.string.generic_html_error_heading,
                R.string.generic_html_error_content
            )
        }
        // Tracked whether or not the details screen opened.
        analytics.trackScreenClick("Provide details", ScreenName.NOTIFICATIONS.label)
    }

    /**
     * The savings category opens the application status screen, the term-deposit category opens
     * application details, and BSA and TXN fall to the default application screen. The category
     * event below is tracked even when `applicationId` is missing.
     */
    private fun openApplicationReview(it: Alert) {
        val applicationId = it.applicationId
        if (applicationId != null) {
            when (it.alertCategory) {
                "actionable_open_savings_approver" -> view?.showApplicationStatus(applicationId)
                "actionable_open_td_approver" -> view?.showApplicationDetails(applicationId)
                else -> {
                    view?.showApplication(applicationId)
                }
            }
        } else {
            showErrorMessage(
                R.string.generic_html_error_heading,
                R.string.generic_html_error_content
            )
        }
        when (it.alertCategory) {
            "actionable_open_savings_approver" -> analytics.trackEventName("sav_application_joint_review")
            "actionable_open_td_approver" -> analytics.trackEventName("td_application_joint_review")
            "actionable_open_bsa_approver" -> analytics.trackEventName("bsa_application_joint_review")
            "actionable_open_txn_approver" -> analytics.trackEventName("txn_application_joint_review")
        }
    }

    /**
     * Offset approvals always go to the application notice screen. The event is tracked whether or
     * not `applicationId` was present.
     */
    private fun openOffsetReview(it: Alert) {
        val applicationId = it.applicationId
        if (applicationId != null) {
            view?.showApplicationNotice(applicationId)
        } else {
            showErrorMessage(
                R.string.generic_html_error_heading,
                R.string.generic_html_error_content
            )
        }

        analytics.trackEventName("offset_application_joint_review")
    }

    /**
     * The security-settings alert is handled only by calling `showSuccess` on the view.
     */
    private fun openSecuritySettings() = view?.showSuccess()

    override fun onAlertDismissed(alert: Alert) {
        // Only the offset-ineligibility category is tracked; every other dismissal is ignored
        // here.
        when (alert.alertCategory) {
            "open_offset_failed_eligibility" -> analytics.trackEventName("offset_notification_ineligibility_terms")
        }
    }

    override fun onRetry() {
        // Goes through `loadAlerts`, so a retry while a load is still running is dropped by the
        // `isLoadingAlerts` guard.
        loadAlerts()
    }

    /**
     * Works in two passes on plain `AlertItem` rows. `handleOpenAlertCategory` records analytics
     * first, and then the category chooses the navigation below. Example:
     * "account_created_success" reaches both passes, so it triggers two `getAccountData` calls,
     * one for the analytics choice and one in `loadAccountForAlert`.
     */
    override fun onClick(position: Int) {
        if (!items.isIndexInBounds(position)) {
            return
        }
        // Pass one: the safe cast yields null for non-`AlertItem` rows, which skips the analytics
        // step.
        val jointAccountData = (items[position] as? AlertItem)?.item
        if (jointAccountData != null) {
            val alert = jointAccountData.alert
            if (alert != null) handleOpenAlertCategory(alert)
        }

        val item = items[position]
        if (item !is AlertItem) {
            return
        }
        val alertData = item.item
        // The approved categories pass a fixed product key as `productId`.
        // "account_created_success" passes none and relies on the fallback in
        // `loadAccountForAlert`. "open_td_approved" gets only the analytics from pass one, and the
        // expired categories show the MFA prompt.
        when (alertData.alert.alertCategory) {
            "open_offset_approved" -> loadAccountForAlert(alertData.alert, "OF001MBLOFF001")
            "open_savings_approved" -> loadAccountForAlert(alertData.alert, "SV001MBLSAV001")
            "open_txn_approved" -> loadAccountForAlert(alertData.alert, "TX001MBLPLT001")
            "open_bsa_approved" -> loadAccountForAlert(alertData.alert, "BS001MBLBSA001")
            "actionable_open_cma_success" -> loadAccountForAlert(alertData.alert, "CM001MBLCMA001")
            "account_created_success" -> loadAccountForAlert(alertData.alert)
            "open_td_approved" -> {
            }

            "open_cma_expired",
            "open_bsa_expired",
            "open_offset_expired",
            "open_td_expired",
            "open_savings_expired",
            "open_txn_expired" -> view?.showMfaPrompt()

            "year_in_review" -> {
                // The year-in-review alert needs an `objectId`; without it the tap does nothing.
                val facilityId = alertData.alert.objectId
                if (facilityId != null) {
                    view?.showItem(facilityId)
                }
            }

            "home_loan_direct_debit_fees_success",
            "home_loan_direct_debit_update_repayment_success",
            "home_loan_direct_debit_update_fees_success",
            "home_loan_direct_debit_repayment_success" -> {
                // Looks up the account with the alert's `resourceId` through `mapAccount`, then
                // shows it. The subscription passes `analytics` as its first argument, as the
                // other subscriptions in this presenter do.
                accountsRepository.getAccountListResult()
                    .smartCache()
                    .map { mapAccount(alertData.alert, it) }
                    .flattenOptional()
                    .firstOrError()
                    .subscribe(analytics) { account ->
                        showAccount(account)
                    }
            }
        }
    }

    /**
     * Fetches the account data for the alert's `resourceId` and opens the transfer details screen
     * for it.
     */
    private fun loadAccountForAlert(
        alert: Alert,
        productId: String? = null
    ) {
        view?.showRefresh()
        // Throwing inside `fromCallable` turns a missing `resourceId` into the normal error path,
        // so the view gets the generic error title with a null body.
        val d = Single.fromCallable {
            alert.resourceId ?: throw ApiException("Cannot find resource id")
        }.flatMap {
            accountsRepository.getAccountData(it)
        }
            .observeOn(uiScheduler)
            .doFinally { view?.showDismissPrompt() }

        d.subscribe(analytics, onError = {
            view?.let { view ->
                view.showMessageDialog(view.getResourceString(R.string.generic_error_title), null)
            }
        }) { response ->
            val fallbackProductId = when (response.account.product.productKey) {
                "TX001MBLPLT001" -> "TX001MBLPLT001"
                else -> null
            }
            // An explicit `productId` always wins. Otherwise only the product key "TX001MBLPLT001"
            // is passed on, and other products send null. Example: "account_created_success" for
            // an account with that key passes it; for any other key it passes null.
            view?.showTransferDetails(
                alert.resourceId,
                response.account.bsb,
                response.account.accountNumber,
                response.account.id,
                productId ?: fallbackProductId
            )
        }
    }

    private fun mapAccount(
        alert: Alert,
        accounts: AccountList
    ): Option<Account> {
        // Matches by `resourceId` alone. A miss becomes an empty Option.
        return accounts.findByResourceId(alert.resourceId).toOption()
    }

    /**
     * Approves a joint application. Application id, creator MAC and MFA activity id must all be
     * present, or the generic error dialog is shown and no call is made.
     */
    private fun approveJointApplication(alert: Alert) {
        val applicationId = alert.applicationId
        val mac = alert.creatorMac
        val activityId = alert.mfaActivityId

        if (applicationId == null || mac == null || activityId == null) {
            showErrorMessage(
                R.string.generic_html_error_heading,
                R.string.generic_html_error_content
            )
            return
        }
        view?.showRefresh()
        // `doOnSuccess` sits before `observeOn`, so `onApproveSuccess` runs on the upstream
        // thread. `onJointApprovalResult` and the error handling run on `uiScheduler`. Failures go
        // to `handleError`, which picks the dialog from the business error codes.
        notificationRepository.approveApplication(applicationId, mac, activityId)
            .doOnSuccess {
                onApproveSuccess(it)
            }
            .observeOn(uiScheduler)
            .doFinally {
                view?.hideProgressDialog()
            }
            .subscribe(analytics, onError = ::handleError) {
                onJointApprovalResult(
                    activityId, it
                )
            }
    }

    private fun onApproveSuccess(dto: JointAccountApprovalDto) {
        // Reloads the alerts after an approval; the load is skipped if one is already running.
        loadAlerts()
    }

    /**
     * Denies a joint application. The category event is tracked first, even if validation then
     * fails.
     */
    private fun denyAlert(alert: Alert) {
        val applicationId = alert.applicationId
        val creatorMac = alert.creatorMac
        val mfaActivityId = alert.mfaActivityId
        when (alert.alertCategory) {
            "actionable_open_bsa_approver" -> analytics.trackEventName("bsa_application_joint_deny")
            "actionable_open_savings_approver" -> analytics.trackEventName("sav_application_joint_deny")
            "actionable_open_td_approver" -> analytics.trackEventName("td_application_joint_deny")
            "actionable_open_txn_approver" -> analytics.trackEventName("txn_application_joint_deny")
            "actionable_open_offset_approver" -> analytics.trackEventName("offset_application_joint_deny")
        }
        // Only the CMA approver category needs an MFA activity id. The other categories may send a
        // null `mfaActivityId` to `denyApplication`.
        if (alert.alertCategory == "actionable_open_cma_approver" && mfaActivityId == null) {
            showErrorMessage(
                R.string.generic_html_error_heading,
                R.string.generic_html_error_content
            )
            return
        }
        if (applicationId != null && creatorMac != null) {
            view?.showRefresh()
            // Here `doOnSuccess` comes after `observeOn`, so the pending applications are
            // refreshed on `uiScheduler` before `onDeclineResult` handles the status.
            notificationRepository.denyApplication(applicationId, creatorMac, mfaActivityId)
                .observeOn(uiScheduler)
                .doOnSuccess { loadPendingApplications() }
                .doFinally { view?.showDismissPrompt() }
                .subscribe(analytics, onError = ::handleError) {
                    onDeclineResult(it)
                }
            return
        }
        // Reached when `applicationId` or `creatorMac` is missing.
        showErrorMessage(
            R.string.generic_html_error_heading,
            R.string.generic_html_error_content
        )
    }

    private fun onDeclineResult(status: NotificationServiceImpl.DeclinationStatus?) {
        // Does nothing if the view has already detached.
        val view = view ?: return
        // `DECLINED_TWICE` and `INVALID_REQUEST` get specific dialogs. A null status or any other
        // status is treated as success: a snackbar is shown and the alerts are reloaded.
        when (status) {
            NotificationServiceImpl.DeclinationStatus.DECLINED_TWICE -> showErrorMessage(
                R.string.declined_twice_heading,
                R.string.declined_twice_content
            )

            NotificationServiceImpl.DeclinationStatus.INVALID_REQUEST -> showErrorMessage(
                R.string.invalid_request_heading,
                R.string.invalid_request_content
            )

            else -> {
                view.showSnackBarMessage(view.getResourceString(R.string.application_declined), ToastHelper.ToastType.SUCCESS)
                loadAlerts()
            }
        }
    }

    private fun showAccount(account: Account) {
        view?.showAccount(account)
    }

    private fun loadPendingApplications() {
        // Passes `true` to `getPendingAccounts` and takes only the first emission.
        val observer = dashboardModel.getPendingAccounts(true)
            .firstOrError()
            .observeOn(uiScheduler)

        observer.subscribe(analytics, true) {
            onPendingLoaded(it)
        }
    }

    private fun onPendingLoaded(list: ApplicationList) {
        // The loaded list is not inspected; any result just calls `showClose`.
        view?.showClose()
    }

    /**
     * Shows a dialog with the two string resources, then passes the current `items` back through
     * `updateItems`. When `items` is empty this adds nothing and pushes an empty list to the view.
     */
    private fun showErrorMessage(titleResId: Int, textResId: Int) {
        view?.let {
            it.showMessageDialog(it.getResourceString(titleResId), it.getResourceString(textResId))
        }
        updateItems(items)
    }

    private fun onJointApprovalResult(activityId: String, dto: JointAccountApprovalDto) {
        val challengeData = dto.data
        // A challenge is followed only when `challengeRequired` is exactly true. If it is null or
        // false, the new account is shown straight from the DTO, with the CMA product key and null
        // in the sixth argument.
        if (challengeData != null && challengeData.challengeRequired == true) {
            view?.showActivity(activityId)
        } else {
            view?.showNewAccount(
                NewCMAAccountData(
                    dto.accountName,
                    dto.bsb,
                    dto.accountNumber,
                    dto.resourceId,
                    "CM001MBLCMA001",
                    null,
                    dto.channelId
                )
            )
        }
    }

    /**
     * Used only by `onClick`. Most categories just record an event. "account_created_success"
     * fetches the account data so that `openOpenedAccount` can choose the event by account type. A
     * null `resourceId` records nothing.
     */
    private fun handleOpenAlertCategory(it: Alert) {
        when (it.alertCategory) {
            "open_offset_approved" -> analytics.trackEvent(OffsetNotificationSuccessUrl(true))
            "open_offset_expired" -> analytics.trackEventName("offset_notification_expired_here")
            "open_txn_expired" -> analytics.trackEventName("txn_notification_expired_here")
            "open_savings_expired" -> analytics.trackEventName("sav_notification_expired_here")
            "open_bsa_expired" -> analytics.trackEventName("bsa_notification_expired_here")
            "open_td_expired" -> analytics.trackEventName("td_notification_expired_here")
            "open_td_approved" -> analytics.trackEventName("td_notification_success")
            "open_savings_approved" -> analytics.trackEventName("sav_notification_success")
            "open_txn_approved" -> analytics.trackEventName("txn_notification_success")
            "open_bsa_approved" -> analytics.trackEventName("bsa_notification_success")
            "account_created_success" -> {
                val resourceId = it.resourceId
                if (resourceId != null) {
                    accountsRepository.getAccountData(resourceId)
                        .subscribe(analytics, true) {
                            openOpenedAccount(it)
                        }
                }
            }
        }
    }

    private fun openOpenedAccount(it: AccountData) {
        // Offset accounts report whether the account is joint. Term deposits send a fixed `true`.
        // Other account types record nothing.
        if (it.account.accountTypeEnum == AccountType.OFFSET) {
            analytics.trackEvent(OffsetNotificationSuccessPegaUrl(it.account.isJointAccount()))
        } else if (it.account.accountTypeEnum == AccountType.TERM_DEPOSIT) {
            analytics.trackEvent(TdAccountCreatedUrl(true))
        }
    }

    /**
     * Treats `getAlerts` as a stream, so every emission is marked as read, built into rows and
     * shown. The guard flag stays set until the stream terminates or is disposed.
     */
    private fun loadAlerts() {
        if (isLoadingAlerts) {
            return
        }
        isLoadingAlerts = true
        notificationRepository.getAlerts()
            .doOnNext { markLatestAlertAsRead(it) }
            .observeOn(uiScheduler)
            .doFinally { isLoadingAlerts = false }
            .subscribe(
                onError = { onAlertsError() },
                onNext = { onAlertsLoaded(it) }
            )
    }

    private fun markLatestAlertAsRead(alertList: AlertList) {
        // Only the first alert in the list is marked as read. A null or empty list, or a null id,
        // skips the call.
        val id = alertList.list?.firstOrNull()?.id ?: return
        notificationRepository.markAlertRead(id).subscribe(analytics) {
            // `showEmptyState` runs each time the mark-as-read call succeeds.
            view?.showEmptyState()
        }
    }

    private fun onAlertsError() {
        view?.showDismissPrompt()
        // An empty list goes to `updateItems`. If rows were already shown, the differ clears them.
        // If none were, the view gets an empty `updateContent`.
        val list = ArrayList<BaseItem<*, *>>()
        view?.let {
            it.showMessageDialog(
                it.getResourceString(R.string.alerts_error_heading),
                it.getResourceString(R.string.alerts_error_content)
            )
        }
        updateItems(list)
    }

    private fun onAlertsLoaded(alertList: AlertList) {
        val newItems = buildItems(alertList)
        // Computed before `updateItems` so that it compares against the rows shown before this
        // load. Example: current ids [5, 4] and new ids [6, 5, 4] give true, because 6 is not
        // shown yet, and the refresh indicator is raised. The first load always gives false
        // because `items` is empty.
        val hasNewAlerts = items.isNotEmpty() && !containsFirstItem(newItems, items)
        updateItems(newItems)
        view?.showDismissPrompt()
        if (hasNewAlerts) {
            view?.showRefresh()
        }
    }

    /**
     * Rows are built in this order: an optional stale-data banner, one row per alert, an
     * empty-state row only if nothing else was added, then a footer. Example: stale data with zero
     * alerts gives [`LastRefreshItem`] and no empty state. Fresh data with two alerts and no
     * paging token gives [alert, alert, `NoMoreDataItem`].
     */
    private fun buildItems(alertList: AlertList): ArrayList<BaseItem<*, *>> {
        val list = ArrayList<BaseItem<*, *>>()
        if (!alertList.isFresh()) {
            list.add(LastRefreshItem(alertList.timeReceived))
        }
        val alerts = alertList.list
        if (alerts != null) {
            list.addAll(alerts.map { toAlertItem(it) })
        }
        if (list.isEmpty()) {
            list.add(EmptyStateItem(R.string.alerts_empty_title, R.string.alerts_empty_message, -1))
        }
        if (!alertList.list.isNullOrEmpty()) {
            // The footer needs the view for its string, so with no view attached no footer row is
            // added.
            view?.let {
                // A paging token means more alerts exist, so a loading footer is added; without
                // one an end-of-list row is added.
                if (alertList.pagingToken != null) {
                    list.add(FooterLoadingItem(it.getResourceString(R.string.loading_more)))
                } else {
                    list.add(NoMoreDataItem(it.getResourceString(R.string.no_more_alerts)))
                }
            }
        }
        return list
    }

    /**
     * On the first non-empty update the rows are copied into `items` and the view is given the
     * full list. After that, changes go through the differ against the view's `smootherImpl`, and
     * with no view attached nothing happens.
     */
    private fun updateItems(itemList: List<BaseItem<*, *>>) {
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.let {
                smootherHelper.applyDiff(items, itemList, it.smootherImpl)
            }
        }
    }

    // True when the first new item is already shown, i.e. no new alert arrived at the top.
    private fun containsFirstItem(
        newItems: List<BaseItem<*, *>>,
        currentItems: ArrayList<BaseItem<*, *>>
    ): Boolean {
        // An empty new list counts as "first item not shown". `buildItems` always adds at least an
        // empty-state row, so this path is not reached from `onAlertsLoaded`.
        if (newItems.isEmpty()) {
            return false
        }
        val id = newItems[0].id
        return currentItems.any { it.id == id }
    }

    /**
     * `calculateAge` returns the age in milliseconds and in whole days. Under a day the text is
     * relative: minutes while under an hour, otherwise pluralised hours. A day or more shows the
     * creation date. Example: 90 minutes gives 5,400,000 ms, 0 days and 1 hour, so the hours
     * plural with 1. A null `createdOn` or a missing view gives "".
     */
    private fun formatCreatedAgo(alert: Alert): String =
        alert.createdOn?.let { createdOn ->
            val (diff, elapsedUnit) = calculateAge(createdOn)

            when (elapsedUnit) {
                0L -> {
                    val hours = TimeUnit.MILLISECONDS.toHours(diff)
                    if (hours == 0L) {
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
                        view?.getResourceString(R.string.time_minutes_ago, minutes.toString())
                    } else {
                        view?.getQuantityString(
                            R.plurals.time_hours_ago,
                            hours.toInt(), hours.toInt()
                        )
                    }
                }
                else -> DateUtils.formatMillis(createdOn, dateFormatFor(createdOn))
            }
        } ?: ""

    /**
     * Builds the expiry subtitle from `createdDate` plus `timeToLive`, via
     * `DateUtils.expiryMillis`. Any null step yields "".
     */
    private fun formatTimeToLive(alert: Alert): String {
        return alert.createdDate?.let { createdDate ->
            alert.timeToLive?.let { timeToLive ->
                DateUtils.expiryMillis(createdDate, timeToLive.toInt())?.let { expiryTimeMillis ->
                    val now = kronosRepository.now()
                    val timeToExpiry = expiryTimeMillis - now
                    // `toDays` truncates toward zero. Example: 50 hours left gives 2 days, and 10
                    // hours left gives 0, which selects the hours text.
                    val elapsedUnit = TimeUnit.MILLISECONDS.toDays(timeToExpiry)
                    // One millisecond before expiry, so an expiry exactly at midnight shows the
                    // previous day's date.
                    val lastDay = expiryTimeMillis - 1L
                    when {
                        // Applies only while not yet expired. A negative remaining time of under a
                        // day also truncates to 0 days, but then fails `now < expiryTimeMillis`
                        // and falls to the expired branch.
                        elapsedUnit == 0L && now < expiryTimeMillis -> view?.getResourceString(
                            R.string.alert_expires_in_hours,
                            DateTimeUtils.formatTimeLeft(TimeUnit.MILLISECONDS.toSeconds(timeToExpiry))
                        )
                        // When `now` equals the expiry exactly, neither this branch nor the one
                        // above matches, and the days text is built with 0.
                        now > expiryTimeMillis -> view?.getResourceString(
                            R.string.alert_expired_on,
                            DateUtils.formatMillis(lastDay, dateFormatFor(lastDay))
                        )

                        else -> view?.getQuantityString(
                            R.plurals.alert_expires_days,
                            elapsedUnit.toInt(),
                            DateUtils.formatMillis(lastDay, dateFormatFor(lastDay)),
                            elapsedUnit.toString()
                        )
                    }
                }
            }
        } ?: ""
    }

    // Omits the year when the date falls in the current year.
    private fun dateFormatFor(time: Long): String {
        // "Now" comes from the `TimeProvider`, while years are read with `Calendar`'s default time
        // zone. Example: a date in the same calendar year as now gives "dd MMM".
        val now = kronosRepository.now()
        val date = Calendar.getInstance()
        date.timeInMillis = time
        val today = Calendar.getInstance()
        today.timeInMillis = now
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return "dd MMM"
        }
        return "dd MMM yyyy"
    }

    private fun calculateAge(createdOn: Long): Pair<Long, Long> {
        // `days` truncates. Example: a 47-hour-old alert gives 1 day.
        val diff = kronosRepository.now() - createdOn
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        return Pair(diff, days)
    }

    /**
     * Builds the contact-us text with a clickable span carrying two support numbers. The `!!`
     * throws if the view's context is null.
     */
    private fun buildSupportLink(view: NotificationView): SpannableString {
        return view.getResourceString(R.string.error_contact_us).applySpans(
            UrlClickableSpan(
                ContextCompat.getColor(view.getContext()!!, ColorRes.linkColor),
                view.getResourceString(R.string.support_number),
                view.getResourceString(R.string.support_number_alternate),
                view
            )
        )
    }

    private fun observeMfaRequest() {
        // If the view or its MFA stream is null, no subscription is made.
        view?.mfaRequestResult?.let { results ->
            results.subscribe(onNext = { handleMfaResult(it) })
        }
    }

    /**
     * Every outcome except `Pending` hides the progress dialog. `Success` shows the new account
     * when a resource is present and refreshes pending applications. `Fail` goes through
     * `handleError`. `PendingPega` calls `showOffline` only when a long-pressed actionable row
     * with an alert was recorded, and it also refreshes pending applications.
     */
    private fun handleMfaResult(result: CmaJointMfaRequestResult) {
        when (result) {
            is CmaJointMfaRequestResult.Success -> {
                view?.hideProgressDialog()
                result.resource?.let {
                    view?.showNewAccount(it)
                }
                loadPendingApplications()
            }

            is CmaJointMfaRequestResult.Fail -> {
                view?.hideProgressDialog()
                handleError(result.throwable)
            }

            is CmaJointMfaRequestResult.PendingPega -> {
                view?.hideProgressDialog()

                val item = pendingActionItem

                if (item != null && item.item?.alert != null) {
                    view?.showOffline()
                }
                loadPendingApplications()
            }

            is CmaJointMfaRequestResult.Cancel -> {
                view?.hideProgressDialog()
            }

            CmaJointMfaRequestResult.Pending -> {}
        }
    }

    private fun Throwable.businessErrorCodes(): List<String>? {
        // Yields codes only for a `BusinessMacServiceThrowable` whose `macError` is an
        // `ErrorResponse` with at least one code. Every other throwable gives null.
        val macError = (this as? BusinessMacServiceThrowable)?.macError
        val response = macError as? ErrorResponse
        if (response != null) {
            val errorCodes = response.getErrorCodes()
            if (!errorCodes.isNullOrEmpty()) {
                return errorCodes
            }
        }
        return null
    }

    private fun handleError(throwable: Throwable) {
        val view = view ?: return
        // Only the first business code is used. A null or unknown code gives the generic dialog,
        // and a detached view gets nothing.
        when (throwable.businessErrorCodes()?.first()) {
            "creatorIneligible" -> {
                // The creator name comes from the row recorded at the last long press, with
                // "Creator" as the fallback.
                val creatorName = pendingActionItem?.item?.alert?.creatorName ?: "Creator"
                view.showMessageDialog(
                    view.getResourceString(R.string.creator_ineligible_heading, creatorName),
                    buildSupportLink(view)
                )
            }

            "alreadyApproved" -> view.showMessageDialog(
                view.getResourceString(R.string.already_approved_heading),
                view.getResourceString(R.string.already_approved_content)
            )

            "approverIneligible" -> view.showMessageDialog(
                view.getResourceString(R.string.approver_ineligible_heading),
                buildSupportLink(view)
            )

            "invalidRequest" -> view.showMessageDialog(
                view.getResourceString(R.string.invalid_request_heading),
                view.getResourceString(R.string.invalid_request_content)
            )

            else -> view.showMessageDialog(
                view.getResourceString(R.string.generic_html_error_heading),
                view.getResourceString(R.string.generic_html_error_content)
            )
        }
    }

    /**
     * Both time strings are computed for every alert, even for categories that use neither. The
     * category then decides between a plain `AlertItem` and an `ActionableAlertItem` and picks the
     * subtitle and action label.
     */
    private fun toAlertItem(alert: Alert): BaseItem<*, *> {
        val createdAt: String = formatCreatedAgo(alert)
        val timeToLive = formatTimeToLive(alert)

        return when (val alertCategory = alert.alertCategory) {
            "actionable_open_security_settings" -> ActionableAlertItem(
                alert = alert,
                createdTime = createdAt,
                subtitle = view?.getResourceString(R.string.security_settings_description),
                positiveActionName = "Go to security",
                null,
                true
            )

            "actionable_provide_employment_details" -> ActionableAlertItem(
                alert = alert,
                createdTime = createdAt,
                subtitle = alert.description,
                positiveActionName = "Provide details",
                null,
                true
            )

            "actionable_open_cma_approver" -> ActionableAlertItem(
                alert = alert,
                createdTime = createdAt,
                subtitle = timeToLive
            )

            "actionable_open_bsa_approver",
            "actionable_open_savings_approver",
            "actionable_open_td_approver",
            "actionable_open_txn_approver",
            "actionable_open_offset_approver" -> {
                // Offset, term-deposit and savings approvers are always actionable. TXN is
                // actionable only when `isNtbEnabled`, and BSA only when `isBosEnabled`. Example:
                // BSA with `isBosEnabled` false makes every clause true, giving a plain row. TXN
                // with `isNtbEnabled` true makes the fourth clause false, giving a "Review" row.
                if (alertCategory != "actionable_open_offset_approver" &&
                    alertCategory != "actionable_open_td_approver" &&
                    alertCategory != "actionable_open_savings_approver" &&
                    (alertCategory != "actionable_open_txn_approver" || !isNtbEnabled) &&
                    (alertCategory != "actionable_open_bsa_approver" || !isBosEnabled)
                ) {
                    AlertItem(
                        alert = alert,
                        createdTime = createdAt
                    )
                } else {
                    ActionableAlertItem(
                        alert = alert,
                        createdTime = createdAt,
                        subtitle = timeToLive,
                        positiveActionName = "Review"
                    )
                }
            }

            "actionable_update_address_for_card_re_issue" -> ActionableAlertItem(
                alert = alert.copy(heading = alert.heading),
                createdTime = createdAt,
                subtitle = alert.description,
                positiveActionName = "Update address",
                null,
                true
            )

            "actionable_variable_rate_view" -> {
                // The flag is checked each time rows are built, so a change shows up on the next
                // load.
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.VARIABLE_RATE_REVIEW.flagName)) {
                    ActionableAlertItem(
                        alert = alert,
                        createdTime = createdAt,
                        subtitle = null,
                        positiveActionName = stringProvider.getResourceString(R.string.alert_reprice_detail),
                        null,
                        true
                    )
                } else {
                    AlertItem(
                        alert = alert,
                        createdTime = createdAt
                    )
                }
            }

            "actionable_manage_card_for_credit_card_re_issue" -> ActionableAlertItem(
                alert = alert.copy(heading = alert.heading),
                createdTime = createdAt,
                subtitle = alert.description,
                positiveActionName = "Manage card",
                null,
                true
            )

            "actionable_manage_card_for_card_dispatched" -> ActionableAlertItem(
                alert = alert.copy(heading = alert.heading),
                createdTime = createdAt,
                subtitle = null,
                positiveActionName = "Manage card",
                null,
                true
            )

            "card_debit_natural_re_issue_dispatched",
            "card_damaged_replacement_dispatched" -> AlertItem(
                alert = alert.copy(heading = alert.heading),
                createdTime = createdAt
            )

            "actionable_data_sharing_disabled",
            "actionable_data_sharing_success",
            "actionable_data_sharing_revoked" -> ActionableAlertItem(
                alert = alert.copy(heading = null),
                createdTime = createdAt,
                subtitle = alert.text,
                positiveActionName = "View details",
                null,
                true
            )

            "fa-near-expiry",
            "fa-approved-dd-applied",
            "fa-approved-dd-not-applied" -> {
                // When enabled, the heading is cleared and the text becomes the subtitle. When
                // disabled, the plain row shows the alert text as its heading.
                if (featureFlagManager.isQuabeZaEnabled()) {
                    ActionableAlertItem(
                        alert = alert.copy(heading = null),
                        createdTime = createdAt,
                        subtitle = alert.text,
                        positiveActionName = "View details",
                        null,
                        true
                    )
                } else {
                    AlertItem(
                        alert = alert.copy(heading = alert.text),
                        createdTime = createdAt
                    )
                }
            }

            "actionable_alert_connectivity_download_authenticator" -> ActionableAlertItem(
                alert = alert,
                createdTime = createdAt,
                subtitle = null,
                positiveActionName = "Download Authenticator",
                null,
                true
            )

            "actionable_mandate_debtor_amendment_response_rejected",
            "actionable_mandate_statuschange_by_debtor_suspend_rejected",
            "actionable_mandate_statuschange_by_valrevan_cancellation_completed",
            "actionable_mandate_amend_expired",
            "actionable_mandate_resolution_valrevan_decline",
            "actionable_mandate_statuschange_by_debtor_cancellation_rejected",
            "actionable_mandate_statuschange_by_debtor_resume_rejected",
            "actionable_mandate_statuschange_by_debtor_resume_completed",
            "mandate_expiring_alert",
            "actionable_mandate_resolution_create_confirm_completed",
            "actionable_mandate_over_limit_statuschange_valrevan_decline",
            "actionable_mandate_statuschange_by_debtor_cancellation_completed",
            "actionable_mandate_resolution_create_decline_completed",
            "actionable_mandate_statuschange_by_debtor_suspend_completed",
            "actionable_mandate_debtor_amendment_response_successful",
            "actionable_mandate_resolution_amend_confirm_rejected",
            "actionable_mandate_statuschange_by_creditor_suspend_completed",
            "actionable_mandate_resolution_create_confirm_rejected",
            "actionable_mandate_statuschange_by_valrevan_suspend_completed",
            "actionable_mandate_statuschange_by_creditor_resume_completed",
            "actionable_mandate_statuschange_by_macq_cancel_comp_when_missing",
            "actionable_mandate_statuschange_by_creditor_cancel_completed",
            "actionable_mandate_over_limit_resolution_valrevan_decline",
            "actionable_mandate_over_limit_debtor_amendment_decline",
            "actionable_mandate_amendment_proposed",
            "actionable_mandate_resolution_amend_confirm_completed",
            "actionable_mandate_resolution_valrevan_decline_unchanged",
            "actionable_mandate_amendment_recalled",
            "actionable_mandate_creation_completed",
            "actionable_mandate_creation_proposed",
            "actionable_mandate_create_expired",
            "actionable_mandate_creation_recalled",
            "actionable_mandate_resolution_amend_decline_rejected",
            "actionable_mandate_statuschange_by_macq_susp_comp_when_missing",
            "actionable_mandate_resolution_amend_decline_completed",
            "actionable_mandate_resolution_create_decline_rejected" -> {
                // Mandate alerts are actionable only when the payment agreements switch is on.
                // Only actionable rows reach `handleOpenAlert` on a long press.
                if (isPaymentAgreementsEnabled) {
                    ActionableAlertItem(
                        alert = alert,
                        createdTime = createdAt,
                        subtitle = null,
                        positiveActionName = "Review",
                        null,
                        true
                    )
                } else {
                    AlertItem(
                        alert = alert,
                        createdTime = createdAt
                    )
                }
            }

            else -> AlertItem(
                alert = alert,
                createdTime = createdAt
            )
        }
    }
}
