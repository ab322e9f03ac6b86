/*
 * Creates an AmountPresenter by passing the scheduler, analytics, context, account service and
 * time provider to the factory's createPresenter, then returning its result through
 * Preconditions.e.
 */
package creditlimit;

import accounts2.AccountApi;

import analytics2.Analytics;

import android.content.Context;

import app.budget.presenter2.AmountPresenter;

import eu.Factory;
import eu.Preconditions;

import fu.Scheduler;

import app.clock.TimeProvider;

public final class CreditLimitPresenterModule implements Factory<AmountPresenter> {
  public static AmountPresenter providePresenter(CreditLimitDecreasePresenterFactory instance,
      Scheduler observeScheduler, Analytics analyticsManager, Context context,
      AccountApi accountService, TimeProvider timeProvider) {
    return Preconditions.e(instance.createPresenter(observeScheduler, analyticsManager, context, accountService, timeProvider));
  }
}
