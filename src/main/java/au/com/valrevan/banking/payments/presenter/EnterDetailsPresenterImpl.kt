/*
 * Drives the screen where a payment's details are entered. It loads a saved payment template and
 * keeps every edit in one PresenterState, held in presenterStateSubject. Each time that state
 * holds a template and timing text, it builds a UiState and renders it. Other inputs also flow
 * into the same state through updateState: the daily limit, authenticator status, available
 * balance, attachment size limit, account preferences and category predictions. onAttach has to
 * run before everything else, because it builds the validators and the category predictor and
 * starts the streams. Continuing validates, saves, builds and posts a request, then either passes
 * it to the paymentRequest subject or keeps it with its warning for a second press.
 */
package au.com.valrevan.banking.payments.presenter

import accountutil.isCreditCard
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackDetailedClick
import analytics2.trackScreen
import android.content.ContentResolver
import android.content.Intent
import android.os.Bundle
import android.view.View
import accounts2.AccountApi
import app.aichat.base.UnreadCountWatcher
import app.analytics.events2.CustomEvent
import app.analytics4.ScreenName
import app.attachment4.AttachmentRepository
import app.authenticator.AuthenticatorAppProvider
import app.categories.TransactionCategories
import app.categories.TransactionTextFormatter
import app.categorize.TransactionCategorizer
import app.logging.ErrorLogger
import app.clock.TimeProvider
import app.constants4.CodesF
import au.com.valrevan.R
import app.creditcard.repayment2.TransactionDetailsView
import app.dashboard.feature.FeatureFlag
import filetransfer.FileProgress
import app.errors2.ActionErrorMessages
import app.factory2.AuthenticatorMandatoryResult
import idling.IdlingResourceHolder
import app.logging.logError
import app.payee3.PaymentModel
import app.payee3.TimingPaymentSource
import app.payment.request.InternalTransferMapper
import app.payment.request.PaymentRequestMapper
import app.payment2.hasTaxTag
import app.payment2.isCoreAccountSource
import app.payment2.setTaxRelatedWithNotes
import app.payment2.setTaxTag
import app.rx.justSingle
import app.rx.toOptionalSingle
import app.token.TokenProvider
import app.util2.isAtLeastAndroid13
import app.util3.CurrencyAmount
import app.util3.cleanAmount
import app.util3.toMutableCopy
import app.validation3.DateValidator
import app.validation3.EftRequiredValidator
import app.validation3.EmptyFieldValidator
import app.validation3.FieldError
import app.validation3.FieldToValidateConverter
import app.validation3.PaymentValidator
import app.validation3.ReferenceFieldValidator
import app.validation3.ServiceErrorMapper
import app.validation3.TransferValidator
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.banking.payments.model.CategorisationApplyAll
import au.com.valrevan.banking.payments.model.canProceedWithPayment
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.DailyLimitCallToAction
import au.com.valrevan.repository.payment.model.PaymentRequest
import au.com.valrevan.repository.payment.model.TimingPaymentResult
import au.com.valrevan.ui.transaction.view.holder.CategoryPredictionItem
import app.option.None
import com.gojuno.koptional.Optional
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.helper.isScheduled
import com.valrevan.service.api.payment.model.AccountPreferencesResponseDto
import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import app.core.FeatureFlags
import app.core.PaymentTimeText
import app.core.buildScheduleText
import repository.isImage
import exceptions.MessageException
import app.core.nullIfBlank

/**
 * The paymentRequest subject passes work to the following page: a request is pushed to it just
 * before openNextPage, either after a clean submission or when the user continues past a stored
 * warning. dailyLimitFor2faExempt is only used as the threshold that a CallUs action's total limit
 * is compared with.
 */
class EnterDetailsPresenterImpl(
    private val paymentRequest: BehaviorSubject<PaymentRequest>,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val paymentModel: PaymentModel,
    private val featureFlagManager: FeatureFlags,
    private val accountsRepository: AccountApi,
    private val rsaRepository: TokenProvider,
    private val attachmentRepository: AttachmentRepository,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val paymentTimingRepository: TimingPaymentSource,
    private val kronosRepository: TimeProvider,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val fieldToValidateConverter: FieldToValidateConverter,
    private var errorHandler: ActionErrorMessages,
    private var dailyLimitFor2faExempt: Long,
    private var dailyLimitLevel: DailyLimitLevel,
    private val analytics: Analytics,
    private val miawRepository: MiawRepository
) : PaymentPresenter() {

    companion object

    /**
     * Both validators are lateinit. They are first built in onAttach and rebuilt by
     * setupValidators before every render, so reading them before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var backendPaymentValidator: ServiceErrorMapper
    private lateinit var paymentValidator: PaymentValidator

    /**
     * Starts as None, so the daily-limit stream can combine before the payee check answers; None
     * resolves to NoAction.
     */
    private val dailyLimitSubject = BehaviorSubject.createDefault<Optional<DailyLimitDto>>(None)
    /**
     * Holds the raw amount text. It mirrors the state's amount so the daily-limit stream can react
     * to it.
     */
    private val amountSubject = BehaviorSubject.createDefault("")
    /**
     * Holds the payment type from the loaded template; it stays empty until onTemplateLoaded
     * pushes it.
     */
    private val paymentTypeSubject = BehaviorSubject.createDefault("")
    /**
     * Carries every description edit into the category prediction stream, even when the state
     * itself does not change.
     */
    private val descriptionSubject = BehaviorSubject.createDefault("")
    /**
     * Has no default value, so combineLatest in observeDailyLimitCallToAction emits nothing until
     * isDeviceVerified reports for the first time.
     */
    private val authenticatorActivatedSubject = BehaviorSubject.create<Boolean>()
    private val visibleSubject = BehaviorSubject.createDefault(false)
    /**
     * The single source of truth for the screen. Every change goes through updateState, and
     * observeStateForView renders from it.
     */
    private val presenterStateSubject = BehaviorSubject.createDefault(PresenterState())
    /**
     * Feature flags are read once, when the presenter is built, so a flag that changes while the
     * screen is open has no effect here.
     */
    private val categorisationApplyAllEnabled =
        featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)
    private val taggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)

    /**
     * Forwards unread conversation counts to the view. It shares the presenter's disposables and
     * only starts once onAttach calls startConversationCountTracker.
     */
    private val conversationCountTracker = object : UnreadCountWatcher(
        miawRepository,
        uiScheduler,
        ioScheduler,
        mCompositeDisposable
    ) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.updateUnreadCount(count, conversationId)
        }
    }

    /**
     * Clears any stored warning request so the next continue revalidates. It then flips the tax
     * marking on the template through withApplyAllToggle.
     */
    override fun setApplyAllEnabled(selected: Boolean) {
        resetPresenterState()

        updateState {
            it.withApplyAllToggle(taggingEnabled, selected)
        }
    }

    private lateinit var paymentCategoryPredictor: TransactionCategorizer
    /**
     * Recomputed as a side effect of every buildViewModel call and read by
     * onViewAttachmentClickedLegacy, so it reflects the last rendered template.
     */
    private var internalTransfer: Boolean = false
    /**
     * Written as a side effect of withDailyLimitAction. It stays null until the daily-limit stream
     * emits for the first time.
     */
    private var dailyLimitAction: AuthenticatorMandatoryResult? = null
    /**
     * Set once an account-preferences response arrives. Later template loads, such as after
     * re-attaching, then skip fetching the preferences again.
     */
    private var accountPreferencesLoaded = false
    /**
     * Filled only when the recipient has no payee and its account is looked up. buildViewModel
     * uses it to decide on the credit-card warning.
     */
    private var recipientAccount: Account? = null

    override fun getCategorisationHelper(): AuthenticatorMandatoryResult? {
        return dailyLimitAction
    }

    /**
     * Drives the hide-from-insights flag in both the template and the state, then records an
     * analytics event ending in "on" or "off".
     */
    override fun setAttachmentSelected(selected: Boolean) {
        resetPresenterState()
        updateState {
            it.withHideFromInsights(selected)
        }

        val applyAllStatus = if (selected) "on" else "off"
        analytics.trackEvent(CustomEvent("payment hide from insights $applyAllStatus"))
    }

    override fun setAttachmentVisible(visible: Boolean) {
        visibleSubject.onNext(visible)
    }

    /**
     * Parses the current amount text after cleanAmount. Empty or non-numeric text gives null, and
     * syncTemplateWithState then writes that null into the template.
     */
    private fun calculateAmount(): BigDecimal? {
        val state = presenterStateSubject.value
        val amount = state?.amount
        return amount?.cleanAmount()?.toBigDecimalOrNull()
    }

    /**
     * The early return ignores text that matches the state, so an echo of the same value neither
     * clears errors nor re-emits to the daily-limit stream.
     */
    override fun onAmountChanged(amount: String) {
        val currentState = presenterStateSubject.value ?: PresenterState()
        if (currentState.amount == amount) {
            return
        }

        resetPresenterState()
        amountSubject.onNext(amount)
        updateState { it.withAmount(amount) }
    }

    /**
     * withCategorisationApplyAllState changes the current state object in place and returns it.
     * The emitted value is therefore the same instance, now carrying the flag's enabled status.
     */
    private fun syncCategorisationApplyAll() {
        updateState {
            it.withCategorisationApplyAllState()
        }
    }

    /**
     * Works out what daily-limit prompt to show. Unparsable amounts count as zero, and
     * distinctUntilChanged stops repeated values from recomputing. The authenticator-installed
     * check runs only when one of the four combined inputs emits, so installing the app alone does
     * not trigger a recalculation.
     */
    private fun observeDailyLimitCallToAction() {
        val amounts = amountSubject.map {
            it.cleanAmount().toBigDecimalOrNull() ?: BigDecimal.ZERO
        }.distinctUntilChanged()

        val dailyLimitActions = Observables.combineLatest(
            amounts,
            dailyLimitSubject,
            paymentTypeSubject,
            authenticatorActivatedSubject
        ) { amount, dailyLimitOption, paymentType, isAuthenticatorActivated ->
            DailyLimitParameter(
                amount,
                dailyLimitOption.getOrNull(),
                paymentType,
                isAuthenticatorActivated,
                authenticatorSetupRepository.isAuthenticatorAppInstalled()
            )
        }
            .switchMapSingle {
                // switchMapSingle drops the result of any older input set once a newer one
                // arrives, so only the latest combination updates the state.
                onDailyLimitInputs(it)
            }
            .distinctUntilChanged()
            .observeOn(uiScheduler)

        // The distinctUntilChanged above means an unchanged action is not applied again.
        subscribe(dailyLimitActions, analytics) { action ->
            onDailyLimitAction(action)
        }
    }

    /**
     * Without a daily-limit DTO, the answer is NoAction. That covers a nominated payee, a failed
     * limit lookup and a lookup still pending.
     */
    private fun onDailyLimitInputs(parameter: DailyLimitParameter): Single<DailyLimitCallToAction> {
        return with(parameter) {
            dailyLimitDto?.let {
                justSingle(
                    resolveDailyLimitAction(
                        dailyLimitLevel,
                        amount,
                        paymentType,
                        it,
                        isAuthenticatorActivated,
                        isAuthenticatorInstalledLocally
                    )
                )
            }
        } ?: Single.just<DailyLimitCallToAction>(DailyLimitCallToAction.NoAction)
    }

    private fun onDailyLimitAction(
        action: DailyLimitCallToAction,
    ) {
        updateState {
            it.withDailyLimitAction(action)
        }
    }

    /**
     * Maps each call-to-action to an alert type and a formatted limit. It also sets
     * dailyLimitAction, which getCategorisationHelper exposes.
     */
    private fun PresenterState.withDailyLimitAction(action: DailyLimitCallToAction): PresenterState {
        return when (action) {
            is DailyLimitCallToAction.NoAction -> {
                dailyLimitAction = AuthenticatorMandatoryResult.NO_ACTION
                copy(dailyLimitAlertType = "daily_limit_not_reach")
            }
            is DailyLimitCallToAction.DownloadAuthenticatorApp -> {
                dailyLimitAction = AuthenticatorMandatoryResult.DOWNLOAD_REQUIRED
                copy(
                    dailyLimitAlertType = "daily_limit_authenticator_required",
                    dailyLimit = CurrencyAmount(action.riskThreshold).toDollarString()
                )
            }
            is DailyLimitCallToAction.ActivateAuthenticatorApp -> {
                dailyLimitAction = AuthenticatorMandatoryResult.ACTIVATION_REQUIRED
                copy(
                    dailyLimitAlertType = "daily_limit_authenticator_required",
                    dailyLimit = CurrencyAmount(action.riskThreshold).toDollarString()
                )
            }
            is DailyLimitCallToAction.CallUs -> {
                dailyLimitAction = AuthenticatorMandatoryResult.NO_ACTION
                // For example, with dailyLimitFor2faExempt at 5000, a total limit of 10000 gives
                // an account-level or MAC-level exceeded alert, while 3000 gives
                // "daily_limit_2fa_exempt".
                if (action.totalLimit > BigDecimal.valueOf(dailyLimitFor2faExempt)) {
                    when (action.level) {
                        DailyLimitLevel.ACCOUNT_LEVEL -> copy(
                            dailyLimitAlertType = "daily_limit_exceeded_account_level",
                            dailyLimit = CurrencyAmount(action.totalLimit).toDollarString()
                        )
                        // Only the MAC-level alert carries whether the payment would fit under the
                        // limit if it were scheduled.
                        DailyLimitLevel.MAC_LEVEL -> copy(
                            dailyLimitAlertType = "daily_limit_exceeded_mac_level",
                            dailyLimit = CurrencyAmount(action.totalLimit).toDollarString(),
                            underDailyLimitIfScheduled = action.underLimitIfScheduled
                        )
                    }
                } else {
                    copy(
                        dailyLimitAlertType = "daily_limit_2fa_exempt",
                        dailyLimit = CurrencyAmount(action.totalLimit).toDollarString()
                    )
                }
            }
        }
    }

    /**
     * The validators and the predictor are built before loadPaymentTemplate. onTemplateLoaded
     * calls validatePayment and observeCategoryPrediction, and both need them.
     */
    override fun onAttach(view: TransactionDetailsView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.PAYMENTS_PAYMENT_DETAILS.label)
        // Fetches the token that createValidationSource later reads with getToken when posting the
        // payment request.
        subscribe(rsaRepository.fetchToken(view.getHostActivity()), analytics)
        paymentCategoryPredictor = TransactionCategorizer(view.getHostActivity())
        paymentValidator = PaymentValidator(
            view.getResources(),
            fieldToValidateConverter,
            TransferValidator(),
            EmptyFieldValidator(),
            ReferenceFieldValidator()
        )
        backendPaymentValidator = ServiceErrorMapper(
            errorHandler,
            view.getResources(),
            TransferValidator(),
            EmptyFieldValidator(),
            EftRequiredValidator(),
            DateValidator(),
            ReferenceFieldValidator()
        )
        observeAuthenticatorActivation()
        loadPaymentTemplate()
        observeAttachmentMaxSize()
        observeDailyLimitCallToAction()
        syncCategorisationApplyAll()
        startConversationCountTracker()
        observeStateForView()
    }

    private fun startConversationCountTracker() {
        conversationCountTracker.watchUnreadCounts()
    }

    /**
     * Clears any stored warning request and saves the current edits to the template before the
     * base class detaches.
     */
    override fun onDetach() {
        resetPresenterState()
        subscribe(savePaymentTemplate().observeOn(uiScheduler), analytics, true)
        super.onDetach()
    }

    /**
     * The doFinally block runs whether the save succeeds or fails. Either way it releases the
     * idling resource, closes the dialog and navigates back.
     */
    override fun onBackPressed() {
        IdlingResourceHolder.acquire()
        val save = savePaymentTemplate()
            .observeOn(uiScheduler)
            .doFinally {
                IdlingResourceHolder.release()
                view?.hideProgressDialog()
                view?.openPreviousPage()
            }
        val disposable = subscribe(save, analytics)
        view?.showProgressDialog(null, disposable)
    }

    /**
     * The idling resource acquired here is released in doFinally on success, error or disposal. A
     * load failure shows the generic error instead of rendering.
     */
    private fun loadPaymentTemplate() {
        IdlingResourceHolder.acquire()
        val template = paymentModel.loadPaymentTemplate()
            .observeOn(uiScheduler)
            .doFinally { stopAccountTrace() }
        subscribe(template, analytics, onError = { showLoadFailure(it) }) {
            onTemplateLoaded(it)
        }
    }

    /**
     * Returns before acquiring the idling resource when there is no source account, which keeps
     * the acquire and release calls paired.
     */
    private fun checkFromAccountBalance(it: PaymentTemplateDto) {
        val fromAccountId = it.fromAccountId ?: return
        IdlingResourceHolder.acquire()

        val account = accountsRepository.getAccount(fromAccountId)
            .observeOn(uiScheduler)
            .doFinally { stopAccountTrace() }
        subscribe(account, analytics) {
            onAccountBalanceLoaded(it)
        }
    }

    private fun stopAccountTrace() {
        IdlingResourceHolder.release()
    }

    /**
     * Pairs with flows that both show a progress dialog and acquire the idling resource.
     */
    private fun hideProgressAndTrace() {
        view?.hideProgressDialog()
        IdlingResourceHolder.release()
    }

    /**
     * Only the displayable balance string is kept; the rest of the Account is not stored.
     */
    private fun onAccountBalanceLoaded(account: Account) {
        val displayAvailableBalance = account.displayAvailableBalance
        updateState {
            it.withAvailableBalance(displayAvailableBalance)
        }
    }

    /**
     * Turns state into what the view renders. Besides building the UiState, it updates the
     * internalTransfer field as a side effect.
     */
    private fun buildViewModel(it: PresenterState): TransactionDetailsView.UiState {
        val amount = it.amount?.cleanAmount()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val catParts = TransactionTextFormatter.splitCategories(it.paymentTemplateDto?.category)
        val isFuture = it.paymentTemplateDto.isScheduled()
        internalTransfer = it.paymentTemplateDto?.isInternalTransfer() == true

        // The duplicate warning has four texts. For example, a scheduled internal transfer gets
        // duplicate_scheduled_transfer_warning, and an immediate external payment gets
        // duplicate_payment_warning.
        val warningMessage = when (it.paymentRequestWithWarning?.warning) {
            PaymentRequest.Warning.PAY_ID_CHANGED -> view?.getResourceString(R.string.pay_id_changed_warning)
            PaymentRequest.Warning.DUPLICATE_PAYMENT -> {
                if (isFuture) {
                    if (internalTransfer)
                        view?.getResourceString(R.string.duplicate_scheduled_transfer_warning)
                    else
                        view?.getResourceString(R.string.duplicate_scheduled_payment_warning)
                } else {
                    if (internalTransfer)
                        view?.getResourceString(R.string.duplicate_transfer_warning)
                    else
                        view?.getResourceString(R.string.duplicate_payment_warning)
                }
            }
            null -> null
        }
        // Reads from the alert type whether the current daily-limit state still lets the payment
        // go ahead. It gates both the next button and the generic error text.
        val allowPaymentRequested = it.dailyLimitAlertType.canProceedWithPayment()
        val isNotInstantPayment = it.paymentTemplateDto?.isScheduled() == true

        val enableTimingText = isNotInstantPayment

        // The credit-card warning appears only for a credit-card recipient when the payment is
        // scheduled or funded from the "cash" source.
        val creditCardWarning = if (this.recipientAccount?.isCreditCard() == true
            && (isNotInstantPayment || it.paymentTemplateDto?.fromAccountSource == "cash")
        )
            view?.getResourceString(R.string.credit_card_payment_warning)
        else
            null

        // compareTo is used for the next button, so "0.00" counts as zero. For example, an amount
        // of 0.00 disables the button even when there are no errors.
        return TransactionDetailsView.UiState(
            availableBalance = it.availableBalance,
            amount = it.amount,
            description = it.description,
            descriptionVisible = it.descriptionVisible,
            descriptionAllowEmoji = it.descriptionAllowEmoji,
            descriptionMaxLength = it.descriptionMaxLength,
            descriptionSingleLine = it.descriptionSingleLine,
            dailyLimitAlertType = it.dailyLimitAlertType,
            dailyLimit = it.dailyLimit,
            underDailyLimitIfScheduled = it.underDailyLimitIfScheduled,
            paymentFrequency = it.timingText?.frequency,
            payingWhen = it.timingText?.paying,
            arrivingWhen = it.timingText?.arriving,
            untilWhen = it.timingText?.until,
            timeZone = it.timingText?.timeZone,
            hasPaymentSchedule = enableTimingText,
            isCoreAccountSource = it.paymentTemplateDto?.isCoreAccountSource() == true,
            endToEndId = it.paymentTemplateDto?.endToEndId,
            fastTracked = it.paymentTemplateDto?.paymentType == "npp",
            category = catParts.first,
            subCategory = catParts.second,
            categoryPredictionItemsList = it.categoryPredictionItemsList,
            notes = it.paymentTemplateDto?.notes,
            tags = it.paymentTemplateDto?.tags,
            categorisationApplyAll = it.categorisationApplyAll,
            taxRelated = it.paymentTemplateDto?.hasTaxTag() == true,
            internalTransfer = it.paymentTemplateDto?.isInternalTransferTagEnabled
                ?: it.internalTransfer,
            attachmentMaxSizeBytes = it.attachmentMaxSizeBytes,
            nextBtnEnabled = amount.compareTo(BigDecimal.ZERO) != 0
                    && it.errors.isEmpty() && allowPaymentRequested,
            showAddAttachmentsDialog = it.showAddAttachmentsDialog,
            fromAccountId = it.paymentTemplateDto?.fromAccountId,
            attachments = it.attachments,
            // errors of field type 1 belong to the amount field and are shown there
            genericError = it.errors.filter { error -> error.field != 1 }
                .map { error -> error.error }.joinToString("\n").nullIfBlank().takeIf {
                    // Non-amount errors are joined by newlines, and blank text becomes null. The
                    // whole message is hidden while the daily-limit alert blocks the payment.
                    allowPaymentRequested
                },
            amountError = it.errors.firstOrNull { error -> error.field == 1 }?.error,
            creditCardWarning = creditCardWarning,
            warning = warningMessage,
            isTaggingEnabled = taggingEnabled,
            isApplyAllEnabled = categorisationApplyAllEnabled,
            applyAllHintString = getApplyAllHint(),
            isTransfer = it.paymentTemplateDto?.isInternalTransfer() ?: false,
            isImmediatePayment = !enableTimingText,
            showAdditionalInfo = false,
            crn = null,
            crnVisible = false,
            whenError = null,
            whenHint = null
        )
    }

    /**
     * Reads the hint from the latest subject value rather than the state passed to buildViewModel.
     * A missing or blank hint becomes an empty string.
     */
    private fun getApplyAllHint(): String {
        val presenterState = presenterStateSubject.value
        val paymentTemplateDto = presenterState?.paymentTemplateDto
        val hintText = paymentTemplateDto?.applyAllHintString
        return if (hintText == null || hintText.isBlank())
            ""
        else
            hintText
    }

    /**
     * Editing the amount drops both the stored backend error and all field errors, so stale server
     * messages disappear.
     */
    private fun PresenterState.withAmount(amount: String): PresenterState {
        return copy(
            amount = amount,
            businessMacServiceThrowable = null,
            errors = emptyList()
        )
    }

    /**
     * Returns the same instance when the text is unchanged, which keeps existing errors instead of
     * clearing them.
     */
    private fun PresenterState.withDescription(description: String): PresenterState {
        return if (this.description != description)
            copy(
                description = description,
                businessMacServiceThrowable = null,
                errors = emptyList()
            )
        else this
    }

    /**
     * Changes the existing template in place: with tagging on it marks the payment tax related
     * with notes, otherwise it sets the tax tag. The copy keeps that same template reference.
     */
    private fun PresenterState.withApplyAllToggle(
        taggingEnabled: Boolean,
        isEnabled: Boolean
    ): PresenterState {
        val paymentTemplateDto = paymentTemplateDto
        if (taggingEnabled)
            paymentTemplateDto?.setTaxRelatedWithNotes(isEnabled)
        else
            paymentTemplateDto?.setTaxTag(isEnabled)

        return copy(
            paymentTemplateDto = paymentTemplateDto,
        )
    }

    /**
     * Unlike the apply-all toggle, this builds a new template with copy and sets the state's own
     * internalTransfer flag as well.
     */
    private fun PresenterState.withHideFromInsights(isEnabled: Boolean): PresenterState {
        return copy(
            paymentTemplateDto = paymentTemplateDto?.copy(isInternalTransferTagEnabled = isEnabled),
            internalTransfer = isEnabled,
        )
    }

    /**
     * Keeps the user's current selection and takes the enabled status from the feature flag,
     * changing the state's var in place.
     */
    private fun PresenterState.withCategorisationApplyAllState(): PresenterState {
        categorisationApplyAll = CategorisationApplyAll(
            categorisationApplyAllEnabled,
            categorisationApplyAll.isCategorisationApplyAllSelected
        )
        return this
    }

    /**
     * Records which way the toggle went before clearing any stored warning request and updating
     * the selection.
     */
    override fun setApplyAllSelected(selected: Boolean) {
        if (selected) {
            analytics.trackEvent(AnalyticsEvent("apply_all_payment_toggle_on"))
        } else {
            analytics.trackEvent(AnalyticsEvent("apply_all_payment_toggle_off"))
        }
        resetPresenterState()

        updateState {
            it.withCategorisationApplyAll(selected)
        }
    }

    /**
     * Marks apply-all as enabled no matter what the feature flag says, changing the current state
     * in place.
     */
    private fun PresenterState.withCategorisationApplyAll(isEnabled: Boolean): PresenterState {
        categorisationApplyAll = CategorisationApplyAll(true, isEnabled)
        return this
    }

    private fun PresenterState.withTimingText(it: PaymentTimeText): PresenterState {
        return copy(
            timingText = it
        )
    }

    private fun PresenterState.withErrors(errors: List<FieldError>): PresenterState {
        return copy(
            errors = errors
        )
    }

    private fun PresenterState.withCategoryPredictions(categoryPrediction: ArrayList<CategoryPredictionItem>): PresenterState {
        return copy(
            categoryPredictionItemsList = categoryPrediction
        )
    }

    private fun PresenterState.clearCategoryPredictions(): PresenterState {
        return copy(
            categoryPredictionItemsList = emptyList()
        )
    }

    private fun dismissAddAttachmentsDialog() {
        updateState { it.withoutAddAttachmentsDialog() }
    }

    private fun PresenterState.withoutAddAttachmentsDialog(): PresenterState {
        return copy(
            showAddAttachmentsDialog = false,
        )
    }

    private fun PresenterState.withAvailableBalance(availableBalance: String?): PresenterState {
        return copy(
            availableBalance = availableBalance
        )
    }

    /**
     * Only closes the add-attachments dialog, without opening a picker.
     */
    override fun onSaveClicked() {
        dismissAddAttachmentsDialog()
    }

    /**
     * Each attachment-source handler below closes the add-attachments dialog first, then asks the
     * view to pick or capture a file; this one offers Word documents.
     */
    override fun onConfirmClicked() {
        dismissAddAttachmentsDialog()
        view?.pickFile(
            arrayOf(
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword"
            )
        )
    }

    /**
     * Offers spreadsheet files, in both the older and the newer Excel formats.
     */
    override fun onCancelClicked() {
        dismissAddAttachmentsDialog()
        view?.pickFile(
            arrayOf(
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            )
        )
    }

    /**
     * Uses an all-null PaymentTimeText instead of null, so the timingText != null filter in
     * observeStateForView still lets the state render after a timing failure.
     */
    private fun PresenterState.clearTimingText(): PresenterState {
        return copy(timingText = PaymentTimeText(null, null, null, null, null, null))
    }

    /**
     * Offers PDF files only.
     */
    override fun onContinueClicked() {
        dismissAddAttachmentsDialog()
        view?.pickFile(arrayOf("application/pdf"))
    }

    /**
     * Offers any image type.
     */
    override fun onDismissed() {
        dismissAddAttachmentsDialog()
        view?.pickFile(arrayOf("image/*"))
    }

    /**
     * Opens the camera instead of a file picker.
     */
    override fun onPayeeClicked() {
        dismissAddAttachmentsDialog()
        view?.takePhoto()
    }

    /**
     * Writes the category into the current template in place as "category:subCategory". For
     * example, ("Food", "Groceries") becomes "Food:Groceries". withCategoryUpdate then re-emits
     * the state so the view renders it.
     */
    override fun onCategorySelected(category: String?, subCategory: String?) {
        analytics.trackDetailedClick(
            "Update transaction category",
            ScreenName.PAYMENTS_PAYMENT_DETAILS.label,
            presenterStateSubject.value?.paymentTemplateDto?.fromProductType ?: "",
            "AI category",
            listOf("channel" to "Personal Banking")
        )
        presenterStateSubject.value?.paymentTemplateDto?.category = "$category:$subCategory"
        updateState {
            it.withCategoryUpdate()
        }
    }

    /**
     * Only sets the flag that makes the next render show the add-attachments dialog.
     */
    override fun onAttachmentClicked() {
        updateState {
            it.withAddAttachmentsDialog()
        }
    }

    /**
     * Opens the category picker preset to the template's current category. The stored value is
     * split into its two parts, and nothing happens before a template is loaded.
     */
    override fun onAddAttachmentClicked() {
        val paymentTemplateDto = presenterStateSubject.value?.paymentTemplateDto ?: return
        val categories = TransactionTextFormatter.splitCategories(paymentTemplateDto.category)
        view?.showCategory(
            categories.first,
            categories.second
        )
    }

    override fun onViewAttachmentClicked() {
        view?.showTagsEditor()
    }

    override fun onEditClicked() {
        view?.showNotesEditor()
    }

    /**
     * Passes the template's source account and a toMutableCopy of its tags to the view's tag
     * display.
     */
    override fun onDeleteAttachmentClicked() {
        presenterStateSubject.value?.paymentTemplateDto?.let {
            view?.showTags(it.fromAccountId, it.tags?.toMutableCopy())
        }
    }

    /**
     * Shows the current date formatted as weekday, day, month name and year. It is shown alongside
     * the internalTransfer value from the last render.
     */
    fun onViewAttachmentClickedLegacy() {
        val currentDate = paymentModel.getCurrentDate("EEEE dd MMMM yyyy")
            .observeOn(uiScheduler)
            .doFinally { view?.hideProgressDialog() }
        val disposable = subscribe(currentDate, analytics) {
            view?.showDate(it, internalTransfer)
        }
        view?.showProgressDialog(null, disposable)
    }

    /**
     * Returns silently if the state, attachment, file name or account is missing. Images open an
     * options menu, and other files are downloaded, taking only the first progress emission, and
     * then opened.
     */
    override fun onAttachmentTapped(attachmentId: String, viewClicked: View) {
        val vm = presenterStateSubject.value ?: return
        val attachment = vm.attachments.firstOrNull { it.id == attachmentId } ?: return
        val fileName = attachment.name ?: return
        val accountId = presenterStateSubject.value?.paymentTemplateDto?.fromAccountId ?: return
        if (fileName.isImage()) {
            view?.showAttachmentOptions(attachmentId, fileName, accountId, viewClicked)
        } else {
            val download = attachmentRepository.downloadAttachment(attachmentId, fileName, accountId)
                .firstOrError()
                .observeOn(uiScheduler)
                .doFinally { view?.hideProgressDialog() }
            val disposable = subscribe(download, analytics, onError = { showServiceError(it) }) {
                onDownloadComplete(it)
            }
            view?.showProgressDialog(null, disposable)
        }

        // Reached on both the image and the download branch, but not after an early return.
        analytics.trackEvent(AnalyticsEvent("open_attachment"))
    }

    private fun showServiceError(it: Throwable) {
        val message = errorHandler.getErrorMessage(it)
        view?.showError(message)
    }

    private fun onDownloadComplete(file: FileProgress) {
        // The opened path is the folder and the file name joined by a slash; for example, folder
        // "tmp" and file "a.pdf" give "tmp/a.pdf".
        view?.openAttachment(file.fileName, file.folderName + "/" + file.fileName)
    }

    /**
     * The attachment is removed from state only after the server deletion succeeds. The template's
     * attachment list follows on the next syncTemplateWithState.
     */
    override fun onAttachmentRemoved(attachmentId: String) {
        resetPresenterState()
        IdlingResourceHolder.acquire()

        val accountId = presenterStateSubject.value?.paymentTemplateDto?.fromAccountId ?: return
        val deletion = paymentModel.deleteAttachment(attachmentId, accountId)
            .observeOn(uiScheduler)
            .doFinally { hideProgressAndTrace() }
        val disposable = subscribe(deletion, analytics, onError = { showServiceError(it) }) {
            updateState { it.withoutAttachment(attachmentId) }
        }
        view?.showProgressDialog(null, disposable)
    }

    /**
     * The subject is fed before the state, so prediction sees every keystroke even when
     * withDescription keeps the same state.
     */
    override fun onDescriptionChanged(description: String) {
        descriptionSubject.onNext(description)
        resetPresenterState()
        updateState {
            it.withDescription(description)
        }
    }

    /**
     * Acts as the continue action. If a request with a warning is already stored, the user has
     * seen the warning, so that request is passed on without revalidating. Otherwise the payment
     * is validated, saved and submitted.
     */
    override fun onApplyAllClicked() {
        val model = presenterStateSubject.value?.paymentTemplateDto ?: return
        view?.hideKeyboard()
        val presenterState = presenterStateSubject.value
        val requestWithWarning: PaymentRequest? = presenterState?.paymentRequestWithWarning
        if (requestWithWarning != null) {
            paymentRequest.onNext(requestWithWarning)
            view?.openNextPage()
        } else {
            view?.showProgressDialog(null)
            IdlingResourceHolder.acquire()
            val submission = validatePayment()
                .flatMap {
                    validateThenSubmit(model, it)
                }
                .observeOn(uiScheduler)
                .doFinally { hideProgressAndTrace() }
            // Errors are routed by type in onSubmitError; a posted request goes through
            // handlePaymentRequest, which checks it for warnings.
            subscribe(submission, analytics, onError = { onSubmitError(it) }) {
                handlePaymentRequest(it)
            }
        }
    }

    /**
     * Local validation errors are already in state through validatePayment, so only the prompt is
     * needed. A backend business error is stored first and validation rerun, so mapError turns it
     * into field errors before they are shown.
     */
    private fun onSubmitError(e: Throwable) {
        when (e) {
            is ValidationException -> view?.showValidationErrors()
            is BusinessMacServiceThrowable -> {
                updateState { it.copy(businessMacServiceThrowable = e) }
                subscribe(validatePayment(), analytics) {
                    view?.showValidationErrors()
                }
            }
            else -> {
                val message = errorHandler.getErrorMessage(e)
                view?.showError(message)
            }
        }
    }

    /**
     * Copies in the template from the current subject value, the same object that
     * onCategorySelected just changed, so the state is re-emitted with that category.
     */
    private fun PresenterState.withCategoryUpdate(): PresenterState {
        return copy(
            paymentTemplateDto = presenterStateSubject.value?.paymentTemplateDto,
        )
    }

    private fun PresenterState.withAddAttachmentsDialog(): PresenterState {
        return copy(
            showAddAttachmentsDialog = true
        )
    }

    private fun PresenterState.withPaymentRequestWarning(paymentRequest: PaymentRequest?): PresenterState {
        return copy(
            paymentRequestWithWarning = paymentRequest
        )
    }

    private fun PresenterState.withAttachmentMaxSize(maxFileSize: Long): PresenterState {
        return copy(
            attachmentMaxSizeBytes = maxFileSize
        )
    }

    /**
     * From Android 13 on, the type-checked getSerializable overload is used; older versions cast
     * instead. A missing or differently typed entry leaves the current state as it is.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        val restoredState = savedInstanceState?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("saved_state", PresenterState::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("saved_state") as? PresenterState
            }
        }
        restoredState?.let {
            presenterStateSubject.onNext(it)
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // The whole state, template and any stored request included, is written under one key.
        // Every value it holds must itself be serializable for the bundle to be saved.
        outState.putSerializable("saved_state", presenterStateSubject.value)
    }

    private fun showLoadFailure(it: Throwable) {
        view?.showGenericError()
    }

    /**
     * Sets the description rules by payment type. funds_transfer and unknown types keep 18
     * single-line characters without emoji, npp allows 280 multi-line characters with emoji, bpay
     * hides the field, and an internal transfer from a mortgage allows 12.
     */
    private fun onTemplateLoaded(dto: PaymentTemplateDto) {
        var descriptionMaxLength = 18
        var descriptionSingleLine = true
        var descriptionVisible = true
        var descriptionAllowEmoji = false
        when (dto.paymentType) {
            "funds_transfer" -> {
                // funds transfers keep the defaults
            }
            "npp" -> {
                descriptionMaxLength = 280
                descriptionAllowEmoji = true
                descriptionSingleLine = false
            }
            "bpay" -> {
                descriptionVisible = false
            }
            "internal_transfer" -> {
                if ("mortgage" == dto.fromProductType) {
                    descriptionMaxLength = 12
                }
            }
        }

        // The balance and payee-nomination requests run in parallel and each feeds the state when
        // it returns.
        checkFromAccountBalance(dto)
        checkPayeeNomination(dto)

        // Account preferences are fetched only when the apply-all feature is on and no earlier
        // response has been applied.
        if (!accountPreferencesLoaded && categorisationApplyAllEnabled) {
            loadRecipientAccount(dto)
        }

        // Pushed into the subjects before the state update, so the daily-limit stream sees the
        // template's amount and type.
        val amount = dto.amount?.toString() ?: ""
        amountSubject.onNext(amount)

        val paymentType = dto.paymentType ?: ""
        paymentTypeSubject.onNext(paymentType)

        // The saved description is cut to the allowed length. For example, a 30-character
        // description on a mortgage internal transfer keeps its first 12 characters.
        val description = dto.description?.take(descriptionMaxLength)
        val attachments = dto.attachments ?: emptyList()

        updateState {
            it.buildStateFromTemplate(
                dto,
                description,
                descriptionVisible,
                descriptionAllowEmoji,
                descriptionMaxLength,
                descriptionSingleLine,
                attachments
            )
        }
        description?.let {
            descriptionSubject.onNext(it)
        }

        // A timing failure clears the timing text instead of leaving it null, so the screen can
        // still render.
        val timing = paymentTimingRepository.timingFor(dto)
            .observeOn(uiScheduler)
        subscribe(timing, analytics, onError = { updateState { it.clearTimingText() } }) {
            updateScheduleTiming(dto, it)
        }

        // One validation pass on load fills the state's errors before the user edits anything.
        subscribe(validatePayment(), analytics)
        observeCategoryPrediction()
    }

    /**
     * Drops the stored warning request. Any edit that calls this makes the next continue go
     * through full validation and submission again.
     */
    private fun resetPresenterState() {
        updateState {
            it.clearTransientState()
        }
    }

    private fun PresenterState.clearTransientState(): PresenterState {
        return copy(
            paymentRequestWithWarning = null,
        )
    }

    /**
     * Resets the editable fields from the template and clears both kinds of errors, keeping the
     * other fields such as the daily-limit alert.
     */
    private fun PresenterState.buildStateFromTemplate(
        paymentTemplateDto: PaymentTemplateDto,
        description: String?,
        descriptionVisible: Boolean,
        descriptionAllowEmoji: Boolean,
        descriptionMaxLength: Int,
        descriptionSingleLine: Boolean,
        attachments: List<AddAttachmentDto>
    ): PresenterState {

        return copy(
            paymentTemplateDto = paymentTemplateDto,
            amount = paymentTemplateDto.amount?.toString() ?: "",
            description = description,
            descriptionVisible = descriptionVisible,
            descriptionAllowEmoji = descriptionAllowEmoji,
            descriptionMaxLength = descriptionMaxLength,
            descriptionSingleLine = descriptionSingleLine,
            internalTransfer = paymentTemplateDto.isInternalTransferTagEnabled,
            attachments = attachments,
            businessMacServiceThrowable = null,
            errors = emptyList()
        )
    }

    /**
     * Does nothing when the template has no schedule or the view is detached. Otherwise it builds
     * the frequency, paying, arriving and until texts against the current time.
     */
    private fun updateScheduleTiming(paymentTemplateDto: PaymentTemplateDto, it: Optional<TimingPaymentResult>) {
        val schedule = paymentTemplateDto.scheduleDto ?: return
        val resources = view?.getResources() ?: return
        val timingText = buildScheduleText(
            resources,
            schedule,
            it.getOrNull(),
            paymentTemplateDto.paymentType,
            kronosRepository.now(),
            true
        )
        updateState { state ->
            state.withTimingText(timingText)
        }
    }

    /**
     * Renders only once a template and timing text exist. distinctUntilChanged skips identical
     * UiStates, and an error ends the stream after onStateError.
     */
    private fun observeStateForView() {
        val viewModels = presenterStateSubject
            .filter {
                isReadyToSubmit(it) && it.timingText != null
            }
            .map {
                buildViewModel(it)
            }
            .distinctUntilChanged()
            .observeOn(uiScheduler)
            .subscribeOn(uiScheduler)

        // The validators are rebuilt before each render, so the transfer validator reflects
        // whether the current template is an internal transfer.
        subscribe(viewModels, analytics, onError = { onStateError(it) }) { uiState ->
            setupValidators()
            view?.render(uiState)
        }
    }

    /**
     * With no view attached, the validators from the last build are kept.
     */
    private fun setupValidators() {
        val view = view ?: return
        paymentValidator = PaymentValidator(
            view.getResources(),
            fieldToValidateConverter,
            TransferValidator(presenterStateSubject.value?.paymentTemplateDto?.isInternalTransfer() == true),
            EmptyFieldValidator(),
            ReferenceFieldValidator()
        )
        backendPaymentValidator = ServiceErrorMapper(
            errorHandler,
            view.getResources(),
            TransferValidator(presenterStateSubject.value?.paymentTemplateDto?.isInternalTransfer() == true),
            EmptyFieldValidator(),
            EftRequiredValidator(),
            DateValidator(),
            ReferenceFieldValidator()
        )
    }

    /**
     * The flag is checked once per template load. paymentCategoryPredictor must already be built,
     * which onAttach does before the template loads.
     */
    private fun observeCategoryPrediction() {
        if (featureFlagManager.isFeatureEnabled(
                FeatureFlag.PAYMENT_CATEGORY_PREDICTION
                    .flagName
            )
        ) {
            // Only text that has been still for 500 ms is classified. `switchMap` drops an older
            // classification when newer text arrives, so only the latest result is applied.
            val predictions = descriptionSubject
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .switchMap {
                    predictCategory(it)
                }
                .observeOn(uiScheduler)
            subscribe(predictions) {
                onCategoryPredictions(it)
            }
        }
    }

    private fun onCategoryPredictions(categories: ArrayList<String>) {
        applyCategoryPredictions(categories)
    }

    /**
     * After this runs, the render stream has ended, so later state changes are no longer rendered.
     */
    private fun onStateError(it: Throwable) {
        it.logError("EnterDetailsPresenter", "$this state error")
        view?.showGenericError()
    }

    /**
     * Only the template's presence is checked here; timing text is checked separately in the
     * render filter.
     */
    private fun isReadyToSubmit(it: PresenterState): Boolean {
        return it.paymentTemplateDto != null
    }

    /**
     * Syncs the latest edits into the template before checking it. Client-side errors and any
     * stored backend error, mapped into field errors, are merged into one list. That list replaces
     * the state's errors, and an empty list clears them.
     */
    private fun validatePayment(): Single<List<FieldError>> {
        syncTemplateWithState()
        val validationErrors = presenterStateSubject.value?.paymentTemplateDto?.let {
            paymentValidator.validate(it)
        } ?: Observable.empty()
        val backendErrors = presenterStateSubject.value?.businessMacServiceThrowable?.let {
            backendPaymentValidator.mapError(it)
        } ?: Observable.empty()
        return Observable.merge(validationErrors, backendErrors)
            .toList()
            .observeOn(uiScheduler)
            .flatMap { errors ->
                // field type 6 flags an invalid EFT: the template is saved before moving on
                val invalidEftError = errors.firstOrNull { it.field == 6 }
                if (invalidEftError != null) {
                    presenterStateSubject.value?.paymentTemplateDto?.isInvalidEft = true
                    return@flatMap savePaymentTemplate().andThen(
                        Single.fromCallable {
                            view?.openNextPage()
                            errors
                        }
                    )
                }
                // Without an EFT error, the merged list is passed on unchanged; for example, one
                // amount error and one reference error give a list of two.
                justSingle(errors)
            }
            .doOnSuccess { errors ->
                updateState { it.withErrors(errors) }
            }
    }

    /**
     * Copies the editable state into the shared template object before each validation or save.
     * applyAll is null while the feature is off, and an empty attachment list is stored as null.
     */
    private fun syncTemplateWithState() {
        val paymentTemplateDto = presenterStateSubject.value?.paymentTemplateDto ?: return
        paymentTemplateDto.amount = calculateAmount()
        paymentTemplateDto.description = presenterStateSubject.value?.description
        paymentTemplateDto.tags = paymentTemplateDto.tags
        paymentTemplateDto.isInternalTransferTagEnabled = paymentTemplateDto.isInternalTransferTagEnabled
        paymentTemplateDto.applyAll = if (categorisationApplyAllEnabled) {
            presenterStateSubject.value?.categorisationApplyAll?.isCategorisationApplyAllSelected
        } else {
            null
        }
        val attachments = presenterStateSubject.value?.attachments
        paymentTemplateDto.attachments = if (attachments != null && attachments.isEmpty()) {
            null
        } else {
            presenterStateSubject.value?.attachments?.toMutableCopy()
        }
    }

    /**
     * Without a template, it completes at once. Otherwise the saved result is discarded and only
     * success or failure carries through.
     */
    private fun savePaymentTemplate(): Completable {
        syncTemplateWithState()
        return presenterStateSubject.value?.paymentTemplateDto?.let {
            paymentModel.saveTemplate(it).ignoreElement()
        } ?: Completable.complete()
    }

    /**
     * Decides using the errors stored in state, which validatePayment's doOnSuccess has just set
     * to the same list. Any error ends in a ValidationException that onSubmitError handles.
     */
    private fun validateThenSubmit(
        dto: PaymentTemplateDto,
        errors: List<FieldError>
    ): Single<PaymentRequest> {
        return if (presenterStateSubject.value?.errors?.isEmpty() == true) {
            createValidationSource(dto)
        } else {
            Single.error(ValidationException())
        }
    }

    /**
     * The template is saved first. Single.defer makes sure the request is built only after that
     * save completes, from the synced template, and it is then posted with the token fetched in
     * onAttach.
     */
    private fun createValidationSource(dto: PaymentTemplateDto): Single<PaymentRequest> {
        return savePaymentTemplate()
            .andThen(Single.defer { buildPaymentRequest(dto) })
            .flatMap { request ->
                paymentModel.postPaymentRequest(rsaRepository.getToken().orEmpty(), request)
            }
    }

    /**
     * An internal transfer uses its own mapper, and every other payment type goes through the
     * general request mapper.
     */
    private fun buildPaymentRequest(dto: PaymentTemplateDto): SingleSource<PaymentRequest> {
        return if ("internal_transfer" == dto.paymentType) {
            InternalTransferMapper.buildRequestSingle(dto, accountsRepository)
        } else {
            PaymentRequestMapper.buildRequestSingle(dto, accountsRepository, paymentModel)
        }
    }

    /**
     * The local temporary file is deleted once the upload ends, whether it succeeds or fails.
     */
    private fun uploadAttachment(
        fromAccountId: String,
        it: ImagePackager.AttachmentFile
    ): SingleSource<AddAttachmentDto> {
        val path = it.path
        return paymentModel.addAttachment(fromAccountId, path!!, it.mimeType)
            .doFinally {
                deleteLocalAttachment(path)
            }
    }

    private fun deleteLocalAttachment(it: String) {
        attachmentRepository.cleanTempFile(it)
    }

    /**
     * A request without warnings goes straight to the next page. One with a warning is stored and
     * the warning shown, and the next continue passes it on unless an edit cleared it first.
     */
    private fun handlePaymentRequest(request: PaymentRequest) {
        val validationWarnings = request.warning
        if (validationWarnings == null) {
            paymentRequest.onNext(request)
            view?.openNextPage()
        } else {
            updateState { it.withPaymentRequestWarning(request) }
            view?.showPaymentWarning()
        }
    }

    /**
     * The categorizer returns an RxJava 3 stream, which is bridged into the RxJava 2 types that
     * the rest of this presenter uses.
     */
    private fun predictCategory(it: String): ObservableSource<ArrayList<String>> {
        return hu.akarnokd.rxjava3.bridge.RxJavaBridge.toV2Observable(paymentCategoryPredictor.categorize(it))
    }

    /**
     * Each result has the form "category:subcategory". For example, "Food:Groceries" is looked up
     * for its category id and becomes one prediction item. An empty description or no results
     * clears the list.
     */
    private fun applyCategoryPredictions(results: ArrayList<String>) {
        if ((descriptionSubject.value ?: "").isNotEmpty()
            && results.isNotEmpty()
        ) {
            val categories = arrayListOf<CategoryPredictionItem>()
            for (result in results) {
                val categoryName = result.split(":")
                val catId = TransactionCategories.findCategoryId(
                    categoryName[0],
                    categoryName[1]
                )
                categories.add(
                    CategoryPredictionItem(
                        catId,
                        categoryName[0],
                        categoryName[1]
                    )
                )
            }
            updateState { it.withCategoryPredictions(categories) }
        } else {
            updateState { it.clearCategoryPredictions() }
        }
    }

    /**
     * A recipient with a payee is used directly. Without one, the recipient's account is fetched
     * and turned into a payee from its BSB and account number. Missing recipient, source account
     * or recipient account ids skip the request.
     */
    private fun loadRecipientAccount(it: PaymentTemplateDto) {
        val recipient = it.recipient ?: return
        val accountId = it.fromAccountId ?: return
        if (recipient.toPayee == null) {
            val accountDetailsId = it.recipient?.toAccountId ?: return
            subscribeAccountPreferences(
                accountsRepository.getAccount(accountDetailsId)
                    .map { account ->
                        buildRecipientFromAccount(accountId, it, account)
                    }
            )
        } else {
            subscribeAccountPreferences(justSingle(Triple(accountId, recipient, it)))
        }
    }

    private fun buildRecipientFromAccount(
        accountId: String,
        it: PaymentTemplateDto,
        account: Account
    ): Triple<String, RecipientDto, PaymentTemplateDto> {
        // Remembered so buildViewModel can warn when the recipient is a credit card.
        this.recipientAccount = account
        val recipient = RecipientDto(
            PayeeDto(
                bsb = account.bsb,
                accountNumber = account.accountNumber
            )
        )
        return Triple(accountId, recipient, it)
    }

    /**
     * Every payee field is sent, along with the recipient account id. A response that takes longer
     * than 2000 ms fails with a timeout.
     */
    private fun subscribeAccountPreferences(
        it: Single<Triple<String, RecipientDto, PaymentTemplateDto>>
    ) {
        val preferences = it.flatMap { (fromAccountId, recipient, paymentTemplateDto) ->
            accountsRepository.getAccountPreferences(
                fromAccountId,
                recipient.toPayee?.bsb,
                recipient.toPayee?.accountNumber,
                recipient.toPayee?.billerCode,
                recipient.toPayee?.reference,
                recipient.toPayee?.payId,
                paymentTemplateDto.recipient?.toAccountId
            )
        }
            .observeOn(uiScheduler)
            .timeout(
                2000L,
                TimeUnit.MILLISECONDS
            )
        // On success, the loaded flag stops later template loads from fetching again, and the
        // response is merged into the template.
        subscribe(preferences.map { it!! }, analytics) { response ->
            accountPreferencesLoaded = true
            updateState { viewModel ->
                viewModel.withAccountPreferences(response)
            }
        }
    }

    /**
     * Only non-null tags, category or internal-transfer flag overwrite the template, and they
     * change it in place before the copy re-emits it.
     */
    private fun PresenterState.withAccountPreferences(it: AccountPreferencesResponseDto): PresenterState {
        val paymentTemplateDto = paymentTemplateDto
        paymentTemplateDto?.let { dto ->
            it.data?.tags?.let { tags ->
                dto.tags = tags
            }
            it.data?.category?.let { catId ->
                dto.category = catId
            }
            it.data?.flags?.isInternalTransfer?.let { isInternalTransfer ->
                dto.isInternalTransferTagEnabled = isInternalTransfer
            }
        }
        return copy(paymentTemplateDto = paymentTemplateDto)
    }

    /**
     * Only payments to a payee from a known source account are checked. Lookup errors are logged
     * and turned into None, so the daily-limit stream gets NoAction instead of failing.
     */
    private fun checkPayeeNomination(it: PaymentTemplateDto) {
        val payee = it.recipient?.toPayee ?: return

        val accountId = it.fromAccountId ?: return

        val dailyLimit = accountsRepository.getAccount(accountId)
            .flatMap { fromAccount ->
                resolvePayeeNomination(payee, fromAccount)
            }
            .onErrorReturn { error ->
                ErrorLogger.logThrowable(
                    error,
                    "EnterDetailsPresenterImpl",
                    "Failed to get daily limit",
                    analytics
                )
                None
            }
        subscribe(dailyLimit, analytics) {
            dailyLimitSubject.onNext(it)
        }
    }

    private fun resolvePayeeNomination(
        payee: PayeeDto,
        fromAccount: Account
    ): SingleSource<Optional<DailyLimitDto>> {
        // A payee already nominated on the source account needs no limit check; any other payee
        // fetches the limit for the configured level.
        return if (fromAccount.isPayeeNominated(payee)) {
            Single.just<Optional<DailyLimitDto>>(None)
        } else paymentModel.getDailyLimit(fromAccount.resourceId, payee, dailyLimitLevel).toOptionalSingle()
    }

    /**
     * Refines an activate-authenticator result. If the device is already verified, no prompt is
     * needed. If the app is not installed locally, the user is asked to download it with the same
     * threshold. Otherwise the activation prompt is kept.
     */
    private fun resolveDailyLimitAction(
        dailyLimitLevel: DailyLimitLevel,
        amount: BigDecimal,
        paymentType: String,
        dailyLimitDto: DailyLimitDto,
        isAuthenticatorActivated: Boolean,
        isAuthenticatorInstalledLocally: Boolean
    ): DailyLimitCallToAction {
        // Whether the payment is scheduled comes from the current state, not from the combined
        // inputs.
        val isScheduled = presenterStateSubject.value?.paymentTemplateDto.isScheduled()
        val callToAction = DailyLimitCallToAction.makeDailyLimitCallToAction(
            dailyLimitLevel,
            amount,
            paymentType,
            dailyLimitDto,
            isScheduled
        )
        if (callToAction is DailyLimitCallToAction.ActivateAuthenticatorApp) {
            if (isAuthenticatorActivated) {
                return DailyLimitCallToAction.NoAction
            }

            if (!isAuthenticatorInstalledLocally) {
                return DailyLimitCallToAction.DownloadAuthenticatorApp(callToAction.riskThreshold)
            }
        }

        return callToAction
    }

    private fun observeAuthenticatorActivation() {
        // Its first value unblocks the combineLatest in observeDailyLimitCallToAction.
        subscribe(deviceManagementRepository.isDeviceVerified(), analytics) {
            authenticatorActivatedSubject.onNext(it)
        }
    }

    /**
     * Until this loads, the state keeps its default maximum size of zero.
     */
    private fun observeAttachmentMaxSize() {
        val maxFileSize = attachmentRepository.getMaxFileSize()
            .observeOn(uiScheduler)
        subscribe(maxFileSize, analytics) {
            updateState { viewModel ->
                viewModel.withAttachmentMaxSize(it)
            }
        }
    }

    /**
     * Returns before acquiring the idling resource if no source account is known. The picked file
     * is prepared, uploaded and then added to the state.
     */
    override fun onAttachmentPicked(contentResolver: ContentResolver, intent: Intent) {
        val accountId = presenterStateSubject.value?.paymentTemplateDto?.fromAccountId ?: return
        resetPresenterState()
        IdlingResourceHolder.acquire()

        val upload = attachmentRepository.prepareAttachment(contentResolver, intent)
            .flatMap { file ->
                uploadAttachment(accountId, file)
            }
            .observeOn(uiScheduler)
            .doFinally {
                hideProgressAndTrace()
            }
        val disposable = subscribe(upload, analytics, onError = { onAttachmentError(it) }) {
            onAttachmentAdded(it)
        }
        view?.showProgressDialog(null, disposable)
    }

    /**
     * A MessageException shows its own message, with a fixed size message when it has none; other
     * errors go through errorHandler.
     */
    private fun onAttachmentError(it: Throwable) {
        if (it is MessageException) {
            view?.showError(it.message ?: "File size exceeds max size")
        } else {
            view?.showError(errorHandler.getErrorMessage(it))
        }
    }

    /**
     * The state is updated before the save, so syncTemplateWithState includes the new attachment
     * in the saved template.
     */
    private fun onAttachmentAdded(it: AddAttachmentDto) {
        updateState { viewModel ->
            viewModel.withAddedAttachment(it)
        }

        subscribe(savePaymentTemplate().observeOn(uiScheduler), analytics)
    }

    /**
     * Appends to the end without checking for an existing id.
     */
    private fun PresenterState.withAddedAttachment(it: AddAttachmentDto): PresenterState {
        return copy(
            attachments = attachments + it
        )
    }

    /**
     * Removes every attachment whose id matches.
     */
    private fun PresenterState.withoutAttachment(id: String): PresenterState {
        return copy(
            attachments = attachments.filter { it.id != id }
        )
    }

    /**
     * Applies the change to the latest state, or to a fresh default one if none exists, and emits
     * the result to every state observer.
     */
    private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
        val updatedState = stateUpdate(presenterStateSubject.value ?: PresenterState())
        presenterStateSubject.onNext(updatedState)
    }

    /**
     * Everything the screen renders and restores. Fields change through copy, except
     * categorisationApplyAll, which two extension functions change in place. The default alert
     * type matches the one set for NoAction.
     */
    data class PresenterState(
        val paymentTemplateDto: PaymentTemplateDto? = null,
        val availableBalance: String? = null,
        val amount: String? = null,
        val description: String? = null,
        val descriptionVisible: Boolean = true,
        val descriptionAllowEmoji: Boolean = false,
        val descriptionMaxLength: Int = 18,
        val descriptionSingleLine: Boolean = true,
        val dailyLimitAlertType: String = "daily_limit_not_reach",
        val dailyLimit: String = "",
        val underDailyLimitIfScheduled: Boolean = false,
        val timingText: PaymentTimeText? = null,
        val internalTransfer: Boolean = false,
        var categorisationApplyAll: CategorisationApplyAll = CategorisationApplyAll(),
        val categoryPredictionItemsList: List<CategoryPredictionItem> = emptyList(),
        val attachmentMaxSizeBytes: Long = 0L,
        val showAddAttachmentsDialog: Boolean = false,
        val attachments: List<AddAttachmentDto> = emptyList(),
        val businessMacServiceThrowable: BusinessMacServiceThrowable? = null,
        val errors: List<FieldError> = emptyList(),
        val paymentRequestWithWarning: PaymentRequest? = null
    ) : Serializable

    /**
     * One snapshot of the inputs combined in observeDailyLimitCallToAction, passed on to
     * onDailyLimitInputs.
     */
    data class DailyLimitParameter(
        val amount: BigDecimal,
        val dailyLimitDto: DailyLimitDto?,
        val paymentType: String,
        val isAuthenticatorActivated: Boolean,
        val isAuthenticatorInstalledLocally: Boolean
    )

    /**
     * Marks a submission stopped by field errors already in state, so onSubmitError only has to
     * show them.
     */
    class ValidationException : Exception()
}
