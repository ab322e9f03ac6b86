/*
 * Declares the injection entry point that supplies ModifyBudgetActivity's dependencies.
 */
package app.budget.di

import au.com.valrevan.budget.view.activity.ModifyBudgetActivity

interface ModifyBudgetInjector {
    fun inject(baseBudgetActivity: ModifyBudgetActivity)
}
