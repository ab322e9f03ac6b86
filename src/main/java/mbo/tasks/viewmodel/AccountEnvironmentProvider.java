/*
 * Builds MboTaskFileDetailsViewModel instances from three Providers: a payment service, a resource
 * provider and a user account environment. The constructor is private, so create() is the way to
 * obtain this factory. Each get() reads all three providers afresh and passes the values to the
 * static newViewModel, which calls the view model's constructor. newViewModel can also be called
 * directly when the three values are already at hand.
 */
package mbo.tasks.viewmodel;

import app.mbo.payments.MboPaymentService;
import app.util3.ResourceProvider;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountEnvironmentProvider implements Factory<MboTaskFileDetailsViewModel> {
  private final Provider<MboPaymentService> mboPaymentsRepositoryProvider;

  private final Provider<ResourceProvider> stringProvider2Provider;

  private final Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider;

  private AccountEnvironmentProvider(Provider<MboPaymentService> mboPaymentsRepositoryProvider,
      Provider<ResourceProvider> stringProvider2Provider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider) {
    this.mboPaymentsRepositoryProvider = mboPaymentsRepositoryProvider;
    this.stringProvider2Provider = stringProvider2Provider;
    this.macUserAccountEnvironmentProvider = macUserAccountEnvironmentProvider;
  }

  @Override
  public MboTaskFileDetailsViewModel get() {
    // The providers are read left to right, payment service first, on every call. A provider that
    // yields new objects therefore gives each view model its own.
    return newViewModel(mboPaymentsRepositoryProvider.get(), stringProvider2Provider.get(), macUserAccountEnvironmentProvider.get());
  }

  public static AccountEnvironmentProvider create(
      Provider<MboPaymentService> mboPaymentsRepositoryProvider,
      Provider<ResourceProvider> stringProvider2Provider,
      Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider) {
    return new AccountEnvironmentProvider(mboPaymentsRepositoryProvider, stringProvider2Provider, macUserAccountEnvironmentProvider);
  }

  public static MboTaskFileDetailsViewModel newViewModel(MboPaymentService mboPaymentsRepository,
      ResourceProvider stringProvider2, MBankingMacUserAccountEnvironment macUserAccountEnvironment) {
    return new MboTaskFileDetailsViewModel(mboPaymentsRepository, stringProvider2, macUserAccountEnvironment);
  }
}
