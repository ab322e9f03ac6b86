/*
 * Supplies a TransactionBatchEditor. It forwards a transaction repository, the account API and the
 * feature flags to the component factory's createTransactionModel, and passes the result through
 * checkNotNullFromProvides before returning it.
 */
package app.transaction2;

import accounts2.AccountApi;

import app.core.FeatureFlags;
import app.transaction3.TransactionBatchEditor;
import app.transaction3.TransactionRepositoryImpl;

import eu.Factory;
import eu.Preconditions;

public final class ProvideSearchFactory implements Factory<TransactionBatchEditor> {
  public static TransactionBatchEditor provideSearch(TransactionComponentFactory factory,
      TransactionRepositoryImpl transactionRepository, AccountApi accountService2, FeatureFlags featureFlags) {
    return Preconditions.checkNotNullFromProvides(factory.createTransactionModel(transactionRepository, accountService2, featureFlags));
  }
}
