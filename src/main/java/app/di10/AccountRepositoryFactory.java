/*
 * Supplies a JointApplicantFlowContract built by NtbModule.provideApplicationResourceProviderImpl.
 * create stores the module and one provider per dependency. Each get() then reads those providers
 * and passes the values, with the module, to the static provideInstance, which callers holding
 * ready values can also call directly. The FlowController dependency is handled differently: its
 * provider is handed to eu.b_2.b instead of being read, so provideInstance receives a
 * du.a_2<FlowController> rather than a FlowController.
 */
package app.di10;

import app.util3.ResourceProvider;
import app.ntb.flow.FlowController;
import app.ntb.NtbRepository;
import app.offers.OfferRepository;
import app.session.NtbSessionManager;
import accounts2.AccountApi;
import analytics2.Analytics;
import app.core.FeatureFlags;
import app.clock.TimeProvider;
import ntb.flow.JointApplicantFlowContract;

public final class AccountRepositoryFactory implements eu.c_2<JointApplicantFlowContract> {
  /**
   * Module whose provideApplicationResourceProviderImpl builds the result; every get() on this
   * instance goes through this same module.
   */
  private final NtbModule module;

  /**
   * Field names do not follow the types they carry. This one supplies the ResourceProvider,
   * configProvider the NtbRepository, sessionProvider the TimeProvider, and so on down to
   * stringProvider with the Gu.a_2<String>.
   */
  private final eu.f_2<ResourceProvider> serviceProvider;

  private final eu.f_2<NtbRepository> configProvider;

  private final eu.f_2<TimeProvider> sessionProvider;

  private final eu.f_2<AccountApi> clientProvider;

  private final eu.f_2<NtbSessionManager> storeProvider;

  /**
   * Never read directly with get(); only passed to eu.b_2.b in get().
   */
  private final eu.f_2<FlowController> cacheProvider;

  private final eu.f_2<Analytics> keyProvider;

  private final eu.f_2<OfferRepository> tokenProvider;

  private final eu.f_2<FeatureFlags> clockProvider;

  private final eu.f_2<Gu.a_2<String>> stringProvider;

  /**
   * Private, so instances come only from create; it stores its arguments without any checks.
   */
  private AccountRepositoryFactory(NtbModule module,
      eu.f_2<ResourceProvider> serviceProvider, eu.f_2<NtbRepository> configProvider,
      eu.f_2<TimeProvider> sessionProvider, eu.f_2<AccountApi> clientProvider,
      eu.f_2<NtbSessionManager> storeProvider, eu.f_2<FlowController> cacheProvider,
      eu.f_2<Analytics> keyProvider, eu.f_2<OfferRepository> tokenProvider,
      eu.f_2<FeatureFlags> clockProvider, eu.f_2<Gu.a_2<String>> stringProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.keyProvider = keyProvider;
    this.tokenProvider = tokenProvider;
    this.clockProvider = clockProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public JointApplicantFlowContract get() {
    // Providers are read in the order of provideInstance's parameters. cacheProvider is passed
    // unread to eu.b_2.b to fill the du.a_2<FlowController> slot, so this call does not itself
    // read a FlowController.
    return provideInstance(module, serviceProvider.get(), configProvider.get(),
        sessionProvider.get(), clientProvider.get(), storeProvider.get(),
        eu.b_2.b(cacheProvider), keyProvider.get(), tokenProvider.get(), clockProvider.get(),
        stringProvider.get());
  }

  public static AccountRepositoryFactory create(NtbModule module,
      eu.f_2<ResourceProvider> serviceProvider, eu.f_2<NtbRepository> configProvider,
      eu.f_2<TimeProvider> sessionProvider, eu.f_2<AccountApi> clientProvider,
      eu.f_2<NtbSessionManager> storeProvider, eu.f_2<FlowController> cacheProvider,
      eu.f_2<Analytics> keyProvider, eu.f_2<OfferRepository> tokenProvider,
      eu.f_2<FeatureFlags> clockProvider, eu.f_2<Gu.a_2<String>> stringProvider) {
    return new AccountRepositoryFactory(module, serviceProvider, configProvider, sessionProvider,
        clientProvider, storeProvider, cacheProvider, keyProvider, tokenProvider, clockProvider,
        stringProvider);
  }

  /**
   * Forwards all ten dependencies to the module in the same order and returns the module's result
   * through eu.e_2.e.
   */
  public static JointApplicantFlowContract provideInstance(NtbModule module,
      ResourceProvider resourceProvider, NtbRepository ntbRepository,
      TimeProvider timeProvider, AccountApi accountApi,
      NtbSessionManager sessionManager, du.a_2<FlowController> flowController,
      Analytics analytics, OfferRepository offerRepository,
      FeatureFlags featureFlags, Gu.a_2<String> applicationId) {
    return eu.e_2.e(
        module.provideApplicationResourceProviderImpl(resourceProvider, ntbRepository,
            timeProvider, accountApi, sessionManager,
            flowController, analytics, offerRepository, featureFlags,
            applicationId));
  }
}
