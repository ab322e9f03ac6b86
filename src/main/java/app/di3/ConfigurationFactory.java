/*
 * Builds an OnboardingStepSource through AppModule4.appSetupRepository from nine inputs: an
 * Android Context, FeatureFlags, a SchedulerProvider, UserService2, NotificationService2,
 * AccountApi, EncryptedRepository, AuthenticatorAppProvider and an
 * MBankingMacUserAccountEnvironment. create only stores the holders. get() resolves all nine in
 * that order and passes them, with the module, to provideConfiguration, whose module result is
 * routed through e_2.e.
 */
package app.di3;

import android.content.Context;

import app.auth.OnboardingStepSource;
import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import app.notification.service.NotificationService2;
import accounts2.AccountApi;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ConfigurationFactory implements c_2<OnboardingStepSource> {
  private final AppModule4 module;

  /**
   * Read at every get(), so the Context handed to the module is whichever one the holder returns
   * at that moment.
   */
  private final f_2<Context> contextProvider;

  /**
   * Field names are unreliable here: profileProvider yields SchedulerProvider, rulesProvider
   * yields UserService2, networkMonitorProvider yields NotificationService2 and
   * errorReporterProvider yields AuthenticatorAppProvider.
   */
  private final f_2<FeatureFlags> sessionProvider;

  private final f_2<SchedulerProvider> profileProvider;

  private final f_2<UserService2> rulesProvider;

  private final f_2<NotificationService2> networkMonitorProvider;

  private final f_2<AccountApi> accountRepositoryProvider;

  private final f_2<EncryptedRepository> configStoreProvider;

  private final f_2<AuthenticatorAppProvider> errorReporterProvider;

  private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  /**
   * Private; build instances through create, which forwards the same ten references in the same
   * order.
   */
  private ConfigurationFactory(AppModule4 module,
      f_2<Context> contextProvider, f_2<FeatureFlags> sessionProvider,
      f_2<SchedulerProvider> profileProvider, f_2<UserService2> rulesProvider,
      f_2<NotificationService2> networkMonitorProvider,
      f_2<AccountApi> accountRepositoryProvider,
      f_2<EncryptedRepository> configStoreProvider,
      f_2<AuthenticatorAppProvider> errorReporterProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.profileProvider = profileProvider;
    this.rulesProvider = rulesProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.configStoreProvider = configStoreProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OnboardingStepSource get() {
    // Every holder is resolved before the module is called. An exception from any of them stops
    // the call, and no OnboardingStepSource is built.
    return provideConfiguration(module, contextProvider.get(), sessionProvider.get(), profileProvider.get(), rulesProvider.get(), networkMonitorProvider.get(), accountRepositoryProvider.get(), configStoreProvider.get(), errorReporterProvider.get(), environmentProvider.get());
  }

  public static ConfigurationFactory create(AppModule4 module,
      f_2<Context> contextProvider, f_2<FeatureFlags> sessionProvider,
      f_2<SchedulerProvider> profileProvider, f_2<UserService2> rulesProvider,
      f_2<NotificationService2> networkMonitorProvider,
      f_2<AccountApi> accountRepositoryProvider,
      f_2<EncryptedRepository> configStoreProvider,
      f_2<AuthenticatorAppProvider> errorReporterProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider) {
    return new ConfigurationFactory(module, contextProvider, sessionProvider, profileProvider, rulesProvider, networkMonitorProvider, accountRepositoryProvider, configStoreProvider, errorReporterProvider, environmentProvider);
  }

  /**
   * The parameter order here is the order appSetupRepository expects, and the holders in get()
   * must line up with it position by position.
   */
  public static OnboardingStepSource provideConfiguration(AppModule4 instance,
      Context context, FeatureFlags sessionRepository, SchedulerProvider profileProvider,
      UserService2 userService, NotificationService2 networkMonitor,
      AccountApi accountRepository, EncryptedRepository encryptedRepository,
      AuthenticatorAppProvider errorReporter,
      MBankingMacUserAccountEnvironment environment) {
    return e_2.e(instance.appSetupRepository(context, sessionRepository, profileProvider, userService, networkMonitor, accountRepository, encryptedRepository, errorReporter, environment));
  }
}
