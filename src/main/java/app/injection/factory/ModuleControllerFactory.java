/*
 * Builds a FlowController from BosModule.provideShareholderFlowNavigator. The class stores the
 * module and four eu.f_2 providers, and get() resolves each provider before calling the static
 * provideModuleController. No feature flags or flow contract are involved, unlike the
 * application-flow controller factory.
 */
package app.injection.factory;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;

public final class ModuleControllerFactory implements eu.c_2<FlowController> {
  private final BosModule module;

  private final eu.f_2<fu.u_2> scheduler;

  private final eu.f_2<NtbRepository> ntbRepository;

  private final eu.f_2<Analytics> analytics;

  /**
   * This provider supplies the application-id Gu.a_2<String> that is handed on to the navigator.
   * The subject comes from the provider on every get(), not at construction.
   */
  private final eu.f_2<Gu.a_2<String>> applicationIdSubject;

  private ModuleControllerFactory(BosModule module, eu.f_2<fu.u_2> scheduler,
      eu.f_2<NtbRepository> ntbRepository, eu.f_2<Analytics> analytics,
      eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    this.module = module;
    this.scheduler = scheduler;
    this.ntbRepository = ntbRepository;
    this.analytics = analytics;
    this.applicationIdSubject = applicationIdSubject;
  }

  public static ModuleControllerFactory create(BosModule module,
      eu.f_2<fu.u_2> scheduler, eu.f_2<NtbRepository> ntbRepository,
      eu.f_2<Analytics> analytics, eu.f_2<Gu.a_2<String>> applicationIdSubject) {
    return new ModuleControllerFactory(module, scheduler, ntbRepository, analytics, applicationIdSubject);
  }

  /**
   * Arguments are forwarded in the same order to the module, and the returned FlowController
   * passes through eu.e_2.e.
   */
  public static FlowController provideModuleController(BosModule module, fu.u_2 scheduler,
      NtbRepository ntbRepository, Analytics analytics,
      Gu.a_2<String> applicationIdSubject) {
    return eu.e_2.e(module.provideShareholderFlowNavigator(scheduler, ntbRepository, analytics, applicationIdSubject));
  }

  @Override
  public FlowController get() {
    // Resolves scheduler, repository, analytics and subject afresh on every call, so this class
    // never reuses an earlier result.
    return provideModuleController(module, scheduler.get(), ntbRepository.get(), analytics.get(), applicationIdSubject.get());
  }
}
