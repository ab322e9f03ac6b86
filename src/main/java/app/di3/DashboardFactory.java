/*
 * Assembles a StatementRepository from an AppModule4 and nine collaborators held as eu.f_2
 * sources. get() reads each source once, in the order the fields are declared, and passes the
 * values to the static provideDashboard. provideDashboard forwards them unchanged to
 * module.statementsRepository and returns that result after eu.e_2.e. create only stores the
 * sources and reads none of them, so no collaborator is produced until get() runs.
 */
package app.di3;

import android.content.Context;

import com.valrevan.service.api.statement.StatementsService;
import com.valrevan.service.api.wealth.WealthService;

import accounts2.AccountApi;
import app.cache2.Cache;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.statements.StatementRepository;
import app.transaction3.TransactionRepositoryImpl;

public final class DashboardFactory implements eu.c_2<StatementRepository> {
  private final AppModule4 module;

  private final eu.f_2<TransactionRepositoryImpl> transactionRepositoryProvider;

  private final eu.f_2<TimeProvider> timeProvider;

  private final eu.f_2<StatementsService> statementsProvider;

  /**
   * Yields a SchedulerProvider, passed fourth to statementsRepository in the position named
   * transaction.
   */
  private final eu.f_2<SchedulerProvider> transactionProvider;

  /**
   * Yields the AccountApi that statementsRepository receives in the preferences position.
   */
  private final eu.f_2<AccountApi> preferencesProvider;

  private final eu.f_2<WealthService> wealthProvider;

  /**
   * Yields the FeatureFlags handed over as the user argument.
   */
  private final eu.f_2<FeatureFlags> userProvider;

  private final eu.f_2<Context> contextProvider;

  /**
   * Yields the Cache passed last to statementsRepository, as the feature argument.
   */
  private final eu.f_2<Cache> featureProvider;

  private DashboardFactory(AppModule4 module,
      eu.f_2<TransactionRepositoryImpl> transactionRepositoryProvider,
      eu.f_2<TimeProvider> timeProvider,
      eu.f_2<StatementsService> statementsProvider,
      eu.f_2<SchedulerProvider> transactionProvider,
      eu.f_2<AccountApi> preferencesProvider, eu.f_2<WealthService> wealthProvider,
      eu.f_2<FeatureFlags> userProvider, eu.f_2<Context> contextProvider,
      eu.f_2<Cache> featureProvider) {
    this.module = module;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.timeProvider = timeProvider;
    this.statementsProvider = statementsProvider;
    this.transactionProvider = transactionProvider;
    this.preferencesProvider = preferencesProvider;
    this.wealthProvider = wealthProvider;
    this.userProvider = userProvider;
    this.contextProvider = contextProvider;
    this.featureProvider = featureProvider;
  }

  public static DashboardFactory create(AppModule4 module,
      eu.f_2<TransactionRepositoryImpl> transactionRepositoryProvider,
      eu.f_2<TimeProvider> timeProvider,
      eu.f_2<StatementsService> statementsProvider,
      eu.f_2<SchedulerProvider> transactionProvider,
      eu.f_2<AccountApi> preferencesProvider, eu.f_2<WealthService> wealthProvider,
      eu.f_2<FeatureFlags> userProvider, eu.f_2<Context> contextProvider,
      eu.f_2<Cache> featureProvider) {
    return new DashboardFactory(module, transactionRepositoryProvider, timeProvider, statementsProvider, transactionProvider, preferencesProvider,
        wealthProvider, userProvider, contextProvider, featureProvider);
  }

  /**
   * Takes already-built values, so a caller holding them can build the repository without a
   * factory instance; the module receives them in this same order.
   */
  public static StatementRepository provideDashboard(AppModule4 module,
      TransactionRepositoryImpl transactionRepository, TimeProvider timeProvider,
      StatementsService statments, SchedulerProvider transaction,
      AccountApi preferences, WealthService wealth, FeatureFlags user,
      Context context, Cache feature) {
    return eu.e_2.e(module.statementsRepository(transactionRepository, timeProvider, statments, transaction, preferences, wealth, user,
        context, feature));
  }

  @Override
  public StatementRepository get() {
    // This ten-argument call is evaluated left to right: each source's get() runs exactly once per
    // call, TransactionRepositoryImpl first and Cache last.
    return provideDashboard(module, transactionRepositoryProvider.get(), timeProvider.get(), statementsProvider.get(), transactionProvider.get(), preferencesProvider.get(), wealthProvider.get(), userProvider.get(), contextProvider.get(), featureProvider.get());
  }
}
