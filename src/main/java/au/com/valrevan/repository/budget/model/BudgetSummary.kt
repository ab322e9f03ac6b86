package au.com.valrevan.repository.budget.model

import java.io.Serializable
import java.math.BigDecimal

/** A budget with the spend summed against it: sum is the spend, max and min its bounds. */
data class BudgetSummary(
    val label: String,
    val max: BigDecimal,
    val min: BigDecimal,
    val sum: BigDecimal,
    val budgetAmount: String?,
    val frequency: String?,
    val type: String?
) : Serializable
