/*
 * Declares the home-loan excess-offset operations: a dismissal that completes without a value, and
 * two lookups that take a list of resource ids and emit one DTO. The implementation passes the
 * companion constants as the analytics request name of the matching call.
 */
package com.valrevan.service.api.homeloan

import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto

import io.reactivex.Completable
import io.reactivex.Single

interface HomeLoanService {

    fun dismissExcessOffsetFund(resourceId: String): Completable

    fun getHomeLoanExcessOffsetAccounts(resourceIds: List<String>): Single<HomeLoanExcessOffsetFundsDto>

    fun getLoanExcessOffsetAndFaStatusAndRepayment(resourceIds: List<String>): Single<LoanExcessOffsetFundFaStatusRepaymentDto>

    companion object {
        const val REQUEST_DISMISS_EXCESS_OFFSET_FUND = "dismissExcessOffsetFund"
        const val REQUEST_GET_HOME_LOAN_EXCESS_OFFSET_ACCOUNTS = "getHomeLoanExcessOffsetAccounts"
        const val REQUEST_GET_LOAN_EXCESS_OFFSET_FA_STATUS_REPAYMENT = "getLoanExcessOffsetAndFaStatusAndRepayment"
    }
}
