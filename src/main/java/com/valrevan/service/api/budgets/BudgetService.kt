package com.valrevan.service.api.budgets

import com.valrevan.service.api.budgets.model.BudgetSummaryListDto
import io.reactivex.Single

interface BudgetService {
    /**
     * The spending budgets of the given accounts, each with the spend summed against it.
     */
    fun getBudgetSummary(accountIds: List<String>): Single<BudgetSummaryListDto>
}
