/*
 * Drives the account-details screen for a newly opened account, keeping one immutable
 * PresenterState and re-rendering the view each time that state changes. On first attach it waits
 * for offer data that carries a resource id, then combines the current user, the account data and
 * the account list into one AccountDetails. It maps that into state and then decides whether to
 * load or update notification settings. Every change goes through updateState, which derives an
 * AccountDetailsView.UiState from the state and pushes it to the view. Nickname edits, internal
 * transfers and notification toggles each run their own Rx chain, which shows progress while
 * running and reports errors to the view. The state is saved to and restored from a Bundle under a
 * single key.
 */
package app.accountdetails2

import accounts2.AccountApi as AccountRepository
import accounts2.findByResourceId
import analytics2.Analytics
import android.os.Bundle
import app.auth.UserService2
import app.dashboard.feature.isAnyNotificationsV2
import app.errors2.DefaultErrorHandler
import app.intents2.IntentNavigator
import app.notification.service.NotificationService2
import app.offers.ui.AccountDetailsView
import app.option.None
import app.payee3.PaymentModel
import app.resources5.ResourceIds
import app.rx.toOptional
import app.util2.isAtLeastAndroid13
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountData
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.notification.model.AccountNotificationSetting
import au.com.valrevan.repository.notification.model.AccountNotificationSettingsList
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.toAccountTypeAndHardCodedName
import au.com.valrevan.repository.user.model.User
import com.valrevan.service.api.account.analytics.AccountAnalytics
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import app.resources.StringIds
import error.MessageError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.SingleSource
import subjects.BehaviorSubject
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger2
import payments.permissions.PaymentPermissionSource
import productnames.stripProductNames
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.core.equalsIgnoreCaseNullable
import app.core.formatBsb
import app.core.nullIfBlank

class AccountDetailsPresenter(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val offerDataBehavior: BehaviorSubject<OfferData>,
    private val paymentRepo: PaymentModel,
    private val permissionsRepository: PaymentPermissionSource,
    private val accountsRepository: AccountRepository,
    private val notificationRepository: NotificationService2,
    private val errorHandler: DefaultErrorHandler,
    private val userRepository: UserService2,
    private val appNavigator: IntentNavigator,
    private val dashboardModel: DashboardModel,
    private val featureFlagManager: FeatureFlags,
) : NewAccountPresenter() {

    // Initial presenter state. Compared with the current state to detect the first launch.
    private val initialState = PresenterState()

    // This is the presenter state, once it changes(account was updated, notification state changed etc) ui will be re-rendered.
    private var state = initialState

    private fun showProgressBar() {
        updateState { showProgressBar(presenterState = it) }
    }

    private fun hideNicknameProgress() {
        hideProgressAndShowAccountDetails()
    }

    private fun hideTransferProgress() {
        hideProgressAndShowAccountDetails()
    }

    private fun setNotificationsChecked(isChecked: Boolean) {
        updateState { it.copy(isNotificationEnabled = isChecked) }
    }

    private fun shouldDisplayNotificationsStatus(accountType: AccountType?): Boolean {
        return accountType != null && accountType != AccountType.TERM_DEPOSIT
    }

    private fun hasAccountNickName(): Boolean {
        return state.hasAccountNickName
    }

    /**
     * Waits for the first offer data that has a resource id and builds the account details from
     * it. After a 350 ms delay it handles each result on the UI scheduler. doFinally runs
     * finishLoading on completion, on error and on disposal, so the progress bar is hidden and the
     * details section is shown even when loading fails.
     */
    private fun loadOfferData() {
        showProgressBar()
        val accountDetailsObservable =
            offerDataBehavior.filter { hasNewAccountStatus(it) }.firstOrError()
                .flatMapObservable { offerData ->
                    resolveNewAccount(offerData)
                }.filter {
                    // Used as a filter, so any combined emission that is missing product,
                    // account-number or user-name data is dropped and never reaches
                    // handleAccountDetails.
                    logAccountInfoIntact(it)
                }.delay(
                    350, TimeUnit.MILLISECONDS
                ).observeOn(uiScheduler).doFinally {
                    finishLoading()
                }

        accountDetailsObservable.subscribe(analytics, onError = { throwable ->
            handleOfferError(throwable)
        }) { handleAccountDetails(it) }
    }

    /**
     * Must agree with the check in resolveNewAccount; offer data without a resource id is skipped
     * here rather than turned into an error.
     */
    private fun hasNewAccountStatus(offerData: OfferData): Boolean =
        offerData.newAccountStatus?.resourceId != null

    /**
     * Returns an error Observable instead of throwing when the status or its resource id is
     * missing, so the failure reaches handleOfferError through onError.
     */
    private fun resolveNewAccount(offerData: OfferData): Observable<AccountDetails> {
        return offerData.newAccountStatus?.let { newAccountStatus ->
            val resourceId = newAccountStatus.resourceId
            // combineLatest emits only after each of its three sources has emitted at least once,
            // and emits again whenever any one of them emits.
            if (resourceId != null) {
                // Retrieve all needed info
                Observable.combineLatest(
                    userRepository.getCurrentUser().map { pairStatusWithUser(newAccountStatus, it) }
                        .toObservable(),
                    accountsRepository.getAccountData(resourceId).toObservable()
                        .toOptional().defaultIfEmpty(None),
                    accountsRepository.getAccountListResult()
                        .takeUntil { hasMatchingAccount(resourceId, it) }
                        .map { isMultipleAccountsEligible(resourceId, it) }, {
                            accountPair, accountDataOptional, isEligibleToTransfer ->
                        // Bundle all
                        AccountDetails(
                            newAccountStatus = accountPair.first,
                            accountData = accountDataOptional.getOrNull(),
                            userName = accountPair.second,
                            isEligibleToTransfer = isEligibleToTransfer
                        )
                    })
            } else {
                Observable.error(ApiException2("Cannot find account resource id. ${offerData.newAccountStatus}"))
            }
        } ?: Observable.error(ApiException2("Cannot find new account status. ${offerData.newAccountStatus}"))
    }

    /**
     * Pairs the status with the user's first name; combineLatest unpacks these as
     * accountPair.first and accountPair.second.
     */
    private fun pairStatusWithUser(
        newAccountStatus: OfferData.AccountStatus,
        it: User
    ) = newAccountStatus to it.firstName

    /**
     * The unchecked cast to AccountList? accepts a null data field, and in that case the method
     * returns false.
     */
    private fun hasMatchingAccount(accountId: String, result: ModelWrapper<*>): Boolean {
        val data = result.data as AccountList?
        return data?.let {
            it.findByResourceId(accountId)
        } != null
    }

    /**
     * The account qualifies for transfer only when it is not a term deposit and the list holds
     * more than one account. For example, a savings account in a list of 3 gives true, while any
     * account in a list of 1, or a null list (size treated as 0), gives false.
     */
    private fun isMultipleAccountsEligible(
        accountId: String,
        result: ModelWrapper<*>
    ): Boolean {
        val data = result.data as AccountList?
        val foundAccount = data?.let { it.findByResourceId(accountId) }
        val isTermDeposit = foundAccount?.accountTypeEnum == AccountType.TERM_DEPOSIT
        val multipleAccounts = (data?.accountList?.size ?: 0) > 1

        return !isTermDeposit && multipleAccounts
    }

    private fun logAccountInfoIntact(accountDetails: AccountDetails): Boolean {
        // Info counts as intact when there is a product id, name or account data, plus an account
        // number or account data, plus a user name. With status productId "x", accountNumber null,
        // accountData null and userName "A", the second clause fails and the result is false.
        with(accountDetails.newAccountStatus) {
            // The account data may still be missing here; the fields of the new account status are used instead
            val isAccountInfoIntact =
                (productId != null || productName != null || accountDetails.accountData != null) &&
                    (accountNumber != null || accountDetails.accountData != null) &&
                    accountDetails.userName != null
            Logger2.tag(AccountDetailsPresenter::class.java.simpleName)
                .debug("isNewAccountInfoIntact:$isAccountInfoIntact, accountDetails:$accountDetails")

            return isAccountInfoIntact
        }
    }

    /**
     * Runs from doFinally, so it also shows the details section after an error. handleOfferError
     * then reads that flag.
     */
    private fun finishLoading() {
        hideProgressAndShowAccountDetails()
        showAccountDetails()
    }

    private fun showAccountDetails() {
        updateState { it.copy(showAccountDetails = true) }
    }

    /**
     * Shows the generic error when the throwable is not a MessageError, or when the details
     * section is not showing yet. A MessageError that arrives after the details are visible is not
     * shown.
     */
    private fun handleOfferError(throwable: Throwable) {
        if (throwable !is MessageError || !state.showAccountDetails) {
            this.view?.run {
                showErrorMessage(this.getResourceString(StringIds.errorMessage))
            }
        }
    }

    /**
     * Fields fall back between two sources in a fixed order. BSB and account number come from the
     * offer status first and from the fetched account second. Product name comes from the fetched
     * product first, then the status name, then the name mapped from the product id. Account id
     * comes from the fetched account first, then the status channel id.
     */
    private fun handleAccountDetails(accountDetails: AccountDetails) {
        val status = accountDetails.newAccountStatus
        val accountData = accountDetails.accountData
        val name = accountDetails.userName
        val isEligibleToTransfer = accountDetails.isEligibleToTransfer
        val bsb = status.bsb ?: accountData?.account?.bsb
        val accountNumber = status.accountNumber ?: accountData?.account?.accountNumber
        val productName = accountData?.account?.product?.productName ?: status.productName
            ?: status.productId?.toAccountTypeAndHardCodedName()?.second
        val accountId = accountData?.account?.id ?: status.channelId
        val productType = status.productId?.toAccountTypeAndHardCodedName()?.first
            ?: accountData?.account?.accountTypeEnum
        val accountJWTToken = accountData?.jwtToken

        updateState {
            buildAccountState(
                productName = productName,
                status = status,
                accountData = accountData,
                productType = productType,
                accountId = accountId,
                accountJWTToken = accountJWTToken,
                bsb = bsb,
                accountNumber = accountNumber,
                isEligibleToTransfer = isEligibleToTransfer,
                name = name,
                presenterState = it
            )
        }

        // The notifications section is loaded only when the feature check is false and the account
        // type is known and is not a term deposit. In every other case the section is hidden.
        if (!featureFlagManager.isAnyNotificationsV2()) {
            // This order is the reverse of productType above: here the fetched account type wins
            // over the type mapped from the product id.
            val accountType = accountData?.account?.accountTypeEnum
                ?: status.productId?.toAccountTypeAndHardCodedName()?.first
            if (shouldDisplayNotificationsStatus(accountType)) {
                loadNotificationSettings(
                    accountState = status,
                    isAccountDetailFetched = accountData != null,
                )
            } else {
                updateState { clearAccountState(presenterState = it) }
            }
        } else {
            updateState { clearAccountStateWithoutAccount(presenterState = it) }
        }
    }

    /**
     * Builds the state after the account loads and always sets showAccountDetails to true. The
     * transfer button requires transfer eligibility and a status whose isNtb is false.
     */
    private fun buildAccountState(
        productName: String?,
        status: OfferData.AccountStatus,
        accountData: AccountData?,
        productType: AccountType?,
        accountId: String?,
        accountJWTToken: String?,
        bsb: String?,
        accountNumber: String?,
        isEligibleToTransfer: Boolean,
        name: String?,
        presenterState: AccountDetailsPresenter.PresenterState
    ): AccountDetailsPresenter.PresenterState {
        // The title name prefers the name mapped from the product id, then the status product
        // name, then the fetched product name. This order differs from productName, which feeds
        // the nickname fallback.
        val accountType = status.productId?.toAccountTypeAndHardCodedName()?.second
            ?: status.productName ?: accountData?.account?.product?.productName
        // Term deposit product names are shown in lower case
        val fixedAccountTypeName =
            if (equalsIgnoreCaseNullable(accountData?.account?.product?.productKey, "TDEP") == true) {
                accountType?.lowercase(Locale.ROOT)
            } else accountType
        return presenterState.copy(
            accountType = productType,
            isNtb = status.isNtb,
            resourceId = status.resourceId,
            userName = name,
            productName = fixedAccountTypeName,
            accountId = accountId,
            accountJWTToken = accountJWTToken,
            accountNickName = (accountData?.account?.nickname?.nullIfBlank()
                ?: productName)?.stripProductNames(),
            hasAccountNickName = accountData?.account?.nickname?.isNotBlank() == true,
            bsb = bsb,
            accountNumber = accountNumber,
            showTransferButton = isEligibleToTransfer && !status.isNtb,
            showAccountDetails = true
        )
    }

    private fun clearAccountState(
        presenterState: AccountDetailsPresenter.PresenterState
    ): AccountDetailsPresenter.PresenterState {
        return presenterState.copy(
            showNotificationsSection = false
        )
    }

    private fun clearAccountStateWithoutAccount(
        presenterState: AccountDetailsPresenter.PresenterState
    ): AccountDetailsPresenter.PresenterState {
        return presenterState.copy(
            showNotificationsSection = false
        )
    }

    /**
     * Records only the analytics event; handleNicknameSaved updates the state.
     */
    private fun onNicknameUpdated(nickname: Account) {
        analytics.trackEvent(AccountAnalytics.UpdateAccountNickame())
    }

    private fun hideProgressAndShowAccountDetails() {
        updateState { hideProgressAndShowAccountDetails(presenterState = it) }
    }

    /**
     * Returns a copy with showProgressBar = true. Because the default is also true, this copy can
     * still be equal to the initial state.
     */
    private fun showProgressBar(presenterState: AccountDetailsPresenter.PresenterState)
            : AccountDetailsPresenter.PresenterState {
        return presenterState.copy(showProgressBar = true)
    }

    private fun hideProgressAndShowAccountDetails(presenterState: AccountDetailsPresenter.PresenterState)
            : AccountDetailsPresenter.PresenterState {
        return presenterState.copy(showProgressBar = false)
    }

    /**
     * Falls back to the raw BSB when formatBsb returns null, so the label is always built from
     * both values.
     */
    private fun buildBsbAccountLabel(view: AccountDetailsView, bsb: String, accountNumber: String): String? {
        val formattedBsb = bsb.formatBsb() ?: bsb
        return view.getResourceString(ResourceIds.bsb_account_number_text, formattedBsb, accountNumber)
    }

    /**
     * Unlike buildBsbAccountLabel, this returns null when the formatted BSB or the account number
     * is null or empty, so no label is rendered in that case.
     */
    private fun buildMaskedAccountLabel(
        view: AccountDetailsView,
        bsb: String?,
        accountNumber: String?
    ): String? {
        val formattedBsb = bsb.formatBsb()
        return if (!formattedBsb.isNullOrEmpty() && !accountNumber.isNullOrEmpty()) {
            view.getResourceString(ResourceIds.bsb_account_number_label, formattedBsb, accountNumber)
        } else null
    }

    /**
     * Uses the edit label when the account has a stored nickname and the add label otherwise. The
     * current nickname, or an empty string, fills the resource placeholder.
     */
    private fun buildNicknameLabel(): String? {
        val view = this.view ?: return null
        val labelRes = if (hasAccountNickName()) ResourceIds.edit_nickname_label else ResourceIds.add_nickname_label
        return view.getResourceString(labelRes, state.accountNickName.orEmpty())
    }

    /**
     * The single place that changes state. It applies the transform and then rebuilds the whole
     * UiState from the new state, so a field changed outside this method would not appear on
     * screen until the next update. When no view is attached, the state still changes but nothing
     * is rendered.
     */
    private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
        state = stateUpdate.invoke(state)

        val view = this.view
        val title = view?.getResourceString(ResourceIds.account_details_title, state.productName.orEmpty())
        // Stays null while the notification setting is still unknown, so no pill text is shown
        // until a value has been set.
        val notificationPillText = state.isNotificationEnabled?.let { isEnabled ->
            this.view?.getResourceString(
                if (isEnabled) ResourceIds.notifications_enabled else ResourceIds.notifications_disabled
            )
        }

        val toRender = AccountDetailsView.UiState(
            accountType = state.accountType,
            isNtb = state.isNtb,
            title = title,
            formattedBsbAndAccountNumber = this.view?.let {
                buildMaskedAccountLabel(
                    view = it,
                    bsb = state.bsb,
                    accountNumber = state.accountNumber
                )
            },
            editNickNameText = buildNicknameLabel(),
            showEditNickNameButton = state.accountId != null && state.accountNumber != null,
            isNotificationEnabled = state.isNotificationEnabled ?: false,
            showNotificationProgressBar = state.showNotificationProgressBar,
            notificationText = notificationPillText,
            showProgressBar = state.showProgressBar,
            showAccountDetails = state.showAccountDetails,
            showTransferButton = state.showTransferButton,
            showNotificationsSection = state.showNotificationsSection
        )

        this.view?.renderState(toRender)
    }

    // Hides the notification progress and re-renders the view
    private fun refreshPresenterState() {
        updateState {
            it.copy(
                showNotificationProgressBar = false
            )
        }
    }

    /**
     * Loading starts only while the state still equals the initial one. A state restored from the
     * Bundle, or one already changed on an earlier attach, skips the reload.
     */
    override fun onAttach(view: AccountDetailsView) {
        super.onAttach(view)
        if (initialState == state) {
            loadOfferData()
            loadPendingAccounts()
        }
    }

    /**
     * Returns early when the BSB, the account number, the view or the label is missing. Otherwise
     * it shows the BSB and account-number snackbar and then dismisses the nickname editor.
     */
    override fun onCancel() {
        val bsb = state.bsb ?: return
        val accountNumber = state.accountNumber ?: return
        val view = this.view ?: return
        val snackbarLabel = buildBsbAccountLabel(
            view = view,
            bsb = bsb,
            accountNumber = accountNumber
        ) ?: return
        this.view?.showSnackbar(snackbarLabel)
        this.view?.dismissEditNickname()
    }

    /**
     * Opens the nickname dialog prefilled with the current nickname, or an empty string, and uses
     * the same add/edit label as its headline.
     */
    override fun onNext() {
        val view = this.view ?: return
        val initialText = state.accountNickName.orEmpty()
        val headline = buildNicknameLabel().orEmpty()
        view.showEditNicknameDialog(initialText, headline)
    }

    /**
     * Does nothing without an attached view, an account id and an account number. The progress bar
     * shows on subscribe and is hidden in doFinally whether the save succeeds or fails.
     */
    override fun onNicknameChanged(currentNickName: String) {
        val view = this.view ?: return
        val accountId = state.accountId ?: return
        val accountNumber = state.accountNumber ?: return
        val observable = accountsRepository
            .setAccountNickName(accountId, accountNumber, currentNickName)!!.doOnSuccess { nickname ->
                onNicknameUpdated(nickname)
            }
            .observeOn(uiScheduler).doOnSubscribe { showProgressBar() }
            .doFinally { hideNicknameProgress() }
        observable.subscribe(analytics, onError = { throwable ->
            handleNicknameError(view, throwable)
        }, onSuccess = { nickname -> handleNicknameSaved(view, nickname) })
    }

    private fun handleNicknameError(view: AccountDetailsView, throwable: Throwable) {
        view.showErrorMessage(view.getResourceString(ResourceIds.nickname_update_error))
    }

    /**
     * A blank nickname from the server leaves the stored nickname unchanged, but the success
     * message is still shown.
     */
    private fun handleNicknameSaved(view: AccountDetailsView, nickname: Account) {
        val nickName = nickname.nickname
        if (!nickName.isNullOrBlank()) {
            updateState {
                it.copy(
                    accountNickName = nickName, hasAccountNickName = true
                )
            }
        }
        view.showMessage(view.getResourceString(ResourceIds.nickname_update_success))
    }

    /**
     * Requires a resource id. The eligibility Completable must complete before the account data is
     * fetched and a transfer template is created. Any failure along the chain, including an empty
     * eligible list, reaches handleTransferError.
     */
    override fun onSubmit() {
        val resourceId = state.resourceId ?: return
        val transferObservable = loadEligibleAccountForTransfer().andThen(
            accountsRepository.getAccountData(resourceId).flatMap { createInternalTransfer(it) }
        ).observeOn(uiScheduler)

        transferObservable.subscribe(
            analytics, onError = { throwable ->
                handleTransferError(throwable)
            }
        ) { dto ->
            openPaymentScreen(dto)
        }
    }

    /**
     * Builds a default transfer template for the fetched account, using the fixed description
     * "Internal transfer".
     */
    private fun createInternalTransfer(accountData: AccountData): SingleSource<PaymentTemplateDto> {
        return paymentRepo.createDefaultPaymentTemplateForTransfers(
            account = accountData.account, description = "Internal transfer"
        )
    }

    private fun handleTransferError(throwable: Throwable) {
        view?.showErrorMessage(errorHandler.getErrorMessage(throwable))
    }

    /**
     * Once the template has been created, opens the payments screen from the navigator's intent.
     */
    private fun openPaymentScreen(dto: PaymentTemplateDto) {
        val paymentsIntent = appNavigator.openPayments()
        view?.startActivityFromIntent(paymentsIntent)
    }

    /**
     * Requests pending accounts and subscribes only for their side effects; the results are not
     * used by this presenter.
     */
    private fun loadPendingAccounts() {
        val accountsObservable = dashboardModel.getPendingAccounts(true)
            .subscribeOn(Fu.a_2.c())
        accountsObservable.subscribe(analytics, true)
    }

    /**
     * Without an account id it returns an error Completable and shows no progress. Otherwise it
     * refreshes permissions first and then fetches the accounts eligible for internal payment. The
     * boolean result is discarded by ignoreElement, so only success or failure matters.
     */
    private fun loadEligibleAccountForTransfer(): Completable {
        return state.accountId?.let { id ->
            showProgressBar()
            permissionsRepository.refreshPaymentPermissions().andThen(
                paymentRepo.getAccountsForInternalPayment(id).map {
                        paymentAccountsResult ->
                    checkEligibleAccount(paymentAccountsResult)
                })
                .ignoreElement()
                .observeOn(uiScheduler)
                .doFinally { hideTransferProgress() }
        } ?: Completable.error(ApiException2("Cannot find valid account Id"))
    }

    /**
     * Throws for an empty list, for example size 0, which turns the chain into an error; for any
     * non-empty list it returns true.
     */
    private fun checkEligibleAccount(accountListForTransfer: AccountList): Boolean {
        if (accountListForTransfer.size() <= 0) {
            throw ApiException2("No eligible account for internal transfer")
        }
        return true
    }

    /**
     * When there is no account id yet, it reloads the offer data instead of updating. The account
     * is registered first only when notifications are being enabled and a JWT token is present.
     * Every branch then updates the rules for this one account.
     */
    private fun updateAccountNotifications(isNotificationEnable: Boolean) {
        val accountId = state.accountId ?: return loadOfferData()
        val accountJWTToken = state.accountJWTToken

        val registration: Completable = if (accountJWTToken != null) {
            if (isNotificationEnable) {
                notificationRepository.registerAccount(accountId, accountJWTToken).andThen(
                    notificationRepository.updateNotificationsRules(
                        listOf(AccountNotificationSetting(accountId, isNotificationEnable)), emptyList()
                    )
                )
            } else {
                notificationRepository.updateNotificationsRules(
                    listOf(AccountNotificationSetting(accountId, isNotificationEnable)), emptyList()
                )
            }
        } else {
            notificationRepository.updateNotificationsRules(
                listOf(AccountNotificationSetting(accountId, isNotificationEnable)), emptyList()
            )
        }

        // Notification progress shows on subscribe and is cleared in doFinally, so it is reset
        // after both success and error.
        val observable = registration.observeOn(uiScheduler)
            .doOnSubscribe {
                showNotificationsProgress()
            }
            .doFinally {
                stopNotificationLoading()
            }

        observable.subscribe(
            analytics, onError = { throwable ->
                handleNotificationError(isNotificationEnable, throwable)
            }
        ) {
            restoreNotificationSwitch(isNotificationEnable)
        }
    }

    /**
     * When the status carries neither a BSB nor an account number, the stored setting is watched,
     * but only if it is still unknown. When either one is present and the account data was
     * fetched, notifications are enabled directly.
     */
    private fun loadNotificationSettings(
        accountState: OfferData.AccountStatus,
        isAccountDetailFetched: Boolean
    ) {
        val isAccountNotDefined =
            accountState.bsb == null && accountState.accountNumber == null

        if (isAccountNotDefined) {
            if (state.isNotificationEnabled == null) {
                val observable = notificationRepository.watchNotificationSettingsByAccount()
                    .observeOn(uiScheduler)
                    .doOnSubscribe { showNotificationsProgress() }

                observable.subscribe(analytics, onError = { throwable ->
                    handleSettingsError(throwable)
                }) { result ->
                    handleNotificationSettings(result)
                }
            }
        } else if (isAccountDetailFetched) {
            updateAccountNotifications(true)
        }
    }

    /**
     * When the settings cannot be loaded, the switch is set to off and the notification progress
     * is hidden.
     */
    private fun handleSettingsError(throwable: Throwable) {
        setNotificationsChecked(false)
        refreshPresenterState()
    }

    private fun showNotificationsProgress() {
        updateState { presenterState ->
            presenterState.copy(showNotificationProgressBar = true)
        }
    }

    /**
     * Reverts the switch to the opposite of the requested value. For example, a failed enable
     * leaves it off, and the handler's message is shown.
     */
    private fun handleNotificationError(isNotificationEnable: Boolean, throwable: Throwable) {
        setNotificationsChecked(!isNotificationEnable)
        val errorMsg = errorHandler.getErrorMessage(throwable)
        view?.showErrorMessage(errorMsg)
    }

    private fun restoreNotificationSwitch(isNotificationEnable: Boolean) {
        setNotificationsChecked(isNotificationEnable)
    }

    private fun stopNotificationLoading() {
        refreshPresenterState()
    }

    /**
     * Picks the setting whose account id matches the one in state. When none matches, or the data
     * is null, the switch and progress are left unchanged.
     */
    private fun handleNotificationSettings(result: ModelWrapper<*>) {
        val settings = (result.data as AccountNotificationSettingsList?)
            ?.accountSettings
            ?.firstOrNull { it.accountId == state.accountId }
        if (settings != null) {
            setNotificationsChecked(settings.enabled)
            refreshPresenterState()
        }
    }

    /**
     * The update runs only when the new value differs from the stored one. A null (unknown) stored
     * value differs from both true and false.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked != state.isNotificationEnabled) {
            updateAccountNotifications(isChecked)
        }
    }

    /**
     * Does nothing until the subject holds offer data. Otherwise it publishes a copy whose status
     * is "active" and built from the new details, which a pending loadOfferData filter can then
     * pick up once it has a resource id.
     */
    override fun onNewAccountDetails(newAccountDetails: NewAccountDetails) {
        offerDataBehavior.value?.let { oldOfferData ->
            val resourceId = newAccountDetails.resourceId
            val channelId = newAccountDetails.channelId
            val bsb = newAccountDetails.bsb
            val accountNumber = newAccountDetails.accountNumber
            val accountName = newAccountDetails.accountName
            val productId = newAccountDetails.productId
            val productName = newAccountDetails.productName
            val isNtb = newAccountDetails.isNtb

            // Cache incoming new account details
            oldOfferData.copy(
                newAccountStatus = OfferData.AccountStatus(
                    status = "active",
                    accountNumber = accountNumber,
                    accountName = accountName,
                    productId = productId,
                    productName = productName,
                    resourceId = resourceId,
                    channelId = channelId,
                    bsb = bsb,
                    isNtb = isNtb,
                )
            ).let {
                offerDataBehavior.onNext(it)
            }
        }
    }

    /**
     * Reads the key written by saveInstanceState. On Android 13 and later the typed
     * getSerializable overload is used, and on older versions a safe cast is used. A missing or
     * mismatched value leaves the current state in place.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            val savedPresenterState = if (isAtLeastAndroid13()) {
                it.getSerializable("saved_state", PresenterState::class.java)
            } else {
                it.getSerializable("saved_state") as? PresenterState
            }
            savedPresenterState?.let { presenterState ->
                state = presenterState
            }
        }
    }

    /**
     * The whole PresenterState is written as one Serializable, so each of its fields must stay
     * serializable.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable("saved_state", state)
    }

    /**
     * Combined result of the user, account-data and account-list sources. accountData is null when
     * the fetch emitted nothing.
     */
    private data class AccountDetails(
        val newAccountStatus: OfferData.AccountStatus,
        val accountData: AccountData?,
        val userName: String?,
        val isEligibleToTransfer: Boolean
    )

    /**
     * The defaults describe the first-launch screen: progress showing, details hidden, and the
     * transfer button and notifications section enabled until the loaded data decides otherwise.
     */
    private data class PresenterState(
        val resourceId: String? = null,
        val isNtb: Boolean = false,
        val userName: String? = null,
        val productName: String? = null,
        val accountType: AccountType? = null,
        val accountId: String? = null,
        val accountJWTToken: String? = null,
        val accountNickName: String? = null,
        val hasAccountNickName: Boolean = false,
        val bsb: String? = null,
        val accountNumber: String? = null,
        val isNotificationEnabled: Boolean? = null,
        val showNotificationProgressBar: Boolean = false,
        val showProgressBar: Boolean = true,
        val showAccountDetails: Boolean = false,
        val showTransferButton: Boolean = true,
        val showNotificationsSection: Boolean = true
    ) : Serializable
}
