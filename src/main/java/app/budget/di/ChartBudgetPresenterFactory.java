/*
 * Asks an AmountPresenterFactory for the budget spend presenter and passes the result through
 * e_2.e.
 */
package app.budget.di;

import app.budget.presenter.BudgetSpendPresenterBase;
import budget4.BudgetRepository;
import analytics2.Analytics;
import app.clock.TimeProvider;
import eu.c_2;
import eu.e_2;
import fu.u_2;

public final class ChartBudgetPresenterFactory implements c_2<BudgetSpendPresenterBase> {

  /**
   * Argument order matters: both schedulers share the type u_2, so the compiler does not catch a
   * swap.
   */
  public static BudgetSpendPresenterBase newPresenter(AmountPresenterFactory instance,
      u_2 scheduler, u_2 uiScheduler, BudgetRepository budgetRepository,
      TimeProvider timeProvider, Analytics analytics) {
    return e_2.e(instance.createPresenter(scheduler, uiScheduler, budgetRepository, timeProvider, analytics));
  }

  /**
   * Always throws; only newPresenter is usable.
   */
  @Override
  public BudgetSpendPresenterBase get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
