package app.payee3

import au.com.valrevan.repository.payee.model.Biller
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payee.model.PayeeLookupResponse
import au.com.valrevan.repository.payment.model.Payee
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Contract for payee lookup, creation and maintenance. Calls tied to the current user take a
 * macId. Creation methods take makeServiceCall so a Payee can be built with or without a service
 * request, as createBsbPayee documents. favourite and copLookup are nullable, so implementations
 * must handle null as well as true and false. Operations return different wrapper types, so
 * callers must not assume one result shape for all.
 */
interface PayeeRepository {
    /**
     * Checks if a user is registered
     *
     * @param macId macId of the current user
     * @return true if the user is considered registered and false otherwise
     */
    fun isRegistered(macId: String?): Boolean

    /**
     * Creates a new Bsb Payee
     *
     * @param makeServiceCall true if a service call should be made, false otherwise
     * @return Payee containing the details of the payee
     */
    fun createBsbPayee(bsbCode: String, accountName: String, accountNumber: String, favourite: Boolean?,
                       nickName: String?, makeServiceCall: Boolean, copLookup: Boolean?): Single<Payee>

    /**
     * Creates a biller payee
     *
     * @return Payee containing the details of the payee
     */
    fun createBillerPayee(biller: Biller, crn: String, nickName: String?, favourite: Boolean?,
                          makeServiceCall: Boolean): Single<Payee>

    /**
     * Verifies a payee
     */
    fun verifyPayee(payee: Payee, copLookup: Boolean?): Completable

    /**
     * Validates if an bsb account exists.
     *
     * @param bsb bsb of the account
     * @param accountNumber account number of the account
     * @return emits true if account if is valid else false.
     */
    fun checkAccount(bsb: String?, accountNumber: String?): Single<Boolean>

    /**
     * Retrieves all payees as a payee list
     *
     * @return Payee List containing all the payees
     */
    fun getPayees(macId: String?): Single<PayeeList>

    /**
     * Creates a Pay id payee from details
     *
     * @return Payee a payee id payee
     */
    fun createPayIdPayee(payId: String, payIdName: String, payIdType: String, favourite: Boolean?,
                         nickName: String?, makeServiceCall: Boolean): Single<Payee>

    /**
     * Gets a biller
     *
     * @param billerCode biller code of the biller
     * @return A Biller corresponding to the biller code
     */
    fun getBiller(billerCode: String): Observable<Biller>

    /**
     * Gets a bsb
     *
     * @param bsbCode bsb code of the bsb
     * @return A bsb corresponding to the bsb code
     */
    fun getBsb(bsbCode: String): Observable<Bsb>

    /**
     * Deletes a payee
     *
     * @param payeeId id of the payee
     */
    fun deletePayee(payeeId: String, macId: String?): Maybe<Payee>

    /**
     * Updates a payee
     *
     * @param payee to be updated
     */
    fun updatePayee(payee: Payee): Completable

    /**
     * Searches for a payee.
     */
    fun lookupPayee(bsbCode: String?, accountNumber: String?, accountName: String?): Single<PayeeLookupResponse>

    /**
     * Looks up a pay id
     *
     * @param payId pay id identifier
     */
    fun searchPayIdPayees(payId: String): Single<PayeeList>

    /** Adds a funds transfer payee for the given account (null sends none). */
    fun addFundTransferPayeeWithAccount(bsbCode: String, accountName: String, accountNumber: String, accountId: String?,
                                        favourite: Boolean?, nickName: String?, makeServiceCall: Boolean, copLookup: Boolean?): Single<Payee>

    /** Adds a BPAY payee for the given account (null sends none). */
    fun addNewBpay(biller: Biller, crn: String, nickName: String?, accountId: String?, favourite: Boolean?,
                   makeServiceCall: Boolean): Single<Payee>
}
