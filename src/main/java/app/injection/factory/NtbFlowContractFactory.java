/*
 * Produces the NtbFlowContract by calling BosModule.provideBosApplicationResourceProvider with
 * eleven collaborators. The instance stores a module and eleven eu.f_2 providers. On get(), nine
 * of them are resolved with get() at once. The two FlowController providers are not resolved: each
 * is passed through eu.b_2.b and reaches the static method as a du.a_2 rather than a
 * FlowController. ControllerFactory in turn takes an NtbFlowContract provider, so this split is
 * where the two kinds of object meet. Keep it when changing how controllers are supplied.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.session.NtbSessionManager;
import app.util3.ResourceProvider;
import accounts2.AccountApi;
import app.offers.OfferRepository;
import ntb.flow.NtbFlowContract;
import app.core.FeatureFlags;
import app.clock.TimeProvider;

public final class NtbFlowContractFactory implements eu.c_2<NtbFlowContract> {
  private final BosModule module;

  private final eu.f_2<ResourceProvider> resourceProvider;

  private final eu.f_2<NtbRepository> ntbRepository;

  private final eu.f_2<TimeProvider> timeProvider;

  private final eu.f_2<AccountApi> accountApi;

  private final eu.f_2<NtbSessionManager> ntbSessionManager;

  /**
   * This provider and secondaryFlowControllerProvider share the type FlowController. Only their
   * position in the argument lists tells them apart, so swapping the two would still compile but
   * hand the module the wrong controller.
   */
  private final eu.f_2<FlowController> primaryFlowControllerProvider;

  private final eu.f_2<FlowController> secondaryFlowControllerProvider;

  private final eu.f_2<Analytics> analytics;

  private final eu.f_2<OfferRepository> offerRepository;

  private final eu.f_2<FeatureFlags> featureFlags;

  private final eu.f_2<Gu.a_2<String>> applicationIdSubject;

  /**
   * The constructor is private, so code outside this class obtains an instance only through
   * create.
   */
  private NtbFlowContractFactory(BosModule module, eu.f_2<ResourceProvider> resourceProvider,
      eu.f_2<NtbRepository> ntbRepository, eu.f_2<TimeProvider> timeProvider,
      eu.f_2<AccountApi> accountApi, eu.f_2<NtbSessionManager> ntbSessionManager,
      eu.f_2<FlowController> primaryFlowControllerProvider,
      eu.f_2<FlowController> secondaryFlowControllerProvider, eu.f_2<Analytics> analytics,
      eu.f_2<OfferRepository> offerRepository, eu.f_2<FeatureFlags> featureFlags,
      eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    this.module = module;
    this.resourceProvider = resourceProvider;
    this.ntbRepository = ntbRepository;
    this.timeProvider = timeProvider;
    this.accountApi = accountApi;
    this.ntbSessionManager = ntbSessionManager;
    this.primaryFlowControllerProvider = primaryFlowControllerProvider;
    this.secondaryFlowControllerProvider = secondaryFlowControllerProvider;
    this.analytics = analytics;
    this.offerRepository = offerRepository;
    this.featureFlags = featureFlags;
    this.applicationIdSubject = applicationIdSubject;
  }

  public static NtbFlowContractFactory create(BosModule module,
      eu.f_2<ResourceProvider> resourceProvider, eu.f_2<NtbRepository> ntbRepository,
      eu.f_2<TimeProvider> timeProvider, eu.f_2<AccountApi> accountApi,
      eu.f_2<NtbSessionManager> ntbSessionManager,
      eu.f_2<FlowController> primaryFlowControllerProvider,
      eu.f_2<FlowController> secondaryFlowControllerProvider, eu.f_2<Analytics> analytics,
      eu.f_2<OfferRepository> offerRepository, eu.f_2<FeatureFlags> featureFlags,
      eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    return new NtbFlowContractFactory(module, resourceProvider, ntbRepository, timeProvider, accountApi, ntbSessionManager, primaryFlowControllerProvider, secondaryFlowControllerProvider, analytics, offerRepository, featureFlags, applicationIdSubject);
  }

  /**
   * The two controller parameters are du.a_2 wrappers rather than FlowController values. Code
   * calling this method directly must therefore supply wrapped providers, not built controllers.
   */
  public static NtbFlowContract provideNtbFlowContract(BosModule module, ResourceProvider resourceProvider,
      NtbRepository ntbRepository, TimeProvider timeProvider, AccountApi accountApi,
      NtbSessionManager ntbSessionManager,
      du.a_2<FlowController> primaryFlowControllerProvider,
      du.a_2<FlowController> secondaryFlowControllerProvider, Analytics analytics,
      OfferRepository offerRepository, FeatureFlags featureFlags,
      Gu.a_2<String> applicationIdSubject) {
    // The result of provideBosApplicationResourceProvider is passed through eu.e_2.e and returned
    // as the NtbFlowContract.
    return eu.e_2.e(module.provideBosApplicationResourceProvider(resourceProvider, ntbRepository, timeProvider, accountApi, ntbSessionManager, primaryFlowControllerProvider, secondaryFlowControllerProvider, analytics, offerRepository, featureFlags, applicationIdSubject));
  }

  @Override
  public NtbFlowContract get() {
    // Nine providers are read with get() here. primaryFlowControllerProvider and
    // secondaryFlowControllerProvider are instead passed through eu.b_2.b, so this method never
    // calls get() on them directly.
    return provideNtbFlowContract(module, resourceProvider.get(), ntbRepository.get(), timeProvider.get(), accountApi.get(), ntbSessionManager.get(), eu.b_2.b(primaryFlowControllerProvider), eu.b_2.b(secondaryFlowControllerProvider), analytics.get(), offerRepository.get(), featureFlags.get(), applicationIdSubject.get());
  }
}
