/*
 * Supplies a TransactionListPresenter by forwarding the account API, the two schedulers and the
 * feature flags to the factory's createTransactionPresenter.
 */
package app.transaction2;

import fu.Scheduler;

import app.valteLor.TransactionListPresenter;
import app.core.FeatureFlags;

import accounts2.AccountApi;

import eu.Factory;
import eu.Preconditions;

public final class ProvideTransactionsPresenterFactory implements Factory<TransactionListPresenter> {
  public static TransactionListPresenter provideTransactionsPresenter(
      TransactionComponentFactory factory, AccountApi accountService2, Scheduler observeOnScheduler,
      Scheduler subscribeOnScheduler, FeatureFlags featureFlags) {
    // The result passes through checkNotNullFromProvides; the observe-on scheduler comes before
    // the subscribe-on scheduler.
    return Preconditions.checkNotNullFromProvides(factory.createTransactionPresenter(accountService2, observeOnScheduler, subscribeOnScheduler, featureFlags));
  }
}
