/*
 * Supplies a TermDepositFlowNavigator by resolving six providers and passing their values to
 * TermDepositModule.provideTermDepositInteractor. get handles the instance path, while the static
 * provide can be called with values already in hand. The private constructor leaves create as the
 * only way to build one.
 */
package app.di9;

import Gu.a_2;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.ntb.NtbRepository;
import app.termdeposit.api.TermDepositRepository;
import app.termdeposit.navigation.TermDepositFlowNavigator;

import eu.Factory;
import eu.Preconditions;
import eu.Provider;

import fu.u_2;

public final class PresenterProvider implements Factory<TermDepositFlowNavigator> {
  private final TermDepositModule module;

  private final Provider<Analytics> accountProvider;

  private final Provider<u_2> configProvider;

  private final Provider<a_2<String>> stringProvider;

  private final Provider<TermDepositRepository> repositoryProvider;

  private final Provider<NtbRepository> serviceProvider;

  private final Provider<FeatureFlags> screenProvider;

  private PresenterProvider(TermDepositModule module, Provider<Analytics> accountProvider,
      Provider<u_2> configProvider, Provider<a_2<String>> stringProvider,
      Provider<TermDepositRepository> repositoryProvider,
      Provider<NtbRepository> serviceProvider, Provider<FeatureFlags> screenProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.configProvider = configProvider;
    this.stringProvider = stringProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.screenProvider = screenProvider;
  }

  @Override
  public TermDepositFlowNavigator get() {
    // Calls every provider's get() on each call, in parameter order, and then delegates to
    // provide. Nothing is cached, so repeated calls query all six providers again.
    return provide(module, accountProvider.get(), configProvider.get(), stringProvider.get(), repositoryProvider.get(), serviceProvider.get(), screenProvider.get());
  }

  public static PresenterProvider create(TermDepositModule module,
      Provider<Analytics> accountProvider, Provider<u_2> configProvider,
      Provider<a_2<String>> stringProvider,
      Provider<TermDepositRepository> repositoryProvider,
      Provider<NtbRepository> serviceProvider, Provider<FeatureFlags> screenProvider) {
    // Stores the providers without calling them, so no dependency is resolved until get() runs.
    return new PresenterProvider(module, accountProvider, configProvider, stringProvider, repositoryProvider, serviceProvider, screenProvider);
  }

  public static TermDepositFlowNavigator provide(TermDepositModule module, Analytics account,
      u_2 config, a_2<String> applicationIdSubject,
      TermDepositRepository repository, NtbRepository service, FeatureFlags screen) {
    // The value from stringProvider arrives here as applicationIdSubject. The module's result is
    // passed through Preconditions.e before being returned.
    return Preconditions.e(module.provideTermDepositInteractor(account, config, applicationIdSubject, repository, service, screen));
  }
}
