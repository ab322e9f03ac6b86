/*
 * Builds the transaction list presenter by calling HeaderPresenterFactory.createPresenter with the
 * scheduler, budget repository, time provider, typed preferences and analytics, and passes the
 * result through e_2.e.
 */
package app.budget.di;

import app.budget.presenter.TransactionListPresenterBase;
import budget4.BudgetRepository;
import analytics2.Analytics;
import app.clock.TimeProvider;
import eu.c_2;
import eu.e_2;
import fu.u_2;
import app.core.TypedPreferences;

public final class ModifyBudgetPresenterFactory implements c_2<TransactionListPresenterBase> {
  public static TransactionListPresenterBase newPresenter(HeaderPresenterFactory instance,
      u_2 scheduler, BudgetRepository budgetRepository, TimeProvider timeProvider,
      TypedPreferences preferencesRepository, Analytics analytics) {
    return e_2.e(instance.createPresenter(scheduler, budgetRepository, timeProvider, preferencesRepository, analytics));
  }

  /**
   * Always throws, so this class is never used as a provider instance; only newPresenter serves
   * callers.
   */
  @Override
  public TransactionListPresenterBase get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }
}
