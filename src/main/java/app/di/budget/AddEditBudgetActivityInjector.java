/*
 * Writes the given BudgetPresenterBase into the activity's mBaseBudgetPresenter field, which must
 * be public because the activity lives in another package.
 */
package app.di.budget;

import app.budget.presenter.BudgetPresenterBase;

import au.com.valrevan.budget.view.activity.AddEditBudgetActivity;

public final class AddEditBudgetActivityInjector {
  public static void injectMBaseBudgetPresenter(AddEditBudgetActivity instance, BudgetPresenterBase mBaseBudgetPresenter) {
    instance.mBaseBudgetPresenter = mBaseBudgetPresenter;
  }
}
