/*
 * Drives the payment review screen by keeping a private State and rebuilding the whole view
 * UiState from it on every change. On attach it loads the payment template, and each load starts
 * separate lookups for the from account, the to account and the payment timing, which can finish
 * in any order. The payment request is read from paymentRequestSubject at render and submit time,
 * so its amount, description, EFT code, duration and delay take priority over the template's. Pay
 * opens the delayed sheet or the confirm dialog, or sends at once when the bypass flag is on. A
 * sent payment, or one approved through MFA, replaces the request in the subject and moves on to
 * the next page.
 */
package app.payment.presenter

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreen
import android.view.View
import app.aichat.base.UnreadCountWatcher
import app.analytics4.ScreenName
import app.attachment4.AttachmentRepository
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.PaymentTimeText
import app.core.buildScheduleText
import app.creditcard.repayment2.PaymentView
import app.dashboard.feature.FeatureFlag
import app.errors2.ActionErrorMessages
import app.mfa.MfaChallengeError
import app.option.Option
import app.payee3.PaymentModel
import app.payee3.TimingPaymentSource
import app.payment2.hasTaxTag
import app.payment.mapper.PaymentResponseMapper
import app.token.TokenProvider
import app.util3.toDollarString
import app.validation3.FieldToValidateConverter
import au.com.valrevan.R
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.mfa.model.PaymentMfaRequestResult
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.PaymentRequest
import au.com.valrevan.repository.payment.model.TimingPaymentResult
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.helper.isScheduled
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import idling.IdlingResourceHolder
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import payee3.PayeeFromDtoMapper
import repository.getAccountTypeIcon

/**
 * The review step of the payment flow: shows the request that the details step validated (the
 * shared [paymentRequestSubject]) with the template it came from, and sends it when the customer
 * pays. The confirmed request goes back into the subject for the receipt step.
 */
class PaymentConfirmPresenter(
    private val paymentRequestSubject: BehaviorSubject<PaymentRequest>,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val paymentModel: PaymentModel,
    private val accountsRepository: AccountApi,
    private val rsaRepository: TokenProvider,
    private val attachmentRepository: AttachmentRepository,
    private val kronosRepository: TimeProvider,
    private val paymentTimingRepository: TimingPaymentSource,
    private val fieldToValidateConverter: FieldToValidateConverter,
    private val errorHandler: ActionErrorMessages,
    private val analytics: Analytics,
    private val remoteConfigProvider: KeyValueStore2,
    private val featureFlagManager: FeatureFlags,
    private val miawRepository: MiawRepository
) : BasePaymentPresenter() {

    /** What the screen shows, before it is turned into the view's UiState. */
    private data class State(
        val template: PaymentTemplateDto? = null,
        val fromAccount: Account? = null,
        val toAccount: Account? = null,
        val timingText: PaymentTimeText? = null,
        val additionalInfoVisible: Boolean = false,
        val showConfirmDialog: Boolean = false,
        val showDelayedBottomSheet: Boolean = false
    )

    /**
     * Only updateState replaces this, so each change is followed by a render. Nothing resets it on
     * attach, so overlay flags and loaded accounts survive a detach and re-attach.
     */
    private var state = State()

    /**
     * Given the presenter's mCompositeDisposable and both schedulers, so its subscriptions sit in
     * the same container the presenter was built with.
     */
    private val conversationCountTracker = object : UnreadCountWatcher(
        miawRepository,
        uiScheduler,
        ioScheduler,
        mCompositeDisposable
    ) {
        /**
         * Counts that arrive while no view is attached are dropped, not queued.
         */
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.showUnreadMessages(count, conversationId)
        }
    }

    override fun onAttach(view: PaymentView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.PAYMENTS_REVIEW_TRANSFER.label)
        // The token is fetched here with the host activity, because submitPayment later calls
        // getToken synchronously and does not fetch it.
        subscribe(rsaRepository.fetchToken(view.getHostActivity()), analytics)
        // The MFA answer does not depend on the template, so it is handled even when the template
        // fails to load.
        observeMfaResult(view)
        conversationCountTracker.watchUnreadCounts()
        // Every attach reloads the template, and with it the accounts and the timing.
        loadTemplate()
    }

    private fun loadTemplate() {
        // Acquired before the Single is built and released in doFinally, so the idling resource
        // stays busy until success, error or disposal.
        IdlingResourceHolder.acquire()
        val template = paymentModel.loadPaymentTemplate()
            .observeOn(uiScheduler)
            .doFinally { IdlingResourceHolder.release() }
        // If the load fails, only an error shows: state.template stays null, so render draws
        // nothing and the pay button does nothing.
        subscribe(template, analytics, onError = { showError(it) }) { onTemplateLoaded(it) }
    }

    private fun onTemplateLoaded(dto: PaymentTemplateDto) {
        // Stored first, so that the account and timing results, which arrive later and in any
        // order, each render against it.
        updateState { it.copy(template = dto) }
        // With no fromAccountId there is no lookup, and fromAccount stays null in the UiState.
        dto.fromAccountId?.let { id ->
            subscribe(accountsRepository.getAccount(id).observeOn(uiScheduler), analytics) { account ->
                updateState { it.copy(fromAccount = account) }
            }
        }
        // With no internal toAccountId, toAccount stays null, and buildUiState shows the mapped
        // payee in its place.
        dto.recipient?.toAccountId?.let { id ->
            subscribe(accountsRepository.getAccount(id).observeOn(uiScheduler), analytics) { account ->
                updateState { it.copy(toAccount = account) }
            }
        }
        // A failed timing lookup still gives the schedule's own text, without the arrival times.
        val timing = paymentTimingRepository.timingFor(dto).observeOn(uiScheduler)
        // An empty Option is handled like the error path, with updateTiming given null.
        subscribe(timing, analytics, onError = { updateTiming(dto, null) }) { result: Option<TimingPaymentResult> ->
            updateTiming(dto, result.orNull())
        }
    }

    private fun updateTiming(dto: PaymentTemplateDto, result: TimingPaymentResult?) {
        // With no schedule, timingText stays null, and all five timing fields render as null.
        val schedule = dto.scheduleDto ?: return
        // The resources come from the view, so a result that arrives while detached is dropped
        // until the next attach reloads the template.
        val resources = view?.getResources() ?: return
        // The time comes from the time provider rather than the system clock. The trailing true is
        // passed as is.
        val text = buildScheduleText(resources, schedule, result, dto.paymentType, kronosRepository.now(), true)
        updateState { it.copy(timingText = text) }
    }

    /**
     * Every state change goes through here, so even a change that leaves State equal causes a full
     * render.
     */
    private fun updateState(change: (State) -> State) {
        state = change(state)
        render()
    }

    /**
     * Nothing is drawn until the template has loaded. Because State is kept, the first render
     * after attach shows everything gathered so far.
     */
    private fun render() {
        val view = view ?: return
        val template = state.template ?: return
        view.renderState(buildUiState(view, template))
    }

    private fun buildUiState(view: PaymentView, template: PaymentTemplateDto): PaymentView.UiState {
        val resources = view.getResources()
        // Read fresh on each render and may be null. In that case the template's values fill each
        // field.
        val request = paymentRequestSubject.value
        val transfer = template.isInternalTransfer()
        val scheduled = template.isScheduled()
        // Mapped on every render, but only shown when toAccount is null.
        val payee = template.recipient?.toPayee?.let { PayeeFromDtoMapper().toPayee(it) }
        val fromAccount = state.fromAccount
        val toAccount = state.toAccount
        // The request wins over the template: with a request amount of 50 and a template amount of
        // 40, both the amount row and confirmationTitle use 50.
        val amount = request?.amount ?: template.amount
        // Computed once here and used for both showWhenDelayedWarning and isPaymentDelayed.
        val delayed = isDelayed(request, template)
        // The UiState also carries the feature flags read at build time, so a flag change shows on
        // the next render. The error fields and delay hints are always null at this step.
        return PaymentView.UiState(
            title = resources.getString(if (transfer) R.string.review_transfer_title else R.string.review_payment_title),
            amount = amount?.toDollarString(),
            description = request?.description ?: template.description,
            fromAccount = fromAccount?.let {
                PaymentView.UiFromAccount(
                    it.effectiveNickNameOrAccountName.orEmpty(),
                    it.formattedAccountNumber.orEmpty(),
                    it.displayAvailableBalance,
                    getAccountTypeIcon(it.accountTypeEnum)
                )
            },
            toAccount = toAccount?.let {
                PaymentView.UiToAccount(
                    it.effectiveNickNameOrAccountName.orEmpty(),
                    it.formattedAccountNumber.orEmpty(),
                    it.displayAvailableBalance,
                    getAccountTypeIcon(it.accountTypeEnum)
                )
            },
            payee = if (toAccount == null) payee else null,
            eftCode = request?.eftCode ?: template.eft,
            paymentFrequency = state.timingText?.frequency,
            payingWhen = state.timingText?.paying,
            arrivingWhen = state.timingText?.arriving,
            untilWhen = state.timingText?.until,
            showWhenDelayedWarning = delayed,
            timeZone = state.timingText?.timeZone,
            isImmediatePayment = !scheduled,
            paymentType = template.paymentType,
            additionalInfoEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENTS_ADDITIONAL_INFO.flagName),
            additionalInfoVisible = state.additionalInfoVisible,
            crn = template.reference,
            category = template.category,
            tags = template.tags,
            notes = template.notes,
            applyAll = template.applyAll,
            taxRelated = template.hasTaxTag(),
            internalTransfer = template.isInternalTransferTagEnabled,
            fromAccountId = template.fromAccountId,
            attachments = template.attachments ?: emptyList(),
            disclaimer = null,
            showConfirmDialog = state.showConfirmDialog,
            showDelayedBottomSheet = state.showDelayedBottomSheet,
            confirmationTitle = resources.getString(
                if (transfer) R.string.confirm_transfer_title else R.string.confirm_payment_title,
                amount?.toDollarString().orEmpty()
            ),
            confirmationText = R.string.banking_payments_confirm_button_label,
            amountError = null,
            fromAccountError = null,
            toAccountError = null,
            whenError = null,
            isTaggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName),
            isApplyAllEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName),
            nextBtnLabel = resources.getString(
                when {
                    // Scheduled is checked before transfer, so a scheduled internal transfer gets
                    // the schedule label, not the transfer label.
                    scheduled -> R.string.schedule_button
                    transfer -> R.string.transfer_button
                    else -> R.string.pay_button
                }
            ),
            isPaymentDelayed = delayed,
            isPaymentDelayedForNewPayee = template.isPaymentDelayedForNewPayee,
            durationTime = request?.duration ?: template.delayedTime,
            paymentDelayedTemplate = null,
            delayHint = null
        )
    }

    /**
     * Either source marks a delay: the request's delayType, or the template's flag when the
     * request has none or is null.
     */
    private fun isDelayed(request: PaymentRequest?, template: PaymentTemplateDto): Boolean =
        request?.delayType != null || template.isPaymentDelayed

    override fun onPayButtonClicked() {
        // Before the template loads, a tap does nothing and nothing is shown.
        val template = state.template ?: return
        when {
            // A payment that the fraud controls hold is paid only from the delayed sheet.
            isDelayed(paymentRequestSubject.value, template) ->
                updateState { it.copy(showDelayedBottomSheet = true) }
            // The delayed check comes first, so a delayed payment never takes the bypass. With the
            // bypass on, no dialog shows, and the real-time endpoint is used only when the RTPFC
            // flag is on.
            featureFlagManager.isFeatureEnabled(FeatureFlag.RTPFC_CONFIRM_BOTTOM_SHEET_BYPASS.flagName) ->
                submitPayment(realTime = isRtpfcEnabled())
            else -> updateState { it.copy(showConfirmDialog = true) }
        }
    }

    override fun onPaymentConfirmed() {
        // Both overlays are closed in one change before sending, so only one render happens.
        updateState { it.copy(showConfirmDialog = false, showDelayedBottomSheet = false) }
        // Follows the RTPFC flag, the same as the bypass path.
        submitPayment(realTime = isRtpfcEnabled())
    }

    override fun onDelayedPaymentConfirmed() {
        updateState { it.copy(showConfirmDialog = false, showDelayedBottomSheet = false) }
        // A delayed payment always uses the real-time endpoint, whatever the RTPFC flag says.
        submitPayment(realTime = true)
    }

    override fun onConfirmationCancelled() {
        // Renders only when an overlay was open. A cancel with nothing open just re-enables the
        // button.
        if (state.showConfirmDialog || state.showDelayedBottomSheet) {
            updateState { it.copy(showConfirmDialog = false, showDelayedBottomSheet = false) }
        }
        // Runs on every cancel, whether or not an overlay was showing.
        view?.setNextEnabled(true)
    }

    override fun onScamsHubClicked() {
        // Only tracks the tap, adding a link attribute to the screen event.
        analytics.trackScreen(ScreenName.PAYMENTS_REVIEW_TRANSFER.label, listOf("link" to "scams hub"))
    }

    override fun onAttachmentClicked(attachmentId: String, view: View) {
        val template = state.template ?: return
        // A tap on an id that is not among the template's attachments is ignored.
        val attachment = template.attachments?.firstOrNull { it.id == attachmentId } ?: return
        // this.view is the presenter's view, while the view parameter is the tapped View passed
        // through unchanged. A missing name or account id becomes an empty string.
        this.view?.showAttachmentOptions(attachmentId, attachment.name.orEmpty(), template.fromAccountId.orEmpty(), view)
    }

    override fun onAdditionalDetailsClicked() {
        updateState { it.copy(additionalInfoVisible = !it.additionalInfoVisible) }
    }

    override fun onBackPressed() {
        view?.openPreviousPage()
    }

    private fun isRtpfcEnabled(): Boolean = featureFlagManager.isFeatureEnabled(FeatureFlag.RTPFC.flagName)

    private fun submitPayment(realTime: Boolean) {
        // With no request in the subject, nothing is sent and no progress is shown.
        val request = paymentRequestSubject.value ?: return
        val token = rsaRepository.getToken()
        // The same request goes to either endpoint. Only the model call differs.
        val send: Single<PaymentRequest> = if (realTime) {
            paymentModel.postConfirmRealTimePayment(token, request)
        } else {
            paymentModel.postConfirmPaymentRequest(token, request)
        }
        IdlingResourceHolder.acquire()
        // Releasing the idling resource and hiding the progress dialog both happen in doFinally,
        // so they run on success, error or disposal.
        val confirmed = send.observeOn(uiScheduler).doFinally {
            IdlingResourceHolder.release()
            view?.hideProgressDialog()
        }
        // The returned disposable is handed to showProgressDialog. Errors go to onSubmitError.
        val disposable = subscribe(confirmed, analytics, onError = { onSubmitError(it) }) { onPaymentSent(it) }
        view?.showProgressDialog(null, disposable)
    }

    private fun onPaymentSent(confirmed: PaymentRequest) {
        paymentModel.logPostPaymentRequest()
        // The request the server returned replaces the one in the subject. The receipt step then
        // reads this version, including fields such as receiptNumber.
        paymentRequestSubject.onNext(confirmed)
        view?.showSuccessScreen()
        view?.openNextPage()
    }

    private fun onSubmitError(error: Throwable) {
        when {
            // A challenge is not shown as an error. The view runs the challenge activity, and its
            // answer comes back through observeMfaResult.
            error is MfaChallengeError -> view?.performActivityAction(error.activityId, error.mfaAction)
            // A decline has its own screen and leaves the next button as it is.
            errorHandler.isPaymentDeclined(error) -> view?.showPaymentDeclined()
            else -> {
                // Only this generic path re-enables the next button.
                showError(error)
                view?.setNextEnabled(true)
            }
        }
    }

    /** The MFA challenge's answer: an approved payment goes on to the receipt, a refused one shows why. */
    private fun observeMfaResult(view: PaymentView) {
        // Subscribed once per attach, on the ui scheduler.
        val results = view.getMfaRequestResult().observeOn(uiScheduler)
        // A Success without a response body does nothing, and any other result kind is ignored.
        subscribe(results, analytics) { result ->
            when (result) {
                is PaymentMfaRequestResult.Success -> result.paymentResponseDto
                    ?.let { PaymentResponseMapper().toRequest(it) }
                    ?.let { onPaymentSent(it) }
                is PaymentMfaRequestResult.Fail -> onSubmitError(result.getThrowable())
                else -> Unit
            }
        }
    }

    private fun showError(error: Throwable) {
        view?.showError(errorHandler.getErrorMessage(error, null))
    }
}
