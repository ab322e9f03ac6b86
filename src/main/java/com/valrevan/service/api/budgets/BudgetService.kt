package com.valrevan.service.api.budgets

import com.valrevan.service.api.budgets.model.BudgetSummaryListDto
import fu.v_2

interface BudgetService {
    /**
     * The spending budgets of the given accounts, each with the spend summed against it.
     */
    fun getBudgetSummary(accountIds: List<String>): v_2<BudgetSummaryListDto>
}
