/*
 * Produces the MBankingMacUserAccountEnvironment from a UserAccountManager, a String, a
 * MacUserAccountRepository and FeatureFlags through AppModule.provideMacUserAccountEnvironment,
 * with e_2.e applied to the result. Like ServiceClientFactory, it is built on AppModule rather
 * than AppModule2 or AppModule4. get() fetches the four inputs on each call and routes them
 * through the static createEnvironment.
 */
package app.di3;

import app.useraccount.UserAccountManager;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.account.MacUserAccountRepository;
import app.core.FeatureFlags;

public final class MBankingEnvironmentFactory implements c_2<MBankingMacUserAccountEnvironment> {
  private final AppModule component;

  private final f_2<UserAccountManager> userProvider;

  /**
   * This is the only plain String input. It is fetched like the others and passed second, so its
   * value is whatever the bound f_2 returns on that call.
   */
  private final f_2<String> tokenProvider;

  private final f_2<MacUserAccountRepository> configProvider;

  private final f_2<FeatureFlags> clientProvider;

  private MBankingEnvironmentFactory(
      AppModule component,
      f_2<UserAccountManager> userProvider,
      f_2<String> tokenProvider,
      f_2<MacUserAccountRepository> configProvider,
      f_2<FeatureFlags> clientProvider) {
    this.component = component;
    this.userProvider = userProvider;
    this.tokenProvider = tokenProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public MBankingMacUserAccountEnvironment get() {
    return createEnvironment(component, userProvider.get(), tokenProvider.get(), configProvider.get(), clientProvider.get());
  }

  public static MBankingEnvironmentFactory create(AppModule component,
      f_2<UserAccountManager> userProvider, f_2<String> tokenProvider,
      f_2<MacUserAccountRepository> configProvider,
      f_2<FeatureFlags> clientProvider) {
    return new MBankingEnvironmentFactory(component, userProvider, tokenProvider, configProvider, clientProvider);
  }

  public static MBankingMacUserAccountEnvironment createEnvironment(AppModule component,
      UserAccountManager userProvider, String tokenProvider, MacUserAccountRepository configProvider,
      FeatureFlags clientProvider) {
    // UserAccountManager is the type ServiceClientFactory builds. The environment returned here is
    // an input type of both UserSessionFactory and DashboardModelFactory2.
    return e_2.e(component.provideMacUserAccountEnvironment(userProvider, tokenProvider, configProvider, clientProvider));
  }
}
