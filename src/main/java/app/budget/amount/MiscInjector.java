/*
 * Stores the given budget spend presenter in the fragment's mBudgetAmountPresenter field,
 * replacing any value it held before.
 */
package app.budget.amount;

import app.budget.presenter.BudgetSpendPresenterBase;

public final class MiscInjector {
    public static void injectHelper(BudgetAmountFragment instance, BudgetSpendPresenterBase helper) {
        instance.mBudgetAmountPresenter = helper;
    }
}
