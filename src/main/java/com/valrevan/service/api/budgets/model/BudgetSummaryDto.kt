package com.valrevan.service.api.budgets.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * A budget with the spend the service summed for it. Every field defaults to null so partial data
 * still builds; the mapper decides which ones are required.
 */
data class BudgetSummaryDto(
    val label: String? = null,
    val max: BigDecimal? = null,
    val min: BigDecimal? = null,
    val sum: BigDecimal? = null,
    val budgetAmount: String? = null,
    val frequency: String? = null,
    val type: String? = null
) : Serializable
