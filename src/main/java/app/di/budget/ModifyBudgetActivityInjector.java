/*
 * Static setters for a ModifyBudgetActivity: one stores an IntentNavigator in bankingAppNavigator,
 * the other a TransactionListPresenterBase in mModifyBudgetPresenter. Each writes exactly one
 * field, so their call order does not matter.
 */
package app.di.budget;

import app.budget.presenter.TransactionListPresenterBase;

import app.intents2.IntentNavigator;

import au.com.valrevan.budget.view.activity.ModifyBudgetActivity;

public final class ModifyBudgetActivityInjector {
  public static void injectBankingAppNavigator(ModifyBudgetActivity instance, IntentNavigator bankingAppNavigator) {
    instance.bankingAppNavigator = bankingAppNavigator;
  }

  public static void injectMModifyBudgetPresenter(ModifyBudgetActivity instance, TransactionListPresenterBase presenter) {
    instance.mModifyBudgetPresenter = presenter;
  }
}
