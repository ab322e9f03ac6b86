/*
 * Builds a FlowController from BosModule.provideApplicationFlowNavigator. Construction only stores
 * the module and six eu.f_2 providers. On each get() the class reads every provider with get(), in
 * the order the static provideController expects, and hands the values to that method. Because of
 * that order, nothing beyond the module is resolved before the first get(). The static method can
 * also be called directly by code that already holds plain values.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import ntb.flow.NtbFlowContract;
import app.core.FeatureFlags;

public final class ControllerFactory implements eu.c_2<FlowController> {
  private final BosModule module;

  /**
   * Each dependency is kept as an eu.f_2 provider and read only inside get(). Each call therefore
   * takes whatever that provider returns at that moment.
   */
  private final eu.f_2<fu.u_2> scheduler;

  private final eu.f_2<NtbRepository> ntbRepository;

  private final eu.f_2<Analytics> analytics;

  private final eu.f_2<NtbFlowContract> ntbFlowContract;

  private final eu.f_2<FeatureFlags> featureFlags;

  private final eu.f_2<Gu.a_2<String>> applicationIdSubject;

  /**
   * The constructor is private, so code outside this class obtains an instance only through
   * create.
   */
  private ControllerFactory(BosModule module, eu.f_2<fu.u_2> scheduler,
      eu.f_2<NtbRepository> ntbRepository, eu.f_2<Analytics> analytics,
      eu.f_2<NtbFlowContract> ntbFlowContract, eu.f_2<FeatureFlags> featureFlags,
      eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    this.module = module;
    this.scheduler = scheduler;
    this.ntbRepository = ntbRepository;
    this.analytics = analytics;
    this.ntbFlowContract = ntbFlowContract;
    this.featureFlags = featureFlags;
    this.applicationIdSubject = applicationIdSubject;
  }

  public static ControllerFactory create(BosModule module, eu.f_2<fu.u_2> scheduler,
      eu.f_2<NtbRepository> ntbRepository, eu.f_2<Analytics> analytics,
      eu.f_2<NtbFlowContract> ntbFlowContract, eu.f_2<FeatureFlags> featureFlags,
      eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    return new ControllerFactory(module, scheduler, ntbRepository, analytics, ntbFlowContract, featureFlags, applicationIdSubject);
  }

  /**
   * The arguments reach provideApplicationFlowNavigator in the same order as they arrive here. The
   * module decides what FlowController comes back, and eu.e_2.e is applied to that result.
   */
  public static FlowController provideController(BosModule module, fu.u_2 scheduler,
      NtbRepository ntbRepository, Analytics analytics, NtbFlowContract ntbFlowContract,
      FeatureFlags featureFlags, Gu.a_2<String> applicationIdSubject) {
    return eu.e_2.e(module.provideApplicationFlowNavigator(scheduler, ntbRepository, analytics, ntbFlowContract, featureFlags, applicationIdSubject));
  }

  @Override
  public FlowController get() {
    // Every provider is read again on each call, and this class caches nothing. Whether repeated
    // calls share one FlowController depends only on the providers and the module.
    return provideController(module, scheduler.get(), ntbRepository.get(), analytics.get(), ntbFlowContract.get(), featureFlags.get(), applicationIdSubject.get());
  }
}
