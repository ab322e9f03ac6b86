/*
 * Supplies a TransactionEditor. It forwards ten dependencies, among them the repositories for
 * transactions, payees, stats and attachments, to the factory's createTransactionDetailsModel, and
 * passes the result through checkNotNullFromProvides.
 */
package app.transaction2;

import app.auth.UserService2;
import app.core.FeatureFlags;
import app.payee3.PayeeRepository;
import app.stats.StatsRepository;
import app.transaction3.TransactionEditor;
import app.transaction3.TransactionRepositoryImpl;
import app.attachment4.AttachmentRepository;
import analytics2.Analytics;
import accounts2.AccountApi;

import eu.Factory;
import eu.Preconditions;

import au.com.valrevan.search.model.SearchModel;

public final class ProvideSearchModelFactory implements Factory<TransactionEditor> {
  public static TransactionEditor provideSearchModel(TransactionViewModelFactory factory,
      TransactionRepositoryImpl transactionRepository, AccountApi accountService2, PayeeRepository payeeRepository,
      StatsRepository statsRepository, SearchModel searchModel, AttachmentRepository attachmentsRemote,
      UserService2 isLoggedInProvider, Analytics analytics, FeatureFlags featureFlags) {
    // The arguments go to createTransactionDetailsModel in the same order in which they arrive, so
    // adding a dependency means changing both signatures together.
    return Preconditions.checkNotNullFromProvides(factory.createTransactionDetailsModel(transactionRepository, accountService2, payeeRepository, statsRepository, searchModel, attachmentsRemote, isLoggedInProvider, analytics, featureFlags));
  }
}
