/*
 * Produces an AppEnvironment from an EnvironmentProvider and an MBankingMacUserAccountEnvironment
 * using AppModule3. get() reads both from the stored sources and passes them to
 * provideAppEnvironment. That method returns module.provideEnvironment's result through eu.e_2.e.
 */
package app.di3;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.environment.EnvironmentProvider;
import app.session.AppEnvironment;

public final class EnvironmentFactory implements eu.c_2<AppEnvironment> {
  private final AppModule3 module;

  /**
   * Source of the EnvironmentProvider; get() reads it first.
   */
  private final eu.f_2<EnvironmentProvider> environmentProviderProvider;

  /**
   * Source of the MBankingMacUserAccountEnvironment, passed second to provideEnvironment.
   */
  private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  private EnvironmentFactory(AppModule3 module,
      eu.f_2<EnvironmentProvider> environmentProviderProvider,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
    this.module = module;
    this.environmentProviderProvider = environmentProviderProvider;
    this.environmentProvider = environmentProvider;
  }

  public static EnvironmentFactory create(AppModule3 module,
      eu.f_2<EnvironmentProvider> environmentProviderProvider,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
    return new EnvironmentFactory(module, environmentProviderProvider, environmentProvider);
  }

  public static AppEnvironment provideAppEnvironment(AppModule3 module,
      EnvironmentProvider environmentProvider,
      MBankingMacUserAccountEnvironment userAccountEnvironment) {
    return eu.e_2.e(module.provideEnvironment(environmentProvider, userAccountEnvironment));
  }

  @Override
  public AppEnvironment get() {
    // Argument order matters here: the EnvironmentProvider goes first and the user account
    // environment second, matching provideAppEnvironment's parameters.
    return provideAppEnvironment(module, environmentProviderProvider.get(), environmentProvider.get());
  }
}
