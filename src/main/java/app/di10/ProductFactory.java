/*
 * Supplies the FlowController built by ApplicationModule2.provideApplicationFlowNavigator. create
 * stores the module and five providers. Each get() reads all of them and passes the values to the
 * static provideInstance, which forwards them to the module and returns the result through
 * eu.e_2.e. The factories for JointApplicantFlowContract take a FlowController provider as a
 * dependency.
 */
package app.di10;

import app.ntb.flow.FlowController;
import app.ntb.NtbRepository;
import analytics2.Analytics;
import app.auth.UserService2;

public final class ProductFactory implements eu.c_2<FlowController> {
  private final ApplicationModule2 module;

  /**
   * Supplies the NtbRepository; like the other fields, its name does not follow its type.
   * sessionProvider holds the fu.u_2 and cryptoProvider the UserService2.
   */
  private final eu.f_2<NtbRepository> configProvider;

  private final eu.f_2<Analytics> keyProvider;

  private final eu.f_2<fu.u_2> sessionProvider;

  private final eu.f_2<UserService2> cryptoProvider;

  private final eu.f_2<Gu.a_2<String>> stringProvider;

  /**
   * Private; instances come only from create, and arguments are stored unchecked.
   */
  private ProductFactory(ApplicationModule2 module, eu.f_2<NtbRepository> configProvider,
      eu.f_2<Analytics> keyProvider, eu.f_2<fu.u_2> sessionProvider,
      eu.f_2<UserService2> cryptoProvider, eu.f_2<Gu.a_2<String>> stringProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
    this.sessionProvider = sessionProvider;
    this.cryptoProvider = cryptoProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public FlowController get() {
    // Every provider is read on each call, in the order provideInstance expects.
    return provideInstance(module, configProvider.get(), keyProvider.get(), sessionProvider.get(),
        cryptoProvider.get(), stringProvider.get());
  }

  public static ProductFactory create(ApplicationModule2 module,
      eu.f_2<NtbRepository> configProvider, eu.f_2<Analytics> keyProvider,
      eu.f_2<fu.u_2> sessionProvider, eu.f_2<UserService2> cryptoProvider,
      eu.f_2<Gu.a_2<String>> stringProvider) {
    return new ProductFactory(module, configProvider, keyProvider, sessionProvider, cryptoProvider,
        stringProvider);
  }

  /**
   * Callable directly with ready values; the argument order must stay in step with
   * provideApplicationFlowNavigator.
   */
  public static FlowController provideInstance(ApplicationModule2 module,
      NtbRepository ntbRepository, Analytics analytics,
      fu.u_2 scheduler, UserService2 userService,
      Gu.a_2<String> applicationId) {
    return eu.e_2.e(
        module.provideApplicationFlowNavigator(ntbRepository, analytics,
            scheduler, userService, applicationId));
  }
}
