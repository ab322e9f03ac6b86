/*
 * Renders the payment receipt from the request in paymentRequestSubject, which the review step
 * replaced with the server's confirmed request. On attach it renders at once from the request
 * alone. It then fetches the from and to accounts and, when prompting is on, the device's verified
 * status; each answer is stored in a field and followed by a full render. The request's own fields
 * come before the fetched accounts, so the accounts mostly fill gaps, decide the direct-debit tile
 * and supply the help option. The inherited DorveNoHelpPresenter callbacks carry this screen's
 * actions, whatever their names.
 */
package app.payment.presenter

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackClick
import analytics2.trackScreen
import android.content.Context
import android.graphics.Bitmap
import app.analytics4.ScreenName
import app.auth.UserService2
import app.authenticator.AuthenticatorAppProvider
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.buildScheduleText
import app.creditcard.repayment2.PaymentReceiptView
import app.dashboard.feature.FeatureFlag
import app.payee3.PaymentModel
import app.payee3.TimingPaymentSource
import app.payment.mapper.PaymentRequestMapper
import app.textoverlay.TextOnImageConfigSource
import app.util3.toDollarString
import au.com.valrevan.R
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.loan.model.toRepayment
import au.com.valrevan.repository.payment.model.PaymentRequest
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import repayment2.RepaymentRepository
import java.io.File
import java.io.FileOutputStream

/**
 * The receipt step of the payment flow (PaymentDelayedFragment): shows the payment that the review
 * step confirmed (the shared [paymentRequestSubject]), shares it as a picture, offers the
 * authenticator app and a home-loan direct debit, and the help of a delayed payment.
 */
class PaymentConfirmationPresenter(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val paymentModel: PaymentModel,
    private val paymentRequestSubject: BehaviorSubject<PaymentRequest>,
    private val accountsRepository: AccountApi,
    private val loanCombinedRepository: RepaymentRepository,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val paymentTimingRepository: TimingPaymentSource,
    private val kronosRepository: TimeProvider,
    private val textOnImageRepository: TextOnImageConfigSource,
    private val imagePackager: ImagePackager,
    private val analytics: Analytics,
    private val isDirectDebitFeatureEnabled: Boolean,
    private val userRepository: UserService2,
    private val promptAuthenticatorOnPaymentReceipt: Boolean,
    private val featureFlagManager: FeatureFlags,
    private val remoteConfigProvider: KeyValueStore2
) : DorveNoHelpPresenter() {

    /**
     * Set by loadAccounts. It is the last fallback for the from name and number, and the only
     * source of getHelpOption.
     */
    private var fromAccount: Account? = null
    /**
     * Decides the direct-debit tile and is the last fallback for the to name.
     */
    private var toAccount: Account? = null
    /**
     * False until the verification check answers, and stays false when the check fails.
     */
    private var showAuthenticatorCard = false
    /**
     * Set by onBsbEntered. Nothing here sets it back, so the tile stays hidden for this
     * presenter's life.
     */
    private var ddTileDismissed = false

    override fun onAttach(view: PaymentReceiptView) {
        super.onAttach(view)
        // With no request, nothing is tracked, loaded or rendered.
        val request = paymentRequestSubject.value ?: return
        analytics.trackScreen(
            if (isDelayed(request)) ScreenName.PAYMENT_DELAYED_FRAUD_REVIEW.label else ScreenName.PAYMENTS_ACKNOWLEDGEMENT.label
        )
        // Renders before any lookup, so the receipt appears at once with the request's own names
        // and numbers.
        render()
        loadAccounts(request)
        checkAuthenticator()
    }

    private fun loadAccounts(request: PaymentRequest) {
        // A missing id skips the lookup, and that side of the receipt uses request fields only.
        request.fromAccountId?.let { id ->
            subscribe(accountsRepository.getAccount(id).observeOn(uiScheduler), analytics) {
                fromAccount = it
                render()
            }
        }
        request.toAccountId?.let { id ->
            subscribe(accountsRepository.getAccount(id).observeOn(uiScheduler), analytics) {
                toAccount = it
                render()
            }
        }
    }

    /** The authenticator card shows on a device that isn't verified yet, when the prompt is on. */
    private fun checkAuthenticator() {
        // With the prompt off, the card never shows and no check is made.
        if (!promptAuthenticatorOnPaymentReceipt) return
        val verified = deviceManagementRepository.isDeviceVerified().observeOn(uiScheduler)
        // An error is swallowed, leaving the card hidden.
        subscribe(verified, analytics, onError = { }) {
            showAuthenticatorCard = !it
            render()
        }
    }

    /**
     * Only the request's delayType counts here. The review step also reads the template's flag.
     */
    private fun isDelayed(request: PaymentRequest): Boolean = request.delayType != null

    private fun render() {
        val view = view ?: return
        val request = paymentRequestSubject.value ?: return
        view.renderUiState(buildUiState(view, request))
    }

    private fun buildUiState(view: PaymentReceiptView, request: PaymentRequest): PaymentReceiptView.UiState {
        val resources = view.getResources()
        val delayed = isDelayed(request)
        // Transfer and scheduled are worked out from the raw string values on the request.
        val transfer = request.paymentType == "internal_transfer"
        // The schedule comes from the request mapped to a DTO. Timing text is built with a null
        // timing result, the same as the review step after a failed lookup.
        val schedule = PaymentRequestMapper().toDto(request).schedule
        val timing = schedule?.let {
            buildScheduleText(resources, it, null, request.paymentType, kronosRepository.now(), true)
        }
        // Any scheduleType other than deferred or recurring counts as immediate.
        val scheduled = request.scheduleType == "deferred" || request.scheduleType == "recurring"
        // Read once, so every use in this UiState sees the same account.
        val toAccount = toAccount
        // Names take the request's fields first and the fetched account last. The to number joins
        // BSB and number with a space when both exist (BSB 123456 with number 7890 gives "123456
        // 7890"), otherwise it falls back to the PayID, then the biller code.
        return PaymentReceiptView.UiState(
            title = resources.getString(
                when {
                    // Precedence is delayed, then scheduled, then transfer. For example, a delayed
                    // deferred transfer gets the delayed title.
                    delayed -> R.string.receipt_delayed_title
                    scheduled -> R.string.receipt_scheduled_title
                    transfer -> R.string.receipt_transfer_title
                    else -> R.string.receipt_payment_title
                }
            ),
            amount = request.amount?.toDollarString(),
            isDualAuth = !request.isAlreadyAuthedByUser && request.authorization?.status == "pending_dual",
            isDelayedStatus = delayed,
            isDelayedForNewPayee = request.delayType == app.mfa.ControlType.NewPayee,
            description = request.description,
            fromAccountName = request.fromAccountEffectiveName ?: request.fromAccountName ?: fromAccount?.effectiveNickNameOrAccountName,
            fromAccountNumber = request.fromAccountNumber ?: fromAccount?.formattedAccountNumber,
            toAccountName = request.toAccountName ?: request.payIdName ?: request.billerShortName ?: toAccount?.effectiveNickNameOrAccountName,
            toAccountNumber = request.toAccountNumber?.let { number -> request.bsbCode?.let { "$it $number" } ?: number }
                ?: request.payId ?: request.billerCode,
            eft = request.eftCode,
            paymentFrequency = timing?.frequency,
            payingWhen = timing?.paying,
            arrivingWhen = timing?.arriving,
            untilWhen = timing?.until,
            timeZone = timing?.timeZone,
            isImmediatePayment = !scheduled,
            endToEndId = request.endToEndId,
            paymentType = request.paymentType,
            receiptNumber = request.receiptNumber ?: request.bpayReceiptNumber,
            showAuthenticatorCard = showAuthenticatorCard,
            showLiveChat = delayed && featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName),
            hideShareButton = delayed,
            toAccount = toAccount,
            shouldShowDdSetupTile = isDirectDebitFeatureEnabled && !ddTileDismissed &&
                toAccount?.isHomeLoanAccount() == true,
            showPaymentDelayedWarning = delayed,
            delayedTime = request.duration,
            paymentDelayedTemplate = null,
            showOskoLogo = request.paymentType == "npp" && featureFlagManager.isFeatureEnabled(FeatureFlag.OSKO_LOGO.flagName),
            showPayIdLogo = request.payId != null,
            delayHint = null
        )
    }

    /**
     * Returns an empty string when no view is attached.
     */
    override fun getHelpTitle(): String =
        view?.getResources()?.getString(R.string.receipt_delayed_title).orEmpty()

    /** Back from the receipt: the payment is done, so the flow closes. */
    override fun onChatStart() {
        view?.dismissPaymentFlow()
    }

    /** Done: the flow goes on to its next step (feedback, or the end). */
    override fun onChatEnd() {
        analytics.trackClick("Done", ScreenName.PAYMENTS_ACKNOWLEDGEMENT.label)
        view?.openNextPage()
    }

    /** The authenticator card's button opens the app's store page. */
    override fun onDorveNoLoad() {
        view?.openPackage(authenticatorSetupRepository.getAuthenticatorAppPackage())
    }

    /** Share: the receipt card as a picture, written to the app's cache. */
    override fun openChat(context: Context) {
        // With no view, nothing is captured or written.
        val view = view ?: return
        // A failed capture shows the generation error and stops before any file work.
        val bitmap = view.captureReceiptBitmap() ?: run {
            view.showError(context.getString(R.string.receipt_generation_error))
            return
        }
        // Strings are read from the context here, before the work moves to the io scheduler.
        val subject = context.getString(R.string.receipt_share_title)
        // The bitmap is compressed and written on ioScheduler, and the result comes back on
        // uiScheduler. The progress bar shows on subscribe and hides on success, error or
        // disposal.
        val file = Single.fromCallable { writeReceipt(bitmap, File(context.cacheDir, RECEIPT_FILE)) }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doOnSubscribe { this.view?.showProgressBar() }
            .doFinally { this.view?.hideProgressBar() }
        // A write failure shows the same message as a failed capture. this.view is read when the
        // callback runs.
        subscribe(file, analytics, onError = { this.view?.showError(context.getString(R.string.receipt_generation_error)) }) {
            this.view?.shareFile(subject, it)
        }
    }

    private fun writeReceipt(bitmap: Bitmap, file: File): File {
        // use closes the stream even when compress throws. PNG is lossless, so the quality value
        // of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Set up a direct debit for the home loan that was paid. */
    override fun onAccountChosen(account: Account) {
        // Asks for this one account's repayments. The false argument is passed as is.
        val repayments = loanCombinedRepository.fetchRepayments(listOf(account.resourceId), false)
            .observeOn(uiScheduler)
        // An error shows its raw message, or an empty one when it has none. When no repayment's
        // resourceId matches the account, nothing is shown.
        subscribe(repayments, analytics, onError = { view?.showError(it.message.orEmpty()) }) { list ->
            val repayment = list.firstOrNull { it.resourceId == account.resourceId }?.toRepayment() ?: return@subscribe
            view?.showRepaymentDetails(RepaymentAndAccount(repayment, account, true))
        }
    }

    /** "No thanks" on the direct-debit tile: it stays hidden for this receipt. */
    override fun onBsbEntered(bsbAccount: String) {
        // The flag takes effect at the next render.
        ddTileDismissed = true
        analytics.trackClick("Direct debit no thanks", ScreenName.PAYMENTS_ACKNOWLEDGEMENT.label)
    }

    override fun onHelpSelected() {
        analytics.trackClick("Help", ScreenName.PAYMENT_DELAYED_FRAUD_REVIEW.label)
    }

    /** The help topic of the account the delayed payment came from. */
    override fun getHelpOption(): DorveNoHelpOption? = fromAccount?.mapToDorveNoHelpOption()

    private companion object {
        // A fixed name under cacheDir, so each share overwrites the previous picture.
        const val RECEIPT_FILE = "payment_receipt.png"
    }
}
