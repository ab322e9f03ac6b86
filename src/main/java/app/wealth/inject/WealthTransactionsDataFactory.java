/*
 * Builds a StatementPresenterBase by forwarding a transaction repository, a time provider, one
 * scheduler, an error handler, analytics and feature flags, in that order, to
 * WealthPresenterFactory.createTransactionsPresenter, then through e_2.e.
 */
package app.wealth.inject;

import analytics2.Analytics;

import app.core.FeatureFlags;
import app.errors2.DefaultErrorHandler;
import app.clock.TimeProvider;
import app.transaction3.TransactionRepositoryImpl;

import app.wealth.presenter.StatementPresenterBase;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class WealthTransactionsDataFactory implements c_2<StatementPresenterBase> {
  /**
   * A single u_2 is accepted, named ioScheduler, and passed straight to the proxy in third
   * position.
   */
  public static StatementPresenterBase create(WealthPresenterFactory proxy,
      TransactionRepositoryImpl transactionRepository, TimeProvider timeProvider,
      u_2 ioScheduler, DefaultErrorHandler errorHandler, Analytics analytics,
      FeatureFlags featureFlags) {
    return e_2.e(proxy.createTransactionsPresenter(transactionRepository, timeProvider,
        ioScheduler, errorHandler, analytics, featureFlags));
  }
}
