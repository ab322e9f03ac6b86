/*
 * Sorts budget summaries so the budgets spent furthest against their amount come first,
 * recomputing each item's spend-to-budget ratio on every comparison.
 */
package budget

import budget2.DecimalUtils
import au.com.valrevan.repository.budget.model.BudgetSummary
import java.math.BigDecimal

/**
 * Orders [BudgetSummary] items by the ratio of spend to budget amount, highest ratio first.
 */
class BudgetSummaryComparator : Comparator<BudgetSummary> {
    private fun BudgetSummary.spendRatio(): Float {
        val budgetAmount = BigDecimal(budgetAmount)
        // abs() makes a spend held as a negative sum count the same as a positive one, so -150 and
        // 150 give one ratio.
        val spend = sum.abs()
        return DecimalUtils.divide(spend, budgetAmount)
    }

    override fun compare(budget1: BudgetSummary, budget2: BudgetSummary): Int {
        val budget1Ratio = budget1.spendRatio()
        val budget2Ratio = budget2.spendRatio()
        return when {
            // Returning -1 for the larger ratio is what puts it first in an ascending sort.
            budget1Ratio > budget2Ratio -> -1
            budget1Ratio < budget2Ratio -> 1
            else -> 0
        }
    }
}
