package com.valrevan.service.api.budgets.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The body of the budget summary endpoint: one summary per budget under "data".
 */
class BudgetSummaryListDto(
    @SerializedName("data")
    var data: List<BudgetSummaryDto>? = null
) : Dto()
