/*
 * Produces an EditTagsInteractor from a TagsPresenterFactory module and six eu.f_2 sources.
 * create() only stores the sources. get() pulls a value from each one in order and hands them to
 * providePresenter, which delegates to the module's create and passes the result through eu.e_2.e.
 * providePresenter is static and can also be called directly with plain values.
 */
package app.transaction.factory;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.payee3.PaymentModel;
import app.transaction.TransactionRepository;
import app.transaction.tags.EditTagsInteractor;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

public final class EditTagsPresenterFactory implements eu.c_2<EditTagsInteractor> {
  private final TagsPresenterFactory module;

  private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  private final eu.f_2<app.transactions2.TransactionRepository> userProvider;

  private final eu.f_2<AccountApi> tagsProvider;

  private final eu.f_2<PaymentModel> configProvider;

  private final eu.f_2<TransactionRepository> featureFlagProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  /**
   * Private; instances come only from create(), which forwards its arguments unchanged.
   */
  private EditTagsPresenterFactory(TagsPresenterFactory module,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      eu.f_2<app.transactions2.TransactionRepository> userProvider,
      eu.f_2<AccountApi> tagsProvider, eu.f_2<PaymentModel> configProvider,
      eu.f_2<TransactionRepository> featureFlagProvider, eu.f_2<Analytics> analyticsProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.userProvider = userProvider;
    this.tagsProvider = tagsProvider;
    this.configProvider = configProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static EditTagsPresenterFactory create(TagsPresenterFactory module,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      eu.f_2<app.transactions2.TransactionRepository> userProvider,
      eu.f_2<AccountApi> tagsProvider, eu.f_2<PaymentModel> configProvider,
      eu.f_2<TransactionRepository> featureFlagProvider, eu.f_2<Analytics> analyticsProvider) {
    return new EditTagsPresenterFactory(module, environmentProvider, userProvider, tagsProvider,
        configProvider, featureFlagProvider, analyticsProvider);
  }

  /**
   * The module's create receives the same six values in this order; the parameter names here
   * differ from the field names (tagsApi for tagsProvider, configRepository for configProvider).
   */
  public static EditTagsInteractor providePresenter(TagsPresenterFactory instance,
      MBankingMacUserAccountEnvironment environment,
      app.transactions2.TransactionRepository transactionRepository,
      AccountApi tagsApi,
      PaymentModel configRepository, TransactionRepository featureFlagTransactionRepository,
      Analytics analytics) {
    return eu.e_2.e(instance.create(environment,transactionRepository,tagsApi,configRepository,
        featureFlagTransactionRepository,analytics));
  }

  /**
   * Each call consults all six sources afresh, left to right, so every source's get() runs once
   * per interactor requested.
   */
  @Override
  public EditTagsInteractor get() {
    return providePresenter(module, environmentProvider.get(), userProvider.get(),
        tagsProvider.get(), configProvider.get(),featureFlagProvider.get(), analyticsProvider.get());
  }
}
