package app.payto

import app.option.Option
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.payto.model.PaymentMandateList
import java.math.BigDecimal
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Reads take forceRefresh, which defaults to false, so plain calls may return previously loaded
 * data. clearPaymentMandateCache, clearPaymentMandates and resetPaymentMandateState are separate
 * operations. pendingActionId is nullable for authorise, decline and verify, while rsaToken is
 * required for authorise and verify. An absent mandate limit is an empty Option, not an error. The
 * PayId closure lookup returns a MutableList, while the account closure lookup returns a List.
 */
interface PaymentMandateRepository {
    /**
     * Check if the payment mandate is loading
     *
     * @return true when mandate is loading
     */
    fun isPaymentMandateLoading(): Boolean

    /**
     * Authorise your payment mandate
     *
     * @param mandateId the mandate id
     * @param pendingActionId the pending action id
     * @param rsaToken the token
     * @return result
     */
    fun authorisePaymentMandate(mandateId: String, pendingActionId: String?, rsaToken: String): Completable

    /**
     * Set payment mandates seen
     *
     * @param seen whether the mandates were seen
     */
    fun setPaymentMandatesSeen(seen: Boolean)

    /**
     * Clear mandate from the cache
     */
    fun clearPaymentMandateCache()

    /**
     * Cancel payment mandate
     *
     * @param mandateId the mandate id
     * @return result
     */
    fun cancelPaymentMandate(mandateId: String): Completable

    /**
     * Decline a mandate
     *
     * @param mandateId the mandate id
     * @param pendingActionId the pending action id
     * @return result
     */
    fun declinePaymentMandate(mandateId: String, pendingActionId: String?): Completable

    /** Clears the paymentmandate state */
    fun resetPaymentMandateState()

    /** Clears cached paymentmandates */
    fun clearPaymentMandates()

    /**
     * Get a payment mandate for a given ID
     *
     * @param id the id to query
     * @param forceRefresh if you want to refresh the data
     * @return resulting mandate
     */
    fun getPaymentMandate(id: String, forceRefresh: Boolean = false): Single<PaymentMandate>

    /**
     * Get payment mandates
     *
     * @param forceRefresh set true to get an updated list
     * @return the mandates
     */
    fun getPaymentMandates(forceRefresh: Boolean = false): Single<PaymentMandateList>

    /** syncs the paymentmandate */
    fun syncPaymentMandates()

    /**
     * Get a payment mandate limit
     *
     * @param accountResourceId the resource owner
     * @return the limit
     */
    fun getPaymentMandateLimit(accountResourceId: String): Single<Option<BigDecimal>>

    /**
     * Get payment mandate for blocking a paid agreement with PayIdClosure
     *
     * @param payIdEncrypted the encrypted pay id
     * @param accountResourceId the account resource id
     * @param forceRefresh if you want to refresh the data
     * @return the mandate list
     */
    fun getPaymentMandatesBlockingPayIdClosure(payIdEncrypted: String, accountResourceId: String, forceRefresh: Boolean = false): Single<MutableList<PaymentMandate>>

    /**
     * Update payment mandate bank account
     *
     * @param mandateId the mandate id
     * @param bsb the bsb
     * @param accountNumber the account number
     * @param isBusinessAccount if it is a business account
     * @return the result
     */
    fun updatePaymentMandateBankAccount(
        mandateId: String, bsb: String, accountNumber: String, isBusinessAccount: Boolean
    ): Completable

    /**
     * Resume payment mandate
     *
     * @param mandateId mandate id
     * @return the result
     */
    fun resumePaymentMandate(mandateId: String): Completable

    /**
     * Suspend mandate
     *
     * @param mandateId mandate id
     * @return the result
     */
    fun suspendPaymentMandate(mandateId: String): Completable

    /**
     * Verify payment mandate
     *
     * @param mandateId mandate id
     * @param pendingActionId pending action id
     * @param rsaToken the token
     * @return the result
     */
    fun verifyPaymentMandate(mandateId: String, pendingActionId: String?, rsaToken: String): Completable

    /**
     * Get payment mandate for blocking a paid agreement
     *
     * @param accountResourceId the account  id
     * @param forceRefresh if you want to refresh the data
     * @return the mandate list
     */
    fun getPaymentMandatesBlockingAccountClosure(accountResourceId: String, forceRefresh: Boolean = false): Single<List<PaymentMandate>>

    /**
     * Update payment mandate PayId
     *
     * @param mandateId the mandate id
     * @param payIdType the payid type
     * @param payId the pay id
     * @param isBusinessAccount if it is a business account
     * @return the result
     */
    fun updatePaymentMandatePayId(mandateId: String, payIdType: String, payId: String, isBusinessAccount: Boolean): Completable

    /**
     * This empty companion gives other code a receiver for companion extension functions on
     * PaymentMandateRepository.
     */
    companion object
}
