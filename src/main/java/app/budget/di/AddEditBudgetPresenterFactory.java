/*
 * Builds the add/edit budget presenter by calling the given BudgetPresenterFactory's
 * createPresenter, and passes the result through e_2.e.
 */
package app.budget.di;

import app.budget.presenter.BudgetPresenterBase;
import budget4.BudgetRepository;
import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import fu.u_2;
import app.core.FeatureFlags;

public final class AddEditBudgetPresenterFactory implements c_2<BudgetPresenterBase> {
  public static BudgetPresenterBase newPresenter(BudgetPresenterFactory instance,
      u_2 scheduler, BudgetRepository budgetRepository, FeatureFlags featureFlags,
      Analytics analytics) {
    return e_2.e(instance.createPresenter(scheduler, budgetRepository, featureFlags, analytics));
  }

  /**
   * Always throws, so this class never serves as a provider instance; callers go through
   * newPresenter.
   */
  @Override
  public BudgetPresenterBase get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }
}
