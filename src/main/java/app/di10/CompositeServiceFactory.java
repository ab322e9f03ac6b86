/*
 * Supplies a JointApplicantFlowContract from
 * ApplicationModule2.provideTransactionResourceProvider. create stores the module and one provider
 * per dependency. Each get() reads them and passes the values to the static provideInstance, which
 * can also be called directly. Compared with the NtbModule route it adds an OffsetApi. The
 * FlowController provider is not read but wrapped by eu.b_2.b, so provideInstance receives a
 * du.a_2<FlowController>.
 */
package app.di10;

import ntb.flow.JointApplicantFlowContract;
import app.util3.ResourceProvider;
import app.ntb.NtbRepository;
import app.clock.TimeProvider;
import accounts2.AccountApi;
import app.session.NtbSessionManager;
import app.offset.OffsetApi;
import app.ntb.flow.FlowController;
import analytics2.Analytics;
import app.offers.OfferRepository;
import app.core.FeatureFlags;

public final class CompositeServiceFactory implements eu.c_2<JointApplicantFlowContract> {
  /**
   * Module whose provideTransactionResourceProvider builds each result; every get() on this
   * instance uses it.
   */
  private final ApplicationModule2 module;

  /**
   * Field names do not match their types. This one supplies the ResourceProvider, configProvider
   * the NtbRepository, sessionProvider the TimeProvider, and reportProvider the OffsetApi.
   */
  private final eu.f_2<ResourceProvider> serviceProvider;

  private final eu.f_2<NtbRepository> configProvider;

  private final eu.f_2<TimeProvider> sessionProvider;

  private final eu.f_2<AccountApi> clientProvider;

  private final eu.f_2<NtbSessionManager> storeProvider;

  private final eu.f_2<OffsetApi> reportProvider;

  /**
   * The FlowController provider; get() never calls get() on it and hands it whole to eu.b_2.b
   * instead.
   */
  private final eu.f_2<FlowController> cacheProvider;

  private final eu.f_2<Analytics> keyProvider;

  private final eu.f_2<OfferRepository> tokenProvider;

  private final eu.f_2<FeatureFlags> clockProvider;

  private final eu.f_2<Gu.a_2<String>> stringProvider;

  /**
   * Private, so create is the only way to build one; arguments are stored as given, without
   * checks.
   */
  private CompositeServiceFactory(ApplicationModule2 module,
      eu.f_2<ResourceProvider> serviceProvider, eu.f_2<NtbRepository> configProvider,
      eu.f_2<TimeProvider> sessionProvider, eu.f_2<AccountApi> clientProvider,
      eu.f_2<NtbSessionManager> storeProvider, eu.f_2<OffsetApi> reportProvider,
      eu.f_2<FlowController> cacheProvider, eu.f_2<Analytics> keyProvider,
      eu.f_2<OfferRepository> tokenProvider, eu.f_2<FeatureFlags> clockProvider,
      eu.f_2<Gu.a_2<String>> stringProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.reportProvider = reportProvider;
    this.cacheProvider = cacheProvider;
    this.keyProvider = keyProvider;
    this.tokenProvider = tokenProvider;
    this.clockProvider = clockProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public JointApplicantFlowContract get() {
    // The order here must match provideInstance's parameters. reportProvider is read sixth, right
    // after storeProvider, and cacheProvider goes through eu.b_2.b unread.
    return provideInstance(module, serviceProvider.get(), configProvider.get(),
        sessionProvider.get(), clientProvider.get(), storeProvider.get(), reportProvider.get(),
        eu.b_2.b(cacheProvider), keyProvider.get(), tokenProvider.get(), clockProvider.get(),
        stringProvider.get());
  }

  /**
   * Takes eleven providers plus the module; adding a dependency means updating the fields, the
   * constructor, get() and provideInstance together.
   */
  public static CompositeServiceFactory create(ApplicationModule2 module,
      eu.f_2<ResourceProvider> serviceProvider, eu.f_2<NtbRepository> configProvider,
      eu.f_2<TimeProvider> sessionProvider, eu.f_2<AccountApi> clientProvider,
      eu.f_2<NtbSessionManager> storeProvider, eu.f_2<OffsetApi> reportProvider,
      eu.f_2<FlowController> cacheProvider, eu.f_2<Analytics> keyProvider,
      eu.f_2<OfferRepository> tokenProvider, eu.f_2<FeatureFlags> clockProvider,
      eu.f_2<Gu.a_2<String>> stringProvider) {
    return new CompositeServiceFactory(module, serviceProvider, configProvider, sessionProvider,
        clientProvider, storeProvider, reportProvider, cacheProvider, keyProvider, tokenProvider,
        clockProvider, stringProvider);
  }

  /**
   * Forwards each value, in the same order, to the module and returns the result through eu.e_2.e;
   * the Gu.a_2<String> named applicationId is the last argument.
   */
  public static JointApplicantFlowContract provideInstance(ApplicationModule2 module,
      ResourceProvider resourceProvider, NtbRepository ntbRepository,
      TimeProvider timeProvider, AccountApi accountApi,
      NtbSessionManager sessionManager, OffsetApi offsetApi,
      du.a_2<FlowController> flowController, Analytics analytics,
      OfferRepository offerRepository, FeatureFlags featureFlags,
      Gu.a_2<String> applicationId) {
    return eu.e_2.e(
        module.provideTransactionResourceProvider(resourceProvider, ntbRepository,
            timeProvider, accountApi, sessionManager, offsetApi,
            flowController, analytics, offerRepository, featureFlags,
            applicationId));
  }
}
