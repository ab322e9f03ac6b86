package app.payee3

import app.option.Option
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.payment.model.PaymentRequest
import au.com.valrevan.repository.transaction.model.Transaction
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal

/**
 * The payment being put together (its template) and the requests that send it. [PaymentManager]
 * is the implementation the app component provides.
 */
interface PaymentModel {

    /**
     * The template of the payment in progress; a new, empty one when none was started.
     */
    val paymentTemplate: Single<PaymentTemplateDto>

    fun loadPaymentTemplate(): Single<PaymentTemplateDto>

    fun saveTemplate(paymentTemplateDto: PaymentTemplateDto): Single<PaymentTemplateDto>

    fun clearPaymentTemplate(): Completable

    /**
     * Forgets the payment in progress once its request was sent.
     */
    fun logPostPaymentRequest()

    fun buildTemplateForPayee(payeeDto: PayeeDto, eft: String?): Single<PaymentTemplateDto>

    fun updateDefaultPaymentTemplateForPayee(payeeDto: PayeeDto, isEditing: Boolean = false): Single<PaymentTemplateDto>

    fun createDefaultPaymentTemplateForPayee(account: Account? = null, isEditing: Boolean = false): Single<PaymentTemplateDto>

    fun createDefaultPaymentTemplateForTransfers(
        fromAccount: Account? = null,
        toAccount: Account? = null,
        amount: BigDecimal? = null,
        isEditing: Boolean = false
    ): Single<PaymentTemplateDto>

    fun createDefaultPaymentTemplateForTransfers(account: Account, description: String): Single<PaymentTemplateDto>

    fun getPayTemplate(account: Account?): Single<PaymentTemplateDto>

    fun getTransferTemplate(account: Account?): Single<PaymentTemplateDto>

    fun getAllAccounts(): Single<AccountList>

    fun getAllAccountsExcluding(accountId: String?): Single<AccountList>

    fun getPaymentTemplateSourceAccounts(): Single<AccountList>

    fun getAccountsForInternalPayment(accountId: String): Single<AccountList>

    fun getScheduleAvailability(fromAccount: Account, toAccount: Account): Observable<Option<String>>

    fun getDailyLimit(resourceId: String, payee: PayeeDto?, level: DailyLimitLevel?): Single<DailyLimitDto>

    fun getCurrentDate(format: String): Single<String>

    fun addAttachment(accountId: String, path: String, mimeType: String): Single<AddAttachmentDto>

    fun deleteAttachment(attachmentId: String, accountId: String): Completable

    fun deleteFutureTransaction(transaction: Transaction): Completable

    fun postPaymentRequest(rsaToken: String, paymentRequest: PaymentRequest): Single<PaymentRequest>

    fun postConfirmPaymentRequest(rsaToken: String?, paymentRequest: PaymentRequest, isDualAuth: Boolean = false): Single<PaymentRequest>

    fun postConfirmRealTimePayment(rsaToken: String?, paymentRequest: PaymentRequest, isDualAuth: Boolean = false): Single<PaymentRequest>

    fun confirmPaymentRequest(paymentRequest: PaymentRequest): Single<PaymentRequest>

    fun confirmRealTimePayment(rsaToken: String?, paymentRequest: PaymentRequest, isDualAuth: Boolean): Single<PaymentRequest>

    fun editPaymentRequest(rsaToken: String, paymentRequest: PaymentRequest): Single<PaymentRequest>

    fun deletePaymentRequest(paymentRequest: PaymentRequest): Completable

    /**
     * A list of strings under its own class, so a key-value store can read a JSON array of strings
     * by type (a generic ArrayList<String> loses its element type).
     */
    class StringArrayList : ArrayList<String>()
}
