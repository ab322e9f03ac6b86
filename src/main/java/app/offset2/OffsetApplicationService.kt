/*
 * Declares the asynchronous operations for an offset account application, each returning an RxJava
 * Single that emits one result or an error. Callers open a new application or fetch an existing
 * one to get its details. They look up home loan accounts, account holders and eligible addresses
 * to fill those details in, then pass them to open-and-submit or submit.
 */
package app.offset2

import au.com.valrevan.banking.offset.model.EligibleAddresses
import au.com.valrevan.banking.offset.model.HomeLoanAccount
import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import au.com.valrevan.repository.ntb.model.OpenSubmitOffsetApplicationResponse
import au.com.valrevan.repository.offers.model.AccountHolder
import io.reactivex.Single

interface OffsetApplicationService {

    /**
     * The preselected home loan resource id is nullable, so an application can be opened without
     * one.
     */
    fun openOffsetApplication(
        productId: String,
        preselectedHomeLoanAccountResourceId: String?
    ): Single<OffsetApplicationDetails>

    fun fetchOffsetApplication(applicationId: String): Single<OffsetApplicationDetails>

    fun getHomeLoanAccounts(productId: String): Single<List<HomeLoanAccount>>

    fun getAccountHolders(
        resourceId: String,
        productId: String
    ): Single<List<AccountHolder>>

    fun getEligibleAddresses(accountId: String): Single<EligibleAddresses>

    fun openSubmitOffsetApplication(offsetApplicationDetails: OffsetApplicationDetails): Single<OpenSubmitOffsetApplicationResponse>

    fun submitOffsetApplication(offsetApplicationDetails: OffsetApplicationDetails): Single<OpenSubmitOffsetApplicationResponse>
}
