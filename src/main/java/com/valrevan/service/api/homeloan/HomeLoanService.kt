package com.valrevan.service.api.homeloan

import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto

import fu.b_2
import fu.v_2

interface HomeLoanService {

    fun dismissExcessOffsetFund(resourceId: String): b_2

    fun getHomeLoanExcessOffsetAccounts(resourceIds: List<String>): v_2<HomeLoanExcessOffsetFundsDto>

    fun getLoanExcessOffsetAndFaStatusAndRepayment(resourceIds: List<String>): v_2<LoanExcessOffsetFundFaStatusRepaymentDto>

    /**
     * Each name is passed to snitchToAnalytics by its matching method, so renaming one changes the
     * request name that gets reported.
     */
    companion object {
        const val REQUEST_DISMISS_EXCESS_OFFSET_FUND = "dismissExcessOffsetFund"
        const val REQUEST_GET_HOME_LOAN_EXCESS_OFFSET_ACCOUNTS = "getHomeLoanExcessOffsetAccounts"
        const val REQUEST_GET_LOAN_EXCESS_OFFSET_FA_STATUS_REPAYMENT = "getLoanExcessOffsetAndFaStatusAndRepayment"
    }
}
