/*
 * Declares the injection entry point that supplies AddEditBudgetActivity's dependencies.
 */
package app.budget.di

import au.com.valrevan.budget.view.activity.AddEditBudgetActivity

interface AddEditBudgetInjector {
    fun inject(baseBudgetActivity: AddEditBudgetActivity)
}
