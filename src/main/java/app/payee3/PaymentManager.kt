package app.payee3

import accounts2.AccountApi
import analytics2.Analytics
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.option.None
import app.option.Option
import app.option.Some
import app.payment.mapper.PaymentRequestMapper
import app.payment.mapper.PaymentRequestMapper2
import app.payment.mapper.PaymentResponseMapper
import app.preference.PreferenceRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository
import au.com.valrevan.repository.payment.model.PaymentRequest
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.transaction.model.Transaction
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.PaymentService
import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.PaymentRequestDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import payee3.PayeeFromDtoMapper
import payments.permissions.PaymentPermissionSource
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keeps the payment in progress as a [PaymentTemplateDto] in [cache] and sends the payment
 * requests built from it through [paymentService]. After a request that moves money the cached
 * lists it changes are invalidated through [cacheDependencyManager] under the request's name.
 *
 * [dualAuthSignatureTypesKey] names the remote config entry that lists, comma separated, the
 * payment types whose confirmation may need a second signature; [isFavouritePayeeEnabled] turns on
 * remembering confirmed payments in [paymentPreferenceModel].
 */
open class PaymentManager(
    private val paymentService: PaymentService,
    private val accountsRepository: AccountApi,
    private val permissionsRepository: PaymentPermissionSource,
    private val kronosRepository: TimeProvider,
    private val paymentTimingRepository: TimingPaymentSource,
    private val paymentPreferenceModel: FavoritePayeeStore,
    private val requestScheduler: SchedulerProvider,
    private val cacheDependencyManager: CacheInvalidator,
    private val cache: Cache,
    private val encryptedRepository: EncryptedRepository,
    private val payeeRepository: PayeeRepository,
    private val homeLoanRepository: ExcessOffsetFundsRepository,
    private val preferencesRepository: PreferenceRepository,
    private val remoteConfig: KeyValueStore2,
    private val dualAuthSignatureTypesKey: String,
    private val isFavouritePayeeEnabled: Boolean,
    private val analytics: Analytics,
    private val ioScheduler: Scheduler
) : PaymentModel {

    // ---- the template of the payment in progress

    override val paymentTemplate: Single<PaymentTemplateDto>
        get() = loadPaymentTemplate()

    override fun loadPaymentTemplate(): Single<PaymentTemplateDto> =
        Single.fromCallable {
            cache.get(PaymentTemplateDto::class.java, TEMPLATE_KEY)
                ?: newTemplate().also { cache.put(TEMPLATE_KEY, it) }
        }

    override fun saveTemplate(paymentTemplateDto: PaymentTemplateDto): Single<PaymentTemplateDto> =
        Single.fromCallable {
            cache.put(TEMPLATE_KEY, paymentTemplateDto)
            paymentTemplateDto
        }

    override fun clearPaymentTemplate(): Completable =
        Completable.fromAction { cache.remove(TEMPLATE_KEY) }

    override fun logPostPaymentRequest() {
        cache.remove(TEMPLATE_KEY)
    }

    /** A new payment is paid now ("immediate") until the schedule step picks a date or a recurrence. */
    private fun newTemplate() = PaymentTemplateDto(
        timeCreated = kronosRepository.now(),
        scheduleDto = com.valrevan.service.api.payment.model.PaymentScheduleDto(scheduleType = "immediate")
    )

    /**
     * Pays [payeeDto] from the template in progress; its payment type follows the payee's.
     */
    override fun buildTemplateForPayee(payeeDto: PayeeDto, eft: String?): Single<PaymentTemplateDto> =
        loadPaymentTemplate().flatMap { template ->
            template.recipient = RecipientDto(toPayee = payeeDto)
            template.paymentType = payeeDto.paymentType
            template.reference = payeeDto.reference
            template.eft = eft
            saveTemplate(template)
        }

    /**
     * Starts a new payment to [payeeDto], keeping the source account already chosen.
     */
    override fun updateDefaultPaymentTemplateForPayee(payeeDto: PayeeDto, isEditing: Boolean): Single<PaymentTemplateDto> =
        loadPaymentTemplate().flatMap { current ->
            val template = newTemplate().apply {
                fromAccountId = current.fromAccountId
                fromAccountSource = current.fromAccountSource
                fromProductType = current.fromProductType
                isPayingFromPreSelected = current.isPayingFromPreSelected
                recipient = RecipientDto(toPayee = payeeDto)
                paymentType = payeeDto.paymentType
                reference = payeeDto.reference
                isCrnRequired = PayeeFromDtoMapper().toPayee(payeeDto).isVariableCrnBpayPayee
                isEdit = isEditing
            }
            saveTemplate(template)
        }

    /**
     * Starts a new payment to a payee, from [account] when one is given.
     */
    override fun createDefaultPaymentTemplateForPayee(account: Account?, isEditing: Boolean): Single<PaymentTemplateDto> =
        saveTemplate(newTemplate().apply {
            setFromAccount(account)
            paymentType = PaymentService.PAYMENT_TYPE_NOT_SET
            isEdit = isEditing
        })

    /**
     * Starts a new transfer between the user's own accounts; either end may be chosen already.
     */
    override fun createDefaultPaymentTemplateForTransfers(
        fromAccount: Account?,
        toAccount: Account?,
        amount: BigDecimal?,
        isEditing: Boolean
    ): Single<PaymentTemplateDto> =
        saveTemplate(newTemplate().apply {
            setFromAccount(fromAccount)
            toAccount?.let {
                recipient = RecipientDto(toAccountId = it.id)
                isPayingToPreSelected = true
            }
            this.amount = amount
            paymentType = PaymentService.PAYMENT_TYPE_INTERNAL_TRANSFER
            isEdit = isEditing
        })

    override fun createDefaultPaymentTemplateForTransfers(account: Account, description: String): Single<PaymentTemplateDto> =
        saveTemplate(newTemplate().apply {
            setFromAccount(account)
            this.description = description
            paymentType = PaymentService.PAYMENT_TYPE_INTERNAL_TRANSFER
        })

    override fun getPayTemplate(account: Account?): Single<PaymentTemplateDto> =
        createDefaultPaymentTemplateForPayee(account)

    override fun getTransferTemplate(account: Account?): Single<PaymentTemplateDto> =
        createDefaultPaymentTemplateForTransfers(fromAccount = account)

    private fun PaymentTemplateDto.setFromAccount(account: Account?) {
        if (account != null) {
            fromAccountId = account.id
            fromProductType = account.product.productType
            isPayingFromPreSelected = true
        }
    }

    // ---- accounts

    override fun getAllAccounts(): Single<AccountList> = accountsRepository.getAccounts()

    override fun getAllAccountsExcluding(accountId: String?): Single<AccountList> =
        getAllAccounts().map { accounts -> accounts.filtered { it.id != accountId } }

    /**
     * The accounts the payment in progress may be made from: internal transfers need an account
     * allowed to transfer internally, every other payment type one allowed to pay others.
     */
    override fun getPaymentTemplateSourceAccounts(): Single<AccountList> =
        Single.zip(loadPaymentTemplate(), getAllAccounts(), paymentPermissions()) { template, accounts, permissions ->
            val isInternalTransfer = template.paymentType == PaymentService.PAYMENT_TYPE_INTERNAL_TRANSFER
            accounts.filtered { account ->
                if (isInternalTransfer) {
                    permissionsRepository.hasAllowedInternalTransfer(account.id, permissions)
                } else {
                    permissionsRepository.hasAllowedNonInternalTransfer(account.id, permissions)
                }
            }
        }

    /**
     * The user's other accounts that may take part in an internal transfer with [accountId].
     */
    override fun getAccountsForInternalPayment(accountId: String): Single<AccountList> =
        Single.zip(getAllAccounts(), paymentPermissions()) { accounts, permissions ->
            accounts.filtered { account ->
                account.id != accountId && permissionsRepository.hasAllowedInternalTransfer(account.id, permissions)
            }
        }

    private fun paymentPermissions(): Single<List<PaymentPermission>> =
        permissionsRepository.getPaymentPermissions().map { it.paymentPermissionList }

    private fun AccountList.filtered(predicate: (Account) -> Boolean) =
        AccountList(ArrayList(accountList.filter(predicate)), jwtToken)

    /**
     * The reason a scheduled transfer between the two accounts is refused, or None when it may be
     * scheduled.
     */
    override fun getScheduleAvailability(fromAccount: Account, toAccount: Account): Observable<Option<String>> =
        permissionsRepository.observePaymentDenial(
            toAccount.id,
            PaymentService.PAYMENT_TYPE_INTERNAL_TRANSFER,
            fromAccount.id,
            PaymentService.SCHEDULE_TYPE_DEFERRED
        ).map<Option<String>> { denial -> if (denial.isDueToSchedule) Some(denial.reason) else None }

    // ---- schedule options

    /**
     * The ways a payment may be scheduled: once, or recurring.
     */
    val scheduleTypeOptionsObservable: Observable<List<String>>
        get() = Observable.just(getSupportedBeforePaymentOptions())

    /**
     * Recurring frequencies by their request value, each labelled with the day it falls on,
     * counted from [nextPaymentDate] (yyyy-MM-dd).
     */
    fun getFrequencyDateMap(nextPaymentDate: String): Observable<Map<String, String>> =
        Observable.fromCallable {
            val date = Calendar.getInstance().apply {
                time = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(nextPaymentDate)!!
            }
            val weekday = SimpleDateFormat("EEEE", Locale.ENGLISH).format(date.time)
            val dayOfMonth = ordinal(date.get(Calendar.DAY_OF_MONTH))
            linkedMapOf(
                PaymentService.PAYMENT_RECURRING_FREQUENCY_WEEKLY to "Weekly (every $weekday)",
                PaymentService.PAYMENT_RECURRING_FREQUENCY_FORTNIGHTLY to "Fortnightly (every second $weekday)",
                PaymentService.PAYMENT_RECURRING_FREQUENCY_MONTHLY to "Monthly (on the $dayOfMonth)",
                PaymentService.PAYMENT_RECURRING_FREQUENCY_QUARTERLY to "Quarterly (on the $dayOfMonth)"
            )
        }

    private fun ordinal(day: Int): String {
        val suffix = if (day in 11..13) "th" else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        return "$day$suffix"
    }

    /**
     * How a recurring payment may end. Payments from a cash account and BPAY payments need an end
     * date; others may also run with none.
     */
    fun getFrequencyOptions(isCashAccount: Boolean, isBpayPayee: Boolean): Observable<List<String>> =
        Observable.just(
            if (isCashAccount || isBpayPayee) listOf(END_DATE_OPTION) else listOf(NO_END_DATE_OPTION, END_DATE_OPTION)
        )

    override fun getCurrentDate(format: String): Single<String> =
        Single.fromCallable { kronosRepository.getNowFormatted(format) }

    // ---- limits and attachments

    override fun getDailyLimit(resourceId: String, payee: PayeeDto?, level: DailyLimitLevel?): Single<DailyLimitDto> =
        paymentService.getDailyLimitOfAccount(resourceId, payee, level)
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Attachment requests take the account's token, looked up here from its id.
     */
    private fun accountToken(accountId: String): Single<String> =
        accountsRepository.getAccount(accountId).map { it.token ?: accountId }

    override fun addAttachment(accountId: String, path: String, mimeType: String): Single<AddAttachmentDto> =
        accountToken(accountId)
            .flatMap { token -> paymentService.addPaymentAttachment(token, File(path), mimeType) }
            .subscribeOn(ioScheduler)

    override fun deleteAttachment(attachmentId: String, accountId: String): Completable =
        accountToken(accountId)
            .flatMapObservable { token -> paymentService.deleteAttachment(token, attachmentId) }
            .ignoreElements()
            .subscribeOn(requestScheduler.mainScheduler)

    // ---- payment requests

    override fun postPaymentRequest(rsaToken: String, paymentRequest: PaymentRequest): Single<PaymentRequest> =
        paymentService.postPaymentRequest(rsaToken, PaymentRequestMapper().toDto(paymentRequest))
            .map { toRequest(it) }
            .doOnSuccess { cacheDependencyManager.invalidate(PaymentService.REQUEST_POST_PAYMENT) }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun postConfirmPaymentRequest(rsaToken: String?, paymentRequest: PaymentRequest, isDualAuth: Boolean): Single<PaymentRequest> {
        val dto = PaymentRequestMapper().toDto(paymentRequest)
        return paymentService.postConfirmPayment(rsaToken.orEmpty(), dto, isDualAuth && isDualAuthSignatureType(dto))
            .confirmed(dto)
    }

    override fun postConfirmRealTimePayment(rsaToken: String?, paymentRequest: PaymentRequest, isDualAuth: Boolean): Single<PaymentRequest> {
        val dto = PaymentRequestMapper().toDto(paymentRequest)
        return paymentService.postConfirmRealTimePayment(rsaToken.orEmpty(), dto, isDualAuth && isDualAuthSignatureType(dto))
            .confirmed(dto)
    }

    override fun confirmPaymentRequest(paymentRequest: PaymentRequest): Single<PaymentRequest> =
        postConfirmPaymentRequest(null, paymentRequest)

    override fun confirmRealTimePayment(rsaToken: String?, paymentRequest: PaymentRequest, isDualAuth: Boolean): Single<PaymentRequest> =
        postConfirmRealTimePayment(rsaToken, paymentRequest, isDualAuth)

    /**
     * A confirmed payment changes balances and transaction lists; with favourites on, its source
     * and destination are remembered.
     */
    private fun Single<PaymentResponseWrapperDto>.confirmed(dto: PaymentRequestDto): Single<PaymentRequest> =
        map { toRequest(it) }
            .doOnSuccess {
                cacheDependencyManager.invalidate(PaymentService.REQUEST_CONFIRM_PAYMENT_V5)
                val fromAccountId = dto.fromAccountId
                val toAccountId = dto.toAccountId
                if (isFavouritePayeeEnabled && fromAccountId != null && toAccountId != null) {
                    paymentPreferenceModel.addFavoritePayment(fromAccountId, toAccountId)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Whether the remote config lists the request's payment type among those signed twice.
     */
    private fun isDualAuthSignatureType(dto: PaymentRequestDto): Boolean {
        val types = remoteConfig.getString(dualAuthSignatureTypesKey) ?: return false
        return types.split(",").map { it.trim() }.contains(dto.paymentType)
    }

    override fun editPaymentRequest(rsaToken: String, paymentRequest: PaymentRequest): Single<PaymentRequest> =
        paymentService.editPaymentRequest(rsaToken, PaymentRequestMapper().toDto(paymentRequest))
            .map { PaymentRequestMapper2().map(it) }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun deletePaymentRequest(paymentRequest: PaymentRequest): Completable =
        deleteRequest(PaymentRequestMapper().toDto(paymentRequest))

    /**
     * Cancels the scheduled payment that a future transaction stands for.
     */
    override fun deleteFutureTransaction(transaction: Transaction): Completable =
        deleteRequest(PaymentRequestDto().apply {
            id = transaction.id
            fromAccountId = transaction.fromAccountId ?: transaction.accountId
        })

    private fun deleteRequest(dto: PaymentRequestDto): Completable =
        paymentService.postDeletePaymentRequest(dto)
            .doOnComplete { cacheDependencyManager.invalidate(PaymentService.REQUEST_DELETE_PAYMENT_REQUEST) }
            .subscribeOn(requestScheduler.mainScheduler)

    private fun toRequest(dto: PaymentResponseWrapperDto): PaymentRequest = PaymentResponseMapper().toRequest(dto)

    companion object {
        private const val TEMPLATE_KEY = "paymentTemplate"
        private const val DATE_FORMAT = "yyyy-MM-dd"
        private const val ONCE_OPTION = "Once"
        private const val RECURRING_OPTION = "Recurring"
        private const val NO_END_DATE_OPTION = "No end date"
        private const val END_DATE_OPTION = "Set an end date"

        /**
         * The schedule types before a payment is made, once first; a credit card repayment takes
         * the first without asking.
         */
        fun getSupportedBeforePaymentOptions(): List<String> = listOf(ONCE_OPTION, RECURRING_OPTION)
    }
}
