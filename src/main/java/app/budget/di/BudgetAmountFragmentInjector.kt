/*
 * Declares the injection entry point that supplies BudgetAmountFragment's dependencies.
 */
package app.budget.di

import app.budget.amount.BudgetAmountFragment

interface BudgetAmountFragmentInjector {
    fun inject(budgetAmountFragment: BudgetAmountFragment)
}
